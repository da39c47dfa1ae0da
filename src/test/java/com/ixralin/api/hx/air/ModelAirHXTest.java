/*
 * Checks that ModelAirHX copies into the update map of CmdApplianceAirHX only those values whose
 * enable flag is set, and that the flags are cleared after one staging. It also checks that the
 * model reads the appliance's current values both when it is built and when init runs again. Each
 * test builds a fresh appliance over the Robolectric application context, with a DeviceInfo that
 * carries only a sub serial.
 */
package com.ixralin.api.hx.air;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ideal.think.APIManager;
import com.ideal.think.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ModelAirHXTest {

	CmdApplianceAirHX appliance() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		DeviceInfo info = new DeviceInfo();
		info.setSubSN("sub1");
		return new CmdApplianceAirHX(ctx, new APIManager(ctx), info);
	}

	@Test
	public void onlyEnabledFieldsAreStagedOnce() throws Exception {
		CmdApplianceAirHX appl = appliance();
		ModelAirHX model = new ModelAirHX(appl);
		model.setFengSuVal(3);
		model.setFengSuEnable(1);
		// setInTempVal gets no enable, so it must stay out of the expected map even though it has
		// a value.
		model.setSetInTempVal(25);
		model.setRealTimeOnHourVal(7);
		model.setRealTimeOnHourEnable(1);
		model.setUpdateMap(appl);
		Map<String, String> expected = new HashMap<String, String>();
		expected.put("fengSuVal", "3");
		expected.put("realTimeOnHourVal", "7");
		assertEquals(expected, appl.getUpdateValues());
		// The enables are spent: the next control stages nothing left over.
		model.setUpdateMap(appl);
		assertTrue(appl.getUpdateValues().isEmpty());
	}

	@Test
	public void initReadsCurrentValues() throws Exception {
		CmdApplianceAirHX appl = appliance();
		Map<String, String> values = new HashMap<String, String>();
		values.put("fengSuVal", "0");
		values.put("setInTempVal", "24");
		values.put("outEnvTemp", "-25");
		appl.setValues(values);
		ModelAirHX model = new ModelAirHX(appl);
		assertEquals(24, model.getSetInTempVal());
		assertEquals(-25, model.getOutEnvTemp());
		// With fengSuVal 0 the model reports fengSu mode 1. After fengSuVal becomes 4 and init
		// runs again, the mode is 0 and the value is 4, so init works the mode out again from the
		// new value rather than keeping the old one.
		assertEquals(1, model.getFengSuMode());
		values.put("fengSuVal", "4");
		appl.setValues(values);
		model.init(appl);
		assertEquals(0, model.getFengSuMode());
		assertEquals(4, model.getFengSuVal());
	}
}
