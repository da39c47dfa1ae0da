/*
 * Plain holder for one T_city row. Setters fill the code, the names and two sort keys; getters
 * read back the province, city, county and the first-name sort key.
 */
package com.ixralin.activity.haixinac.seleweatherccity;

/**
 * One row of table T_city.
 */
public class CityModel {

	private String code;
	private String province;
	private String city;
	private String county;
	private String countyNameSort;
	/**
	 * The first-name sort key, the only sort key with a getter.
	 */
	private String countyFirstNameSort;

	public void setCode(String code) {
		this.code = code;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCounty() {
		return county;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public void setCountyNameSort(String countyNameSort) {
		this.countyNameSort = countyNameSort;
	}

	public String getCountyFirstNameSort() {
		return countyFirstNameSort;
	}

	public void setCountyFirstNameSort(String countyFirstNameSort) {
		this.countyFirstNameSort = countyFirstNameSort;
	}
}
