// Stand-in for the map SDK's LocationClientOption: the options of the location client.
package com.baidu.location;

public class LocationClientOption {
	public static final int GpsFirst = 1;
	public static final int NetWorkFirst = 2;

	boolean openGps;
	int priority = GpsFirst;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	// The options below shape the remote service's answer, which this stand-in has no use for.
	public void setServiceName(String name) {
	}

	public void setPoiExtraInfo(boolean poi) {
	}

	public void setAddrType(String type) {
	}

	public void setPoiNumber(int n) {
	}

	public void disableCache(boolean disable) {
	}

	public void setCoorType(String type) {
	}

	public void setScanSpan(int ms) {
	}
}
