/*
 * Serves the app's cloud requests from in-memory state through the JDK HttpServer, which is bound
 * to the loopback address. serve takes the raw path plus query as the request key, decodes the
 * POST body with form, and runs dispatch while holding the CloudHost class lock. That lock keeps
 * handler threads and the synchronized static helpers such as reset, passDays and findOrder from
 * working on accounts, sessions, SMS codes or nextId at the same time. Any Fail thrown by need,
 * check or a handler becomes the reply's errCode, with no result. Login, app version, SMS code,
 * register and password reset need no session; every other path looks up sessionId, refuses a
 * session idle for 30 minutes or more, and renews its timestamp. Box work goes through
 * BoxHost.relay and BoxHost.describe, and order lookups, progress queries and order creation first
 * move stored orders on with progress, using a clock that passDays shifts by whole days.
 */
package com.ideal.host;

// Cloud stand-in: an in-memory HTTP server on 127.0.0.1 answering the app's cloud requests
// (EnumProtocol/EnumsRepair paths and funNames; POST form params, reply {"errCode":N,"result":...}).
// errCode: 0 ok; 3001 unknown user or mobile; 3002 wrong password; 3003 user name taken;
// 3004 unknown or expired sessionId; 3005 mobile already registered; 3006 wrong SMS code;
// 3007 missing or malformed parameter; 3008 wrong box password; 3010 no such record;
// 3011 appointment day fully booked; 3012 order not closed yet; 3013 order already rated;
// 3014 unknown service; 3044 box not bound to the user (or unknown).

import com.ixralin.api.EnumProtocol.BaseEnum;
import com.ixralin.api.EnumProtocol.EnumBaseService;
import com.ixralin.api.EnumProtocol.EnumHSgetSubFunListService;
import com.ixralin.api.EnumProtocol.EnumMPrivateService;
import com.ixralin.api.repair.EnumsRepair;
import com.ideal.protocol.XmlTemplate;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;

public class CloudHost {
	static final String LOGIN = "/v2/user/login?funName=login";
	static final String BOX_COMMAND = "/v2/user/box?funName=boxCommand";
	static final String APP_VERSION = "/v2/pub/appVersion?funName=queryAppVersion";
	static final String REGISTER = "/v2/pub/user?funName=register";
	static final String SMS_CODE = "/v2/pub/user?funName=getSMSCode";
	static final String RESET_PASSWORD = "/v2/pub/user?funName=resetPassword";
	static final String MODIFY_PASSWORD = "/v2/user/info?funName=modifyPassword";
	static final String MODIFY_USER_NAME = "/v2/user/info?funName=modifyUserName";
	static final String QUERY_DEVS = "/v2/user/info?funName=queryDevs";
	static final String BIND_DEV = "/v2/user/info?funName=bindDev";
	static final Map<String, String> COMFORT = new HashMap<String, String>();
	static {
		COMFORT.put("mode", "workModeSelVal");
		COMFORT.put("tempSet", "setInTempVal");
		COMFORT.put("windSpeed", "fengSuVal");
	}
	static final long SESSION_IDLE = 30 * 60 * 1000L;

	static class Fail extends Exception {
		int code;

		Fail(int code) {
			this.code = code;
		}
	}

	static class Account {
		String name, pass, mobile, city, county;
		Set<String> serials = new LinkedHashSet<String>();
		List<JSONObject> appoints = new ArrayList<JSONObject>(), curves = new ArrayList<JSONObject>(),
				orders = new ArrayList<JSONObject>(), opinions = new ArrayList<JSONObject>();
	}

	static class Session {
		Account account;
		long last;
	}

	static HttpServer server;
	static int port;
	static Map<String, Account> accounts = new HashMap<String, Account>();
	static Map<String, Session> sessions = new HashMap<String, Session>();
	static Map<String, String> sms = new HashMap<String, String>();
	static int nextId, versionCode, daysAhead;
	static String versionName;
	static Random random = new Random();

