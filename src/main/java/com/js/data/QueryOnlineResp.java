/*
 * Holds one parsed reply of the online/offline status query: the message and body header values
 * plus a list with one entry per reported device. QueryOnlineRespDB creates it when a parse
 * starts, sets the header fields and appends a device entry for each dev element it meets. Callers
 * read the list afterwards.
 */
package com.js.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * XML协议返回retInform实体类-查询在线离线状态
 */
public class QueryOnlineResp {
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
     * Each entry is its own HashMap with the keys "ID" and "STATUS", kept in the order added; a
     * repeated ID is appended again, not merged. The field has package access, so classes in
     * com.js.data can reach it directly.
     */
    ArrayList<HashMap<String, String>> deviceCodeList = new ArrayList<HashMap<String, String>>();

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
     * Either argument may be null; HashMap accepts null values, so a dev element without an id or
     * status attribute still adds an entry.
     */
    public void addQueryOnlineRespItem(String ID, String STATUS) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("ID", ID);
        map.put("STATUS", STATUS);
        deviceCodeList.add(map);
    }

    /**
     * Copies only the ID and STATUS keys into a new map, so later changes to hmRespInfo don't
     * reach the stored entry and any extra keys are dropped; a missing key is stored as null.
     */
    public void addQueryOnlineRespMap(Map<String, String> hmRespInfo) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("ID", hmRespInfo.get("ID"));
        map.put("STATUS", hmRespInfo.get("STATUS"));
        deviceCodeList.add(map);
    }

    /**
     * Returns the live list, not a copy, so changes made through it change this object.
     */
    public ArrayList<HashMap<String, String>> getQueryOnlineRespList() {
        return this.deviceCodeList;
    }

    /**
     * Replaces the list reference; later add calls append to the list given here, and with a null
     * list they throw NullPointerException.
     */
    public void setQueryOnlineRespList(ArrayList<HashMap<String, String>> list) {
        this.deviceCodeList = list;
    }
}
