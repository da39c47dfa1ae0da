/*
 * Holds a region as province, city, county and county code, and carries it between screens through
 * a Parcel in that field order.
 */
package com.ixralin.activity.haixinac.seleccity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A region (province, city, county) with the county's area code, for service orders.
 */
public class City implements Parcelable {

	private String provinceName;
	private String cityName;
	private String countyName;
	private String countyCode;

	/**
	 * Leaves every field null.
	 */
	public City() {
	}

	/**
	 * Package-private; CitySelect1Activity and CREATOR build filled instances.
	 */
	City(String provinceName, String cityName, String countyName, String countyCode) {
		this.provinceName = provinceName;
		this.cityName = cityName;
		this.countyName = countyName;
		this.countyCode = countyCode;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public String getCityName() {
		return cityName;
	}

	public String getCountyName() {
		return countyName;
	}

	public String getCountyCode() {
		return countyCode;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * The write order here must match the read order in createFromParcel.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(provinceName);
		dest.writeString(cityName);
		dest.writeString(countyName);
		dest.writeString(countyCode);
	}

	public static final Parcelable.Creator<City> CREATOR = new Parcelable.Creator<City>() {
		public City createFromParcel(Parcel in) {
			// Java evaluates arguments left to right, so the four reads fill province, city,
			// county and code in the order they were written.
			return new City(in.readString(), in.readString(), in.readString(), in.readString());
		}

		public City[] newArray(int size) {
			return new City[size];
		}
	};
}
