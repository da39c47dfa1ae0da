/*
 * Holder for one parsed voice-command result: thirteen string fields, from the raw and parsed
 * sentence to settings such as mode, temperature, fan speed and airflow direction, each with a
 * plain getter and setter. VoiceRecoDB creates it and fills each field from the text of the
 * element with the same name.
 */
package com.js.data;

public class VoiceReco 
{
   /**
    * Every field stays null until its setter is called, so an element missing from the parsed XML
    * leaves its field null.
    */
   private String version;//当前版本号
   private String rawtext;//原始语句
   private String parsedtext;//解析后语句
   private String focus;//关注点
   private String name;//名字
   private String value;//值描述
   private String mode;//运行模式
   /**
    * Stored as the element's text, for example "26", with no numeric parsing or range check.
    */
   private String temperature;//温度
   private String fan_speed;//风扇速度
   private String airflow_direction;//送风方向
   private String operation;//操作
   private String subject;//subject
   private String category;//类别
   
   public String get_version() {
	return version;
}
public void set_version(String version) {
	this.version = version;
}
public String get_rawtext() {
	return rawtext;
}
public void set_rawtext(String rawtext) {
	this.rawtext = rawtext;
}
public String get_parsedtext() {
	return parsedtext;
}
public void set_parsedtext(String parsedtext) {
	this.parsedtext = parsedtext;
}
public String get_focus() {
	return focus;
}
public void set_focus(String focus) {
	this.focus = focus;
}
public String get_name() {
	return name;
}
public void set_name(String name) {
	this.name = name;
}
public String get_value() {
	return value;
}
public void set_value(String value) {
	this.value = value;
}
public String get_mode() {
	return mode;
}
public void set_mode(String mode) {
	this.mode = mode;
}
public String get_temperature() {
	return temperature;
}
public void set_temperature(String temperature) {
	this.temperature = temperature;
}
public String get_fan_speed() {
	return fan_speed;
}
public void set_fan_speed(String fan_speed) {
	this.fan_speed = fan_speed;
}
public String get_airflow_direction() {
	return airflow_direction;
}
public void set_airflow_direction(String airflow_direction) {
	this.airflow_direction = airflow_direction;
}
public String get_operation() {
	return operation;
}
public void set_operation(String operation) {
	this.operation = operation;
}
public String get_subject() {
	return subject;
}
public void set_subject(String subject) {
	this.subject = subject;
}
public String get_category() {
	return category;
}
public void set_category(String category) {
	this.category = category;
}
}
