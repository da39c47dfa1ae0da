package com.ixralin.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.ideal.host.BoxHost;
import com.ideal.host.Hosts;
import com.ideal.protocol.XmlTemplate;
import com.ideal.think.APIManager;
import com.ideal.think.DeviceInfo;
import com.ideal.think.SmartBox;
import com.ixralin.api.appliance.funidenum.FunIdEnum;
import com.ixralin.api.command.CmdBox;
import com.ixralin.api.hx.air.CmdApplianceAirHX;
import com.ixralin.api.hx.air.ModelAirHX;
import com.js.network.NetworkUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The SDK replacement, CmdBox and the appliance model against the cloud and LAN box stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class BoxChainTest {
	Context ctx;
	APIManager api;

	@Before
	public void setUp() throws Exception {
		Hosts.start();
		ctx = RuntimeEnvironment.getApplication();
		api = new APIManager(ctx);
	}

	/** Family mode: the LAN scan finds the box (callbacks on the main thread). */
	SmartBox scan() throws Exception {
		final List<SmartBox> found = new ArrayList<SmartBox>();
		final boolean[] end = new boolean[1];
		api.boxScan(ctx, new CallBackHandle<SmartBox>() {
			public void callBack(int err, SmartBox box) {
				if (err == 0) {
					found.add(box);
				}
				end[0] = err == 1;
			}
		}, 0, 4096, 172);
		for (int i = 0; i < 400 && !end[0]; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(1, found.size());
		return found.get(0);
	}

	/** Query, then set 22 degrees and read it back through a fresh query. */
	void queryAndControl(DeviceInfo info) throws Exception {
		CmdApplianceAirHX appl = new CmdApplianceAirHX(ctx, api, info);
		ModelAirHX model = new ModelAirHX(appl);
		assertEquals(0, appl.sendQuery(0, model).getErrCode());
		assertEquals(26, model.getSetInTempVal());
		model.setSetInTempVal(22);
		model.setSetInTempEnable(1);
		assertEquals(0, appl.sendControl(FunIdEnum.ACFunIdEnum.setInTempVal.getFunId(), model).getErrCode());
		ModelAirHX again = new ModelAirHX(appl);
		appl.getValues().clear();
		assertEquals(0, appl.sendQuery(0, again).getErrCode());
		assertEquals(22, again.getSetInTempVal());
		assertEquals(28, again.getInRealTempVal());
	}

	@Test
	public void applianceQueryAndControlInCloudMode() throws Exception {
		List<SmartBox> boxes = api.userLogin(ctx, "demo", "123456", 1).getT().getListBox();
		assertEquals(2, api.getMode());
		api.setSelectSmartBox(boxes.get(0));
		queryAndControl(boxes.get(0).getApplianceList().get(0));
	}

	@Test
	public void applianceQueryAndControlInFamilyMode() throws Exception {
		SmartBox box = scan();
		assertEquals(1, api.boxLogin(ctx, box, "12345678").getT().size());
		assertEquals(1, api.getMode());
		queryAndControl(box.getApplianceList().get(0));
	}

	@Test
	public void wrongBoxPasswordIsRefused() throws Exception {
		SmartBox box = scan();
		assertEquals(11, api.boxLogin(ctx, box, "00000000").getErrCode());
		assertEquals(0, box.getApplianceList().size());
	}

	/** A frame encrypted under the box serial's key is read and answered by the box. */
	@Test
	public void lanFrameIsReadBackByTheBox() {
		String host = System.getProperty("ideal.box.hosts", "127.0.0.1:20086").split(",")[0];
		String xml = XmlTemplate.request(BoxHost.DEMO_SERIAL, "", "CMD_USER_ADDR", "GET", null);
		String reply = NetworkUtils.SendCommandFamilyMode(1, "127.0.0.1",
				Integer.parseInt(host.substring(host.indexOf(':') + 1)), BoxHost.DEMO_SERIAL, xml);
		assertEquals("010", CmdBox.xmlToMap(reply.getBytes()).getT().get("cityCode"));
	}

	@Test
	public void boxRenameShowsInTheNextScan() throws Exception {
		SmartBox box = scan();
		assertEquals(0, api.boxLogin(ctx, box, "12345678").getErrCode());
		assertEquals(0, new CmdBox(ctx, api).setSmartBoxName("主卧室"));
		assertEquals("主卧室", scan().getName());
		assertEquals("主卧室", BoxHost.describe(BoxHost.DEMO_SERIAL).getString("name"));
	}
}
