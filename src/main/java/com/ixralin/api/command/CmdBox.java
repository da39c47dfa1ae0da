package com.ixralin.api.command;

import android.content.Context;

import com.ideal.protocol.Response;
import com.ideal.protocol.XmlTemplate;
import com.ideal.think.APIManager;
import com.ideal.think.BoxWireless;
import com.ideal.think.DeviceInfo;
import com.ideal.think.SmartBox;
import com.ixralin.api.APIManagerNullException;
import com.ixralin.api.BaseAppliance;
import com.ixralin.api.EnumProtocol.EnumBoxCommand;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Command channel to the selected box and its appliances. Each command is one box-protocol XML
 * request (XmlTemplate); in cloud mode (2) it goes through the cloud's boxCommand, otherwise over the
 * LAN frame to the box. Methods return the box's code, 0 = OK, -1 = no answer.
 */
public class CmdBox {
	static final String BOX_COMMAND = "/v2/user/box?funName=boxCommand";
	Context context;
	APIManager api;

	public CmdBox(Context context, APIManager api) {
		this.context = context;
		this.api = api;
	}

	/**
	 * cmdType "1" query, "2" control (the staged update values go out; any funId sends them all),
	 * "4" fault data (the reply holds only the active faults), "513"/"514" power off/on. The reply
	 * becomes the appliance's current values.
	 */
	public int sendMideaApplianceControl(int funId, String cmdType, BaseAppliance appl, int index, int code)
			throws APIManagerNullException {
		DeviceInfo info = appl.getDeviceInfo();
		if (info == null) {
			throw new APIManagerNullException("CmdBox DeviceInfo is null");
		}
		boolean query = "1".equals(cmdType) || "4".equals(cmdType);
		Map<String, String> v = new HashMap<String, String>();
		if (!query) {
			v.putAll(appl.getUpdateValues());
		}
		v.put("cmdType", cmdType);
		v.put("funId", String.valueOf(funId));
		Response<Map<String, String>> r = send(selected(null), info.getSubSN(), XmlTemplate.UART_CMD,
				query ? "GET" : "SET", v);
		if (r.getErrCode() == 0) {
			appl.setValues(r.getT());
			if (!query) {
				appl.clearUpdateValues();
			}
		}
		return r.getErrCode();
	}

