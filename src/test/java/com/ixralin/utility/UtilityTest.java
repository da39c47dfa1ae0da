/*
 * Checks three helpers: SSID and serial normalisation in GlobalStatic, key lookup in a $-separated
 * parameter string in Utils, and UTC-to-local time formatting in MyDateUtil.
 */
package com.ixralin.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

	@Test
	public void moduleSsidAndSerialMapToTheSameValue() {
		// A module serial and a quoted SSID that end in the same code must normalise to the same
		// value; the lowercase input keeps its case, so the result is case-sensitive.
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
		// A key that is absent from the string gives null, not an empty string.
		assertNull(Utils.getValueBykey(param, "sleep"));
	}

	@Test
	public void utcTimeShownInLocalTime() {
		TimeZone old = TimeZone.getDefault();
		// Fixing the zone at GMT+8 makes the result predictable: 16:30 UTC plus 8 hours is 00:30
		// the next day, seconds are dropped, and the T/Z form gives the same result.
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
		try {
			assertEquals("2024-03-02 00:30", MyDateUtil.chageUtcDateToLocalStr("2024-03-01 16:30:00"));
			assertEquals("2024-03-02 00:30", MyDateUtil.chageUtcDateToLocalStr("2024-03-01T16:30:00Z"));
		} finally {
			// The default zone is shared by the whole JVM, so it is restored even when an
			// assertion fails.
			TimeZone.setDefault(old);
		}
	}
}
