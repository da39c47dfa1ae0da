// Stand-in for the LAN smart box and its air conditioner, in memory. Answers the box protocol (XmlTemplate
// XML) in the LAN frame 5A 5A 5A | len | sum | AES(head, 32 x '0', xml, "jssj", 32 x '0') | 00 on 127.0.0.1
// (key: the box serial; the scan uses the empty serial), and in-process through relay() for the cloud
// stand-in. The scan answer names no appliances: the box login gives them.
package com.ideal.host;

import com.ideal.enc.Hex;
import com.ideal.protocol.Response;
import com.ideal.protocol.XmlTemplate;
import com.ixralin.api.command.CmdBox;
import com.js.aes.Jni;
import com.js.network.MidNet_Head_t;
import com.js.network.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilderFactory;

public class BoxHost {
	public static final String DEMO_SERIAL = "K00DLFF3AN000000000001";
	static final int SYNC_HEAD = 0x4A53534A;
	static final int SYNC_TAIL = 0x6A73736A;
	static final List<String> READ_ONLY = Arrays.asList("inRealTempVal", "inRealHumityVal", "outEnvTemp");
	/** The function ids the air-conditioner model reports, in its own order. */
	static final List<String> MODEL_FUNS = Arrays.asList("sleep4", "sleep1", "settime", "settimeclose",
			"updownwindow6", "updownwindow", "leftrightwindow", "freshair", "heat", "saveelec", "dmodel",
			"highlyactive", "mightiness", "backlight", "screenlight", "humidify", "purify", "indoorclean");
	static final Map<String, Box> boxes = new LinkedHashMap<String, Box>();
	static ServerSocket server;

	static class Appliance {
		String subSN, name, subId;
		int chnlNo;
		Map<String, String> values = new TreeMap<String, String>();
		TreeSet<String> faults = new TreeSet<String>();
		List<String> funs = new ArrayList<String>(MODEL_FUNS);
	}

	static class Box {
		String serial, name, password, ssid, wifiPass, security, cityCode;
		boolean ledClosed;
		int lastId;
		Map<String, String> users = new HashMap<String, String>();
		List<Appliance> appliances = new ArrayList<Appliance>();

		Appliance add(String subSN, String name) {
			Appliance a = new Appliance();
			a.chnlNo = appliances.isEmpty() ? 1 : appliances.get(appliances.size() - 1).chnlNo + 1;
			a.subId = String.valueOf(++lastId);
			a.subSN = subSN != null ? subSN : serial + "-" + a.chnlNo;
			a.name = name;
			String[] seed = { "onOffCtrlVal", "1", "workModeSelVal", "2", "setInTempVal", "26", "fengSuVal", "3",
					"jingYinModeVal", "0", "lightCtrlVal", "2", "backlightCtrlVal", "1", "bingYongJieDianVal", "0",
					"dianReOnOffVal", "0", "gaoXiaoOnOffVal", "0", "inCleanOnOffVal", "0", "ltRtFengOnOffVal", "0",
					"qingXinOnOffVal", "0", "shuangMoSwitchVal", "0", "sleepModeVal", "0", "topDownFengMenVal", "0",
					"tpDnFengOnOffVal", "0", "realTimeOnIsValid", "0", "realTimeOnHourVal", "0",
					"realTimeOnMinuteVal", "0", "realTimeOffIsValid", "0", "realTimeOffHourVal", "0",
					"realTimeOffMinuteVal", "0", "inRealTempVal", "28", "inRealHumityVal", "55", "outEnvTemp", "33",
					"superWorkModeSelVal", "0" };
			for (int i = 0; i < seed.length; i += 2) {
				a.values.put(seed[i], seed[i + 1]);
			}
			appliances.add(a);
			return a;
		}

		Appliance find(String subSN) {
			for (Appliance a : appliances) {
				if (a.subSN.equals(subSN)) {
					return a;
				}
			}
			return null;
		}
	}

