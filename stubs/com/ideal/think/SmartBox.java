// Stand-in for the smart-box SDK's box record, read from the box JSON that the cloud and the LAN box give
// (serial, name, devId, devType, ssId, online, wifiDev, lowVersion, attr, appliances).
package com.ideal.think;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SmartBox implements Serializable {
	private static final long serialVersionUID = 1L;
	String serial;
	String name;
	String devId;
	String ssId;
	int devType;
	int brand;
	boolean onLine;
	boolean wifiDev;
	boolean lowVersion;
	HashMap<String, String> attr = new HashMap<String, String>();
	ArrayList<DeviceInfo> applianceList = new ArrayList<DeviceInfo>();

	public static SmartBox fromJson(JSONObject o) {
		SmartBox b = new SmartBox();
		b.serial = o.optString("serial");
		b.name = o.optString("name");
		b.devId = o.optString("devId");
		b.devType = o.optInt("devType");
		b.ssId = o.optString("ssId", null);
		b.onLine = o.optBoolean("online");
		b.wifiDev = o.optBoolean("wifiDev");
		b.lowVersion = o.optBoolean("lowVersion");
		JSONObject a = o.optJSONObject("attr");
		if (a != null) {
			Iterator<String> it = a.keys();
			while (it.hasNext()) {
				String k = it.next();
				b.attr.put(k, a.optString(k));
			}
		}
		JSONArray list = o.optJSONArray("appliances");
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject j = list.optJSONObject(i);
			DeviceInfo d = new DeviceInfo();
			d.subSN = j.optString("subSN");
			d.name = j.optString("name");
			d.chnlNo = j.optInt("chnlNo");
			d.type = j.optInt("type");
			d.subType = j.optString("subType");
			d.subId = j.optString("subId");
			d.brand = j.optInt("brand");
			b.applianceList.add(d);
		}
		return b;
	}

	public String getSerial() {
		return serial;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<DeviceInfo> getApplianceList() {
		return applianceList;
	}

	public Map<String, String> getAttr() {
		return attr;
	}

	public String getDevId() {
		return devId;
	}

	public int getDevType() {
		return devType;
	}

	public String getSsId() {
		return ssId;
	}

	public boolean isLowVersion() {
		return lowVersion;
	}

	public boolean isOnLine() {
		return onLine;
	}

	public boolean isWifiDev() {
		return wifiDev;
	}

	public void setBrand(int brand) {
		this.brand = brand;
	}
}