	/** Reply XML -> (its code, its values). */
	public static Response<Map<String, String>> xmlToMap(byte[] xml) {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(xml));
			Map<String, String> map = new HashMap<String, String>();
			NodeList list = doc.getElementsByTagName("value");
			for (int i = 0; i < list.getLength(); i++) {
				Element e = (Element) list.item(i);
				map.put(e.getAttribute("key"), e.getTextContent());
			}
			NodeList code = doc.getElementsByTagName("code");
			int err = code.getLength() == 0 ? 0 : Integer.parseInt(code.item(0).getTextContent().trim());
			return new Response<Map<String, String>>(err, map);
		} catch (Exception e) {
			return new Response<Map<String, String>>(1);
		}
	}

	/** Box LED: 1 closes it, 0 opens it. */
	public int setWIFILED(String index, int close) throws APIManagerNullException {
		EnumBoxCommand c = EnumBoxCommand.WifiLEDSet;
		return box(c.getV2CmdName(), c.getAction(), "index", index, "value", String.valueOf(close));
	}

	public int addAppliance(boolean autoCode, String name, int type, String subSN) throws APIManagerNullException {
		return box("CMD_CODE_WRITE", "SET", "auto", autoCode ? "1" : "0", "dev_code", subSN, "dev_name", name,
				"dev_type", String.valueOf(type));
	}

	public int editAppliance(String name, DeviceInfo info) throws APIManagerNullException {
		int err = box("CMD_CODE_MODI", "SET", "dev_code", info.getSubSN(), "dev_name", name);
		if (err == 0) {
			info.setName(name);
		}
		return err;
	}

	public int deleteAppliance(int chnlNo, String subSN, String subId) throws APIManagerNullException {
		return box("CMD_CODE_REMOVE", "SET", "dev_code", subSN, "chnlNo", String.valueOf(chnlNo), "subId", subId);
	}

	public int setSmartBoxName(String name) throws APIManagerNullException {
		EnumBoxCommand c = EnumBoxCommand.BoxNameSet;
		int err = box(c.getV1Cmd(), c.getAction(), "name", name);
		if (err == 0) {
			api.getSelectSmartBox().setName(name);
		}
		return err;
	}

	/** Password of a user kept on the box boxSerial. */
	public int resetUserPassword(String boxSerial, String user, String pass) throws APIManagerNullException {
		return send(selected(boxSerial), "", "CMD_SET_PASSWORD", "SET",
				values("serial", boxSerial, "username", user, "password", pass)).getErrCode();
	}

	/** The box's login password. */
	public int modifySmartBoxLoginPassword(SmartBox box, String pass) throws APIManagerNullException {
		if (box == null) {
			throw new APIManagerNullException("CmdBox box is null");
		}
		return send(box.getSerial(), "", "CMD_SET_PASSWORD", "SET", values("password", pass)).getErrCode();
	}

	/** Home network for box boxSerial, with the barcode of the appliance behind it. */
	public int setWifiSSID(String barcode, BoxWireless wifi, String boxSerial, String pass, int a, int b)
			throws APIManagerNullException {
		Map<String, String> v = values("serial", boxSerial, "name", wifi.hexName, "passwd", pass, "security",
				wifi.mSecurity, "quality", String.valueOf(wifi.mQuality));
		v.put(EnumBoxCommand.ApplianceSet.getV2CmdName(), barcode);
		return send(selected(boxSerial), "", "CMD_WIFI_SET", "SET", v).getErrCode();
	}

	/** The box's position, key "cityCode". */
	public Response<HashMap<String, String>> sendBoxQueryPosition() {
		EnumBoxCommand c = EnumBoxCommand.PositionQuery;
		try {
			Response<Map<String, String>> r = send(selected(null), "", c.getV1Cmd(), c.getAction(), null);
			return new Response<HashMap<String, String>>(r.getErrCode(),
					r.getT() == null ? null : new HashMap<String, String>(r.getT()));
		} catch (APIManagerNullException e) {
			return new Response<HashMap<String, String>>(-100);
		}
	}

	String selected(String def) throws APIManagerNullException {
		if (api == null) {
			throw new APIManagerNullException("CmdBox APIManager is null");
		}
		if (def == null) {
			return api.getSelectSmartBox().getSerial();
		}
		try {
			return api.getSelectSmartBox().getSerial();
		} catch (APIManagerNullException e) {
			return def;
		}
	}

	int box(String cmd, String action, String... kv) throws APIManagerNullException {
		return send(selected(null), "", cmd, action, values(kv)).getErrCode();
	}

	static Map<String, String> values(String... kv) {
		Map<String, String> v = new HashMap<String, String>();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			v.put(kv[i], kv[i + 1]);
		}
		return v;
	}

	Response<Map<String, String>> send(String serial, String subDev, String cmd, String action,
			Map<String, String> v) throws APIManagerNullException {
		String xml = XmlTemplate.request(serial, subDev, cmd, action, v);
		String reply;
		if (api.getMode() == 2) {
			Map<String, String> p = values("serial", serial, "xml", xml);
			Response<JSONObject> r = api.cloudRequest(BOX_COMMAND, p);
			if (r.getErrCode() != 0) {
				return new Response<Map<String, String>>(r.getErrCode());
			}
			JSONObject res = r.getT().optJSONObject("result");
			reply = res == null ? null : res.optString("xml");
		} else {
			reply = api.lanRequest(serial, xml);
		}
		if (reply == null || reply.length() == 0) {
			return new Response<Map<String, String>>(-1);
		}
		return xmlToMap(reply.getBytes());
	}
}