	/** Back to the seed: box DEMO_SERIAL "客厅" (password 12345678) with one air conditioner, which has one active fault. */
	public static synchronized void reset() {
		boxes.clear();
		Box b = new Box();
		b.serial = DEMO_SERIAL;
		b.name = "客厅";
		b.password = "12345678";
		b.ssid = "HomeWiFi";
		b.wifiPass = "home12345";
		b.security = "WPA";
		b.cityCode = "010";
		b.users.put("demo", "123456");
		b.add("1KK00000000000000000001", "客厅空调").faults.add("errInPaiShuiBang");
		boxes.put(b.serial, b);
	}

	static {
		reset();
	}

	/** A further box (password 12345678, one air conditioner) on the LAN, bound to no account. */
	public static synchronized void addBox(String serial, String name) {
		Box b = new Box();
		b.serial = serial;
		b.name = name;
		b.password = "12345678";
		b.ssid = "HomeWiFi";
		b.add(null, name + "空调");
		boxes.put(serial, b);
	}

	/** The password the box keeps for one of its users; null when it has none. */
	public static synchronized String userPassword(String serial, String user) {
		return boxes.get(serial).users.get(user);
	}

	/** The home network the box was given: SSID, security, password. */
	public static synchronized String[] wifi(String serial) {
		Box b = boxes.get(serial);
		return new String[] { b.ssid, b.security, b.wifiPass };
	}

	/** The box JSON of the cloud contract; null when unknown. */
	public static synchronized JSONObject describe(String serial) {
		Box b = boxes.get(serial);
		if (b == null) {
			return null;
		}
		try {
			JSONObject o = new JSONObject().put("serial", b.serial).put("name", b.name).put("devId", b.serial)
					.put("devType", 172).put("ssId", b.ssid).put("online", true).put("wifiDev", true)
					.put("lowVersion", false);
			JSONObject attr = new JSONObject();
			JSONArray list = new JSONArray();
			for (Appliance a : b.appliances) {
				if (list.length() == 0) {
					attr.put("model", a.values.get("workModeSelVal")).put("fengSu", a.values.get("fengSuVal"))
							.put("inTemp", a.values.get("inRealTempVal")).put("shiDu", a.values.get("inRealHumityVal"));
				}
				list.put(new JSONObject().put("subSN", a.subSN).put("name", a.name).put("chnlNo", a.chnlNo)
						.put("type", "172").put("subType", "0").put("subId", a.subId).put("brand", 4096)
						.put("funs", new JSONArray(a.funs)));
			}
			return o.put("attr", attr).put("appliances", list);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** A box-protocol request handled by box serial (for the cloud); null when the box is unknown. */
	public static synchronized String relay(String serial, String xml) {
		Box b = boxes.get(serial);
		return b == null ? null : handle(b, xml);
	}

	/** b == null: a frame under the empty serial, which only scans. */
	static synchronized String handle(Box b, String xml) {
		String cmd, subDev;
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(xml.getBytes()));
			cmd = doc.getDocumentElement().getElementsByTagName("body").item(0).getAttributes().getNamedItem("cmd")
					.getNodeValue();
			subDev = doc.getDocumentElement().getAttribute("sub_dev");
		} catch (Exception e) {
			return XmlTemplate.reply("CMD_RETURN", 1, null);
		}
		Map<String, String> v = CmdBox.xmlToMap(xml.getBytes()).getT();
		Map<String, String> out = new TreeMap<String, String>();
		int code = 0;
		if ("CMD_DEVICE_SCAN".equals(cmd)) {
			JSONArray list = new JSONArray();
			for (Box x : boxes.values()) {
				if (b == null || b == x) {
					JSONObject o = describe(x.serial);
					o.remove("appliances");
					list.put(o);
				}
			}
			out.put("boxes", list.toString());
		} else if (b == null) {
			code = 1;
		} else if ("CMD_BOX_LOGIN".equals(cmd)) {
			if (b.password.equals(v.get("password"))) {
				out.put("box", describe(b.serial).toString());
			} else {
				code = 11;
			}
		} else if ("CMD_MODI_BOXINFO".equals(cmd) && v.get("name") != null) {
			b.name = v.get("name");
		} else if ("CMD_SET_PASSWORD".equals(cmd) && v.get("password") != null) {
			if (v.get("username") == null) {
				b.password = v.get("password");
			} else if (isMine(b, v.get("serial"))) {
				b.users.put(v.get("username"), v.get("password"));
			} else {
				code = 1;
			}
		} else if ("CMD_WIFI_SET".equals(cmd) && isMine(b, v.get("serial")) && v.get("name") != null) {
			try {
				b.ssid = new String(Hex.decodeHex(v.get("name").toCharArray()));
			} catch (Exception e) {
				b.ssid = v.get("name");
			}
			b.wifiPass = v.get("passwd");
			b.security = v.get("security");
			String barcode = v.get("APC_SN");
			if (barcode != null && b.appliances.isEmpty()) {
				b.add(barcode, null);
			} else if (barcode != null) {
				b.appliances.get(0).subSN = barcode;
			}
		} else if ("CMD_CODE_WRITE".equals(cmd)) {
			boolean auto = "1".equals(v.get("auto"));
			String subSN = auto ? null : v.get("dev_code");
			if (!auto && (subSN == null || subSN.length() == 0 || b.find(subSN) != null)) {
				code = 1;
			} else {
				out.put("dev_code", b.add(subSN, v.get("dev_name")).subSN);
			}
		} else if ("CMD_CODE_MODI".equals(cmd) && b.find(v.get("dev_code")) != null) {
			b.find(v.get("dev_code")).name = v.get("dev_name");
		} else if ("CMD_CODE_REMOVE".equals(cmd) && b.find(v.get("dev_code")) != null) {
			b.appliances.remove(b.find(v.get("dev_code")));
		} else if ("LED_CLOSE_SWITCH".equals(cmd)) {
			b.ledClosed = "1".equals(v.get("value"));
		} else if ("CMD_USER_ADDR".equals(cmd)) {
			out.put("cityCode", b.cityCode);
		} else if (XmlTemplate.UART_CMD.equals(cmd) && b.find(subDev) != null) {
			return uart(b.find(subDev), v);
		} else {
			code = 1;
		}
		return XmlTemplate.reply(cmd, code, out);
	}

