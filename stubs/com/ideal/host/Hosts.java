// Starts and stops the stand-in hosts on 127.0.0.1: the cloud (port of the setting ideal.cloud.url), the LAN
// smart box (first port of ideal.box.hosts) and the push server (ideal.push.port). start() is idempotent and
// resets their state to the seed; main() runs them alone.
package com.ideal.host;

import java.net.URL;

public class Hosts {
	static boolean started;

	public static synchronized void start() throws Exception {
		if (!started) {
			URL cloud = new URL(System.getProperty("ideal.cloud.url", "http://127.0.0.1:18080"));
			CloudHost.start(cloud.getPort() > 0 ? cloud.getPort() : cloud.getDefaultPort());
			String box = System.getProperty("ideal.box.hosts", "127.0.0.1:20086").split(",")[0].trim();
			BoxHost.start(Integer.parseInt(box.substring(box.lastIndexOf(':') + 1)));
			PushHost.start(Integer.getInteger("ideal.push.port", 13121));
			started = true;
		}
		CloudHost.reset();
		BoxHost.reset();
		PushHost.reset();
	}

	public static synchronized void stop() {
		CloudHost.stop();
		BoxHost.stop();
		PushHost.stop();
		started = false;
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("hosts running on 127.0.0.1 (cloud, box, push); Ctrl-C stops them");
		Thread.sleep(Long.MAX_VALUE);
	}
}
