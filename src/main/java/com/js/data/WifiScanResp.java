/*
 * Holder for a WiFi scan reply: message header strings, the body's cmd, type and action, a result
 * code and description, and a list of maps, one per network, each with the nine keys wifi_param,
 * name, quality, security, mode, addr, channel, isconnected and cell_num. Entries are appended
 * through addWifiParamItem or addWifiParamMap and read back as the stored list.
 */
package com.js.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 扫描wifi返回的响应类
 */
public class WifiScanResp {

	/**
	 * message_ver, message_dev and message_sub_dev are reached through getVer, getDev and
	 * get_sub_dev, without the prefix.
	 */
	private String message_ver;// 版本号
	private String message_type;// 消息类型
	private String message_sub_type;// 子消息类型
	private String message_dev;// 设备类型 smartrecorder
	private String message_sub_dev;// 设备子类型 MDY-10-EH
	private String cmd; // 命令
	private String type; // 设置
	private String action; // 动作
	private String code;// 代码
	private String code_info;// 代码描述
	/****wifi参数数组****/
	ArrayList<HashMap<String , String>> wifiParamList = new ArrayList<HashMap<String , String>>();//wifi参数
	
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
	public String getType() {
		return type;
	}
	public void setType(String type) {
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
	
	public void addWifiParamItem(String wifi_param, String name, String quality, String security , String mode , String addr , String channel , String isconnected , String cell_num)
	{
		// Every map gets all nine keys; null arguments become null values, which HashMap allows,
		// and each call appends so duplicates are kept.
		HashMap<String , String> item=new HashMap<String,String>();
		item.put("wifi_param", wifi_param);
		item.put("name", name);
		item.put("quality", quality);
		item.put("security", security);
		item.put("mode", mode);
		item.put("addr", addr);
		item.put("channel", channel);
		item.put("isconnected", isconnected);
		item.put("cell_num", cell_num);
		wifiParamList.add(item);
	}
	
	/**
	 * 存储一条wifi参数信息
	 * @param map 含wifi参数各字段的信息
	 */
	public void addWifiParamMap(Map<String , String> map)
	{
		// Copies only the nine known keys into a new map, so extra keys are dropped, absent keys
		// become null and later edits to the argument do not reach the list; a null map throws
		// NullPointerException.
		HashMap<String , String>item=new HashMap<String,String>();
		item.put("wifi_param", map.get("wifi_param"));
		item.put("name", map.get("name"));
		item.put("quality", map.get("quality"));
		item.put("security", map.get("security"));
		item.put("mode", map.get("mode"));
		item.put("addr", map.get("addr"));
		item.put("channel", map.get("channel"));
		item.put("isconnected", map.get("isconnected"));
		item.put("cell_num", map.get("cell_num"));
		wifiParamList.add(item);
	}
	public ArrayList<HashMap<String , String>> getWifiParamList() {
		// Returns the stored list itself, not a copy, so caller changes affect this object;
		// setWifiParamList likewise keeps the caller's list as given.
		return wifiParamList;
	}
	public void setWifiParamList(ArrayList<HashMap<String , String>> wifiParamList) {
		this.wifiParamList = wifiParamList;
	}

	
}
