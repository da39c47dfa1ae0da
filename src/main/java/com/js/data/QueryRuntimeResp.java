/*
 * Holds one parsed reply of the device runtime statistics query: the message and body header
 * values, a result code, and three durations, each split into day, hour, minute and second parts.
 * QueryRuntimeRespDB fills the durations from the attributes of the powerOnTime, totalRunTime and
 * thisRunTime elements. Every part is stored as the raw attribute string; nothing here adds the
 * parts up or checks their ranges.
 */
package com.js.data;

/**
 * XML协议返回retInform实体类-设备运行时间统计
 */
public class QueryRuntimeResp {
    /**
     * Header values from the message element's attributes; null when the attribute is absent.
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
     * Each group of four comes from one element, and a missing attribute leaves its part null even
     * when the rest of the group is set. Example: powerOnTime with day="2" hour="5" minute="30"
     * second="0" stores "2", "5", "30" and "0"; a caller wanting seconds would compute 2*86400 +
     * 5*3600 + 30*60 + 0 = 192600.
     */
    private String powerOnTime_day;  // 上电时间 天
    private String powerOnTime_hour;   // 上电时间 小时
    private String powerOnTime_minute;   // 上电时间 分钟
    private String powerOnTime_second;   // 上电时间 秒
    /**
     * Same layout as the power-on group, taken from the totalRunTime element.
     */
    private String totalRunTime_day;  // 运行总时间 天
    private String totalRunTime_hour;   // 运行总时间 小时
    private String totalRunTime_minute;   // 运行总时间 分钟
    private String totalRunTime_second;   // 运行总时间 秒
    /**
     * Same layout again, taken from the thisRunTime element.
     */
    private String thisRunTime_day;  // 本次运行时间 天
    private String thisRunTime_hour;   // 本次运行时间 小时
    private String thisRunTime_minute;   // 本次运行时间 分钟
    private String thisRunTime_second;   // 本次运行时间 秒

    public String getVer() {
        return this.ver;
    }

    public void setVer(String sver) {
        this.ver = sver;
    }

    public String get_message_type() {
        return this.message_type;
    }

    public void set_message_type(String stype) {
        this.message_type = stype;
    }

    public String get_message_sub_type() {
        return this.message_sub_type;
    }

    public void set_message_sub_type(String ssub_type) {
        this.message_sub_type = ssub_type;
    }

    public String getDev() {
        return this.dev;
    }

    public void setDev(String sdev) {
        this.dev = sdev;
    }

    public String get_sub_dev() {
        return this.sub_dev;
    }

    public void set_sub_dev(String ssub_dev) {
        this.sub_dev = ssub_dev;
    }

    public String getCmd() {
        return this.cmd;
    }

    public void setCmd(String scmd) {
        this.cmd = scmd;
    }

    public String get_body_type() {
        return this.body_type;
    }

    public void set_body_type(String stype) {
        this.body_type = stype;
    }

    public String getAction() {
        return this.action;
    }

    public void setAction(String saction) {
        this.action = saction;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String scode) {
        this.code = scode;
    }

    public String get_code_info() {
        return this.code_info;
    }

    public void set_code_info(String scode_info) {
        this.code_info = scode_info;
    }

    /**
     * Returns the raw string; a caller parsing it as a number must allow for null when the reply
     * lacked the attribute.
     */
    public String get_powerOnTime_day() {
        return powerOnTime_day;
    }

    public void set_powerOnTime_day(String powerOnTime_day) {
        this.powerOnTime_day = powerOnTime_day;
    }

    public String get_powerOnTime_hour() {
        return powerOnTime_hour;
    }

    public void set_powerOnTime_hour(String _powerOnTime_hour) {
        this.powerOnTime_hour = _powerOnTime_hour;
    }

    public String get_powerOnTime_minute() {
        return powerOnTime_minute;
    }

    public void set_powerOnTime_minute(String powerOnTime_minute) {
        this.powerOnTime_minute = powerOnTime_minute;
    }

    public String get_powerOnTime_second() {
        return powerOnTime_second;
    }

    public void set_powerOnTime_second(String powerOnTime_second) {
        this.powerOnTime_second = powerOnTime_second;
    }

    public String get_totalRunTime_day() {
        return totalRunTime_day;
    }

    public void set_totalRunTime_day(String totalRunTime_day) {
        this.totalRunTime_day = totalRunTime_day;
    }

    public String get_totalRunTime_hour() {
        return totalRunTime_hour;
    }

    public void set_totalRunTime_hour(String totalRunTime_hour) {
        this.totalRunTime_hour = totalRunTime_hour;
    }

    public String get_totalRunTime_minute() {
        return totalRunTime_minute;
    }

    public void set_totalRunTime_minute(String totalRunTime_minute) {
        this.totalRunTime_minute = totalRunTime_minute;
    }

    public String get_totalRunTime_second() {
        return totalRunTime_second;
    }

    public void set_totalRunTime_second(String totalRunTime_second) {
        this.totalRunTime_second = totalRunTime_second;
    }

    /**
     * Like every getter here, returns the stored string itself, with no default put in for a
     * missing part.
     */
    public String get_thisRunTime_day() {
        return thisRunTime_day;
    }

    public void set_thisRunTime_day(String thisRunTime_day) {
        this.thisRunTime_day = thisRunTime_day;
    }

    public String get_thisRunTime_hour() {
        return thisRunTime_hour;
    }

    public void set_thisRunTime_hour(String thisRunTime_hour) {
        this.thisRunTime_hour = thisRunTime_hour;
    }

    public String get_thisRunTime_minute() {
        return thisRunTime_minute;
    }

    public void set_thisRunTime_minute(String thisRunTime_minute) {
        this.thisRunTime_minute = thisRunTime_minute;
    }

    public String get_thisRunTime_second() {
        return thisRunTime_second;
    }

    public void set_thisRunTime_second(String thisRunTime_second) {
        this.thisRunTime_second = thisRunTime_second;
    }

}
