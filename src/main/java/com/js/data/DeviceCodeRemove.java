/*
 * Holds the values of one parsed reply as strings, filled by DeviceCodeRemoveDB through its
 * setters. Message attributes go into the message_* fields, while body attributes go into cmd,
 * type and action. Accessor names do not always match the field names: for example, getVer reads
 * message_ver and get_body_type reads type.
 */
package com.js.data;

public class DeviceCodeRemove 
{
	  public String getVer() {
		return message_ver;
	}
	public void setVer(String ver) {
		this.message_ver = ver;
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
		return message_dev;
	}
	public void setDev(String dev) {
		this.message_dev = dev;
	}
	
	public String get_sub_dev() {
		return message_sub_dev;
	}
	public void set_sub_dev(String sub_dev) {
		this.message_sub_dev = sub_dev;
	}
	
	
	public String getCmd() {
		return cmd;
	}
	public void setCmd(String cmd) {
		this.cmd = cmd;
	}
	/**
	 * Returns the body element's type attribute; the message element's type is kept separately in
	 * message_type.
	 */
	public String get_body_type() {
		return type;
	}
	public void set_body_type(String type) {
		this.type = type;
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
	
	/**
	 * Message-level attributes, copied from the message element's ver, type, sub_type, dev and
	 * sub_dev.
	 */
	private String message_ver;
	private String message_type;
	private String message_sub_type;
	private String message_dev;
	private String message_sub_dev;
	
	private String cmd;	
	/**
	 * uart_resp, sys_resp and set_resp hold raw element text; none is URL-decoded, unlike the
	 * uart_resp text in CommandReturnValueDB.
	 */
	private String uart_resp;
	private String sys_resp;
	private String set_resp;
	private String dev_chn;
	private String dev_code;
	
	private String type;
	private String devType;
	private String devVersion;
	private String action;
	/**
	 * result, devType, devVersion, dev_chn and dev_code come from element text of the same name
	 * and stay null when the reply lacks that element.
	 */
	private String result;
	private String code;
	private String code_info;
	
		
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	
	public String get_dev_chn() {
		return dev_chn;
	}
	public void set_dev_chn(String dev_chn) {
		this.dev_chn = dev_chn;
	}
	public String get_dev_code() {
		return dev_code;
	}
	public void set_dev_code(String dev_code) {
		this.dev_code = dev_code;
	}
	public String get_set_resp() {
		return set_resp;
	}
	public void set_set_resp(String set_resp) {
		this.set_resp = set_resp;
	}
	public String get_uart_resp() {
		return uart_resp;
	}
	public void set_uart_resp(String uart_resp) {
		this.uart_resp = uart_resp;
	}
	
	
	public String get_sys_resp() {
		return sys_resp;
	}
	public void set_sys_resp(String sys_resp) {
		this.sys_resp = sys_resp;
	}
	public String getDevType() {
		return devType;
	}
	public void setDevType(String devType) {
		this.devType = devType;
	}
	public String getDevVersion() {
		return devVersion;
	}
	public void setDevVersion(String devVersion) {
		this.devVersion = devVersion;
	}
	
}
