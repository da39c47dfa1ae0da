/*
 * Holds one parsed reply of the run power consumption query: the message and body header values, a
 * result code with its description, and four power readings. QueryRunPowerRespDB fills it from
 * element attributes and text during a parse. The class only stores and returns values, with no
 * conversion or check.
 */
package com.js.data;

/**
 * XML协议返回retInform实体类-查询运行功耗
 */
public class QueryRunPowerResp {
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
    /**
     * code and code_info come from element text, so they stay null when the reply has no such
     * elements.
     */
    private String code;
    private String code_info;
    /**
     * All four readings are kept as the raw element text; callers must parse them themselves, and
     * an absent element leaves its field null.
     */
    private String totalPowerConsume;  // 累计用电
    private String totalRunPower;   // 本次耗电
    private String curRunPower;   // 平均功耗
    private String curRealTimePower;   // 当前功耗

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

    public String getTotalPowerConsume() {
        return totalPowerConsume;
    }

    public void setTotalPowerConsume(String totalPowerConsume) {
        this.totalPowerConsume = totalPowerConsume;
    }

    public String getTotalRunPower() {
        return totalRunPower;
    }

    public void setTotalRunPower(String totalRunPower) {
        this.totalRunPower = totalRunPower;
    }

    public String getCurRunPower() {
        return curRunPower;
    }

    public void setCurRunPower(String curRunPower) {
        this.curRunPower = curRunPower;
    }

    public String getCurRealTimePower() {
        return curRealTimePower;
    }

    public void setCurRealTimePower(String curRealTimePower) {
        this.curRealTimePower = curRealTimePower;
    }

}
