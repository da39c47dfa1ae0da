/*
 * Holds the values read from one parsed device reply as plain strings. A SAX handler such as
 * CommandReturnValueDB fills it field by field through the setters, and callers read it back
 * through the getters. No setter checks or converts its input. Every field stays null until a
 * matching tag or attribute is seen, and hours, minutes and temperatures keep the textual form the
 * reply used. Getter and setter names mix camel case and underscore styles, so a caller must use
 * each name exactly as written.
 */
package com.js.data;

public class CommandReturnValue 
{
	/**
	 * Starts at 0 and is not set by CommandReturnValueDB, so any other value must be assigned by
	 * the caller.
	 */
	public int errorCode;
	
	/**
	 * Filled by CommandReturnValueDB with the URL-decoded text of a uart_resp element, so it holds
	 * text that is already decoded.
	 */
	private String uart_cmd;
	
	public String getUart_cmd() {
		return uart_cmd;
	}
	public void setUart_cmd(String uart_cmd) {
		this.uart_cmd = uart_cmd;
	}



	/**
	 * The fields from ver through sub_dev mirror the attributes of the message element; cmd,
	 * body_type and action mirror those of the body element.
	 */
	private String ver;
	private String message_type;
	private String message_sub_type;
	private String dev;
	private String sub_dev;
	private String cmd;
	private String body_type;
	private String action;
	private String code;
	private String code_info;
	/**
	 * Text content of the timer element; timer_hour through timer_sub_type come from that same
	 * element's attributes instead.
	 */
	private String timer; 
	private String timer_hour;
	private String timer_minute;
	private String timer_type;
	private String timer_sub_type;
	/**
	 * Text of the timerOn element; the timer_on_* fields beside it hold that element's hour,
	 * minute and sub_type attributes. timerOff and its fields follow the same split.
	 */
	private String timerOn; 
	private String timer_on_hour;
	private String timer_on_minute;
	private String timer_on_sub_type;
	private String timerOff; 
	private String timer_off_hour;
	private String timer_off_minute;
	private String timer_off_sub_type;
	/**
	 * Set from the text of a switch element; no tag named switchPower is read.
	 */
	private String switchPower; 
	private String mode; 
	/**
	 * temp_set, temp_in and temp_out keep the text exactly as sent, with no numeric parsing, so a
	 * caller must convert them.
	 */
	private String temp_set; 
	private String temp_in; 
	private String temp_out;
	private String tempMode;//摄氏度与华氏度
	private String wind;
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
	/**
	 * Type attribute of the body element, stored apart from message_type, which reads the
	 * attribute of the same name on message.
	 */
	public String get_body_type() {
		return body_type;
	}
	public void set_body_type(String type) {
		this.body_type = type;
	}
	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public String getTimer() {
		return timer;
	}
	public void setTimer(String timer) {
		this.timer = timer;
	}
	
	public String get_timer_hour() {
		return timer_hour;
	}
	public void set_timer_hour(String hour) {
		this.timer_hour = hour;
	}
	public String get_timer_minute() {
		return timer_minute;
	}
	public void set_timer_minute(String minute) {
		this.timer_minute = minute;
	}
	public String get_timer_type() {
		return timer_type;
	}
	public void set_timer_type(String type) {
		this.timer_type = type;
	}
	public String get_timer_sub_type() {
		return timer_sub_type;
	}
	public void set_timer_sub_type(String sub_type) {
		this.timer_sub_type = sub_type;
	}
	
	public String getTimerOn() {
		return timerOn;
	}
	public void setTimerOn(String timerOn) {
		this.timerOn = timerOn;
	}
	public String get_timer_on_hour() {
		return timer_on_hour;
	}
	public void set_timer_on_hour(String timer_on_hour) {
		this.timer_on_hour = timer_on_hour;
	}
	public String get_timer_on_minute() {
		return timer_on_minute;
	}
	public void set_timer_on_minute(String timer_on_minute) {
		this.timer_on_minute = timer_on_minute;
	}
	public String get_timer_on_sub_type() {
		return timer_on_sub_type;
	}
	public void set_timer_on_sub_type(String timer_on_sub_type) {
		this.timer_on_sub_type = timer_on_sub_type;
	}
	
