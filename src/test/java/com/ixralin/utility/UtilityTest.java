package com.ixralin.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

	@Test
	public void storedValuesReadBackPerDeviceAndByPosition() {
		Context ctx = RuntimeEnvironment.getApplication();
		// Callers pass (lat, lon) and read the latitude back through getJingdu.
		GlobalStatic.savaJWmodel(ctx, "devA", 30.5f, 120.25f);
		assertEquals(30.5f, GlobalStatic.getJingdu(ctx, "devA"), 0);
		assertEquals(120.25f, GlobalStatic.getWeidu(ctx, "devA"), 0);
		assertEquals(0f, GlobalStatic.getJingdu(ctx, "devB"), 0);
		GlobalStatic.savaHuijiaOrLijia(ctx, "devA", 1, 0);
		GlobalStatic.savaHuijiaOrLijia(ctx, "devB", 0, 1);
		assertEquals(1, GlobalStatic.getHuijia(ctx, "devA"));
		assertEquals(0, GlobalStatic.getLijia(ctx, "devA"));
		assertEquals(0, GlobalStatic.getHuijia(ctx, "devB"));
		assertEquals(1, GlobalStatic.getLijia(ctx, "devB"));
		GlobalStatic.savaLoginUserConfig(ctx, "demo", "123456");
		assertEquals("demo", GlobalStatic.getLoginUser(ctx));
		// The settings reset clears the package-named file: the values go with it.
		ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE).edit().clear().commit();
		assertEquals("", GlobalStatic.getLoginUser(ctx));
		assertEquals(0, GlobalStatic.getHuijia(ctx, "devA"));
		assertEquals("", GlobalStatic.readData(ctx, "no-such-asset.xml"));
	}

	@Test
	public void moduleSsidAndSerialMapToTheSameValue() {
		String fromSerial = GlobalStatic.getSSIDToSubString("K00DLFF3ANA1B2C3D4E5F6");
		String fromSsid = GlobalStatic.getSSIDToSubString("\"AIH-W402-A1B2C3D4E5F6\"");
		String fromLower = GlobalStatic.getSSIDToSubString("aik-w402-a1b2c3d4e5f6");
		assertEquals(fromSerial, fromSsid);
		assertEquals(fromSerial.toLowerCase(), fromLower);
		// Login -> network list applies it twice.
		assertEquals(fromSsid, GlobalStatic.getSSIDToSubString(fromSsid));
		assertEquals(fromLower, GlobalStatic.getSSIDToSubString(fromLower));
	}

	@Test
	public void valueByKey() {
		String param = "tempSet=25$mode=2$windSpeed=3";
		assertEquals("25", Utils.getValueBykey(param, "tempSet"));
		assertEquals("3", Utils.getValueBykey(param, "windSpeed"));
		assertNull(Utils.getValueBykey(param, "sleep"));
	}

	@Test
	public void utcTimeShownInLocalTime() {
		TimeZone old = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
		try {
			assertEquals("2024-03-02 00:30", MyDateUtil.chageUtcDateToLocalStr("2024-03-01 16:30:00"));
			assertEquals("2024-03-02 00:30", MyDateUtil.chageUtcDateToLocalStr("2024-03-01T16:30:00Z"));
		} finally {
			TimeZone.setDefault(old);
		}
	}
}