	/** The air conditioner: "1" query, "2" control (staged values applied), "4" active faults, "513"/"514" off/on. */
	static String uart(Appliance a, Map<String, String> v) {
		String type = v.get("cmdType");
		if ("2".equals(type)) {
			for (Map.Entry<String, String> e : v.entrySet()) {
				if (a.values.containsKey(e.getKey()) && !READ_ONLY.contains(e.getKey())) {
					a.values.put(e.getKey(), e.getValue());
				}
			}
			// given a fan speed, the AC leaves silent mode
			if (v.containsKey("fengSuVal") && !v.containsKey("jingYinModeVal")) {
				a.values.put("jingYinModeVal", "0");
			}
		} else if ("513".equals(type) || "514".equals(type)) {
			a.values.put("onOffCtrlVal", "514".equals(type) ? "1" : "0");
		} else if (!"1".equals(type) && !"4".equals(type)) {
			return XmlTemplate.reply(XmlTemplate.UART_CMD, 1, null);
		}
		StringBuilder raw = new StringBuilder();
		if ("4".equals(type)) {
			for (String f : a.faults) {
				raw.append(f).append("=1;");
			}
		} else {
			for (Map.Entry<String, String> e : a.values.entrySet()) {
				raw.append(e.getKey()).append('=').append(e.getValue()).append(';');
			}
		}
		Response<String> r = XmlTemplate.comToXmlByLib(type, 4096, 172, raw.toString().getBytes());
		return r.getErrCode() == 0 ? r.getT() : XmlTemplate.reply(XmlTemplate.UART_CMD, r.getErrCode(), null);
	}

