/*
 * Holds one parsed reply of the fan status query: the message and body header values, two wind
 * speed texts and seven status bytes. QueryDevStatus3RespDB creates it when a parse starts and
 * fills it through the setters as SAX events arrive, and callers read it through the getters
 * afterwards. Every setter just stores its argument, with no conversion or check.
 */
package com.js.data;

/**
 * XML协议返回retInform实体类-查询风机数据
 */
public class QueryDevStatus3Resp {
    /**
     * Header values from the message element; the parser stores whatever Attributes.getValue
     * returns, so each stays null when its attribute is absent.
     */
    private String ver;
    private String message_type;
    private String message_sub_type;
    private String dev;
    private String sub_dev;
    /**
     * From the body element's cmd, type and action attributes; the body's type is kept apart from
     * the message type as body_type.
     */
    private String cmd;
    private String body_type;
    private String action;
    private String code;
    private String code_info;
    /**
     * Both speeds are kept as the raw element text, not parsed as numbers, so whatever the device
     * sends passes through unchanged and an absent element leaves null.
     */
    private String setWindSpeed;//设置风速
    private String inFanSpeed;//本机风速
    /**
     * Each status byte packs eight bit attributes, with bit0 as the least significant bit. A set
     * bit7 makes the byte negative, e.g. 0x80 reads as -128, so mask with 0xFF before comparing or
     * shifting. A byte stays 0 when its element is missing.
     */
    private byte inFaultState1;//故障信息1
    private byte inFaultState2;//故障信息2
    private byte inFaultState3;//故障信息3
    private byte inLimFreqState1;//限频信息1
    private byte inLimFreqState2;//限频信息2
    private byte inLoadState1;//负荷状态1
    private byte inLoadState2;//负荷状态2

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

    public String get_setWindSpeed() {
        return this.setWindSpeed;
    }

    public void set_setWindSpeed(String ssetWindSpeed) {
        this.setWindSpeed = ssetWindSpeed;
    }

    public String get_inFanSpeed() {
        return this.inFanSpeed;
    }

    public void set_inFanSpeed(String sinFanSpeed) {
        this.inFanSpeed = sinFanSpeed;
    }

    /**
     * Returns the signed byte as stored; (b & 0xFF) gives the unsigned value 0..255.
     */
    public byte get_inFaultState1() {
        return this.inFaultState1;
    }

    public void set_inFaultState1(byte s) {
        this.inFaultState1 = s;
    }

    public byte get_inFaultState2() {
        return this.inFaultState2;
    }

    public void set_inFaultState2(byte s) {
        this.inFaultState2 = s;
    }

    public byte get_inFaultState3() {
        return this.inFaultState3;
    }

    public void set_inFaultState3(byte s) {
        this.inFaultState3 = s;
    }

    public byte get_inLimFreqState1() {
        return this.inLimFreqState1;
    }

    public void set_inLimFreqState1(byte s) {
        this.inLimFreqState1 = s;
    }

    public byte get_inLimFreqState2() {
        return this.inLimFreqState2;
    }

    public void set_inLimFreqState2(byte s) {
        this.inLimFreqState2 = s;
    }

    public byte get_inLoadState1() {
        return this.inLoadState1;
    }

    public void set_inLoadState1(byte s) {
        this.inLoadState1 = s;
    }

    public byte get_inLoadState2() {
        return this.inLoadState2;
    }

    public void set_inLoadState2(byte s) {
        this.inLoadState2 = s;
    }
}
