// Stand-in for a native library, the one-key Wi-Fi sender of a device: sends the setup datagram
// over loopback instead.
package com.ixralin.kit;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * One-key Wi-Fi setup sender: packs type, channel, SSID, password and serial into one datagram
 * and sends it `times` times (delayMs is unused). Loopback only, port from the setting
 * "ideal.smartlink.port" (default 20089).
 */
public class DalveRia {

	private DatagramSocket socket;

	public void Load() {
		try {
			if (socket == null) {
				socket = new DatagramSocket();
			}
		} catch (Exception e) {
			socket = null;
		}
	}

	public void UnLoad() {
		if (socket != null) {
			socket.close();
			socket = null;
		}
	}

	/** 0 when sent, -1 when not loaded or the send failed. */
	public int SendWifiParam(int type, int delayMs, int ssidLen, byte[] ssid, int pwdLen, byte[] pwd,
			int snLen, byte[] sn, int times, int channel) {
		if (socket == null) {
			return -1;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(type);
		out.write(channel);
		out.write(ssidLen);
		out.write(ssid, 0, ssidLen);
		out.write(pwdLen);
		out.write(pwd, 0, pwdLen);
		out.write(snLen);
		out.write(sn, 0, snLen);
		byte[] data = out.toByteArray();
		try {
			int port = Integer.getInteger("ideal.smartlink.port", 20089);
			DatagramPacket packet = new DatagramPacket(data, data.length,
					InetAddress.getByName("127.0.0.1"), port);
			for (int i = 0; i < times; i++) {
				socket.send(packet);
			}
			return 0;
		} catch (Exception e) {
			return -1;
		}
	}
}
