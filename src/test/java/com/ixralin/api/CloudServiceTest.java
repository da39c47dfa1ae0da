package com.ixralin.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ideal.host.BoxHost;
import com.ideal.host.CloudHost;
import com.ideal.host.Hosts;
import com.ideal.protocol.Response;
import com.ideal.think.APIManager;
import com.ideal.think.SmartBox;
import com.ixralin.api.command.CmdService;
import com.ixralin.api.command.UserLogin;
import com.ixralin.api.repair.CmdRepairSevice;
import com.ixralin.api.repair.EnumsRepair;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CloudServiceTest {
	Context ctx;
	APIManager api;
	CmdService cs;
	String subSN;

	@Before
	public void login() throws Exception {
		Hosts.start();
		ctx = RuntimeEnvironment.getApplication();
		api = new APIManager(ctx);
		cs = new CmdService(ctx, api);
		assertTrue(api.userLogin(ctx, "demo", "wrong", 1).getErrCode() != 0);
		Response<UserLogin> r = api.userLogin(ctx, "demo", "123456", 1);
		assertEquals(0, r.getErrCode());
		SmartBox box = r.getT().getListBox().get(0);
		assertEquals(BoxHost.DEMO_SERIAL, box.getSerial());
		subSN = box.getApplianceList().get(0).getSubSN();
	}

	@Test
	public void scheduleIsStoredListedAndSwitched() throws Exception {
		assertEquals(0, cs.getControlAppointAdd(4096, "172", BoxHost.DEMO_SERIAL, "1", subSN, "早上", 1, "07:30",
				"0111110", 1, 8, "tempSet=25$mode=2$windSpeed=2"));
		List<Map<String, String>> rows = cs.getControlAppointsInfo(subSN, BoxHost.DEMO_SERIAL).getT();
		assertEquals(1, rows.size());
		assertEquals("0111110", rows.get(0).get("xingqi"));
		assertEquals(0, cs.getControlAppointClose(rows.get(0).get("controlAppointId")));
		assertEquals("0", cs.getControlAppointsInfo(subSN, BoxHost.DEMO_SERIAL).getT().get(0).get("status"));
	}

	@Test
	public void serviceOrderIsCreatedAndItsProgressRead() throws Exception {
		CmdRepairSevice cr = new CmdRepairSevice(ctx, api);
		String sn = "1KK12345678901234567890";
		List<Map<String, String>> week = cr.queryWeekServiceAbility("370212", "172", sn,
				new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())).getT();
		assertEquals(7, week.size());
		Map<String, String> day = Integer.parseInt(week.get(0).get("idle")) > 0 ? week.get(0) : week.get(2);
		Map<String, Object> form = new HashMap<String, Object>();
		form.put("SN1", sn);
		form.put("name", "张三");
		form.put("mobile", "13800000000");
		form.put("address", "某路1号");
		form.put("areaCode", 370212);
		form.put("categoryCode", "不制冷");
		form.put("appoitDate", day.get("date"));
		form.put("myMap", week);
		assertEquals(0, cr.submitCreateInstallReportInfor(EnumsRepair.CreateRepairReport, form).getErrCode());
		List<Map<String, String>> orders = cr.SeachServiceProg("", "").getT();
		assertEquals(1, orders.size());
		assertEquals("2", orders.get(0).get("category"));
		List<Map<String, String>> steps = cr.QueryOrderStatus(orders.get(0).get("id")).getT();
		assertEquals("0", steps.get(0).get("status"));
		assertEquals("1", steps.get(1).get("status"));
	}

	@Test
	public void unboundBoxGives3044AndExpiredSession3004UntilReconnect() throws Exception {
		assertEquals(3044, cs.getControlAppointsInfo(subSN, "NOT-BOUND").getErrCode());
		CloudHost.reset();
		assertEquals(3004, cs.getSubFunList(subSN).getErrCode());
		assertEquals(0, api.restConnect(ctx));
		Response<List<Map<String, String>>> funs = cs.getSubFunList(subSN);
		assertEquals(0, funs.getErrCode());
		assertTrue(funs.getT().size() > 0);
	}
}