	public static synchronized void start(int p) throws Exception {
		if (server != null && port == p)
			return;
		stop();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), p), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) {
				serve(ex);
			}
		});
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		port = p;
		if (accounts.isEmpty())
			reset();
	}

	public static synchronized void stop() {
		if (server != null)
			server.stop(0);
		server = null;
	}

	/** Back to the seed: account demo/123456 (mobile 13800000000) bound to BoxHost.DEMO_SERIAL. */
	public static synchronized void reset() {
		accounts.clear();
		sessions.clear();
		sms.clear();
		nextId = 1;
		versionCode = 1;
		versionName = "1.0";
		daysAhead = 0;
		Account a = account("demo", "123456", "13800000000");
		a.serials.add(BoxHost.DEMO_SERIAL);
	}

	/** The last SMS code "sent" to mobile, or null. */
	public static synchronized String smsCode(String mobile) {
		return sms.get(mobile);
	}

	/** Moves the calendar of the service orders on by days (orders progress with it). */
	public static synchronized void passDays(int days) {
		daysAhead += days;
	}

	/** A copy of the stored service order with this number, or null. */
	public static synchronized JSONObject findOrder(String orderNo) throws Exception {
		for (Account a : accounts.values())
			for (JSONObject o : a.orders)
				if (o.optString("orderNo").equals(orderNo))
					return new JSONObject(o.toString());
		return null;
	}

	public static synchronized void setAppVersion(int code, String name) {
		versionCode = code;
		versionName = name;
	}

	static Account account(String name, String pass, String mobile) {
		Account a = new Account();
		a.name = name;
		a.pass = pass;
		a.mobile = mobile;
		accounts.put(name, a);
		return a;
	}

	static void serve(HttpExchange ex) {
		JSONObject reply = new JSONObject();
		try {
			String q = ex.getRequestURI().getRawQuery();
			String url = ex.getRequestURI().getRawPath() + (q == null ? "" : "?" + q);
			Map<String, String> p = form(ex.getRequestBody());
			synchronized (CloudHost.class) {
				try {
					reply.put("errCode", 0).put("result", dispatch(url, p));
				} catch (Fail f) {
					reply.put("errCode", f.code);
				}
			}
			byte[] b = reply.toString().getBytes("UTF-8");
			ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			ex.sendResponseHeaders(200, b.length);
			OutputStream os = ex.getResponseBody();
			os.write(b);
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
			ex.close();
		}
	}

	static Map<String, String> form(InputStream in) throws Exception {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;)
			bo.write(buf, 0, n);
		Map<String, String> p = new HashMap<String, String>();
		for (String kv : bo.toString("UTF-8").split("&")) {
			int i = kv.indexOf('=');
			if (i > 0)
				p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
		}
		return p;
	}

	static boolean is(String url, BaseEnum e) {
		return url.equals(e.getUrl());
	}

	static String need(Map<String, String> p, String key) throws Fail {
		String v = p.get(key);
		if (v == null || v.trim().length() == 0)
			throw new Fail(3007);
		return v.trim();
	}

	static void check(boolean ok, int code) throws Fail {
		if (!ok)
			throw new Fail(code);
	}

	static Object dispatch(String u, Map<String, String> p) throws Exception {
		if (u.equals(LOGIN))
			return login(p);
		if (u.equals(APP_VERSION))
			return new JSONObject().put("versionCode", versionCode).put("versionName", versionName)
					.put("url", "http://127.0.0.1:" + port + "/v2/pub/app.apk");
		if (u.equals(SMS_CODE))
			return smsRequest(p);
		if (u.equals(REGISTER))
			return register(p);
		if (u.equals(RESET_PASSWORD)) {
			Account a = byMobile(need(p, "mobile"));
			checkSms(a.mobile, p.get("smsCode"));
			a.pass = password(p.get("newPass"));
			return null;
		}
		Session s = sessions.get(p.get("sessionId"));
		check(s != null && System.currentTimeMillis() - s.last < SESSION_IDLE, 3004);
		s.last = System.currentTimeMillis();
		Account a = s.account;
		if (u.equals(MODIFY_PASSWORD)) {
			check(a.pass.equals(p.get("oldPass")), 3002);
			a.pass = password(p.get("newPass"));
		} else if (u.equals(MODIFY_USER_NAME)) {
			String name = userName(p.get("newUser"));
			check(a.pass.equals(p.get("pass")), 3002);
			check(!accounts.containsKey(name), 3003);
			accounts.remove(a.name);
			a.name = name;
			accounts.put(name, a);
		} else if (u.equals(QUERY_DEVS)) {
			return new JSONObject().put("boxes", boxes(a));
		} else if (u.equals(BIND_DEV)) {
			String serial = need(p, "serial");
			Map<String, String> v = new HashMap<String, String>();
			v.put("password", p.get("boxPass"));
			check(relay(serial, "", "CMD_BOX_LOGIN", v), 3008);
			a.serials.add(serial);
		} else if (is(u, EnumBaseService.UnBindBox)) {
			check(a.serials.remove(p.get("serial")), 3044);
		} else if (u.equals(BOX_COMMAND)) {
			box(a, p.get("serial"));
			String xml = BoxHost.relay(p.get("serial"), need(p, "xml"));
			check(xml != null, 3044);
			return new JSONObject().put("xml", xml);
		} else if (is(u, EnumHSgetSubFunListService.ControlACGetSubFunList)) {
			// the list the appliance asked for reports, as its model gives it
			JSONObject ap = appliance(a, p.get("subSN"));
			JSONArray funs = ap.optJSONArray("funs"), rows = new JSONArray();
			for (int i = 0; "172".equals(ap.optString("type")) && i < funs.length(); i++)
				rows.put(new JSONObject().put("funId", funs.getString(i)));
			return rows;
		} else if (is(u, EnumBaseService.QueryWeather)) {
			String city = p.get("city") == null ? "" : p.get("city").trim();
			check(city.length() > 0, 3010);
			a.city = city;
			a.county = p.get("county") == null || p.get("county").length() == 0 ? a.city : p.get("county");
			return CloudWeather.weather(a.city, a.county);
		} else if (is(u, EnumBaseService.getAPCComfortParams)) {
			return new JSONObject().put("params", comfort(a));
		} else if (is(u, EnumBaseService.startComforts)) {
			String params = p.get("params") == null || p.get("params").length() == 0 ? comfort(a) : p.get("params");
			Map<String, String> v = new TreeMap<String, String>();
			v.put("onOffCtrlVal", "1");
			for (String kv : params.split("\\$")) {
				String[] k = kv.split("=");
				check(k.length == 2 && COMFORT.containsKey(k[0]) && k[1].matches("\\d+"), 3007);
				v.put(COMFORT.get(k[0]), k[1]);
			}
			control(a, p.get("serial"), p.get("subSN"), v);
		} else if (is(u, EnumBaseService.executeGoHome) || is(u, EnumBaseService.executeLeveHome)) {
			String run = need(p, "params");
			check(run.matches("runStatus=[01]"), 3007);
			Map<String, String> v = new TreeMap<String, String>();
			v.put("onOffCtrlVal", run.substring(10));
			control(a, p.get("serial"), p.get("subSN"), v);
		} else if (u.startsWith("/v2/user/controlAppoint?")) {
			return appoint(u, a, p);
		} else if (u.startsWith("/v2/user/sleepAppoint?")) {
			return sleep(u, a, p);
		} else if (is(u, EnumMPrivateService.MOpinion)) {
			String content = need(p, "content");
			check(content.length() <= 1000, 3007);
			a.opinions.add(new JSONObject().put("type", p.get("type")).put("content", content)
					.put("name", p.get("name")).put("contact", p.get("contact")).put("time", now()));
		} else if (u.startsWith("/service/midea?")) {
			return service(u, a, p);
		} else {
			throw new Fail(3014);
		}
		return null;
	}

	// ---- accounts and boxes

	static JSONObject login(Map<String, String> p) throws Exception {
		Account a = accounts.get(p.get("user"));
		check(a != null, 3001);
		check(a.pass.equals(p.get("pass")), 3002);
		Session s = new Session();
		s.account = a;
		s.last = System.currentTimeMillis();
		String id = UUID.randomUUID().toString();
		sessions.put(id, s);
		return new JSONObject().put("sessionId", id).put("boxes", boxes(a));
	}

	static Object smsRequest(Map<String, String> p) throws Fail {
		String mobile = need(p, "mobile");
		check(mobile.matches("1\\d{10}"), 3007);
		if ("1".equals(p.get("type")))
			check(byMobileOrNull(mobile) == null, 3005);
		else
			byMobile(mobile);
		sms.put(mobile, String.valueOf(100000 + random.nextInt(900000)));
		return null;
	}

	static Object register(Map<String, String> p) throws Fail {
		String name = userName(p.get("user"));
		String pass = password(p.get("pass"));
		String mobile = need(p, "mobile");
		check(!accounts.containsKey(name), 3003);
		check(byMobileOrNull(mobile) == null, 3005);
		checkSms(mobile, p.get("smsCode"));
		account(name, pass, mobile);
		return null;
	}

	static String userName(String name) throws Fail {
		check(name != null && name.matches("[a-zA-Z][a-zA-Z0-9]{1,19}"), 3007);
		return name;
	}

	static String password(String pass) throws Fail {
		check(pass != null && pass.length() >= 6 && pass.length() <= 16, 3007);
		return pass;
	}

	static void checkSms(String mobile, String code) throws Fail {
		check(code != null && code.equals(sms.get(mobile)), 3006);
		sms.remove(mobile);
	}

	static Account byMobileOrNull(String mobile) {
		for (Account a : accounts.values())
			if (a.mobile.equals(mobile))
				return a;
		return null;
	}

	static Account byMobile(String mobile) throws Fail {
		Account a = byMobileOrNull(mobile);
		check(a != null, 3001);
		return a;
	}

	/** The bound boxes that still exist; removed ones are dropped from the account. */
	static JSONArray boxes(Account a) {
		JSONArray list = new JSONArray();
		for (Iterator<String> it = a.serials.iterator(); it.hasNext();) {
			JSONObject b = BoxHost.describe(it.next());
			if (b == null)
				it.remove();
			else
				list.put(b);
		}
		return list;
	}

	static JSONObject box(Account a, String serial) throws Fail {
		JSONObject b = a.serials.contains(serial) ? BoxHost.describe(serial) : null;
		check(b != null, 3044);
		return b;
	}

	/** The appliance subSN on one of the account's boxes. */
	static JSONObject appliance(Account a, String subSN) throws Fail {
		for (String serial : a.serials) {
			JSONObject b = BoxHost.describe(serial);
			JSONArray aps = b == null ? null : b.optJSONArray("appliances");
			for (int i = 0; aps != null && i < aps.length(); i++)
				if (aps.optJSONObject(i).optString("subSN").equals(subSN))
					return aps.optJSONObject(i);
		}
		throw new Fail(3044);
	}

	/** A control of the appliance subSN on box serial (cmdType 2, like CmdBox's) with the values v. */
	static void control(Account a, String serial, String subSN, Map<String, String> v) throws Fail {
		box(a, serial);
		appliance(a, subSN);
		v.put("cmdType", "2");
		check(relay(serial, subSN, XmlTemplate.UART_CMD, v), 3007);
	}

	/** A box-protocol SET to the box; whether its reply code is 0. */
	static boolean relay(String serial, String subDev, String cmd, Map<String, String> v) throws Fail {
		String reply = BoxHost.relay(serial, XmlTemplate.request(serial, subDev, cmd, "SET", v));
		check(reply != null, 3044);
		return reply.indexOf("<code>0</code>") >= 0;
	}

	static String comfort(Account a) throws Exception {
		return CloudWeather.comfort(a.city == null ? null : CloudWeather.weather(a.city, a.county));
	}

	// ---- weekly appointments and sleep curves

	static JSONObject find(List<JSONObject> rows, String key, String id) throws Fail {
		for (JSONObject r : rows)
			if (r.optString(key).equals(id))
				return r;
		throw new Fail(3010);
	}

	static JSONArray select(List<JSONObject> rows, String serial, String subSN) {
		JSONArray out = new JSONArray();
		for (JSONObject r : rows)
			if (r.optString("serial").equals(serial) && r.optString("subSN").equals(subSN))
				out.put(r);
		return out;
	}

	static void appointFields(JSONObject r, Map<String, String> p) throws Exception {
		String name = need(p, "name"), time = need(p, "setTime"), week = need(p, "xingqi");
		String kaiguan = need(p, "kaiguan");
		check(time.matches("\\d{1,2}:\\d{2}") && week.matches("[01]{7}") && week.indexOf('1') >= 0
				&& kaiguan.matches("[01]"), 3007);
		r.put("name", name).put("setTime", time).put("xingqi", week).put("kaiguan", kaiguan)
				.put("param", p.get("param") == null ? "" : p.get("param")).put("repeat", p.get("repeat"));
	}

	static Object appoint(String u, Account a, Map<String, String> p) throws Exception {
		if (is(u, EnumBaseService.ControlAppointQueryList)) {
			box(a, p.get("serial"));
			return select(a.appoints, p.get("serial"), p.get("subSN"));
		}
		if (is(u, EnumBaseService.ControlAppointAdd)) {
			box(a, p.get("serial"));
			appliance(a, p.get("subSN"));
			JSONObject r = new JSONObject().put("controlAppointId", "" + nextId++).put("status", "1")
					.put("serial", p.get("serial")).put("subSN", p.get("subSN"));
			appointFields(r, p);
			a.appoints.add(r);
			return null;
		}
		JSONObject r = find(a.appoints, "controlAppointId", p.get("controlAppointId"));
		box(a, r.optString("serial"));
		if (is(u, EnumBaseService.ControlAppointUpdate))
			appointFields(r, p);
		else if (is(u, EnumBaseService.ControlAppointStart) || is(u, EnumBaseService.ControlAppointClose))
			r.put("status", is(u, EnumBaseService.ControlAppointStart) ? "1" : "0");
		else if (is(u, EnumBaseService.ControlAppointDelete))
			a.appoints.remove(r);
		else
			throw new Fail(3014);
		return null;
	}

	static Object sleep(String u, Account a, Map<String, String> p) throws Exception {
		if (is(u, EnumBaseService.GetAdviseSleepCurves))
			return CloudWeather.adviseCurves();
		if (is(u, EnumBaseService.GetSleepCurve)) {
			box(a, p.get("serial"));
			return select(a.curves, p.get("serial"), p.get("subSN"));
		}
		if (is(u, EnumBaseService.StartSleepCurve)) {
			box(a, p.get("serial"));
			appliance(a, p.get("subSN"));
			String name = need(p, "name"), start = need(p, "startTime"), end = need(p, "endTime");
			String info = need(p, "sleepInfo"), status = need(p, "phyStatus");
			check(name.length() <= 20 && start.matches("\\d{1,2}:\\d{1,2}") && end.matches("\\d{1,2}:\\d{1,2}")
					&& info.matches("(\\d{2},)*\\d{2}") && String.valueOf(info.split(",").length).equals(p.get("pointNum"))
					&& status.matches("[12]"), 3007);
			for (String t : info.split(","))
				check(Integer.parseInt(t) >= 16 && Integer.parseInt(t) <= 32, 3007);
			String sid = p.get("sid");
			JSONObject r;
			if (sid == null || sid.length() == 0) {
				r = new JSONObject().put("sid", "" + nextId++).put("serial", p.get("serial")).put("subSN", p.get("subSN"));
				a.curves.add(r);
			} else {
				r = find(a.curves, "sid", sid);
			}
			if (status.equals("1"))
				for (JSONObject o : a.curves)
					if (o.optString("serial").equals(r.optString("serial")) && o.optString("subSN").equals(r.optString("subSN")))
						o.put("phyStatus", "2");
			r.put("name", name).put("startTime", start).put("endTime", end).put("sleepInfo", info).put("phyStatus", status);
			return null;
		}
		JSONObject r = find(a.curves, "sid", p.get("sid"));
		if (is(u, EnumBaseService.CloseSleepCurve))
			r.put("phyStatus", "2");
		else if (is(u, EnumBaseService.DeleteSleepCurve))
			a.curves.remove(r);
		else
			throw new Fail(3014);
		return null;
	}

	// ---- service orders

	static String now() {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		f.setTimeZone(TimeZone.getTimeZone("UTC"));
		return f.format(date());
	}

	static java.util.Date date() {
		return new java.util.Date(System.currentTimeMillis() + daysAhead * 86400000L);
	}

	/** Free service slots of the county on day (yyyy-MM-dd): 3 on weekdays, 2 on Saturday, none on Sunday. */
	static int idle(String areaCode, String day) throws Exception {
		Calendar c = Calendar.getInstance();
		c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(day));
		int dow = c.get(Calendar.DAY_OF_WEEK);
		int n = dow == Calendar.SUNDAY ? 0 : dow == Calendar.SATURDAY ? 2 : 3;
		for (Account a : accounts.values())
			for (JSONObject o : a.orders)
				if (o.optString("areaCode").equals(areaCode) && o.optString("appoitDate").equals(day)
						&& !o.optString("status").equals("7"))
					n--;
		return Math.max(n, 0);
	}

	static String model(String sn) {
		return sn != null && sn.length() >= 8 ? "KFR-" + sn.substring(3, 8) : "";
	}

	static void status(JSONObject o, int status, String content) throws Exception {
		o.put("status", "" + status);
		o.getJSONArray("history").put(new JSONObject().put("status", "" + status).put("updateTime", now())
				.put("content", content));
	}

	static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(date());
	}

	/** Orders move on with the calendar: dispatched on the appointment day, closed after it. */
	static void progress(JSONObject o) throws Exception {
		String today = today(), day = o.optString("appoitDate");
		if (o.optString("status").equals("1") && today.compareTo(day) >= 0)
			status(o, 2, "已派单");
		if (o.optString("status").equals("2") && today.compareTo(day) > 0)
			status(o, 5, "已结单");
	}

	static JSONObject order(Account a, String key, String value) throws Exception {
		JSONObject o = find(a.orders, key, value);
		progress(o);
		return o;
	}

	static Object service(String u, Account a, Map<String, String> p) throws Exception {
		if (is(u, EnumMPrivateService.MSites)) {
			String area = p.get("areaCode"), date = need(p, "date");
			check(date.matches("\\d{4}-\\d{2}-\\d{2}"), 3007);
			JSONArray rows = new JSONArray();
			if (area == null || !area.matches("\\d+") || area.matches("0+"))
				return rows;
			Calendar c = Calendar.getInstance();
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
			c.setTime(f.parse(date));
			for (int i = 0; i < 7; i++, c.add(Calendar.DATE, 1)) {
				String day = f.format(c.getTime());
				JSONObject r = new JSONObject().put("date", day).put("idle", "" + idle(area, day))
						.put("timeType", c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY ? "1" : "0");
				if (i == 0)
					r.put("model", model(p.get("sn")));
				rows.put(r);
			}
			return rows;
		}
		for (EnumsRepair kind : new EnumsRepair[] { EnumsRepair.CreateInstallReport, EnumsRepair.CreateRepairReport,
				EnumsRepair.CreateMaintenance })
			if (is(u, kind))
				return create(a, kind.ordinal() + 1, p);
		if (is(u, EnumMPrivateService.MProgressBySN)) {
			String no = p.get("orderNo"), sn = p.get("sn");
			JSONArray rows = new JSONArray();
			for (JSONObject o : a.orders) {
				progress(o);
				if ((no == null || no.length() == 0 || no.equals(o.optString("orderNo")) || no.equals(o.optString("sn")))
						&& (sn == null || sn.length() == 0 || sn.equals(o.optString("sn"))))
					rows.put(copy(o, "id", "orderNo", "status", "npsdes", "sn", "category", "des", "createTime",
							"sequenceNumber"));
			}
			return rows;
		}
		if (is(u, EnumsRepair.QueryOrderStatus))
			return order(a, "id", p.get("id")).getJSONArray("history");
		if (is(u, EnumsRepair.QueryOrderStatusInfo)) {
			JSONObject o = order(a, "orderNo", p.get("orderNo"));
			JSONArray h = o.getJSONArray("history");
			JSONObject last = h.getJSONObject(h.length() - 1);
			for (int i = 0; i < h.length(); i++)
				if (h.getJSONObject(i).optString("status").equals(p.get("status")))
					last = h.getJSONObject(i);
			return new JSONArray().put(new JSONObject().put("dateTime", last.optString("updateTime"))
					.put("info", last.optString("content")).put("model", o.optString("model"))
					.put("sn", o.optString("sn")).put("status", last.optString("status")));
		}
		if (is(u, EnumsRepair.ServiceProgNps)) {
			JSONObject o = order(a, "id", p.get("id"));
			check(o.optString("status").matches("[56]"), 3012);
			check(!o.has("npsdes"), 3013);
			for (String k : new String[] { "design", "sale", "quality", "service" }) {
				String v = p.get(k) == null || p.get(k).length() == 0 ? "0" : p.get(k);
				check(v.matches("\\d+") && Integer.parseInt(v) <= 10, 3007);
				o.put(k, v);
			}
			o.put("npsdes", need(p, "npsdes"));
			return null;
		}
		throw new Fail(3014);
	}

	static JSONObject copy(JSONObject o, String... keys) throws Exception {
		JSONObject r = new JSONObject();
		for (String k : keys)
			if (o.has(k))
				r.put(k, o.get(k));
		return r;
	}

	static JSONObject create(Account a, int category, Map<String, String> p) throws Exception {
		String sn = need(p, "SN1"), area = need(p, "areaCode"), day = need(p, "appoitDate");
		need(p, "name");
		need(p, "mobile");
		need(p, "address");
		check(category == 1 || p.get("categoryCode") != null && p.get("categoryCode").length() > 0, 3007);
		check(day.matches("\\d{4}-\\d{2}-\\d{2}") && day.compareTo(today()) >= 0, 3007);
		check(idle(area, day) > 0, 3011);
		int count = 1;
		boolean open = false;
		for (JSONObject o : a.orders) {
			progress(o);
			if (o.optString("sn").equals(sn)) {
				count++;
				open |= o.optInt("category") == category && o.optString("status").matches("[01238]");
			}
		}
		int id = nextId++;
		JSONObject o = new JSONObject().put("id", "" + id)
				.put("orderNo", "W" + today().replace("-", "") + String.format("%04d", id))
				.put("sn", sn).put("category", "" + category).put("createTime", now()).put("sequenceNumber", "" + count)
				.put("model", model(sn)).put("areaCode", area).put("appoitDate", day).put("history", new JSONArray());
		for (String k : new String[] { "name", "mobile", "phone", "mall", "buyDate", "address", "categoryCode", "des" })
			o.put(k, p.get(k) == null ? "" : p.get(k));
		status(o, 0, "等待受理");
		if (open)
			status(o, 7, "该条码已有未完成的同类工单");
		else
			status(o, 1, "已受理");
		a.orders.add(o);
		return new JSONObject().put("orderNo", o.optString("orderNo")).put("id", o.optString("id"));
	}
}
