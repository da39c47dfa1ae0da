// Stand-in for the map SDK's BDLocation: one fix of the location client.
package com.baidu.location;

public class BDLocation {
	public static final int TypeGpsLocation = 61;
	public static final int TypeNetWorkLocation = 161;
	/** No fix available (own code of this stand-in). */
	static final int TypeNone = 62;

	int locType = TypeNone;
	double latitude, longitude;
	String province, city, district;

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}
}
