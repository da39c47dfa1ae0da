/*
 * Watches the phone's distance from a home point and runs a leave-home or return-home command on
 * the device when the user moves out of or back into a set radius. A daemon Timer fires every
 * REFRESH_TIME ms and posts what=1 to refreshHandler, which starts the Baidu LocationClient and
 * requests a fix. The listener accepts only GPS, network or code-66 fixes, and it sets the home
 * point from saved coordinates or from the first fix. It then passes the fix to count() and stops
 * the client until the next tick. count() needs more than five readings in a row on one side of
 * the radius before it flips the isLeave/isBack state and, if that mode is enabled, sends the
 * command.
 */
package com.ixralin.activity.haixinac.modeljw;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ixralin.activity.BaseMainActivity;
import com.ixralin.api.APIManagerNullException;
import com.ixralin.api.command.CmdService;
import com.ixralin.api.hx.air.CmdApplianceAirHX;
import com.ixralin.api.hx.air.ModelAirHX;
import com.ixralin.base.IAsyn;
import com.ixralin.utility.GlobalStatic;

import java.util.Timer;
import java.util.TimerTask;

public class SearchJWmodel {
	CmdService cmdService;
	/**
	 * Poll period in milliseconds.
	 */
	private static final int REFRESH_TIME=4000;
	public MyLocationListenner myListener = null;
	BDLocation mLocation;
	LocationClient mLocClient;
	int count=0;
	static final String coorType="bd09ll";
	/**
	 * In metres, so getDistance returns metres.
	 */
	private static final double EARTH_RADIUS = 6378137.0;
	private double distance=-1;
	/**
	 * Counts of readings in a row outside (firstleave) and inside (firstback) the radius; each
	 * resets the other.
	 */
	private int firstleave=0;
	private int firstback=1;
	/**
	 * Starts at home, so the first change that can fire is leaving.
	 */
	boolean isLeave=false;//是否离家
	boolean isBack=true;//是否回家
	private SItude homePoint=new SItude();
	BaseMainActivity context;
	int distanceHomeMin=100;
	int distanceHomeMax=200;
	/**
	 * When false, timer ticks that still reach the handler do not start the location client.
	 */
	private volatile boolean isRefreshUI = true;
	private boolean isStart = true;
	/**
	 * Set in init; 1 enables sending the matching command, while -1 or 0 only tracks state.
	 */
	private int huijianum=-1;
	private int lijianum=-1;
	boolean isInit = false;
	private ModelAirHX modelAirHS;
	private CmdApplianceAirHX cmdApplianceAirHS;
	/**
	 * Timer ticks run on the timer thread; posting here moves the location-client calls onto the
	 * looper that built this Handler.
	 */
	private Handler refreshHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 1:
				if (isRefreshUI) {
					mLocClient.start();
					mLocClient.requestLocation();
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	private Timer refreshTimer = null;
	private TimerTask refreshTask = null;
	
	public void init(BaseMainActivity context,int huijia,int lijia){
		this.context=context;
		huijianum=huijia;
		lijianum=lijia;
		// When both modes are off, polling stops and no LocationClient is created, so mLocClient
		// stays null.
		if(huijianum==0&&lijianum==0){//回家=0  离家=0
			excute(true);
		}else{
			excute(false);
	         mLocClient = new LocationClient(context);
	         myListener = new MyLocationListenner();
	         /**
	          * 配置定位参数
	          */
	          LocationClientOption option = new LocationClientOption();
	          option.setOpenGps(true);// 打开gps  
	          option.setCoorType(coorType); //设置坐标类型
	          // The client is stopped after each accepted fix, so the timer, not this 1000 ms
	          // span, sets the real polling rate.
	          option.setScanSpan(1000);
	          option.setPoiExtraInfo(true);
	          option.setPriority(1);
	          option.setPoiNumber(0);
	          option.setOpenGps(true);
	          option.disableCache(true);
	          mLocClient.setLocOption(option);
	          mLocClient.registerLocationListener(myListener);
		}
	}
	/***
	 * 根据与家的距离判断回家/离家并执行对应模式
	 * @param location
	 */
	void count(BDLocation location) {
		mLocation = location;
		distance =getDistance(homePoint.getLatitude(), homePoint.getLongitude(), mLocation.getLatitude(), mLocation.getLongitude());
		Log.d("", "distance="+distance);
		int xzjuli = GlobalStatic.getHomejuli(context);
		Log.d("", "gmliu:"+xzjuli+"米回家:"+huijianum+"离家:"+lijianum);
		Log.d("", "是否回家:"+isBack+"是否离家:"+isLeave);
		Log.d("", "当前是否回家:"+isBack +"是否离家:"+!isLeave);
		Log.d("", "当前是否回家:"+!isBack +"是否离家:"+isLeave);
		Log.d("", "离家次数:"+firstleave +"回家次数:"+firstback);
		// Distance and radius are both compared in metres; a distance equal to the radius counts
		// as inside.
		if(distance>xzjuli){
			firstback=0;
			firstleave++;
		// For example, six readings in a row outside give firstleave 1..6, and the switch fires on
		// the sixth (6 > 5), about 24 s at the 4 s tick if every tick yields a fix; flipping
		// isLeave keeps it from firing again.
		if(!isLeave&&isBack&&firstleave>5){//离开
				isLeave=true;
				isBack=false;
				// The state flips even when the leave mode is off, so later return detection still
				// works.
				if(lijianum==1){
					// The IAsyn's doCommand sends the runStatus=0 command, and its callBack shows
					// a message and queries again only when errCode is 0.
					context.execAsyn(0, "正在执行离家模式!", new IAsyn(){
						int num=-1;
						@Override
						public int doCommand(int funId, String cmd, int enc)
								throws APIManagerNullException {
							if(cmdService == null){
								cmdService = new CmdService(context,context.getAPIManager());
							}
							//离家		
							num=cmdService.getExecuteLeveHome(context.getDeviceInfo().getBrand(),
									context.getDeviceInfo().getSubSN(),
									context.getSmartBox().getSerial(), "1", "172", "runStatus=0");
							return num;
						}
						@Override
						public void callBack(int funId, int errCode)
								throws APIManagerNullException {
							if(errCode == 0){
								context.showMsg("已经执行离家模式成功!");
								context.execQueryAsyn();
							}
						}
					});
				}
			}
			
		}else{
			firstleave=0;
			firstback++;
			// firstback starts at 1, but isLeave starts false, so this branch can fire only after
			// a leave has been detected.
			if(isLeave&&!isBack&&firstback>5){//回家
				isLeave=false;
				isBack=true;
				if(huijianum==1){
					context.execAsyn(0, "正在执行回家模式", new IAsyn(){
						int num=-1;
						@Override
						public int doCommand(int funId, String cmd, int enc)
								throws APIManagerNullException {
							if(cmdService == null){
								cmdService = new CmdService(context,context.getAPIManager());
							}
							//回家				
							num=cmdService.getExecuteGoHome(context.getDeviceInfo().getBrand(),
									context.getDeviceInfo().getSubSN(),
									context.getSmartBox().getSerial(), "1", "172", "runStatus=1");
							return num;
						}
						@Override
						public void callBack(int funId, int errCode)
								throws APIManagerNullException {
							if(errCode == 0){
								context.showMsg("已经执行回家模式成功!");
								context.execQueryAsyn();
							}
						}
					});
				}
			}
		}
	}
	/**
	 * Safe to call repeatedly; it cancels and drops the timer and task whenever they exist.
	 */
	public void stop(){
		isStart = false;
		if(refreshTask != null){
			refreshTask.cancel();
		}
		if(refreshTimer != null){
			refreshTimer.cancel();
		}
		refreshTimer = null;
		refreshTask = null;
	}
	public  void reset(){
		stop();
		firstback=1;
		firstleave=0;
		isStart = true;
		// The running timer is stopped first, and a cancelled Timer cannot be scheduled again, so
		// fresh ones are built here; it runs as a daemon, so it does not keep the process alive.
		refreshTimer = new Timer(true);
		refreshTask = new TimerTask(){
			@Override
			public void run() {
				Message msg = refreshHandler.obtainMessage(); 
				msg.what = 1;
				refreshHandler.sendMessage(msg);
			}
		};
		// A delay of 0 makes the first location request happen right away.
		refreshTimer.schedule(refreshTask, 0, REFRESH_TIME);
	}
	
	/**  
	 * 得到两点的距离<br>  
	 *  
	 */  
	public double getDistance(double lat1, double lng1, double lat2, double lng2) {  
		// Haversine great-circle distance; a latitude difference of 0.001° gives about
		// 0.001·π/180·6378137 ≈ 111.32 m.
		double radLat1 = rad(lat1);  
		double radLat2 = rad(lat2);
		double a = radLat1 - radLat2;  
		double b = rad(lng1) - rad(lng2);  
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)  
				+ Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));  
		s = s * EARTH_RADIUS;  
		// Rounds to four decimal places, i.e. a tenth of a millimetre.
		s = Math.round(s * 10000) / 10000.0;  
		return s;  
	}

	/**
	 * Converts degrees to radians.
	 */
	private static double rad(double d)  
	{  
		return d* Math.PI / 180.0;  
	}

	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null) {
				return;
			} else {
				int locType = location.getLocType();
				// 61: GPS定位, 161: 网络定位, 66: 离线定位
				if ((locType == BDLocation.TypeGpsLocation) || 
						(locType == BDLocation.TypeNetWorkLocation)
						|| (locType == 66)	) {
					
					count++;
					Log.d("", "次数:"+count);
					float jingdu=GlobalStatic.getJingdu(context, context.getDeviceInfo().getSubSN());
					float weidu=GlobalStatic.getWeidu(context, context.getDeviceInfo().getSubSN());
					// A saved point is used if either stored coordinate is above zero; otherwise
					// only the first accepted fix (count==1) becomes home and is saved, and later
					// fixes keep that point.
					if(jingdu<=0&&weidu<=0){
						if(count==1){
							Log.d("location", "计算点启动");
							//计算第一个点
							homePoint.setLatitude(location.getLatitude());
							homePoint.setLongitude(location.getLongitude());
							GlobalStatic.savaJWmodel(context, context.getDeviceInfo().getSubSN(), (float)homePoint.getLatitude(), (float)homePoint.getLongitude());	
						}
					}else{
						//使用已保存的点
						homePoint.setLatitude(jingdu);
						homePoint.setLongitude(weidu);
					}
					//计算第二个点
					count(location);
					// Stopped after each accepted fix; the next timer tick starts it again, while
					// rejected fixes leave it running.
					mLocClient.stop();  
				} else {
					// 定位失败
					Log.d("location", "定位无效");
				}
			}
		}
		/**
		 * 获取POI信息
		 */
		public void onReceivePoi(BDLocation poiLocation) {
			if (poiLocation == null) {
				return;
			}
		}
	}
	/**
	 * Acts only while the client is running; it then stops the timer and the client and drops the
	 * client, and isRefreshUI=false blocks any tick still queued.
	 */
	public void stopStart() {
		//停止定位
		if(mLocClient!=null&&mLocClient.isStarted()){
			excute(true);
			mLocClient.stop();
			mLocClient=null;	
		}
		
	}

	/**
	 * The flag is inverted: true stops polling and blocks the handler, while false enables the
	 * handler and restarts the timer with fresh counters.
	 */
	public void excute(boolean isStarts) {
		this.isStart=isStarts;
		if(isStart){
			isRefreshUI=false;
			stop();
		}else{
			isRefreshUI=true;
			reset();
		}
	}
}
