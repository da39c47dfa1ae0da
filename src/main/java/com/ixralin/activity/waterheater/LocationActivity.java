/*
 * Fills a subclass-supplied TextView with the user's city. It tries a cloud position query first
 * and falls back to the device location client. querWZ starts an AsyncTask that waits two seconds
 * and asks the box for its position. It then shows the resolved city name, clears the view, or
 * starts location on a dedicated looper thread. The listener passes each fix to onReceiveLocation,
 * which updates the shared province and city fields and the view through setCityName, then stops
 * the client and quits that looper. onPause stops the client, quits the looper and cancels a
 * running task; onResume re-arms the one-shot guard.
 */
package com.ixralin.activity.waterheater;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ideal.protocol.Response;
import com.ideal.think.LogInfo;
import com.ixralin.activity.BaseMainActivity;
import com.ixralin.api.command.CmdBox;
import com.ixralin.hisenseAC.R;
import com.js.xml.Mapping;

import java.util.HashMap;

public abstract class LocationActivity extends BaseMainActivity{
	/**
	 * Created by the first locationStart and reused afterwards, so the option and listener are set
	 * on it once.
	 */
	public LocationClient mLocationClient = null;
	public MyLocationListenner myListener = new MyLocationListenner();
	protected String terminalcurrentProvince;
	protected String terminalcurrentCity;
	/**
	 * Lets querWZ start at most one task between resumes; it is set when a task starts and cleared
	 * only in onResume.
	 */
	protected boolean isLoadLocation = false;
	/**
	 * Kept so onPause can cancel it while it is still running.
	 */
	AsyncTask<TextView, Integer, String> task;
	// The looper of the thread that runs locationStart, quit once the client stops.
	volatile Looper locationLooper;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	protected void onResume()
	{
		super.onResume();
		isLoadLocation = false;
	}

	public void locationStart() {
		if (null == mLocationClient) {
			mLocationClient = new LocationClient(this);
			LocationClientOption option = new LocationClientOption();
			option.setPoiExtraInfo(true);
			option.setAddrType("all");
			mLocationClient.setLocOption(option);
			mLocationClient.registerLocationListener(myListener);
		}
			// start is called on every locationStart, including when the client already existed.
			mLocationClient.start();
		
	}
	public void onReceivePOILocation(BDLocation location) {

	}
	/**
	 * Always returns true, so the listener stops the client for any non-null fix, even one lacking
	 * city or province, which only clears the view.
	 */
	public boolean onReceiveLocation(BDLocation location) {
		if (location != null ) {
			if(location.getCity() != null && location.getProvince() != null){
				String city = Mapping.dealString(location.getCity());
				setCityName(city,false);

				// The code lookup only decides whether a box position query is sent; that query's
				// response is not read here.
				String cityCode = Mapping.searchCityCode(this, location.getProvince(), city);
				terminalcurrentProvince = location.getProvince();
				terminalcurrentCity = city;
					if (cityCode != null && !cityCode.equals("")){
					CmdBox cmdBox = new CmdBox(this,getAPIManager());
						cmdBox.sendBoxQueryPosition();
				}
			}
			else
				setCityName("",false);
		}else
			setCityName("",false);
		return true;
	}


	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			try {
				// A null location does not end the search: the client keeps running and the looper
				// stays alive until onPause.
				if (LocationActivity.this.onReceiveLocation(location) && location != null) {
					mLocationClient.stop();
					quitLocationLooper();
				}
			} catch (Exception e) {
				e.printStackTrace();
				LogInfo.debug("LocationActivity",LocationActivity.this.getClass().getName()+" exception:"+e.getMessage());
			}
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
			onReceivePOILocation(poiLocation);
		}

	}
	/**
	 * Returns null here, so querWZ and setCityName do nothing unless a subclass returns its view.
	 */
	public TextView getLocationView() {
		return null;
	}

	/**
	 * Quitting ends Looper.loop on the thread started in querWZ; clearing the field makes later
	 * calls no-ops.
	 */
	private void quitLocationLooper() {
		if (locationLooper != null) {
			locationLooper.quit();
			locationLooper = null;
		}
	}

	protected void onPause() {
		super.onPause();
		// isStarted skips a client that never started or that the listener already stopped.
		if(mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.stop();
		}
		quitLocationLooper();
		if (task != null && task.getStatus() == AsyncTask.Status.RUNNING)
			task.cancel(true);
	}

	protected void querWZ() {
		final TextView location = getLocationView();
		if (isLoadLocation == false && location != null) {
			isLoadLocation = true;
			location.setText(getString(R.string.locationing));
			task = new AsyncTask<TextView, Integer, String>() {
				String cityCode = null;

				@Override
				protected String doInBackground(TextView... params) {
					try {
						// cancel(true) interrupts this sleep, but the exception is only printed,
						// so the box query still runs; onPostExecute then checks isCancelled.
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					CmdBox cmdBox = new CmdBox(LocationActivity.this,getAPIManager());
					Response<HashMap<String,String>>response = cmdBox.sendBoxQueryPosition();
					HashMap<String,String> maps= response.getT();
					int code = response.getErrCode();
					// cityCode stays null on a non-zero error code or a null map, and becomes
					// empty when the map has no cityCode key; for example, errCode 0 without that
					// key gives "", which leads to device location.
					if(code == 0 && maps != null){
						cityCode = maps.get("cityCode");
						if(cityCode == null){
							cityCode = "";
						}
					}

					return cityCode;
				}

				@Override
				protected void onPostExecute(final String result) {
					super.onPostExecute(result);
					if(!isCancelled()){
						if(cityCode == null ){

							setCityName("", false);
						}else if(cityCode.equals("")){//百度定位城市

							// locationStart runs on a new thread that prepares its own Looper
							// first and then loops on it until the client stops.
							new Thread(new Runnable() {
								@Override
								public void run() {
									Looper.prepare();
									// Stored before locationStart so a quick callback or onPause
									// can quit this looper.
									locationLooper = Looper.myLooper();
									locationStart();
									Looper.loop();
								}
							}).start();
						}
						else{//云端位置信息

							setCityName(cityCode, true);
						}
					}

				}
			};
			task.execute();
		}

	}
	public void setCityName( String str,boolean isCityCode) {
		// str is a city code when isCityCode is true, otherwise a city name
		final TextView t = getLocationView();
		if(t != null){
			if(isCityCode){
				// Index 0 is taken as the province and index 1 as the city; when no match is found
				// nothing changes and the view keeps its placeholder text.
				final String [] s = Mapping.searchCityName(this, str);
				if(s != null){
					// This method is also reached from background threads, so the view is only
					// touched on the UI thread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							t.setText(s[1]);
						}
					});
					terminalcurrentProvince = s[0];
					terminalcurrentCity = s[1];
				}
			}
			else {
				final String disStr = str;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						t.setText(Mapping.dealString(disStr));
					}
				});
			}
		}
	}

}
