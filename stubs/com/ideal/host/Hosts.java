// Starts and stops the stand-in hosts on 127.0.0.1: the cloud (port of the setting ideal.cloud.url), the LAN
// smart box (first port of ideal.box.hosts) and the push server (ideal.push.port). start() is idempotent and
// resets their state to the seed; main() runs them alone. listen() is the accept loop of the box and push hosts.
package com.ideal.host;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;

public class Hosts {
	static boolean started;

	/** What a host does with one accepted connection (on a thread of its own). */
	interface Conn {
		void serve(Socket s);
	}

	/** Binds 127.0.0.1:port and serves each connection it accepts on a daemon thread; close() stops it. */
	static ServerSocket listen(int port, final Conn conn) throws IOException {
		final ServerSocket ss = new ServerSocket();
		ss.setReuseAddress(true);
		ss.bind(new InetSocketAddress("127.0.0.1", port));
		Thread t = new Thread(new Runnable() {
			public void run() {
				while (!ss.isClosed()) {
					try {
						final Socket s = ss.accept();
						Thread w = new Thread(new Runnable() {
							public void run() {
								conn.serve(s);
							}
						});
						w.setDaemon(true);
						w.start();
					} catch (IOException e) {
						return;
					}
				}
			}
		});
		t.setDaemon(true);
		t.start();
		return ss;
	}

	/** Closes a socket of listen(); null is none. */
	static void close(ServerSocket ss) {
		try {
			if (ss != null) {
				ss.close();
			}
		} catch (IOException e) {
		}
	}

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
