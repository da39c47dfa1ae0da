/*
 * Holds one weather record as 31 string fields, covering current conditions, warnings, air
 * readings, advice levels with their descriptions and a province, city and district, and moves it
 * between Android components through a Parcel. An instance is filled either by the full
 * constructor or by the no-argument constructor followed by setters. writeToParcel flattens the
 * fields into the parcel, and CREATOR.createFromParcel rebuilds a new instance from it. Parcel
 * data is positional, so these two methods must read and write the fields in the same order.
 */
package com.ixralin.activity.haixinac.seleweatherccity;

import android.os.Parcel;
import android.os.Parcelable;

public class WeatherInfo implements Parcelable {
	
	/**
	 * Each field starts as an empty string, so a record built with the no-argument constructor
	 * returns "" rather than null from every getter until a setter runs. The full constructor and
	 * createFromParcel can still store null.
	 */
	private String t = "";
	private String h = "";
	private String weather = "";
	private String w_p = "";
	private String w_d = "";
	private String d_t = "";
	private String n_t = "";
	private String warn_type = "";
	private String warn_level = "";
	private String weather_d = "";
	private String weather_n = "";
	private String is_day = "";
	private String pm25 = "";
	private String pm10 = "";
	private String co = "";
	private String co2 = "";
	private String o3 = "";
	private String n02 = "";
	private String lunar = "";
	private String dress_lv = "";
	private String dress_desc = "";
	private String sport_lv = "";
	private String sport_desc = "";
	private String uv_lv = "";
	private String uv_desc = "";
	private String cold_lv = "";
	private String cold_desc = "";
	private String province = "";
	private String city = "";
	private String district = "";
	private String ts = "";
	
	/**
	 * Called by createFromParcel, which then assigns every field directly. It can also be used
	 * with the setters to fill a record one field at a time.
	 */
	public WeatherInfo(){}
	
	/**
	 * The parameters follow the same order as the field declarations and the parcel layout. Each
	 * value is stored as given, with no null check or trimming, so a null argument replaces the
	 * empty-string default.
	 */
	public WeatherInfo(String t, String h, String weather, String w_p,
			String w_d, String d_t, String n_t, String warn_type,
			String warn_level, String weather_d, String weather_n,
			String is_day, String pm25, String pm10, String co, String co2,
			String o3, String n02, String lunar, String dress_lv,
			String dress_desc, String sport_lv, String sport_desc,
			String uv_lv, String uv_desc, String cold_lv, String cold_desc,
			String province, String city, String district, String ts) {
		super();
		this.t = t;
		this.h = h;
		this.weather = weather;
		this.w_p = w_p;
		this.w_d = w_d;
		this.d_t = d_t;
		this.n_t = n_t;
		this.warn_type = warn_type;
		this.warn_level = warn_level;
		this.weather_d = weather_d;
		this.weather_n = weather_n;
		this.is_day = is_day;
		this.pm25 = pm25;
		this.pm10 = pm10;
		this.co = co;
		this.co2 = co2;
		this.o3 = o3;
		this.n02 = n02;
		this.lunar = lunar;
		this.dress_lv = dress_lv;
		this.dress_desc = dress_desc;
		this.sport_lv = sport_lv;
		this.sport_desc = sport_desc;
		this.uv_lv = uv_lv;
		this.uv_desc = uv_desc;
		this.cold_lv = cold_lv;
		this.cold_desc = cold_desc;
		this.province = province;
		this.city = city;
		this.district = district;
		this.ts = ts;
	}

	/**
	 * Every getter and setter pair reads or replaces one field directly, with no validation.
	 * Changes made through them show up in the next writeToParcel or toString call.
	 */
	public String getT() {
		return t;
	}

	public void setT(String t) {
		this.t = t;
	}

	public String getH() {
		return h;
	}

	public void setH(String h) {
		this.h = h;
	}

	public String getWeather() {
		return weather;
	}

	public void setWeather(String weather) {
		this.weather = weather;
	}

	public String getW_p() {
		return w_p;
	}

	public void setW_p(String w_p) {
		this.w_p = w_p;
	}

	public String getW_d() {
		return w_d;
	}

	public void setW_d(String w_d) {
		this.w_d = w_d;
	}

	public String getD_t() {
		return d_t;
	}

