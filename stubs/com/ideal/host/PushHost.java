// Stand-in for the push server, on 127.0.0.1, speaking what ServerPushServiceBase speaks: the stream header
// is answered with one, <auth token><app id stamp corpId sign/></auth> registers the token (result="0" when
// the sign matches the app secret, else "1"), <iq> heartbeats are answered, <res>ids</res> receipts are kept.
// queue() sends a <message> to a token at once or when it registers; queueXml() sends any stanzas so.
package com.ideal.host;

import com.ideal.utility.MD5Util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PushHost {
	/** The secret the app signs with (ServerPushServiceBase.registerApp). */
	static final String APP_SECRET = "YOUR_APP_SECRET";
	static ServerSocket server;
	static final Map<String, OutputStream> clients = new HashMap<String, OutputStream>();
	static final Map<String, List<String>> pending = new HashMap<String, List<String>>();
	static final Set<String> receipts = new LinkedHashSet<String>();
	static int lastId;

	public static synchronized void start(int port) throws IOException {
		if (server == null) {
			server = Hosts.listen(port, new Hosts.Conn() {
				public void serve(Socket s) {
					PushHost.serve(s);
				}
			});
		}
	}

	public static synchronized void stop() {
		Hosts.close(server);
		server = null;
	}

	/** Forgets queued messages and receipts (connections stay). */
	public static synchronized void reset() {
		pending.clear();
		receipts.clear();
	}

	/** Pushes a message (report="1") to token; returns its msgId. */
	public static synchronized String queue(String token, String title, String abstractText, String content) {
		String id = String.valueOf(++lastId);
		queueXml(token, "<message from=\"amessage.de\" id=\"" + id + "\"><info corpId=\"4096\" appId=\"ac\" msgId=\"" + id
				+ "\" report=\"1\"/><title><![CDATA[" + title + "]]></title><abstract><![CDATA[" + abstractText
				+ "]]></abstract><content><![CDATA[" + content + "]]></content></message>");
		return id;
	}

	/** Sends the stanzas in xml to token as they are (at once, or when it registers). */
	public static synchronized void queueXml(String token, String xml) {
		List<String> list = pending.get(token);
		if (list == null) {
			pending.put(token, list = new ArrayList<String>());
		}
		list.add(xml);
		flush(token);
	}

	/** Whether a client registered with token is connected. */
	public static synchronized boolean online(String token) {
		return clients.containsKey(token);
	}

	/** msgIds the clients have confirmed with <res>. */
	public static synchronized Set<String> receipts() {
		return new LinkedHashSet<String>(receipts);
	}

	static synchronized void flush(String token) {
		OutputStream out = clients.get(token);
		List<String> list = pending.get(token);
		while (out != null && list != null && !list.isEmpty()) {
			try {
				out.write(list.get(0).getBytes("UTF-8"));
				out.flush();
				list.remove(0);
			} catch (IOException e) {
				clients.remove(token);
				return;
			}
		}
	}

	static void serve(Socket s) {
		String token = null;
		OutputStream out = null;
		try {
			InputStream in = s.getInputStream();
			out = s.getOutputStream();
			StringBuilder buf = new StringBuilder();
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) > 0;) {
				buf.append(new String(b, 0, n, "UTF-8"));
				for (;;) {
					int start = buf.indexOf("<");
					if (start < 0) {
						buf.setLength(0);
						break;
					}
					buf.delete(0, start);
					String data = buf.toString();
					int end;
					String answer = null;
					if (data.startsWith("<stream:stream")) {
						end = data.indexOf('>') + 1;
						answer = "<stream:stream xmlns=\"jabber:client\" xmlns:stream=\"http://etherx.jabber.org/streams\""
								+ " from=\"example.com\" version=\"1.0\">";
					} else if (data.startsWith("<auth") || data.startsWith("<iq") || data.startsWith("<res")) {
						String tag = data.startsWith("<iq") ? "iq" : data.startsWith("<res") ? "res" : "auth";
						end = data.indexOf("</" + tag + ">");
						if (end < 0) {
							break;
						}
						end += tag.length() + 3;
						String item = data.substring(0, end);
						if (tag.equals("auth")) {
							String t = attr("token", item);
							boolean ok = t != null && signed(item.substring(Math.max(0, item.indexOf("<app"))));
							answer = "<auth from=\"amessage.de\" id=\"register\" result=\"" + (ok ? "0" : "1") + "\"/>";
							if (ok) {
								synchronized (PushHost.class) {
									token = t;
									clients.put(token, out);
								}
							}
						} else if (tag.equals("iq")) {
							answer = "<iq from=\"amessage.de\" id=\"heart\" type=\"result\"/>";
						} else {
							String ids = item.substring(item.indexOf('>') + 1, item.length() - 6).trim();
							synchronized (PushHost.class) {
								for (String id : ids.split(",")) {
									if (id.trim().length() > 0) {
										receipts.add(id.trim());
									}
								}
							}
						}
					} else {
						end = data.indexOf('>') + 1;
						if (end <= 0) {
							break;
						}
					}
					if (end <= 0) {
						break;
					}
					buf.delete(0, end);
					if (answer != null) {
						synchronized (PushHost.class) {
							out.write(answer.getBytes("UTF-8"));
							out.flush();
						}
					}
					if (token != null && answer != null && answer.startsWith("<auth")) {
						flush(token);
					}
				}
			}
		} catch (IOException e) {
			// the client went away
		} finally {
			synchronized (PushHost.class) {
				if (token != null && clients.get(token) == out) {
					clients.remove(token);
				}
			}
			try {
				s.close();
			} catch (IOException e) {
			}
		}
	}

	/** sign = MD5(appId + corpId + MD5(secret) + stamp), as the app computes it. */
	static boolean signed(String app) {
		String id = attr("id", app), stamp = attr("stamp", app), corp = attr("corpId", app), sign = attr("sign", app);
		return sign != null && sign.equals(MD5Util.getMD5String(id + corp + MD5Util.getMD5String(APP_SECRET) + stamp));
	}

	static String attr(String name, String xml) {
		Matcher m = Pattern.compile("\\s" + name + "=\"([^\"]*)\"").matcher(xml);
		return m.find() ? m.group(1) : null;
	}
}
