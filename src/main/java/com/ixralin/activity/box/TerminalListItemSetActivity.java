/*
 * Settings screen for the selected box. The rows it enables depend on modle, which is read from
 * APIManager.getMode in loadScope. Its clicks open rename or password-reset screens, or start
 * background work through execAsyn, where doCommand handles funId 2 by unbinding the box and
 * functionFun by refreshing the appliance function list. callBack reports the result of each.
 * locationJW first checks the Wi-Fi module with SetNetSSID and, if that succeeds, requests one
 * location fix, whose coordinates are saved for the appliance.
 */
package com.ixralin.activity.box;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.ideal.protocol.Response;
import com.ideal.think.DeviceInfo;
import com.ixralin.activity.BaseMainActivity;
import com.ixralin.api.APIManagerNullException;
import com.ixralin.api.command.CmdService;
import com.ixralin.hisenseAC.R;
import com.ixralin.kit.SetNetSSID;
import com.ixralin.utility.GlobalStatic;
import com.ixralin.utility.MySharedPreferencesUtils;
import com.ixralin.utility.MyToastUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TerminalListItemSetActivity extends BaseMainActivity {
	LinearLayout lin_modify_appliances_name, lin_reset_user_password,lin_delete_appliances,lin_update_haixinair_energy,lin_update_jingweidu;
	View view_lin_modify_appliances_name, view_lin_reset_user_password,view_lin_delete_appliances,view_lin_update_haixinair_energy,view_lin_update_jingweidu;
	CmdService cmdService;
	//0客户，1家庭，2用户
	private int modle = 1;
	private Context context = TerminalListItemSetActivity.this;
	List<Map<String, String>> funList;
	/**
	 * funId for refreshing the function list; deleting the appliance uses funId 2.
	 */
	final int functionFun=1;
	/**
	 * Whitelist of funId values that saixuanList keeps from the server's function list.
	 */
	private String[] myfunclist = new String[] { "sleep4","sleep1","settime","settimeclose","updownwindow6","updownwindow","leftrightwindow", "heat",
			"saveelec","dmodel","highlyactive","mightiness","backlight","screenlight","purify","indoorclean"
			};

	@Override
	public int getContentViewId() {
		return R.layout.terminalistitem_main;
	}

	@Override
	protected void initView() {

		lin_modify_appliances_name = (LinearLayout) findViewById(R.id.lin_modify_appliances_name);
		lin_reset_user_password = (LinearLayout) findViewById(R.id.lin_reset_user_password);
		lin_delete_appliances = (LinearLayout) findViewById(R.id.lin_delete_appliances);
		lin_update_haixinair_energy = (LinearLayout) findViewById(R.id.lin_update_haixinair_energy);
		lin_update_jingweidu = (LinearLayout) findViewById(R.id.lin_update_jingweidu);

		view_lin_modify_appliances_name = findViewById(R.id.view_lin_modify_appliances_name);
		view_lin_reset_user_password = findViewById(R.id.view_lin_reset_user_password);
		view_lin_delete_appliances = findViewById(R.id.view_lin_delete_appliances);
		view_lin_update_haixinair_energy = findViewById(R.id.view_lin_update_haixinair_energy);
		view_lin_update_jingweidu = findViewById(R.id.view_lin_update_jingweidu);

		txtTitle.setText("设置");

		//用户登入
		if (modle == 2) {
			view_lin_reset_user_password.setVisibility(View.GONE);
			lin_reset_user_password.setVisibility(View.GONE);
			
			view_lin_delete_appliances.setVisibility(View.VISIBLE);
			lin_delete_appliances.setVisibility(View.VISIBLE);
			
			view_lin_update_haixinair_energy.setVisibility(View.VISIBLE);
			lin_update_haixinair_energy.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void addEvent() {
		lin_modify_appliances_name.setOnClickListener(this);

		// Listeners are set only on the rows this mode shows.
		if (modle == 2) {
			lin_delete_appliances.setOnClickListener(this);
			lin_update_haixinair_energy.setOnClickListener(this);
		} else {
			lin_reset_user_password.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lin_modify_appliances_name:
			goActicity(EditBoxName.class, "家庭登录");
			break;
		case R.id.lin_reset_user_password:
			goActicity(PasswordResetActivity.class, "家庭登录");
			break;
		case R.id.lin_delete_appliances:
			GlobalStatic.showConfirmDialog(this,
					this.getString(R.string.confirm),
					this.getString(R.string.cancel),
					this.getString(R.string.delete_this_equipment),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// funId 2 makes doCommand unbind the selected box's serial.
							execAsyn(2, "正在删除家电", asyn);
						}
					}, null);
			break;
		case R.id.lin_update_haixinair_energy:
			//执行指令重新将家电功能信息更新一下
			execAsyn(functionFun, "更新空调功能列表", asyn);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Results other than GPS, network or type 66 stop the client without saving. Coordinates are
	 * saved only when both values are positive. Any valid fix also stops the client, so each start
	 * yields at most one result.
	 */
	public class MyLocationListenner implements BDLocationListener {
	    @Override
	    public void onReceiveLocation(BDLocation location) {
	        if (location == null)
	            return ;
	        if (location != null) {
	        	int locType =location.getLocType();
	        	// 仅 61、161、66 为有效定位结果
	        	if (locType != BDLocation.TypeGpsLocation 
	        			&& locType != BDLocation.TypeNetWorkLocation
	        			&& locType != 66) {
	        		
	        		Log.d("location", "定位无效");
	        		  mLocClient.stop();
	        		return ;
	        	}else
	        	{
	        		if(location.getLatitude() >0
	        	    	&& location.getLongitude()>0){
	        				Log.d("", "经度:"+location.getLatitude()+"纬度:"+location.getLongitude());
	        				GlobalStatic.savaJWmodel(context, getDeviceInfo().getSubSN(), (float) location.getLatitude(), (float) location.getLongitude());
	        		}
	        		mLocClient.stop();
	        		
	        	}
	            
	        }
	    }
	    @Override
	    public void onReceivePoi(BDLocation poiLocation) {
	    }
	}
	LocationClient mLocClient;
	public MyLocationListenner myListener = null;
	/**
	 * The SetNetSSID helper, the location client and the listener are each created once and then
	 * reused; location is requested only after find reports errorCode 0.
	 */
	public void locationJW(){
		if(netSSID ==null)
			netSSID = new SetNetSSID();
		if (mLocClient == null) {
			myListener = new MyLocationListenner();
			mLocClient = new LocationClient(getApplicationContext());
			mLocClient.registerLocationListener(myListener);
		}
		showDialog("正在检测WiFi智控模块");
		netSSID.setCallBack(new SetNetSSID.CallBack() {
			
			@Override
			public void progress(int count) {
			}
			
			@Override
			public void overCallBack(int errorCode) {
				if (errorCode == 0) {
		    		 showMsg("检测成功!");
		    		 mLocClient.start();
		    		 mLocClient.requestLocation();
		    		 closeDialog();
				}else {
					showMsg("智控模块不存在!");
					closeDialog();
				}	
				
			}
		});
		try {
			netSSID.find(this,4096,172,0,getSmartBox().getSerial());
		} catch (APIManagerNullException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int doCommand(int funId, String cmd, int enc)
			throws APIManagerNullException {

		// Created once and reused for the unbind request.
		if (cmdService == null) {
			cmdService = new CmdService(context, getAPIManager());
		}
		int ret = 0;
		if (funId == 2) {
			ret = cmdService
					.userUnBindBox(getAPIManager().getSelectSmartBox()
							.getSerial());
		} else if (funId == functionFun) {
			//获取功能列表
			CmdService cmdService = new CmdService(context, getAPIManager());
			// Uses the first appliance of the selected box, so get(0) throws if its appliance list
			// is empty.
			DeviceInfo info = getAPIManager().getSelectSmartBox().getApplianceList().get(0);
			Log.d("", "gmliu:"+info.getSubSN());
			 Response<List<Map<String,String>>> response= cmdService.getSubFunList(info.getSubSN());
				 // Only a successful, non-empty response replaces funList and is stored; either
				 // way the response's error code is returned to callBack.
				 if(response.getErrCode() ==0 &&response.getT().size() !=0)
				 {
					 funList = response.getT();
					 saixuanList();
					 // The filtered list is stored under the appliance's sub serial, and commit
					 // writes it before doCommand returns.
					 this.getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE).edit()
					  .putString(info.getSubSN(), MySharedPreferencesUtils.Modle2String(funList))
					  .commit();
				 }
			 ret = response.getErrCode();
			} 
		return ret;
		} 
	

	@Override
	public void callBack(int funId, int errCode) {
		// A successful delete sets the refresh flag and closes the screen; a failed update shows a
		// toast, while a successful update shows nothing.
		if (funId == 2 && errCode == 0) {
			setRefresh(true);
			showMsg(getString(R.string.delete_device_success));
			finish();
		} else if(funId ==functionFun && errCode !=0){
			MyToastUtil.toastShortShow(context, "更新功能列表失败");
		}
	}

	@Override
	public boolean loadScope(Bundle savedInstanceState) {
		// If getMode throws, modle keeps its earlier value, which starts at 1.
		try {
			modle = getAPIManager().getMode();
		} catch (APIManagerNullException e) {
			e.printStackTrace();
		}
		// 用户登入态才开放操作设置项
		if (modle == 2) {
			return getAPIManager().isLogin();
		} else
			return true;
	}
	
	/**
	 * Drops entries whose funId is not whitelisted and moves screenlight to the front. Example:
	 * [heat, screenlight, foo] becomes [screenlight, heat]. The re-added screenlight map holds
	 * only its funId key, so any other keys of that entry are dropped.
	 */
	private void saixuanList() {
		boolean isScreenlight = false;
				Iterator<Map<String, String>> mapIt = funList.iterator();
				while (mapIt.hasNext()) {
					Map<String, String> s = mapIt.next();
					// The equals check below runs only for whitelisted ids, so cCmd is non-null
					// there; a null funId is simply removed.
					String cCmd = s.get("funId");
					boolean isContain = contains(myfunclist, cCmd);
					if (!isContain) {
						mapIt.remove();
					} else {
						if(cCmd.equals("screenlight")){//执行移除添加的方法
							mapIt.remove();
							isScreenlight=true;
						}
					}
				}
				if(isScreenlight==true){
					Map<String,String>  map=new HashMap<String, String>();
					map.put("funId", "screenlight");
					funList.add(0, map);
				}
	}

	/**
	 * Linear search through a list view of the array.
	 */
	private boolean contains(String[] arr, String targetValue) {
		List<String> list   =   Arrays.asList(arr); 
		return list.contains(targetValue);   
	}
	
	/**
	 * Created on the first call to locationJW.
	 */
	SetNetSSID netSSID =null;
}