	public void setD_t(String d_t) {
		this.d_t = d_t;
	}

	public String getN_t() {
		return n_t;
	}

	public void setN_t(String n_t) {
		this.n_t = n_t;
	}

	public String getWarn_type() {
		return warn_type;
	}

	public void setWarn_type(String warn_type) {
		this.warn_type = warn_type;
	}

	public String getWarn_level() {
		return warn_level;
	}

	public void setWarn_level(String warn_level) {
		this.warn_level = warn_level;
	}

	public String getWeather_d() {
		return weather_d;
	}

	public void setWeather_d(String weather_d) {
		this.weather_d = weather_d;
	}

	public String getWeather_n() {
		return weather_n;
	}

	public void setWeather_n(String weather_n) {
		this.weather_n = weather_n;
	}

	public String getIs_day() {
		return is_day;
	}

	public void setIs_day(String is_day) {
		this.is_day = is_day;
	}

	public String getPm25() {
		return pm25;
	}

	public void setPm25(String pm25) {
		this.pm25 = pm25;
	}

	public String getPm10() {
		return pm10;
	}

	public void setPm10(String pm10) {
		this.pm10 = pm10;
	}

	public String getCo() {
		return co;
	}

	public void setCo(String co) {
		this.co = co;
	}

	public String getCo2() {
		return co2;
	}

	public void setCo2(String co2) {
		this.co2 = co2;
	}

	public String getO3() {
		return o3;
	}

	public void setO3(String o3) {
		this.o3 = o3;
	}

	public String getN02() {
		return n02;
	}

	public void setN02(String n02) {
		this.n02 = n02;
	}

	public String getLunar() {
		return lunar;
	}

	public void setLunar(String lunar) {
		this.lunar = lunar;
	}

	public String getDress_lv() {
		return dress_lv;
	}

	public void setDress_lv(String dress_lv) {
		this.dress_lv = dress_lv;
	}

	public String getDress_desc() {
		return dress_desc;
	}

	public void setDress_desc(String dress_desc) {
		this.dress_desc = dress_desc;
	}

	public String getSport_lv() {
		return sport_lv;
	}

	public void setSport_lv(String sport_lv) {
		this.sport_lv = sport_lv;
	}

	public String getSport_desc() {
		return sport_desc;
	}

	public void setSport_desc(String sport_desc) {
		this.sport_desc = sport_desc;
	}

	public String getUv_lv() {
		return uv_lv;
	}

	public void setUv_lv(String uv_lv) {
		this.uv_lv = uv_lv;
	}

	public String getUv_desc() {
		return uv_desc;
	}

	public void setUv_desc(String uv_desc) {
		this.uv_desc = uv_desc;
	}

	public String getCold_lv() {
		return cold_lv;
	}

	public void setCold_lv(String cold_lv) {
		this.cold_lv = cold_lv;
	}

	public String getCold_desc() {
		return cold_desc;
	}

