package com.js.wifimanager;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.ixralin.utility.GlobalStatic;

import java.util.List;

/**
 * The phone's Wi-Fi: state, scan, connect, and the access point of a box module.
 */
public class WifiAdmin {
	private WifiManager mWifiManager;

	public WifiAdmin(Context context) {
		mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	public void openNetCard() {
		if (!mWifiManager.isWifiEnabled())
			mWifiManager.setWifiEnabled(true);
	}

	public int checkState() {
		return mWifiManager.getWifiState();
	}

	public void startScan() {
		mWifiManager.startScan();
	}

	public List<ScanResult> getWifiList() {
		return mWifiManager.getScanResults();
	}

	public WifiInfo getConnectionInfo() {
		return mWifiManager.getConnectionInfo();
	}

	/**
	 * SSID of the module access point in the last scan that belongs to this serial, or null.
	 */
	public String getSSid(String serial) {
		String sn = GlobalStatic.getSSIDToSubString(serial);
		List<ScanResult> list = getWifiList();
		if (sn == null || list == null)
			return null;
		for (ScanResult result : list) {
			String ssid = GlobalStatic.getSSIDToSubString(result.SSID);
			if (ssid != null && ssid.toLowerCase().equals(sn.toLowerCase()))
				return result.SSID;
		}
		return null;
	}

	/**
	 * Joins ssid; type 3 is WPA with pwd, 1 an open network.
	 */
	public void connect(String ssid, String pwd, int type) {
		WifiConfiguration config = new WifiConfiguration();
		config.SSID = "\"" + ssid + "\"";
		if (type == 1) {
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		} else {
			config.preSharedKey = "\"" + pwd + "\"";
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
		}
		int id = mWifiManager.addNetwork(config);
		mWifiManager.enableNetwork(id, true);
	}
}
