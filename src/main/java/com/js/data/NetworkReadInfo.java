/*
 * Collects the parsed reply to a network parameter read as raw strings. Every field has a setter
 * that stores its argument unchanged, and only cmd can be read back, through getCmd.
 */
package com.js.data;

/**
 * XML协议返回实体类-网络参数读取, filled by NetworkReadInfoDB.
 */
public class NetworkReadInfo {
	private String ver;
	private String message_type;
	private String message_sub_type;
	private String dev;
	private String sub_dev;
	private String cmd;
	private String type;
	private String action;
	private String name;
	/**
	 * iptype and dnstype stay as the given text. Nothing here ties ip, netmask, gateway or the two
	 * DNS entries to them or checks the address format.
	 */
	private String iptype;
	private String ip;
	private String netmask;
	private String gateway;
	private String dnstype;
	private String dns_1;
	private String dns_2;
	/**
	 * networkParam is kept apart from the individual address fields and is never derived from
	 * them.
	 */
	private String networkParam;
	/**
	 * code and code_info keep the reply's result as unparsed text.
	 */
	private String code;
	private String code_info;

	public void setVer(String ver) {
		this.ver = ver;
	}

	public void set_message_type(String message_type) {
		this.message_type = message_type;
	}

	public void set_message_sub_type(String message_sub_type) {
		this.message_sub_type = message_sub_type;
	}

	public void setDev(String dev) {
		this.dev = dev;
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

	public void setType(String type) {
		this.type = type;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setIptype(String iptype) {
		this.iptype = iptype;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setNetmask(String netmask) {
		this.netmask = netmask;
	}

	public void setGateway(String gateway) {
		this.gateway = gateway;
	}

	public void setDnstype(String dnstype) {
		this.dnstype = dnstype;
	}

	public void setDns_1(String dns_1) {
		this.dns_1 = dns_1;
	}

	public void setDns_2(String dns_2) {
		this.dns_2 = dns_2;
	}

	public void setNetworkParam(String networkParam) {
		this.networkParam = networkParam;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void set_code_info(String code_info) {
		this.code_info = code_info;
	}
}
