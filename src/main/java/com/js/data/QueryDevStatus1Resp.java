/*
 * Holds the fields of one device status reply. These are the header attributes of the message
 * element, the attributes of the body element, six status bytes and five measured values kept as
 * text. QueryDevStatus1RespDB fills it during a parse, and callers read it through the getters
 * afterwards.
 */
package com.js.data;

public class QueryDevStatus1Resp {
	/**
	 * Header values from the message element's ver, type, sub_type, dev and sub_dev attributes;
	 * each is null when its attribute is absent.
	 */
	private String ver;
	private String message_type;
	private String message_sub_type;
	private String dev;
	private String sub_dev;

	/**
	 * Taken from the body element's cmd, type and action attributes. body_type holds the body's
	 * type so that it does not clash with message_type.
	 */
	private String cmd;
	private String body_type;
	private String action;
	/**
	 * QueryDevStatus1RespDB has no element handling for code and code_info, so after its parse
	 * they stay null unless set elsewhere.
	 */
	private String code;
	private String code_info;
	
	/**
	 * Each byte packs the eight bitN attributes of its outDevStateN element, with bit0 in the
	 * lowest place.
	 */
	private byte outDevState1;
	private byte outDevState2;
	private byte outDevState3;
	private byte outDevState4;
	private byte outDevState5;
	private byte outDevState6;

	/**
	 * Raw element text, neither trimmed nor parsed as numbers; null if the element never had text.
	 */
	private String outDCFanSpeed;
	private String outEEVval;
	private String outBackTempADVal;
	private String outBusbarVolADVal;
	private String IPMTemp;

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
	
    /**
     * The byte is signed, so with bit7 set the value reads negative. For example, bits 0 and 7
     * give 129, stored as -127. Mask with 0xFF to get a value from 0 to 255.
     */
    public byte get_outDevState1() {
        return outDevState1;
    }
    public void set_outDevState1(byte outDevState1) {
        this.outDevState1 = outDevState1;
    }
    public byte get_outDevState2() {
        return outDevState2;
    }
    public void set_outDevState2(byte outDevState2) {
        this.outDevState2 = outDevState2;
    }
    public byte get_outDevState3() {
        return outDevState3;
    }
    public void set_outDevState3(byte outDevState3) {
        this.outDevState3 = outDevState3;
    }
    public byte get_outDevState4() {
        return outDevState4;
    }
    public void set_outDevState4(byte outDevState4) {
        this.outDevState4 = outDevState4;
    }
    public byte get_outDevState5() {
        return outDevState5;
    }
    public void set_outDevState5(byte outDevState5) {
        this.outDevState5 = outDevState5;
    }
    public byte get_outDevState6() {
        return outDevState6;
    }
    public void set_outDevState6(byte outDevState6) {
        this.outDevState6 = outDevState6;
    }
    
    /**
     * The text may carry surrounding whitespace from the XML, so trim it before converting to a
     * number.
     */
    public String get_outDCFanSpeed() {
        return outDCFanSpeed;
    }
    public void set_outDCFanSpeed(String outDCFanSpeed) {
        this.outDCFanSpeed = outDCFanSpeed;
    }
    public String get_outEEVval() {
        return outEEVval;
    }
    public void set_outEEVval(String outEEVval) {
        this.outEEVval = outEEVval;
    }
    public String get_outBackTempADVal() {
        return outBackTempADVal;
    }
    public void set_outBackTempADVal(String outBackTempADVal) {
        this.outBackTempADVal = outBackTempADVal;
    }
    public String get_outBusbarVolADVal() {
        return outBusbarVolADVal;
    }
    public void set_outBusbarVolADVal(String outBusbarVolADVal) {
        this.outBusbarVolADVal = outBusbarVolADVal;
    }
    public String get_IPMTemp() {
        return IPMTemp;
    }
    public void set_IPMTemp(String iPMTemp) {
        IPMTemp = iPMTemp;
    }
}
