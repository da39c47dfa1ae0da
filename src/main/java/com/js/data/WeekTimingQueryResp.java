/*
 * Holder for a weekly on/off timing reply: message header strings, the body's cmd, type and
 * action, a result code and description, and a list with one map per day holding on_hour,
 * on_minute, off_hour and off_minute. WeekTimingQueryRespDB fills it while parsing, appending one
 * map per week element in document order.
 */
package com.js.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeekTimingQueryResp 
{
	private String ver;//版本号
	private String message_type;//消息类型
	private String message_sub_type;//子消息类型
	private String code;//代码
	private String code_info;//代码描述
	private String  dev;		//设备类型    smartrecorder
	private String  sub_dev;	//设备子类型  MDY-10-EH
	private String cmd; //命令
	/**
	 * Filled from the body element's type attribute and read through get_body_type, separate from
	 * message_type.
	 */
	private String type; //设置
	private String action; //动作
	/****一周的开机时间(7)****/
	List<Map<String,String>>weekTimingList=new ArrayList<Map<String,String>>();
	
	
	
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
	public String getCmd() {
		return cmd;
	}
	public void setCmd(String cmd) {
		this.cmd = cmd;
	}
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
	
	public void addWeekTimingItem(String on_hour,String on_minute,String off_hour,String off_minute)
	{
		// Each call appends and never replaces, so list order is call order and a day added twice
		// appears twice; null arguments are stored as null values, which HashMap allows.
		Map<String,String>item=new HashMap<String,String>();
		item.put("on_hour", on_hour);
		item.put("on_minute", on_minute);
		item.put("off_hour", off_hour);
		item.put("off_minute", off_minute);
		weekTimingList.add(item);
	}
	
	/**
	 * 存储一天的定时信息
	 * @param map 含on_hour、on_minute、off_hour、off_minute的定时信息
	 */
	public void addWeekTimingMap(Map<String,String>map)
	{
		// Copies only the four timing keys into a new map, so extra keys are dropped, missing ones
		// become null, and later edits to the argument do not reach the list; a null map throws
		// NullPointerException.
		Map<String,String>item=new HashMap<String,String>();
		item.put("on_hour", map.get("on_hour"));
		item.put("on_minute", map.get("on_minute"));
		item.put("off_hour", map.get("off_hour"));
		item.put("off_minute",map.get("off_minute"));
		weekTimingList.add(item);
	}
	
	public List<Map<String, String>> getWeekTimingList() {
		// Returns the stored list itself, so changes made by the caller show up in this object.
		return weekTimingList;
	}
	public void setWeekTimingList(List<Map<String, String>> weekTimingList) {
		this.weekTimingList = weekTimingList;
	}
	
	
	
	
}
