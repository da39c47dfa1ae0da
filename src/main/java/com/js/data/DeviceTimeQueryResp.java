/*
 * Holds the parsed reply to a device time query as strings. Each setter stores its argument
 * unchanged and each getter returns it, so no field is checked, converted or defaulted, and any
 * field never set stays null.
 */
package com.js.data;

/**
 * XML协议返回实体类-设备时间查询. Every field is the raw attribute or element text.
 */
public class DeviceTimeQueryResp {
	/**
	 * The header fields are kept verbatim too; nothing here compares them with the request that
	 * was sent.
	 */
	private String ver;
	private String message_type;
	private String message_sub_type;
	private String dev;
	private String sub_dev;
	private String cmd;
	private String body_type;
	private String action;
	/**
	 * code and code_info hold the reply's result and its text as strings, so callers compare or
	 * parse them themselves.
	 */
	private String code;
	private String code_info;
	/**
	 * The date and time parts arrive as separate strings. Nothing here joins them or checks their
	 * ranges, so a month of "13" or an empty hour is kept as given.
	 */
	private String year;
	private String month;
	private String day;
	private String hour;
	private String minute;
	private String second;

	public String getVer() {
		return ver;
	}

	public void setVer(String ver) {
		this.ver = ver;
	}

	public String get_message_type() {
		return message_type;
	}

	public void set_message_type(String message_type) {
		this.message_type = message_type;
	}

	public String get_message_sub_type() {
		return message_sub_type;
	}

	public void set_message_sub_type(String message_sub_type) {
		this.message_sub_type = message_sub_type;
	}

	public String getDev() {
		return dev;
	}

	public void setDev(String dev) {
		this.dev = dev;
	}

	public String get_sub_dev() {
		return sub_dev;
	}

	public void set_sub_dev(String sub_dev) {
		this.sub_dev = sub_dev;
	}

	public String getCmd() {
		return cmd;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public String get_body_type() {
		return body_type;
	}

	public void set_body_type(String body_type) {
		this.body_type = body_type;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String get_code_info() {
		return code_info;
	}

	public void set_code_info(String code_info) {
		this.code_info = code_info;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getHour() {
		return hour;
	}

	public void setHour(String hour) {
		this.hour = hour;
	}

	public String getMinute() {
		return minute;
	}

	public void setMinute(String minute) {
		this.minute = minute;
	}

	public String getSecond() {
		return second;
	}

	public void setSecond(String second) {
		this.second = second;
	}
}
