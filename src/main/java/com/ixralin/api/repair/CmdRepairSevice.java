package com.ixralin.api.repair;

import android.content.Context;

import com.ideal.protocol.Response;
import com.ideal.think.APIManager;
import com.ixralin.api.APIManagerNullException;
import com.ixralin.api.EnumProtocol.BaseEnum;
import com.ixralin.api.EnumProtocol.EnumMPrivateService;
import com.ixralin.api.command.CmdService;

import java.util.List;
import java.util.Map;

/**
 * After-sales services (feedback, installation/repair/maintenance orders and their progress) on the
 * "/service/midea" services of EnumMPrivateService and EnumsRepair, sent like CmdService's requests.
 */
public class CmdRepairSevice {
	// the form keys of an order (DecorateActivity / DecorateInfoActivity put them into passonMap)
	static final String[] FormKeys = { "SN1", "name", "mobile", "phone", "mall", "buyDate", "address",
			"areaCode", "categoryCode", "appoitDate", "des" };

	CmdService cmd;

	public CmdRepairSevice(Context context, APIManager api) {
		cmd = new CmdService(context, api);
	}

	public int SubmitOpinion(String type, String content, String name, String contact)
			throws APIManagerNullException {
		return cmd.call(EnumMPrivateService.MOpinion, "type", type, "content", content, "name", name,
				"contact", contact);
	}

	/** The account's orders; orderNo "" for all, else those whose number or barcode equals it. */
	public Response<List<Map<String, String>>> SeachServiceProg(String sn, String orderNo)
			throws APIManagerNullException {
		return cmd.list(EnumMPrivateService.MProgressBySN, "sn", sn, "orderNo", orderNo);
	}

	public Response<List<Map<String, String>>> QueryOrderStatus(String id) throws APIManagerNullException {
		return cmd.list(EnumsRepair.QueryOrderStatus, "id", id);
	}

	public Response<List<Map<String, String>>> queryOrderStatusInfo(String orderNo, String sn, String status)
			throws APIManagerNullException {
		return cmd.list(EnumsRepair.QueryOrderStatusInfo, "orderNo", orderNo, "sn", sn, "status", status);
	}

	public int ServiceProgNps(String id, String design, String sale, String quality, String service,
			String npsdes) throws APIManagerNullException {
		return cmd.call(EnumsRepair.ServiceProgNps, "id", id, "design", design, "sale", sale,
				"quality", quality, "service", service, "npsdes", npsdes);
	}

	/** Seven days of service capacity from date (yyyy-MM-dd) for the county. */
	public Response<List<Map<String, String>>> queryWeekServiceAbility(String countyCode, String devType,
			String sn, String date) throws APIManagerNullException {
		return cmd.list(EnumMPrivateService.MSites, "areaCode", countyCode, "devType", devType, "sn", sn,
				"date", date);
	}

	/** Creates the order of kind e (an EnumsRepair) from the form values; result orderNo and id. */
	public Response<Map<String, String>> submitCreateInstallReportInfor(BaseEnum e, Map<String, Object> form)
			throws APIManagerNullException {
		Object[] kv = new Object[FormKeys.length * 2];
		for (int i = 0; i < FormKeys.length; i++) {
			kv[2 * i] = FormKeys[i];
			kv[2 * i + 1] = form.get(FormKeys[i]);
		}
		return cmd.map(e, kv);
	}
}
