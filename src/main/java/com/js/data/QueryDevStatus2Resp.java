/*
 * Holds one second-form device status reply. It has the message header attributes, the body
 * attributes, and eleven compressor, power, mode and temperature readings kept as text.
 * QueryDevStatus2RespDB fills it during a parse, and callers read it afterwards through the
 * getters.
 */
package com.js.data;

public class QueryDevStatus2Resp {
	/**
	 * Copied from the message element's ver, type, sub_type, dev and sub_dev attributes; an absent
	 * attribute leaves null.
	 */
	private String ver;
	private String message_type;
	private String message_sub_type;
	private String dev;
	private String sub_dev;

	/**
	 * Taken from the body element's cmd, type and action attributes. body_type takes the body's
	 * type and is kept apart from message_type.
	 */
	private String cmd;
	private String body_type;
	private String action;
	/**
	 * No element in QueryDevStatus2RespDB sets code or code_info, so they remain null after its
	 * parse unless set elsewhere.
	 */
	private String code;
	private String code_info;

	/**
	 * Each field holds the raw text of the element of the same name, untrimmed and unparsed; a
	 * missing element leaves null.
	 */
	private String compressorRunFreq;
	private String setTargetFreq;
	private String compressorElec;
	private String outDevTotalRunElecVal;
	private String outDevACVoltage;
	private String outDevWorkMode;
	private String t1Temp;
	private String t2Temp;
	private String t3Temp;
	private String t4Temp;
	private String tpTemp;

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
     * Returns the text as written in the XML, so callers converting it to a number should trim it
     * first.
     */
    public String get_compressorRunFreq() {
        return compressorRunFreq;
    }
    public void set_compressorRunFreq(String compressorRunFreq) {
        this.compressorRunFreq = compressorRunFreq;
    }
    public String get_setTargetFreq() {
        return setTargetFreq;
    }
    public void set_setTargetFreq(String setTargetFreq) {
        this.setTargetFreq = setTargetFreq;
    }
    public String get_compressorElec() {
        return compressorElec;
    }
    public void set_compressorElec(String compressorElec) {
        this.compressorElec = compressorElec;
    }
    public String get_outDevTotalRunElecVal() {
        return outDevTotalRunElecVal;
    }
    public void set_outDevTotalRunElecVal(String outDevTotalRunElecVal) {
        this.outDevTotalRunElecVal = outDevTotalRunElecVal;
    }
    public String get_outDevACVoltage() {
        return outDevACVoltage;
    }
    public void set_outDevACVoltage(String outDevACVoltage) {
        this.outDevACVoltage = outDevACVoltage;
    }
    public String get_outDevWorkMode() {
        return outDevWorkMode;
    }
    public void set_outDevWorkMode(String outDevWorkMode) {
        this.outDevWorkMode = outDevWorkMode;
    }
    /**
     * t1Temp to tpTemp come from elements with exactly these names, which the handler matches
     * case-sensitively.
     */
    public String get_t1Temp() {
        return t1Temp;
    }
    public void set_t1Temp(String t1Temp) {
        this.t1Temp = t1Temp;
    }
    public String get_t2Temp() {
        return t2Temp;
    }
    public void set_t2Temp(String t2Temp) {
        this.t2Temp = t2Temp;
    }
    public String get_t3Temp() {
        return t3Temp;
    }
    public void set_t3Temp(String t3Temp) {
        this.t3Temp = t3Temp;
    }
    public String get_t4Temp() {
        return t4Temp;
    }
    public void set_t4Temp(String t4Temp) {
        this.t4Temp = t4Temp;
    }
    public String get_tpTemp() {
        return tpTemp;
    }
    public void set_tpTemp(String tpTemp) {
        this.tpTemp = tpTemp;
    }
}
