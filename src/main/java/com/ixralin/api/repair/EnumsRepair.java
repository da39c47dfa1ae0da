package com.ixralin.api.repair;

import com.ixralin.api.EnumProtocol;
import com.ixralin.api.EnumProtocol.EnumMPrivateService;

/**
 * After-sales services on the "/service/midea" path, built like EnumProtocol ("path?funName=...").
 * The order creations reuse the ids and funNames of EnumMPrivateService where it has them.
 */
public enum EnumsRepair implements EnumProtocol.BaseEnum {
	CreateInstallReport(EnumMPrivateService.MInstallReport.value(), EnumMPrivateService.MInstallReport.getFunName()),
	CreateRepairReport(EnumMPrivateService.MRepairReport.value(), EnumMPrivateService.MRepairReport.getFunName()),
	CreateMaintenance(2009, "createMaintenance"),
	QueryOrderStatus(2010, "queryOrderStatus"),
	QueryOrderStatusInfo(2011, "queryOrderStatusInfo"),
	ServiceProgNps(2012, "serviceProgNps");

	static final String MideaUrl = "/service/midea";

	int val;
	String funName;

	EnumsRepair(int val, String funName) {
		this.val = val;
		this.funName = funName;
	}

	public int value() {
		return val;
	}

	public String getUrl() {
		return MideaUrl + "?funName=" + funName;
	}

	public String getFunName() {
		return funName;
	}

	public String getBizId() {
		return "";
	}

	public int getEnc() {
		return 0;
	}
}