	public void setCold_desc(String cold_desc) {
		this.cold_desc = cold_desc;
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

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getTs() {
		return ts;
	}

	public void setTs(String ts) {
		this.ts = ts;
	}

	/**
	 * Joins all 31 fields in declaration order as name=value pairs. A null field prints as the
	 * text "null", which tells it apart from an empty default, where nothing appears after the
	 * equals sign.
	 */
	@Override
	public String toString() {
		return "WeatherInfo [t=" + t + ", h=" + h + ", weather=" + weather
				+ ", w_p=" + w_p + ", w_d=" + w_d + ", d_t=" + d_t + ", n_t="
				+ n_t + ", warn_type=" + warn_type + ", warn_level="
				+ warn_level + ", weather_d=" + weather_d + ", weather_n="
				+ weather_n + ", is_day=" + is_day + ", pm25=" + pm25
				+ ", pm10=" + pm10 + ", co=" + co + ", co2=" + co2 + ", o3="
				+ o3 + ", n02=" + n02 + ", lunar=" + lunar + ", dress_lv="
				+ dress_lv + ", dress_desc=" + dress_desc + ", sport_lv="
				+ sport_lv + ", sport_desc=" + sport_desc + ", uv_lv=" + uv_lv
				+ ", uv_desc=" + uv_desc + ", cold_lv=" + cold_lv
				+ ", cold_desc=" + cold_desc + ", province=" + province
				+ ", city=" + city + ", district=" + district + ", ts=" + ts
				+ "]";
	}

	/**
	 * Android's Parcelable contract looks for a public static field named CREATOR on the class to
	 * unmarshal instances, so this field must keep its name, type and modifiers.
	 */
	public static final Creator<WeatherInfo> CREATOR = new Creator<WeatherInfo>() {

		@Override
		public WeatherInfo createFromParcel(Parcel source) {
			// Starts from the no-argument constructor. Every field is then overwritten, so the
			// empty-string defaults never survive a round trip.
			WeatherInfo weaInfo = new WeatherInfo();
			
			// Reads in exactly the order writeToParcel writes: t first and ts last, 31 reads in
			// total. If a field is added, removed or moved on only one side, every later field
			// gets its neighbour's value, and later reads can run past the end of the data.
			weaInfo.t = source.readString();
			weaInfo.h = source.readString();
			weaInfo.weather = source.readString();
			weaInfo.w_p = source.readString();
			weaInfo.w_d = source.readString();
			weaInfo.d_t = source.readString();
			weaInfo.n_t = source.readString();
			weaInfo.warn_type = source.readString();
			weaInfo.warn_level = source.readString();
			weaInfo.weather_d = source.readString();
			weaInfo.weather_n = source.readString();
			weaInfo.is_day = source.readString();
			weaInfo.pm25 = source.readString();
			weaInfo.pm10 = source.readString();
			weaInfo.co = source.readString();
			weaInfo.co2 = source.readString();
			weaInfo.o3 = source.readString();
			weaInfo.n02 = source.readString();
			weaInfo.lunar = source.readString();
			weaInfo.dress_lv = source.readString();
			weaInfo.dress_desc = source.readString();
			weaInfo.sport_lv = source.readString();
			weaInfo.sport_desc = source.readString();
			weaInfo.uv_lv = source.readString();
			weaInfo.uv_desc = source.readString();
			weaInfo.cold_lv = source.readString();
			weaInfo.cold_desc = source.readString();
			weaInfo.province = source.readString();
			weaInfo.city = source.readString();
			weaInfo.district = source.readString();
			// ts is the last value read. The parcel's position is left just after it for any data
			// the caller wrote next.
			weaInfo.ts = source.readString();
			
			return weaInfo;
		}

		// The framework uses this to allocate a typed array when it unmarshals several records.
		// Every slot starts as null until it is filled.
		@Override
		public WeatherInfo[] newArray(int size) {
			return new WeatherInfo[size];
		}
	};
	
	
	/**
	 * Returns the same shared CREATOR instance rather than a new one, so callers and the framework
	 * use one object.
	 */
	public static Creator<WeatherInfo> getCreator() {
		return CREATOR;
	}

	/**
	 * Zero marks that the parcel holds only strings and no file descriptors or other special
	 * objects.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The flags argument is ignored. Every field is written the same way whether or not the record
	 * is a return value.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Writes strings in declaration order, matching the constructor and createFromParcel. A
		// null field is written as null and read back as null, not as "".
		parcel.writeString(t);
		parcel.writeString(h);
		parcel.writeString(weather);
		parcel.writeString(w_p);
		parcel.writeString(w_d);
		parcel.writeString(d_t);
		parcel.writeString(n_t);
		parcel.writeString(warn_type);
		parcel.writeString(warn_level);
		parcel.writeString(weather_d);
		parcel.writeString(weather_n);
		parcel.writeString(is_day);
		parcel.writeString(pm25);
		parcel.writeString(pm10);
		parcel.writeString(co);
		parcel.writeString(co2);
		parcel.writeString(o3);
		parcel.writeString(n02);
		parcel.writeString(lunar);
		parcel.writeString(dress_lv);
		parcel.writeString(dress_desc);
		parcel.writeString(sport_lv);
		parcel.writeString(sport_desc);
		parcel.writeString(uv_lv);
		parcel.writeString(uv_desc);
		parcel.writeString(cold_lv);
		parcel.writeString(cold_desc);
		parcel.writeString(province);
		parcel.writeString(city);
		parcel.writeString(district);
		parcel.writeString(ts);
	}
	
}
