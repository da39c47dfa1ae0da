/*
 * Holder for one device found by a UDP scan: UdpScanningDeviceDataDB fills the header fields from
 * the message element's attributes and the device fields from the device element's attributes, all
 * kept as strings.
 */
package com.js.data;

public class UdpScanningDeviceData 
{
	private String ver;//报文版本号
	private String message_type;//扫描类型
	private String message_sub_type;//子消息类型
	private String dev;//设备类型
	private String sub_dev;//设备子类型
	/**
	 * UdpScanningDeviceDataDB sets neither code nor code_info, so after that parse both stay null.
	 */
	private String code;//状态码
	private String code_info;
	private String name;//设备名称
	private String serial;//机器码
	/**
	 * Kept as text; no conversion to a number or range check happens here.
	 */
	private String port;//本地通信端口
	/**
	 * When filled by UdpScanningDeviceDataDB it is only ever "0" or "1", since that parser turns a
	 * missing, empty or any other value into "1".
	 */
	private String isConSvr;//是否连接服务器：0否 1是
	public String getVer() {
		return ver;
	}
	public void setVer(String ver) {
		this.ver = ver;
	}
	public String get_message_type() {
		return message_type;
	}
	public void set_message_type(String type) {
		this.message_type = type;
	}
	public String get_message_sub_type() {
		return message_sub_type;
	}
	public void set_message_sub_type(String sub_type) {
		this.message_sub_type = sub_type;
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
	public String GetName() {
		return name;
	}
	public void SetName(String name) {
		this.name = name;
	}
	public String GetSerial() {
		return serial;
	}
	public void SetSerial(String serial) {
		this.serial = serial;
	}
	public String GetPort() {
		return port;
	}
	public void SetPort(String port) {
		this.port = port;
	}
	public String GetIsConSvr() {
		return isConSvr;
	}
	public void SetIsConSvr(String isConSvr) {
		this.isConSvr = isConSvr;
	}

}
