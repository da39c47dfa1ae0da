// Stand-in for the smart-box SDK's LAN box scanner (a Runnable on its own thread, not a Thread): asks every
// address of the setting ideal.box.hosts with CMD_DEVICE_SCAN (frame key: empty serial). Reports (0, box) per
// box and ends with err 1: on the last box found, or (1, null) when none was found; APIManager.boxScan ends
// with (1, null) instead. Nothing is reported after stop.
package com.ideal.think;

import android.content.Context;

import com.ideal.protocol.XmlTemplate;
import com.ixralin.api.CallBackHandle;
import com.ixralin.api.command.CmdBox;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SmartBoxScanner implements Runnable {
	CallBackHandle<SmartBox> callBack;
	int type;
	boolean endWithNull;
	volatile boolean stopped;

	public SmartBoxScanner(Context ctx, int brand, int type, int port, int flag, CallBackHandle<SmartBox> cb) {
		this.type = type;
		this.callBack = cb;
	}

	public void setScanCallBack(CallBackHandle<SmartBox> cb) {
		callBack = cb;
	}

	public void start() {
		new Thread(this).start();
	}

	public void stop() {
		stopped = true;
	}

	public void stopThread() {
		stopped = true;
	}

	public void run() {
		List<SmartBox> found = new ArrayList<SmartBox>();
		for (String host : APIManager.boxHosts()) {
			if (stopped) {
				return;
			}
			String reply = APIManager.lan(host, "", XmlTemplate.request("", "", "CMD_DEVICE_SCAN", "GET", null));
			Map<String, String> m = CmdBox.xmlToMap(reply.getBytes()).getT();
			try {
				JSONArray a = new JSONArray(m.get("boxes"));
				for (int i = 0; i < a.length(); i++) {
					SmartBox b = SmartBox.fromJson(a.getJSONObject(i));
					if (type <= 0 || b.getDevType() == type) {
						synchronized (APIManager.lanHosts) {
							APIManager.lanHosts.put(b.getSerial(), host.trim());
						}
						found.add(b);
					}
				}
			} catch (Exception e) {
				// no box answered at this address
			}
		}
		for (int i = 0; i < found.size(); i++) {
			report(!endWithNull && i == found.size() - 1 ? 1 : 0, found.get(i));
		}
		if (endWithNull || found.isEmpty()) {
			report(1, null);
		}
	}

	void report(int err, SmartBox box) {
		if (!stopped && callBack != null) {
			callBack.sendMessage(err, box);
		}
	}
}
