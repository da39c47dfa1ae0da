// Stand-in for the smart-box SDK's entry point. Cloud: form POSTs to the setting ideal.cloud.url (login keeps
// a session). LAN: box protocol XML in the LAN frame (com.js.network.NetworkUtils) to the setting
// ideal.box.hosts, whatever address the app names. Mode 1 = LAN box login, 2 = cloud.
package com.ideal.think;

import android.content.Context;

import com.ideal.protocol.Response;
import com.ideal.protocol.XmlTemplate;
import com.ixralin.api.APIManagerNullException;
import com.ixralin.api.CallBackHandle;
import com.ixralin.api.command.CmdBox;
import com.ixralin.api.command.UserLogin;
import com.js.network.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class APIManager {
	static final String LOGIN_URL = "/v2/user/login?funName=login";
	static final int LAN_CMD = 1;
	/** host:port of each box a scan found. */
	static final Map<String, String> lanHosts = new HashMap<String, String>();
	Context context;
	String sessionId;
	String user;
	String pass;
	boolean login;
	int mode;
	SmartBox selectBox;
	SmartBoxScanner scanner;

	public APIManager(Context ctx) {
		context = ctx;
	}

	static String[] boxHosts() {
		return System.getProperty("ideal.box.hosts", "127.0.0.1:20086").split(",");
	}

	public boolean isLogin() {
		return login;
	}

	public int getMode() throws APIManagerNullException {
		return mode;
	}

	public SmartBox getSelectSmartBox() throws APIManagerNullException {
		if (selectBox == null) {
			throw new APIManagerNullException("no smart box selected");
		}
		return selectBox;
	}

	public void setSelectSmartBox(SmartBox box) {
		selectBox = box;
	}

	public Response<UserLogin> userLogin(Context ctx, String user, String pass, int type) {
		login = false;
		sessionId = null;
		Map<String, String> p = new HashMap<String, String>();
		p.put("user", user);
		p.put("pass", pass);
		Response<JSONObject> r = cloudRequest(LOGIN_URL, p);
		JSONObject res = r.getT() == null ? null : r.getT().optJSONObject("result");
		if (r.getErrCode() != 0 || res == null) {
			return new Response<UserLogin>(r.getErrCode() != 0 ? r.getErrCode() : -1);
		}
		List<SmartBox> boxes = new ArrayList<SmartBox>();
		JSONArray a = res.optJSONArray("boxes");
		for (int i = 0; a != null && i < a.length(); i++) {
			boxes.add(SmartBox.fromJson(a.optJSONObject(i)));
		}
		sessionId = res.optString("sessionId");
		this.user = user;
		this.pass = pass;
		login = true;
		mode = 2;
		return new Response<UserLogin>(0, new UserLogin(boxes));
	}

	public void userLogin(final Context ctx, final String user, final String pass,
			final CallBackHandle<List<SmartBox>> cb, final int type) {
		new Thread(new Runnable() {
			public void run() {
				Response<UserLogin> r = userLogin(ctx, user, pass, type);
				cb.sendMessage(r.getErrCode(), r.getT() == null ? null : r.getT().getListBox());
			}
		}).start();
	}

	/** Logs in again with the last user; -15 (log in again) when there is none or the cloud refuses it. */
	public int restConnect(Context ctx) {
		if (user == null) {
			return -15;
		}
		int err = userLogin(ctx, user, pass, 1).getErrCode();
		return err > 0 ? -15 : err;
	}

	/** Box login on the LAN; 11 = wrong password. Fills box.getApplianceList() and selects the box. */
	public Response<List<DeviceInfo>> boxLogin(Context ctx, SmartBox box, String pass) throws APIManagerNullException {
		if (box == null) {
			throw new APIManagerNullException("boxLogin box is null");
		}
		Map<String, String> v = new HashMap<String, String>();
		v.put("password", pass);
		Response<Map<String, String>> r = lan(box.getSerial(), "CMD_BOX_LOGIN", v);
		if (r.getErrCode() != 0) {
			return new Response<List<DeviceInfo>>(r.getErrCode());
		}
		SmartBox fresh;
		try {
			fresh = SmartBox.fromJson(new JSONObject(r.getT().get("box")));
		} catch (Exception e) {
			return new Response<List<DeviceInfo>>(1);
		}
		box.getApplianceList().clear();
		box.getApplianceList().addAll(fresh.getApplianceList());
		mode = 1;
		selectBox = box;
		return new Response<List<DeviceInfo>>(0, new ArrayList<DeviceInfo>(fresh.getApplianceList()));
	}

	public void boxLogin(final Context ctx, final SmartBox box, final String pass, final CallBackHandle<List<DeviceInfo>> cb) {
		new Thread(new Runnable() {
			public void run() {
				Response<List<DeviceInfo>> r;
				try {
					r = boxLogin(ctx, box, pass);
				} catch (APIManagerNullException e) {
					r = new Response<List<DeviceInfo>>(-100);
				}
				cb.sendMessage(r.getErrCode(), r.getT());
			}
		}).start();
	}

	/** LAN scan of ideal.box.hosts (the port is mapped there): (0, box) per box, then (1, null). */
	public void boxScan(Context ctx, CallBackHandle<SmartBox> cb, int port, int brand, int type) {
		boxScanStop(ctx);
		scanner = new SmartBoxScanner(ctx, brand, type, port, 0, cb);
		scanner.endWithNull = true;
		scanner.start();
	}

	public void boxScanStop(Context ctx) {
		if (scanner != null) {
			scanner.stop();
			scanner = null;
		}
	}

	public int setSmartBoxWifi(BoxWireless wifi, String boxSN, String pass, int a, int b) throws APIManagerNullException {
		return setSmartBoxWifi(boxSN, wifi.hexName, pass, wifi.mSecurity, wifi.mQuality, a, b);
	}

	/** Sends the home network to the box (SSID hex-encoded); the frame goes to the logged-in box. */
	public int setSmartBoxWifi(String boxSN, String hexSsid, String pass, String security, int quality, int a, int b)
			throws APIManagerNullException {
		Map<String, String> v = new HashMap<String, String>();
		v.put("serial", boxSN);
		v.put("name", hexSsid);
		v.put("passwd", pass);
		v.put("security", security);
		v.put("quality", String.valueOf(quality));
		return lan(selectBox != null ? selectBox.getSerial() : boxSN, "CMD_WIFI_SET", v).getErrCode();
	}

	Response<Map<String, String>> lan(String serial, String cmd, Map<String, String> v) {
		String reply = lanRequest(serial, XmlTemplate.request(serial, "", cmd, "SET", v));
		if (reply == null || reply.length() == 0) {
			return new Response<Map<String, String>>(-1);
		}
		return CmdBox.xmlToMap(reply.getBytes());
	}

	/** One box-protocol request to the box serial over the LAN frame; "" when it does not answer. */
	public String lanRequest(String serial, String xml) {
		String host;
		synchronized (lanHosts) {
			host = lanHosts.get(serial);
		}
		return lan(host != null ? host : boxHosts()[0], serial, xml);
	}

	static String lan(String hostPort, String serial, String xml) {
		String[] hp = hostPort.trim().split(":");
		return NetworkUtils.SendCommandFamilyMode(LAN_CMD, hp[0], Integer.parseInt(hp[1]), serial, xml);
	}

	/** Form POST of params (+ sessionId once logged in) to the cloud; errCode -1 on an I/O failure. */
	public Response<JSONObject> cloudRequest(String url, Map<String, String> params) {
		try {
			Map<String, String> all = new HashMap<String, String>(params);
			if (sessionId != null) {
				all.put("sessionId", sessionId);
			}
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, String> e : all.entrySet()) {
				body.append(body.length() > 0 ? "&" : "").append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
			}
			String base = System.getProperty("ideal.cloud.url", "http://127.0.0.1:18080");
			HttpURLConnection c = (HttpURLConnection) new URL(base + url).openConnection();
			c.setConnectTimeout(5000);
			c.setReadTimeout(15000);
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = c.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			InputStream in = c.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) > 0;) {
				buf.write(b, 0, n);
			}
			in.close();
			c.disconnect();
			JSONObject o = new JSONObject(buf.toString("UTF-8"));
			return new Response<JSONObject>(o.optInt("errCode", -1), o);
		} catch (Exception e) {
			return new Response<JSONObject>(-1);
		}
	}
}