	static boolean isMine(Box b, String serial) {
		return serial != null && serial.length() > 0 && b.serial.toLowerCase().endsWith(serial.toLowerCase());
	}

	public static synchronized void start(int port) throws IOException {
		if (server == null) {
			server = Hosts.listen(port, new Hosts.Conn() {
				public void serve(Socket s) {
					BoxHost.serve(s);
				}
			});
		}
	}

	public static synchronized void stop() {
		Hosts.close(server);
		server = null;
	}

	/** One LAN frame in, one out. */
	static void serve(Socket s) {
		try {
			s.setSoTimeout(10000);
			DataInputStream in = new DataInputStream(s.getInputStream());
			byte[] head = new byte[8];
			in.readFully(head);
			int len = ByteBuffer.wrap(head, 3, 4).getInt();
			if (head[0] != 0x5A || head[1] != 0x5A || head[2] != 0x5A || NetworkUtils.computeSum(head) != head[7]
					|| len < 80 || len > 80000) {
				return;
			}
			byte[] code = new byte[len];
			in.readFully(code);
			in.read();
			List<String> keys = new ArrayList<String>();
			keys.add("");
			synchronized (BoxHost.class) {
				keys.addAll(boxes.keySet());
			}
			for (String serial : keys) {
				byte[] plain = new byte[len];
				ByteBuffer p = ByteBuffer.wrap(plain);
				if (new Jni().AesDecode(key(serial), code, len, plain, len) != 0 || p.getInt(0) != SYNC_HEAD) {
					continue;
				}
				int n = p.getInt(8) - 36;
				if (n < 0 || 44 + n + 4 > len || p.getInt(44 + n) != SYNC_TAIL) {
					continue;
				}
				String xml = new String(plain, 44, n, "UTF-8");
				Box b;
				synchronized (BoxHost.class) {
					b = boxes.get(serial);
				}
				String reply = handle(b, xml);
				OutputStream out = s.getOutputStream();
				out.write(frame(serial, p.getInt(4), reply));
				out.flush();
				return;
			}
		} catch (Exception e) {
			// a broken frame gets no answer
		} finally {
			try {
				s.close();
			} catch (IOException e) {
			}
		}
	}

	static byte[] key(String serial) {
		byte[] raw = new byte[22];
		byte[] in = serial.getBytes();
		System.arraycopy(in, 0, raw, 0, Math.min(22, in.length));
		return raw;
	}

	/** The frame NetworkUtils.SendCommandFamilyMode builds and reads, carrying text. */
	static byte[] frame(String serial, int cmd, String text) throws Exception {
		byte[] data = text.getBytes("UTF-8");
		int n = data.length, srcLen = 0x50 + n, disLen = NetworkUtils.java_CalcAesSize(srcLen);
		byte[] plain = new byte[srcLen];
		Arrays.fill(plain, (byte) 0x30);
		System.arraycopy(new MidNet_Head_t(SYNC_HEAD, cmd, n + 36).classToByte(), 0, plain, 0, 12);
		System.arraycopy(data, 0, plain, 44, n);
		System.arraycopy(MidNet_Head_t.intToByteArray(SYNC_TAIL), 0, plain, 44 + n, 4);
		byte[] out = new byte[disLen + 9];
		out[0] = out[1] = out[2] = 0x5A;
		System.arraycopy(MidNet_Head_t.intToByteArray(disLen), 0, out, 3, 4);
		out[7] = NetworkUtils.computeSum(out);
		byte[] code = new byte[disLen];
		if (new Jni().AesEncode(key(serial), plain, srcLen, code, disLen) != 0) {
			throw new IOException("frame cipher failed");
		}
		System.arraycopy(code, 0, out, 8, disLen);
		return out;
	}
}
