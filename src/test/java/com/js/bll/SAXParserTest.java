/*
 * Feeds hand-written reply XML to the static SAXParser helpers and checks the fields they fill.
 * Login and registration replies are parsed into objects the caller supplies, while device time
 * and run-power replies come back as new response objects.
 */
package com.js.bll;

import static org.junit.Assert.assertEquals;

import com.js.data.DeviceTimeQueryResp;
import com.js.data.Login;
import com.js.data.QueryRunPowerResp;
import com.js.data.Registration;

import org.junit.Test;

public class SAXParserTest {
	@Test
	public void loginAndRegistrationReplies() {
		Login login = new Login();
		// params text is hex of "<a/>"
		SAXParser.loginSaxParser(login, "<response code=\"0\" encry=\"0\" result=\"0\"><body>"
				+ "<user id=\"u7\"/><params id=\"9\" sn=\"SN1\" type=\"172\">3c612f3e</params></body></response>");
		assertEquals("0", login.getResult());
		assertEquals("u7", login.getUserID());
		assertEquals("SN1", login.getSn());
		// The hex text of the params element comes back decoded into its characters.
		assertEquals("<a/>", login.getParams());

		Registration reg = new Registration();
		// A self-closing response with no body still yields its result attribute.
		SAXParser.registrationSaxParser(reg, "<response code=\"0\" encry=\"0\" result=\"3\"/>");
		assertEquals("3", reg.getResult());
	}

	@Test
	public void deviceTimeAndRunPowerReplies() {
		DeviceTimeQueryResp t = SAXParser.deviceTimeQuerySAXParser("<message ver=\"1.0\" type=\"1\" sub_type=\"1\""
				+ " dev=\"d\" sub_dev=\"s\"><body cmd=\"CMD_TIME_GET\" type=\"NORMAL\" action=\"GET\">"
				+ "<dev_time year=\"2024\" month=\"3\" day=\"15\" hour=\"8\" minute=\"5\" second=\"0\"/>"
				+ "<code>0</code><code_info>ok</code_info></body></message>");
		assertEquals("CMD_TIME_GET", t.getCmd());
		assertEquals("2024", t.getYear());
		// Attributes come back as strings exactly as written, so minute "5" is not zero-padded.
		assertEquals("5", t.getMinute());
		assertEquals("0", t.getCode());

		QueryRunPowerResp p = SAXParser.queryRunPowerSAXParser("<message ver=\"1.0\" type=\"1\" sub_type=\"1\""
				+ " dev=\"d\" sub_dev=\"s\"><body cmd=\"CMD_QUERY_RUNPOWER\" type=\"NORMAL\" action=\"GET\">"
				+ "<totalPowerConsume>12.5</totalPowerConsume><code>3010</code><code_info>记录不存在</code_info></body></message>");
		// A non-zero code and its message are passed through unchanged, and the other fields of
		// that reply are still filled.
		assertEquals("12.5", p.getTotalPowerConsume());
		assertEquals("3010", p.getCode());
		assertEquals("记录不存在", p.get_code_info());
	}
}
