package com.ixralin.base;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.fentalia.push.IServicePush;
import com.fentalia.push.ServerPushService;
import com.ideal.think.APIManager;
import com.ideal.think.DeviceInfo;
import com.ideal.think.SmartBox;
import com.ixralin.utility.GlobalStatic;
import com.js.bll.SAXParser;
import com.js.data.NewCodeList;
import com.js.xml.Mapping;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's Application: holds the API manager, a bag shared between screens, the cached box
 * list, the selected appliance and the push service binding.
 */
public class LibApplication extends Application {

	public Map<String, Object> passonMap = new HashMap<String, Object>();
	public static boolean isError = false;

	private APIManager apiManager;
	private DeviceInfo deviceInfo;
	private List<SmartBox> boxs;
	private IServicePush ipush;
	private ServiceConnection pushConn;

	public APIManager getAPIManager() {
		return apiManager;
	}

	public APIManager initAPI() {
		apiManager = new APIManager(this);
		return apiManager;
	}

	public DeviceInfo getDeviceInfo() {
		return deviceInfo;
	}

	public void setDeviceInfo(DeviceInfo deviceInfo) {
		this.deviceInfo = deviceInfo;
	}

	public List<SmartBox> getBoxs() {
		return boxs;
	}

	public void setBoxs(List<SmartBox> boxs) {
		this.boxs = boxs;
	}

	/**
	 * {province, city}; both null when no city was saved (the picker then starts at its default).
	 * The province is the one of ProvincesAndCities.xml that holds the saved city ("" if none).
	 */
	public String[] getCityInfo() {
		String city = GlobalStatic.getUrbanCity(this);
		if (city.length() == 0) {
			return new String[] { null, null };
		}
		try {
			for (NewCodeList p : SAXParser.CodeListParser1(Mapping.readData(this, "ProvincesAndCities.xml"))) {
				for (String name : p.getCitysName()) {
					if (name.indexOf(city) >= 0) {
						return new String[] { p.getProvince(), city };
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return new String[] { "", city };
	}

	public IServicePush getIpush() {
		return ipush;
	}

	/**
	 * Starts the push service and binds to it; the binder interface arrives asynchronously.
	 */
	public void openPush() {
		Intent intent = new Intent(this, ServerPushService.class);
		startService(intent);
		if (pushConn == null) {
			pushConn = new ServiceConnection() {
				public void onServiceConnected(ComponentName name, IBinder binder) {
					ipush = IServicePush.Stub.asInterface(binder);
				}

				public void onServiceDisconnected(ComponentName name) {
					ipush = null;
				}
			};
			bindService(intent, pushConn, Context.BIND_AUTO_CREATE);
		}
	}

	public void closePush() {
		if (pushConn != null) {
			unbindService(pushConn);
			pushConn = null;
		}
		ipush = null;
		stopService(new Intent(this, ServerPushService.class));
	}
}
