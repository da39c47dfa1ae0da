/*
 * Holds the city and county chosen on the weather screens. Both fields start as "" and are written
 * to and read from a Parcel in the same order.
 */
package com.ixralin.activity.haixinac.seleweatherccity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * City and county of the weather screens; both "" until chosen.
 */
public class ElectCity implements Parcelable {

	private String city = "";
	private String couty = "";

	public ElectCity() {
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCouty() {
		return couty;
	}

	public void setCouty(String couty) {
		this.couty = couty;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		// The field order here must match createFromParcel.
		dest.writeString(city);
		dest.writeString(couty);
	}

	public static final Parcelable.Creator<ElectCity> CREATOR = new Parcelable.Creator<ElectCity>() {
		public ElectCity createFromParcel(Parcel in) {
			ElectCity c = new ElectCity();
			c.city = in.readString();
			// Values are read straight into the fields, so a null that was written comes back as
			// null, not "".
			c.couty = in.readString();
			return c;
		}

		public ElectCity[] newArray(int size) {
			return new ElectCity[size];
		}
	};
}
