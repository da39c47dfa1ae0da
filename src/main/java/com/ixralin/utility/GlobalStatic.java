package com.ixralin.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.ixralin.hisenseAC.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

/**
 * Values kept across screens (in the package-named preferences file, so the settings reset
 * clears them) and the common dialogs.
 */
public class GlobalStatic {

	/** Consecutive network failures; DataDefine goes back to login at 3. */
	public static int g_iNetworkAnomalyCounter = 0;

	/** Module serials start with this; their access point SSIDs with one of AP_PREFIXES. */
	static final String SERIAL_PREFIX = "k00dlff3an";
	static final String[] AP_PREFIXES = { "aih-w402-", "aik-w402-" };

	static SharedPreferences prefs(Context ctx) {
		return ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE);
	}

	static String getString(Context ctx, String key) {
		return prefs(ctx).getString(key, "");
	}

	static void putString(Context ctx, String key, String value) {
		prefs(ctx).edit().putString(key, value).commit();
	}

	/** Text of an asset, "" when it is missing. */
	public static String readData(Context ctx, String fileName) {
		try (InputStream in = ctx.getAssets().open(fileName)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	/** Returns to cls, closing the screens above it. */
	public static void gobackToActivity(Context ctx, Class<?> cls) {
		Intent intent = new Intent(ctx, cls);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if (!(ctx instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		ctx.startActivity(intent);
	}

	public static String getLoginUser(Context ctx) {
		return getString(ctx, "loginUser");
	}

	public static void savaLoginUserConfig(Context ctx, String user, String pass) {
		prefs(ctx).edit().putString("loginUser", user).putString("loginPass", pass).commit();
	}

	public static String getBarCode(Context ctx) {
		return getString(ctx, "barCode");
	}

	public static void saveBarcode(Context ctx, String code) {
		putString(ctx, "barCode", code);
	}

	/**
	 * Common part of a module serial ("K00DLFF3AN" + id) and of its access point SSID
	 * ("AIH-W402-" or "AIK-W402-" + id): the id. Quotes are dropped; any other text comes back
	 * trimmed, so applying it twice gives the same value.
	 */
	public static String getSSIDToSubString(String ssid) {
		if (ssid == null) {
			return null;
		}
		String s = ssid.replace("\"", "").trim();
		String lower = s.toLowerCase();
		if (lower.startsWith(SERIAL_PREFIX)) {
			return s.substring(SERIAL_PREFIX.length());
		}
		for (String p : AP_PREFIXES) {
			if (lower.startsWith(p)) {
				return s.substring(p.length());
			}
		}
		return s;
	}

	/** Remembers the Wi-Fi the phone was on before joining a module's access point. */
	public static void savaSSID(Context ctx, String ssid) {
		putString(ctx, "oldSsid", ssid);
	}

	/** Joins the remembered Wi-Fi again. */
	public static void connectOldSsid(Context ctx) {
		String ssid = getString(ctx, "oldSsid");
		if (ssid.length() == 0) {
			return;
		}
		WifiManager wm = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		List<WifiConfiguration> list = wm.getConfiguredNetworks();
		if (list == null) {
			return;
		}
		for (WifiConfiguration c : list) {
			if (("\"" + ssid + "\"").equals(c.SSID) || ssid.equals(c.SSID)) {
				wm.enableNetwork(c.networkId, true);
				wm.reconnect();
				return;
			}
		}
	}

	public static String getUrbanCity(Context ctx) {
		return getString(ctx, "urbanCity");
	}

	public static String getUrbanCounty(Context ctx) {
		return getString(ctx, "urbanCounty");
	}

	public static void savaUrban(Context ctx, String city, String county) {
		prefs(ctx).edit().putString("urbanCity", city).putString("urbanCounty", county).commit();
	}

	/** Home radius in metres (500 until set). */
	public static int getHomejuli(Context ctx) {
		return prefs(ctx).getInt("homeJuli", 500);
	}

	public static void savaHomejuli(Context ctx, int juli) {
		prefs(ctx).edit().putInt("homeJuli", juli).commit();
	}

	/** Home / away automation flags of one appliance (1 on). */
	public static int getHuijia(Context ctx, String subSN) {
		return prefs(ctx).getInt("huijia_" + subSN, 0);
	}

	public static int getLijia(Context ctx, String subSN) {
		return prefs(ctx).getInt("lijia_" + subSN, 0);
	}

	public static void savaHuijiaOrLijia(Context ctx, String subSN, int huijia, int lijia) {
		prefs(ctx).edit().putInt("huijia_" + subSN, huijia).putInt("lijia_" + subSN, lijia).commit();
	}

	/** Home point of one appliance: first value as given to savaJWmodel; 0 when unset. */
	public static float getJingdu(Context ctx, String subSN) {
		return prefs(ctx).getFloat("jingdu_" + subSN, 0);
	}

	/** Second value as given to savaJWmodel; 0 when unset. */
	public static float getWeidu(Context ctx, String subSN) {
		return prefs(ctx).getFloat("weidu_" + subSN, 0);
	}

	public static void savaJWmodel(Context ctx, String subSN, float jingdu, float weidu) {
		prefs(ctx).edit().putFloat("jingdu_" + subSN, jingdu).putFloat("weidu_" + subSN, weidu).commit();
	}

	public static String getMyKey(Context ctx, String key) {
		return getString(ctx, "key_" + key);
	}

	public static void savaMyKey(Context ctx, String key, String value) {
		putString(ctx, "key_" + key, value);
	}

	public static void showConfirmDialog(Context ctx, String ok, String cancel, String msg,
			OnClickListener okListener, OnClickListener cancelListener) {
		new AlertDialog.Builder(ctx).setTitle(R.string.prompt).setMessage(msg)
				.setPositiveButton(ok, okListener).setNegativeButton(cancel, cancelListener).show();
	}

	public static void showDialog(Context ctx, String title, String msg, OnClickListener listener) {
		new AlertDialog.Builder(ctx).setTitle(title).setMessage(msg)
				.setPositiveButton(R.string.confirm, listener).show();
	}

	/** With goBack, OK returns to cls. */
	public static void showDialog(final Context ctx, String title, String msg, final boolean goBack,
			final Class<?> cls) {
		showDialog(ctx, title, msg, new OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (goBack) {
					gobackToActivity(ctx, cls);
				}
			}
		});
	}
}
