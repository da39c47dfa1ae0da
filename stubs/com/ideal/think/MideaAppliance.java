// Stand-in for the smart-box SDK's appliance: the current values (the device's last reply) and the staged
// update values (what the next control sends). Keys are the model's value names.
package com.ideal.think;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MideaAppliance {
	protected Context context;
	protected APIManager manager;
	private DeviceInfo deviceInfo;
	private Map<String, String> values = new HashMap<String, String>();
	private Map<String, String> updateValues = new HashMap<String, String>();

	public MideaAppliance(Context context, APIManager manager, DeviceInfo deviceInfo) {
		this.context = context;
		this.manager = manager;
		this.deviceInfo = deviceInfo;
	}

	public DeviceInfo getDeviceInfo() {
		return deviceInfo;
	}

	public Map<String, String> getValues() {
		return values;
	}

	public void setValues(Map<String, String> values) {
		this.values = new HashMap<String, String>(values);
	}

	public Map<String, String> getUpdateValues() {
		return updateValues;
	}

	public void clearUpdateValues() {
		updateValues.clear();
	}

	public int getIntFunValue(String key, int def) {
		return toInt(values.get(key), def);
	}

	public String getStringFunValue(String key) {
		return values.get(key);
	}

	public int getUpdateIntFunValue(String key, int def) {
		return toInt(updateValues.get(key), def);
	}

	public String getUpdateStringFunValue(String key) {
		return updateValues.get(key);
	}

	public void updateItemValue(String key, String value) {
		updateValues.put(key, value);
	}

	public void updateItemValue(String key, int value) {
		updateValues.put(key, String.valueOf(value));
	}

	/** Sets one element of a list value written "[a,b,c]". */
	public void updateItemValue(String key, int index, String value) {
		String old = updateValues.get(key);
		List<String> list = new ArrayList<String>();
		if (old != null && old.length() > 2) {
			list.addAll(Arrays.asList(old.substring(1, old.length() - 1).split(",", -1)));
		}
		while (list.size() <= index) {
			list.add("");
		}
		list.set(index, value);
		StringBuilder sb = new StringBuilder("[");
		for (int i = 0; i < list.size(); i++) {
			sb.append(i > 0 ? "," : "").append(list.get(i));
		}
		updateValues.put(key, sb.append("]").toString());
	}

	static int toInt(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return def;
		}
	}
}
