// Stand-in for the smart-box SDK's XML templates of the box protocol: <message ver type sub_type dev
// sub_dev><body cmd type action>[<code>N</code>]<value key="k">v</value>...</body></message>. Text is written
// as ASCII (other characters as &#N;). A raw appliance frame is the device's UART text "key=value;key=value".
package com.ideal.protocol;

import java.util.Map;
import java.util.TreeMap;

public class XmlTemplate {
	public static final String UART_CMD = "CMD_UART_ASCII";

	/** A request to box dev (sub_dev: the appliance's subSN or ""). */
	public static String request(String dev, String subDev, String cmd, String action, Map<String, String> values) {
		return message(dev, subDev, cmd, "NORMAL", action, null, values);
	}

	/** A reply carrying code (0 = OK) and values. */
	public static String reply(String cmd, int code, Map<String, String> values) {
		return message("", "", cmd, code == 0 ? "NORMAL" : "ERROR", "RESP", String.valueOf(code), values);
	}

	/** Raw appliance frame of command type cmdType -> reply XML; 1 = bad frame, 2 = unknown device. */
	public static Response<String> comToXmlByLib(String cmdType, int brand, int devType, byte[] raw) {
		if (brand != 4096 || devType != 172) {
			return new Response<String>(2);
		}
		Map<String, String> values = new TreeMap<String, String>();
		try {
			String text = new String(raw, "UTF-8");
			for (String pair : text.split(";")) {
				if (pair.length() == 0) {
					continue;
				}
				int eq = pair.indexOf('=');
				if (eq <= 0) {
					return new Response<String>(1);
				}
				values.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		} catch (Exception e) {
			return new Response<String>(1);
		}
		return new Response<String>(0, reply(UART_CMD, 0, values));
	}

	static String message(String dev, String subDev, String cmd, String type, String action, String code,
			Map<String, String> values) {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<message ver=\"1.0\" type=\"1\" sub_type=\"1\" dev=\"").append(esc(dev))
				.append("\" sub_dev=\"").append(esc(subDev)).append("\">");
		sb.append("<body cmd=\"").append(esc(cmd)).append("\" type=\"").append(type)
				.append("\" action=\"").append(action).append("\">");
		if (code != null) {
			sb.append("<code>").append(code).append("</code>");
		}
		if (values != null) {
			for (Map.Entry<String, String> e : values.entrySet()) {
				if (e.getValue() != null) {
					sb.append("<value key=\"").append(esc(e.getKey())).append("\">").append(esc(e.getValue()))
							.append("</value>");
				}
			}
		}
		return sb.append("</body></message>").toString();
	}

	static String esc(String s) {
		if (s == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i += Character.charCount(s.codePointAt(i))) {
			int c = s.codePointAt(i);
			if (c == '&' || c == '<' || c == '>' || c == '"' || c < 32 || c > 126) {
				sb.append("&#").append(c).append(';');
			} else {
				sb.append((char) c);
			}
		}
		return sb.toString();
	}
}
