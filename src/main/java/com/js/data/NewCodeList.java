/*
 * Holds one province's name, its city names in document order and a map from city name to area
 * code; setCityhashcode replaces the map instead of filling the initial empty one.
 */
package com.js.data;

import java.util.HashMap;

public class NewCodeList {
	private String province;
	private HashMap<String, String> cityhashcode = new HashMap<String, String>();;
	private String[] citysName;
	
	public String getProvince() {
		return province;
	}
	public String[] getCitysName() {
		return citysName;
	}
	public void setCitysName(String[] citysName) {
		this.citysName = citysName;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public HashMap<String, String> getCityhashcode() {
		return cityhashcode;
	}
	public void setCityhashcode(HashMap<String, String> cityhashcode) {
		this.cityhashcode = cityhashcode;
	}
}
