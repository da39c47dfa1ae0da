package com.ixralin.activity.haixinac.modeljw;

/**
 * A point (latitude, longitude), the home point of the home/away search.
 */
public class SItude {

	private double latitude;
	private double longitude;

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
}