	public String getTimerOff() {
		return timerOff;
	}
	public void setTimerOff(String timerOff) {
		this.timerOff = timerOff;
	}
	public String get_timer_off_hour() {
		return timer_off_hour;
	}
	public void set_timer_off_hour(String timer_off_hour) {
		this.timer_off_hour = timer_off_hour;
	}
	public String get_timer_off_minute() {
		return timer_off_minute;
	}
	public void set_timer_off_minute(String timer_off_minute) {
		this.timer_off_minute = timer_off_minute;
	}
	public String get_timer_off_sub_type() {
		return timer_off_sub_type;
	}
	public void set_timer_off_sub_type(String timer_off_sub_type) {
		this.timer_off_sub_type = timer_off_sub_type;
	}
	public String getSwitchPower() {
		return switchPower;
	}
	public void setSwitchPower(String switchPower) {
		this.switchPower = switchPower;
	}
	public String getMode() {
		return mode;
	}
	public void setMode(String mode) {
		this.mode = mode;
	}
	
	public String get_temp_set() {
		return temp_set;
	}
	public void set_temp_set(String temp_set) {
		this.temp_set = temp_set;
	}
	
	public String get_temp_in() {
		return temp_in;
	}
	public void set_temp_in(String temp_in) {
		this.temp_in = temp_in;
	}
	public String get_temp_out() {
		return temp_out;
	}
	public void set_temp_out(String temp_out) {
		this.temp_out = temp_out;
	}
	public String getWind() {
		return wind;
	}
	public void setWind(String wind) {
		this.wind = wind;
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
	 * faultCode and devFailure hold element text, while isStop is read from an attribute of the
	 * devFailure element itself.
	 */
	private String faultCode;
	private String devFailure;
	private String isStop;
	
	public String getFaultCode() {
		return faultCode;
	}
	public void setFaultCode(String faultCode) {
		this.faultCode = faultCode;
	}
	public String getDevFailure() {
		return devFailure;
	}
	public void setDevFailure(String devFailure) {
		this.devFailure = devFailure;
	}
	
	
	public String getIsStop() {
		return isStop;
	}
	public void setIsStop(String isStop) {
		this.isStop = isStop;
	}
	
	private String cosy_sleep_mode;
	public String get_cosy_sleep_mode() {
		return cosy_sleep_mode;
	}
	public void set_cosy_sleep_mode(String cosy_sleep_mode) {
		this.cosy_sleep_mode = cosy_sleep_mode;
	}
	
	/**
	 * Hour, minute and second arrive as three attributes of one sleep_run_time element and are
	 * stored separately, never combined into one duration.
	 */
	private String sleep_run_time_hour;
	private String sleep_run_time_minute;
	private String sleep_run_time_second;
	public String get_sleep_run_time_hour() {
		return sleep_run_time_hour;
	}
	public void set_sleep_run_time_hour(String sleep_run_time_hour) {
		this.sleep_run_time_hour = sleep_run_time_hour;
	}
	public String get_sleep_run_time_minute() {
		return sleep_run_time_minute;
	}
	public void set_sleep_run_time_minute(String sleep_run_time_minute) {
		this.sleep_run_time_minute = sleep_run_time_minute;
	}
	public String get_sleep_run_time_second() {
		return sleep_run_time_second;
	}
	public void set_sleep_run_time_second(String sleep_run_time_second) {
		this.sleep_run_time_second = sleep_run_time_second;
	}
	
	/**
	 * sleepFunc, turboState and tempMode are each set from the text of an element with the same
	 * name.
	 */
	private String sleepFunc;
	public String getSleepFunc() {
		return sleepFunc;
	}
	public void setSleepFunc(String sleepFunc) {
		this.sleepFunc = sleepFunc;
	}
	
	private String turboState;
	public String getTurboState() {
		return turboState;
	}
	public void setTurboState(String turboState) {
		this.turboState = turboState;
	}

	public String getTempMode() {
		return tempMode;
	}
	public void setTempMode(String tempMode) {
		this.tempMode = tempMode;
	}
	
}
