/*
 * Keeps a long-lived TCP connection to a push server and turns the XML elements it receives into
 * notification callbacks for subclasses. Registered apps are kept in the "PushMessage"
 * preferences: "Keys" holds a comma list of corpId@appId keys, and each key maps to an '&'-joined
 * record; onStartCommand adds to this store and feeds the records to a MessageThread.
 * MessageThread has two loops: run() over a blocking Socket (socket type 2) and clientRun() over a
 * Selector and SocketChannel (type 1). Both loops connect, open the stream, register, send
 * heartbeats through checkShakeHand and hand received bytes to onRecvicePackage, which splits the
 * text into elements. State shared across calls is static: isStop, sTokenId and the
 * msgIdList/idIndex duplicate filter; msgIds collects ids that run() acknowledges after each
 * parsed read.
 */
package com.fentalia.push;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.util.Log;

import com.ixralin.utility.GlobalStatic;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class ServerPushServiceBase extends Service {
	private static final String TAG = "ServerPushService";
	/**
	 * Shared by getTokenId and getPushTokenId; an empty value means no id has been made or loaded
	 * yet.
	 */
	public static String sTokenId = "";

	// //////////////////////////////////////////////////
	// 是否停止服务

	static boolean isStop = false;
	/**
	 * Static, so it affects every MessageThread; run() polls it and returns at once, without
	 * recording IsRuning=false.
	 */
	public static void setStop(boolean isStop) {
		ServerPushServiceBase.isStop = isStop;
	}
	/**
	 * 已经收到的消息ID
	 */
	static String[] msgIdList = new String[10];
	/**
	 * Index of the last written slot; it is incremented before each store, so the first id lands
	 * in slot 1, and slot 0 is only filled once the list is compacted.
	 */
	static int idIndex = 0;

	// //////////////////////////////////////////////////
	// 处理消息线程
	private MessageThread messageThread = null;
	// 待回执的消息ID，逗号分隔
	String msgIds = "";
	/**
	 * 1 means the SocketChannel path is active and 2 the blocking Socket path; registerApp picks
	 * its write path from this value.
	 */
	public int m_nSocketType = 0;
	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service only works when started.
		return null;
	}

	// 提交系统状态
	public void updateStatus(boolean bRun) {
		try {
			// Records the running flag as "IsRuning" in the shared preferences; any failure is
			// ignored.
			SharedPreferences preferences = getSharedPreferences("PushMessage",
					Context.MODE_PRIVATE);
			if (preferences != null) {
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean("IsRuning", bRun);
				editor.commit();
			}
		} catch (Exception e) {

		}
	}
	/**
	 * Reads "OpenFlag", defaulting to true, so the service runs unless the flag was stored as
	 * false.
	 */
	public boolean isEanbled() {
		boolean bEnable = true;
		try {
			SharedPreferences preferences = getSharedPreferences("PushMessage",
					Context.MODE_PRIVATE);
			if (preferences != null) {
				// 返回false 将无法开启服务
				bEnable = preferences.getBoolean("OpenFlag", true);
			}
		} catch (Exception e) {

		}
		return bEnable;
	}
	@Override
	public void onCreate() {
		super.onCreate();

		// When disabled, the service asks to stop and records that it is not running.
		if (!isEanbled()) {
			stopSelf();
			updateStatus(false);
		}
	}
	@Override
	public void onDestroy() {
		// The flag is cleared before the thread is stopped. userStop clears mRuning and closes the
		// connection, so a loop blocked in a read or select wakes with an error and sees the flag.
		updateStatus(false);
		try {
			if (messageThread != null) {
				messageThread.userStop();
				messageThread.stop();
				messageThread = null;
			}
		} catch (Exception e) {

		}
		super.onDestroy();
	}

	/**
	 * Lets the device sleep again once the heartbeat check has passed; a subclass that holds a
	 * wake lock releases it here.
	 */
	protected void trySystemSleep() {
	}

	/**
	 * True as soon as any network reports CONNECTED; both loops sleep 40 s while this is false.
	 */
	public boolean isNetworkAvailable() {

		ConnectivityManager connMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connMgr != null) {
			NetworkInfo[] info = connMgr.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (NetworkInfo.State.CONNECTED == info[i].getState()) {
						return true;
					}
				}
			}
		}

		return false;
	}
	// 获取推送服务器
	public String getServerAddress() {
		// Lookup order: the "PushServerAddr" meta-data on this service's manifest entry, then the
		// same key in preferences, then the built-in default.
		ComponentName cn = new ComponentName(this, ServerPushServiceBase.class);

		ServiceInfo info = null;
		try {
			info = getPackageManager().getServiceInfo(cn, PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (info != null && info.metaData != null) {
			String sAddress = info.metaData.getString("PushServerAddr");

			if (sAddress != null && sAddress.length() > 0) {
				return sAddress;
			}
		}

		SharedPreferences sp = getSharedPreferences("PushMessage", Context.MODE_PRIVATE);
		if (sp != null) {
			String strAddress = sp.getString("PushServerAddr", "");
			if (strAddress.length() > 0) {
				return strAddress;
			}
		}
		return "203.0.113.10:6001";
	}

	public static String getTokenId() {
		// Makes a random UUID and hashes it through MD5Util with a fixed second argument. The id
		// is cached only in the static field and is not persisted.
		if (sTokenId == null || "".equals(sTokenId)) {
			sTokenId = java.util.UUID.randomUUID().toString();
			sTokenId = MD5Util.getMD5String(sTokenId, "Ixralin-push-v1.0.1");
		}
		return sTokenId;
	}

	/**
	 * 获取推送ID
	 */
	public String getPushTokenId() {
		if (sTokenId == null || "".equals(sTokenId)) {
			sTokenId = GlobalStatic.getMyKey(this, "DLToKenId");
		}

		// The stored key is read on every call, so the persisted value replaces anything cached in
		// sTokenId. A new hashed UUID is made and saved only when the stored value is empty.
		sTokenId = GlobalStatic.getMyKey(this, "DLToKenId");
		if ("".equals(sTokenId)) {
			sTokenId = java.util.UUID.randomUUID().toString();
			sTokenId = MD5Util.getMD5String(sTokenId, "Ixralin-push-v1.0.1");
			GlobalStatic.savaMyKey(this, "DLToKenId", sTokenId);
		}
		return sTokenId;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			// When the intent carries an "appInfo" PushAppInfo, the app is persisted and then
			// handed to the running thread. A plain start re-feeds every stored app to the thread.
			if (intent != null && intent.hasExtra("appInfo")) {
				PushAppInfo pushTask = (PushAppInfo) intent
						.getSerializableExtra("appInfo");

				if (pushTask != null) {
					List<PushAppInfo> lst = new ArrayList<PushAppInfo>();
					loadAppInfo(lst);
					WriteAppInfo(pushTask);

					if (messageThread != null) {
						messageThread.addNotify(pushTask);
					}
				}

			} else if (messageThread != null) {
				List<PushAppInfo> lst = new ArrayList<PushAppInfo>();
				loadAppInfo(lst);
				Iterator<PushAppInfo> iter = lst.iterator();
				while (iter.hasNext()) {
					PushAppInfo push = iter.next();
					messageThread.addNotify(push);
				}
			}

		} catch (Exception ex) {

		}

		// START_STICKY lets the system restart the service after it is killed; the restart may
		// pass a null intent, which takes the re-feed branch.
		return START_STICKY;
	}
	private void WriteAppInfo(PushAppInfo pushApp) {
		try {
			SharedPreferences preferences = getSharedPreferences("PushMessage",
					Context.MODE_PRIVATE);

			if (preferences != null) {
				String sAllKey = preferences.getString("Keys", "");
				if (sAllKey == null) {
					sAllKey = "";
				}

				// Record format is corpId&appId&sign&defLogo&packageName. The key is found with
				// the first '@', and fields are split on '&' and ',', so corpId must not contain
				// '@' and no field may contain '&' or ','.
				String sKey = pushApp.mCorpId + "@" + pushApp.mAppId;
				if (sAllKey.length() == 0) {
					sAllKey = sKey;
				} else {
					// Wrapping both sides in commas forces a whole-key match. For example, with
					// Keys "c1@a1,c2@a2" and key "c2@a2", the search finds ",c2@a2," and the key
					// is not appended again.
					int nPos = ("," + sAllKey + ",").indexOf("," + sKey + ",");
					if (nPos < 0) {
						sAllKey = sAllKey + "," + sKey;
					}
				}

				String appInfo = pushApp.mCorpId + "&" + pushApp.mAppId + "&";
				appInfo += pushApp.mSign + "&";
				appInfo += pushApp.mDefLogo + "&" + pushApp.mPackageName;

				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("Keys", sAllKey);
				editor.putString(sKey, appInfo);
				editor.commit();
			}
		} catch (Exception e) {

		}

	}

	/**
	 * Returns true when there is no record. Returns false when the record's last field is not
	 * pack, so only the owning package can remove an entry. If "&"+pack is absent, lastIndexOf
	 * gives -1 and the end check fails.
	 */
	private boolean deleteAppInfo(String corpId, String appId, String pack) {
		boolean bRet = false;

		try {
			SharedPreferences preferences = getSharedPreferences("PushMessage",
					Context.MODE_PRIVATE);
			if (preferences != null) {
				String sKey = corpId + "@" + appId;

				String appInfo = preferences.getString(sKey, "");
				if (appInfo == null || appInfo.length() == 0) {
					return true;
				}

				final String sN = "&" + pack;
				int nPos = appInfo.lastIndexOf(sN);
				if (nPos + sN.length() != appInfo.length()) {
					return false;
				}

				String sAllKey = preferences.getString("Keys", "");
				if (sAllKey == null) {
					sAllKey = "";
				}
				String sL;
				// Keys handling: a lone matching key empties the list; otherwise the first ",key"
				// is removed; failing that, a leading "key," prefix is stripped. For example,
				// deleting c1@a1 from "c1@a1,c2@a2" finds no ",c1@a1" and strips the prefix,
				// leaving "c2@a2".
				if (sAllKey.compareTo(sKey) == 0) {
					sAllKey = "";
				} else if (sAllKey.length() > 0) {
					final String sN1 = "," + sKey;
					sL = "," + sKey;
					nPos = sAllKey.indexOf(sN1);
					if (nPos < 0) {
						sL = sKey + ",";
						if (sAllKey.indexOf(sL) == 0) {
							sAllKey = sAllKey.substring(sL.length());
						}
					} else {
						sAllKey = sAllKey.replaceFirst(Pattern.quote(sN1), "");
					}
				}

				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("Keys", sAllKey);
				// The record is blanked, not removed; loadAppInfo skips empty records.
				editor.putString(sKey, "");
				editor.commit();
			}

			bRet = true;
		} catch (Exception e) {

		}

		return bRet;
	}

	/**
	 * Skips empty keys, keys without an '@' after their first character, empty records, records
	 * with fewer than 5 fields, and records whose first two fields differ from the key.
	 */
	private void loadAppInfo(List<PushAppInfo> lst) {

		try {
			SharedPreferences preferences = getSharedPreferences("PushMessage",
					Context.MODE_PRIVATE);

			if (preferences != null) {
				String sAllKey = preferences.getString("Keys", "");
				if (sAllKey == null || sAllKey.length() == 0) {
					return;
				}
				String[] sKey = sAllKey.split(",");
				if (sKey != null) {
					int keys = sKey.length;
					for (int i = 0; i < keys; i++) {
						String key = sKey[i];
						if (key.length() == 0) {
							continue;
						}
						int nPos = key.indexOf("@");
						if (nPos > 0) {
							String sKey1 = key.substring(0, nPos);
							String sKey2 = key.substring(nPos + 1);

							String sFileds = preferences.getString(key, "");
							if (sFileds == null || sFileds.length() == 0) {
								continue;
							}

							// split drops trailing empty strings. So "c&a&s&logo&" gives 4 parts
							// and is skipped: a record with an empty package name is never loaded.
							String[] pram = sFileds.split("&");
							if (pram != null && pram.length >= 5) {
								if (sKey1.compareTo(pram[0].toString()) == 0
										&& sKey2.compareTo(pram[1].toString()) == 0) {
									// Arguments are the key's second part, its first part, then
									// record fields 2, 4 and 3, in that order.
									PushAppInfo push = new PushAppInfo(
											sKey2,
											sKey1,
											pram[2].toString(),
											pram[4].toString(),
											pram[3].toString());
									lst.add(push);
								}

							}
						}
					}
				}
			}
		} catch (Exception e) {

		}

	}

	/**
	 * Parses the byte slice [offset, offset+length) into a DOM tree with DOCTYPE declarations
	 * refused. Parse and close errors are printed and then rethrown as new exceptions without the
	 * original message.
	 */
	public static Document getXmlDoc(byte[] xml, int offset, int length)
			throws Exception {
		Document doc = null;
		// 使用工厂类DocumentBuilderFactory创建新的DocumentBuilderFactory对象工厂
		DocumentBuilderFactory domfac = DocumentBuilderFactory.newInstance();
		// 禁止DOCTYPE声明，防止外部实体注入
		try {
			domfac.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		DocumentBuilder dombuilder = null;
		// 使用新创建的工厂类DocumentBuilderFactory创建XML文档生成器
		try {
			dombuilder = domfac.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}

		// XML文件的来源
		InputStream is;
		is = new ByteArrayInputStream(xml, offset, length);
		if (is != null) {
			try {
				doc = dombuilder.parse(is); // 生成Document文档
			} catch (SAXException e) {
				e.printStackTrace();
				throw new SAXException();
			} catch (IOException e) {
				e.printStackTrace();
				throw new IOException();
			}

			try {
				is.close();// 关闭流
			} catch (IOException e) {
				e.printStackTrace();
				throw new IOException();
			}
		}

		return doc;
	}
	/**
	 * Hook with an empty body here; a subclass supplies the notification display.
	 */
	protected void postNotifyMessage(final int notifyId,
			final String localId, final String activityName,
			final String notifyLogo, String sNotifyData, String tickerText,
			String subject, String body, String content, final String msgId) {

	}
	/**
	 * Called by OnReceiveMessage once for each new, non-duplicate message, with empty local id,
	 * activity, logo and ticker arguments.
	 */
	protected void NotificatioMessage(final String sLocalId,
			final String activityName, final String notifyLogo,
			String sTickMsg, final String corpId, final String appId,
			String subject, String body, String content, final String msgId) {


	}

	/**
	 * Inner thread that owns the connection and protocol state. It calls the enclosing service's
	 * getPushTokenId, isNetworkAvailable and sendBroadcast, and shares its msgIds and
	 * m_nSocketType.
	 */
	public class MessageThread extends Thread {
		private List<PushNotificationBuilder> notificationList = Collections.synchronizedList(new ArrayList<PushNotificationBuilder>());
		/**
		 * Both lists are synchronized wrappers; iteration still needs an explicit lock on the
		 * list, which addNotify takes.
		 */
		private List<PushAppInfo> corpList = Collections.synchronizedList(new ArrayList<PushAppInfo>());
		private int messageNotificationID = 0;

		/**
		 * mRecvDate is the time of the last received data and mSendDate the time of the last
		 * write; checkShakeHand measures its timeouts from them.
		 */
		private Date mRecvDate = null;
		private Date mSendDate = null;
		/**
		 * Text after the last complete element, kept until the next read joins it to new data.
		 */
		private String m_sBuffer = "";
		// the bytes of a character that a read split, decoded with the next read
		private ByteBuffer m_bytes = ByteBuffer.allocate(8 * 1024);
		/**
		 * Malformed bytes become replacement characters instead of raising an error.
		 */
		private CharsetDecoder m_decoder = Charset.forName("UTF-8").newDecoder()
				.onMalformedInput(CodingErrorAction.REPLACE);
		// 0:未注册 1:已发送注册 2:注册成功 3：注册失败
		private int m_nPhyStatus = 0;
		/**
		 * Time the last registration was sent; checkShakeHand resends it after twice the timeout.
		 */
		private Date mLiginDate = null;
		PushNotificationBuilder mDefaultNotify = null;
		/**
		 * Volatile because userStop runs on another thread while the loops poll this flag.
		 */
		volatile boolean mRuning = false;
		Socket mSocket = null;
		Selector mSelector;
		SocketChannel mChannel;
		String mAddress = "";
		ServerPushServiceBase mService;

		public MessageThread(ServerPushServiceBase service, String address) {
			mService = service;
			mAddress = address;
		}

		public void addNotify(PushNotificationBuilder notify) {
			notificationList.add(notify);
		}

		/**
		 * Adds only when no entry with the same appId and corpId exists; the lock covers both the
		 * scan and the add, so two callers cannot insert the same pair.
		 */
		public void addNotify(PushAppInfo notify) {

			synchronized (corpList) {
				Iterator<PushAppInfo> iter = corpList.iterator();
				while (iter.hasNext()) {
					PushAppInfo app = iter.next();
					if (app.mAppId.compareTo(notify.mAppId) == 0
							&& app.mCorpId.compareTo(notify.mCorpId) == 0) {
						return;
					}
				}
				corpList.add(notify);
			}

		}
		public void setDefaultNotifyBuilder(PushNotificationBuilder builder) {
			mDefaultNotify = builder;
		}

		/**
		 * Nulling mService makes getAppNotifyBuilder skip its icon lookup after a stop.
		 */
		public void userStop() {
			mRuning = false;
			closeSocket();
			mService = null;
		}

		/**
		 * Each resource is closed on its own, so a failure on one does not leave the others open.
		 * The text and byte buffers are cleared so partial data from the old connection is never
		 * joined to the new stream.
		 */
		private void closeSocket() {
			if (mChannel != null)
				try {
					mChannel.close();
					mChannel = null;
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			try {
				if (mSocket != null) {
					mSocket.close();
					mSocket = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				if (mSelector != null) {
					mSelector.close();
					mSelector = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			m_sBuffer = "";
			m_bytes.clear();
		}

		/**
		 * Returns "" when the host cannot be resolved.
		 */
		private String getIPByHost(String host) {
			String s = "";
			try {
				InetAddress x;
				x = InetAddress.getByName(host);
				s = x.getHostAddress();
			} catch (Exception e) {

			}
			return s;
		}

		/**
		 * Sends the stream header and waits up to 30 s for one read of at most 1024 bytes. Any
		 * byte counts as success. The reply is not parsed, so on this path registration is started
		 * by checkShakeHand, which sees status 0. A timeout raises an IOException and yields
		 * false.
		 */
		private Boolean loginPushServer() {
			Boolean bRet = true;

			try {
				// 1、登录服务器
				String loginInfo = String.format("<stream:stream xmlns=\"jabber:client\" "
										+ "xmlns:stream=\"http://etherx.jabber.org/streams\" "
										+ "to=\"example.com\" version=\"1.0\">");
				// 输出的流
				DataOutputStream sWrite;
				sWrite = new DataOutputStream(mSocket.getOutputStream());
				byte data[] = loginInfo.getBytes("UTF-8");

				sWrite.write(data, 0, data.length);

				mSocket.setSoTimeout(30000); // 设置超时时间30秒

				mSendDate = null;

				InputStream inputStream = mSocket.getInputStream();
				DataInputStream input = new DataInputStream(inputStream);
				byte[] headBuffer = new byte[1024];
				int length;
				length = input.read(headBuffer, 0, headBuffer.length);
				if (length <= 0) {
					bRet = false;
				}

			} catch (IOException e) {
				e.printStackTrace();
				bRet = false;
			}

			return bRet;
		}
		private int ParseAddress(String sAddress, StringBuilder bulder) {
			int nPort = 0;
			String sIp;
			String stmp = sAddress;

			if (sAddress.substring(0, 7).equalsIgnoreCase("http://")) {
				stmp = sAddress.substring(7);
				String[] parts = stmp.split(":");
				if (parts.length <= 1) {
					nPort = 12131;
					sIp = getIPByHost(stmp);
				} else {
					nPort = Integer.parseInt(parts[1]);
					sIp = getIPByHost(parts[0]);
				}

				if (sIp == null || sIp.length() == 0) {
					return 0;
				}

			} else {
				if (sAddress.substring(0, 6).equalsIgnoreCase("tcp://")) {
					stmp = sAddress.substring(6);
				}

				String[] parts = stmp.split(":");
				if (parts.length <= 1) {
					sIp = stmp;
					nPort = 12131;
				} else {
					sIp = parts[0];
					nPort = Integer.parseInt(parts[1]);
				}
			}

			bulder.append(sIp);

			Log.i("Push", sAddress + "->" + sIp);

			return nPort;
		}
		/**
		 * SocketChannel.open(address) connects while still blocking; only then is the channel made
		 * non-blocking and registered for reads. Any exception returns false, and clientRun then
		 * waits 60 s.
		 */
		private boolean connect() {
			m_sBuffer = "";
			m_nSocketType = 1;
			try {
				// Addresses shorter than 10 characters are rejected before parsing.
				if (mAddress.length() >= 10) {
					StringBuilder sIp = new StringBuilder();

					int nPort = ParseAddress(mAddress, sIp);
					if (nPort > 0) {

						if (mChannel != null) {
							mChannel.close();
							mChannel = null;
						}
						if (mSelector != null) {
							mSelector.close();
							mSelector = null;
						}

						mSelector = Selector.open();

						SocketAddress address = new InetSocketAddress(
								sIp.toString(), nPort);
						mChannel = SocketChannel.open(address);

						if (mChannel != null) {
							mChannel.configureBlocking(false);
							mChannel.register(mSelector, SelectionKey.OP_READ);
							mSendDate = null;

							mRecvDate = null;
							return true;
						}
					}

				}
			} catch (Exception e) {
				return false;
			}

			return false;

		}

		/**
		 * Builds the heartbeat iq carrying the push token. flag 1 writes it through the channel
		 * and flag 2 through the socket. A write error closes the connection and returns false.
		 * Only a successful write updates mSendDate.
		 */
		public boolean sendShakeHand(int flag) {
			String sAppInfo = "<iq from=\"amessage.de\" id=\"heart\" type=\"set\""
					+ " latitude=\"0\" longitude=\"0\""
					+ " appkey=\"" + getPushTokenId() + "\">";
			sAppInfo += "</iq>";
			Log.i("sendShakeHand", "sendShakeHand=" + sAppInfo);

			if (flag == 1) {

				if (mChannel == null || !mChannel.isConnected()
						|| !mChannel.isOpen()) {
					return false;
				}
				try {
					ByteBuffer sendbuffer = ByteBuffer.allocate(512);

					sendbuffer.put(sAppInfo.getBytes());
					sendbuffer.flip();

					mChannel.write(sendbuffer);
				} catch (IOException e) {
					e.printStackTrace();
					closeSocket();
					return false;
				}

			} else {
				try {
					// 输出的流
					if (mSocket == null) {
						return false;
					}
					DataOutputStream sWrite;
					sWrite = new DataOutputStream(mSocket.getOutputStream());
					byte data[] = sAppInfo.getBytes("UTF-8");

					sWrite.write(data, 0, data.length);
				} catch (IOException e) {
					closeSocket();
					e.printStackTrace();

					return false;
				}

			}

			mSendDate = new Date();
			return true;
		}

		/**
		 * The signature is the MD5 of appId+corpId+app secret hash+stamp, where stamp is the
		 * current time in milliseconds, so each registration carries a fresh signature. Status
		 * moves to 1 and mLiginDate is set only after the write succeeds.
		 */
		public boolean registerApp() {
			String sAppInfo = "<auth from=\"amessage.de\" id=\"register\" token=\""
					+ getPushTokenId() + "\" >";

			PushAppInfo app = new PushAppInfo("ac", "4096", com.ideal.utility.MD5Util.getMD5String("YOUR_APP_SECRET"),getPackageName(),"");

			String stamp = String.valueOf(Calendar.getInstance().getTimeInMillis());
			String sign = (app.mAppId + app.mCorpId + app.mSign + stamp);
			sign = com.ideal.utility.MD5Util.getMD5String(sign);
			sAppInfo += "<app id=\"" + app.mAppId + "\" " + "stamp=\"" + stamp
					+ "\" corpId=\"" + app.mCorpId + "\" sign=\"" + sign
					+ "\"/>";

			sAppInfo += "</auth>";
			Log.d("test","app xml="+sAppInfo);
			if (m_nSocketType == 1) {
				if (mChannel == null || !mChannel.isConnected()
						|| !mChannel.isOpen()) {
					return false;
				}
				try {
					ByteBuffer sendbuffer = ByteBuffer.allocate(512);

					sendbuffer.put(sAppInfo.getBytes());
					sendbuffer.flip();
					Log.d("test", "register APP xml=" + sAppInfo);
					mChannel.write(sendbuffer);

					m_nPhyStatus = 1;
					mLiginDate = new Date();

				} catch (IOException e) {
					e.printStackTrace();
					closeSocket();
					return false;
				}
			} else {

				try {
					// 输出的流
					if (mSocket == null) {
						return false;
					}
					DataOutputStream sWrite;
					sWrite = new DataOutputStream(mSocket.getOutputStream());
					byte data[] = sAppInfo.getBytes("UTF-8");

					sWrite.write(data, 0, data.length);

					m_nPhyStatus = 1;
					mLiginDate = new Date();

				} catch (IOException e) {
					closeSocket();
					e.printStackTrace();
					return false;
				}

			}

			mSendDate = new Date();

			return true;
		}

		/**
		 * Traced with run()'s 60000 ms: status 1 older than 120 s re-registers and returns true.
		 * Status 0 or 3 registers on every call. No receive for 180 s closes the socket and
		 * returns false. A send within the last 60 s returns true without writing; otherwise a
		 * heartbeat is sent.
		 */
		public boolean checkShakeHand(int timeoutMills, int flag) {
			Date dtNow = new Date();

			// 已发送注册,判断注册是否超时
			if (m_nPhyStatus == 1) {
				if (mLiginDate == null) {
					mLiginDate = new Date();
				}
				else if(dtNow.getTime()-mLiginDate.getTime() >= 2*timeoutMills) {
					m_nPhyStatus = 0;
					registerApp();
					return true;
				}
			}
			if (m_nPhyStatus == 0 || m_nPhyStatus == 3) {
				registerApp();
			}

			// The first check after a connect only starts the receive clock and then falls through
			// to send a heartbeat.
			if (mRecvDate == null) {
				mRecvDate = new Date();
			} else if (dtNow.getTime() - mRecvDate.getTime() >= 3 * timeoutMills) {
				closeSocket();
				return false;
			} else if (mSendDate != null
					&& dtNow.getTime() - mSendDate.getTime() <= timeoutMills) {

				return true;
			}

			return sendShakeHand(flag);
		}

		/**
		 * Selector-based loop. With nTimeOutMills 40000, nFailTimeOut is 60000, so checkShakeHand
		 * allows 120 s for registration and 180 s of silence. Returns 1 when stopped and -1 if
		 * setup throws.
		 */
		public int clientRun(int nTimeOutMills) {
			try {
				String loginInfo = "<stream:stream xmlns=\"jabber:client\" "
						+ "xmlns:stream=\"http://etherx.jabber.org/streams\" "
						+ "to=\"example.com\" version=\"1.0\">";

				ByteBuffer sendbuffer = ByteBuffer.allocate(256);

				m_nSocketType = 1;
				int nFailTimeOut = nTimeOutMills+nTimeOutMills/2;
				while (mRuning) {
					try {
						if (mChannel == null || !mChannel.isConnected()
								|| !mChannel.isOpen()) {

							if (!isNetworkAvailable()) {
								sleep(40 * 1000);
								continue;
							}

							if (!connect()) {
								sleep(60 * 1000);
								continue;
							}

							// On this path the server's stream reply reaches onRecvicePackage,
							// whose stream branch sends the registration.
							mRecvDate = null;

							sendbuffer.clear();
							sendbuffer.put(loginInfo.getBytes());
							sendbuffer.flip();

							mChannel.write(sendbuffer);
							mSendDate = new Date();
						}

						int nEvents;

						nEvents = mSelector.select(nTimeOutMills);

						// A select with no ready channel is an idle period, used to run the
						// heartbeat check.
						if (nEvents == 0) {
							checkShakeHand(nFailTimeOut, 1);
							continue;
						}

						Iterator<SelectionKey> iter = mSelector.selectedKeys()
								.iterator();

						while (iter.hasNext()) {
							SelectionKey key = iter.next();

							iter.remove();
							if (key.isReadable()) {

								SocketChannel sc = (SocketChannel) key.channel();

								ByteBuffer readBuffer = ByteBuffer
										.allocate(1024);

								ByteArrayOutputStream bos = new ByteArrayOutputStream();
								// Drains everything currently readable in 1 KB chunks. Readiness
								// with nothing read means the peer closed (read returned -1), so
								// the connection is closed.
								while (sc.read(readBuffer) > 0) {
									bos.write(readBuffer.array(), 0, readBuffer.position());
									readBuffer.clear();
								}

								if (bos.size() > 0) {
									mRecvDate = new Date();

									byte[] b = bos.toByteArray();
									if (!onRecvicePackage(b, 0, b.length)) {
										closeSocket();
										// The selector was just closed, so the remaining selected
										// keys are abandoned.
										break;
									}
								}else {

									closeSocket();
								}

								bos.reset();

							}
						}

					} catch (Exception ex) {
						ex.printStackTrace();
						closeSocket();
					}

				}

				return 1;
			} catch (Exception e) {
				Log.i("push", e.getMessage());
			}

			return -1;
		}

		/**
		 * Resets registration state and the text buffer, closes any old connection, then connects
		 * with a 10 s timeout and sends the stream header through loginPushServer. Any failure
		 * closes the socket and returns false.
		 */
		private Boolean connectPushServer() {
			Boolean bRet = true;
			try {
				m_sBuffer = "";
				m_nPhyStatus = 0;
				m_nSocketType = 2;

				closeSocket();
				StringBuilder sIp = new StringBuilder();
				int nPort = ParseAddress(mAddress, sIp);

				if (nPort <= 0) {
					return false;
				}

				mSocket = new Socket();
				mSocket.connect(new InetSocketAddress(sIp.toString(), nPort), 10000);

				if (!mSocket.isConnected()) {
					closeSocket();
					bRet = false;
					Log.i("push", "can't connect xmpp server!" + mAddress);
					return false;
				}

				mSendDate = null;
				mRecvDate = null;
				if (!loginPushServer()) {
					closeSocket();
					bRet = false;
					Log.i("push", "can't login xmpp server!" + mAddress);
				}

			} catch (Exception e) {
				e.printStackTrace();
				Log.i("push", "can't login xmpp server!" + mAddress);
				closeSocket();
				bRet = false;
			}

			return bRet;
		}
		@Override
		public void run() {
			mRuning = true;
			getPushTokenId();
			Date date = new Date();
			// Seeds the notification id from the clock, truncated to int.
			messageNotificationID = (int) date.getTime();

			m_nSocketType = 2;

			byte[] headBuffer = new byte[2048];
			while (mRuning) {
				if (isStop) {
					return;
				}
				try {

					if (mSocket == null || mSocket.isClosed()
							|| !mSocket.isConnected()) {
						if (!isNetworkAvailable()) {
							sleep(40 * 1000);
							continue;
						}

						if (!connectPushServer()) {
							Log.i("push", "can't connect server");
							sleep(5000);
							continue;
						}

					}

					// False means the connection was closed or the heartbeat write failed; looping
					// reconnects it.
					if (!checkShakeHand(60 * 1000, 2)) { // 心跳
						continue;
					}
					// Once the heartbeat check has passed, the device may sleep again.
					trySystemSleep();
					if (isStop) {
						return;
					}

					int length;
					// The 15 s read timeout only continues the loop, so the heartbeat check runs
					// at least about every 15 s.
					mSocket.setSoTimeout(15 * 1000);

					InputStream inputStream;
					inputStream = mSocket.getInputStream();
					DataInputStream input = new DataInputStream(inputStream);

					try {
						length = input.read(headBuffer, 0, headBuffer.length);
					} catch (SocketTimeoutException e) {
						continue;
					}

					if (!mRuning) {
						break;
					}
					if (length <= 0) {
						closeSocket();
					} else {

						mRecvDate = new Date();

						if (isStop) {
							return;
						}

						if (!onRecvicePackage(headBuffer, 0, length)) {
							closeSocket();
							continue;
						}
						// Pending ids gathered by OnReceiveMessage during this parse are
						// acknowledged in one receipt. Clearing to null is safe because every
						// reader treats null and "" alike. A failed write keeps the ids for the
						// next read.
						if(msgIds!=null && !"".equals(msgIds)){
							try{
								DataOutputStream sWrite;
								sWrite = new DataOutputStream(mSocket.getOutputStream());
								byte data[] = getReviceXml(msgIds).getBytes("utf-8");

								sWrite.write(data, 0, data.length);
								msgIds = null;
							}catch (Exception ex){
								Log.d("push","msg callback");
								ex.printStackTrace();
							}
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
					closeSocket();
				}

			}
			// Reached only when mRuning is cleared; an isStop exit returns earlier and skips this.
			updateStatus(false);

			Log.i("push", "thread exit");
		}

		/**
		 * Matches corpId and appId case-insensitively. The icon id is resolved once and cached in
		 * mIcon. getIdentifier with null type and package needs a full "package:type/entry" name,
		 * so the logo must be in "type/entry" form.
		 */
		private PushNotificationBuilder getAppNotifyBuilder(String corpId,
				String appId) {
			PushNotificationBuilder newBulder = null;
			try {
				Iterator<PushNotificationBuilder> iter = notificationList.iterator();
				while (iter.hasNext()) {
					PushNotificationBuilder builder = iter.next();
					if (builder.getCorpId().compareToIgnoreCase(corpId) == 0
							&& builder.getAppId().compareToIgnoreCase(appId) == 0) {
						newBulder = builder;
						break;
					}
				}

			} catch (Exception ex) {
			}

			if (newBulder.mIcon == 0) {
				try {
					if (mService != null) {
						String sUrI = newBulder.getPackName() + ":"
								+ newBulder.getLogo();
						newBulder.mIcon = mService.getResources().getIdentifier(sUrI, null, null);
					}
				} catch (Exception e) {
					newBulder.mIcon = 0;
				}
			}

			return newBulder;
		}

		/**
		 * Sends a broadcast whose action is sURL, with the data under "extra" and the local id
		 * under "localId".
		 */
		public void BroadcastMessage(String sURL, String sLocalId, String sData) {
			try {
				Intent intent = new Intent(sURL);
				intent.putExtra("extra", sData);
				intent.putExtra("localId", sLocalId);

				sendBroadcast(intent);
			} catch (Exception e) {
				Log.d("BroadcastMessage", e.getMessage());
			}
		}
		/**
		 * Status 2 only when ' result="0"' appears after the first character, else 3, which makes
		 * checkShakeHand register again. The return value is not used by the caller.
		 */
		public boolean OnRegisterAppResponse(String sXml) {
			try {
				// 解析返回包
				int pos = sXml.indexOf(" result=\"0\"");
				if (pos > 0) {
					m_nPhyStatus = 2;
				} else {
					m_nPhyStatus = 3;
				}
			} catch (Exception ex) {
				Log.d("BroadcastMessage", ex.getMessage());
			}
			return false;
		}
		/**
		 * Returns the CDATA text of <name><![CDATA[...]]></name>. For
		 * "<title><![CDATA[Hi]]></title>" it gives "Hi". A missing start tag returns null; a
		 * missing end makes substring throw, which also returns null.
		 */
		public String getXmlNameValue(String name, String xml) {
			try {
				String starCDTATA = "<" + name + "><![CDATA[";
				String endCDATA = "]]></" + name + ">";
				String request = xml;

				int index = request.indexOf(starCDTATA);
				if (index < 0) {
					return null;
				}
				index += starCDTATA.length();
				request = request.substring(index);
				index = request.indexOf(endCDATA);
				return request.substring(0, index);
			} catch (Exception e) {
				return null;
			}

		}
		/**
		 *消息阅读回执
		 * @param msgIds 消息Id
		 * @return 回执XML
		 */
		String getReviceXml(String msgIds){
			Log.d("push","callBack msgIds="+msgIds);
			return "<res rd=\"0\" >" + msgIds + "</res>";
		}
		/**
		 * Returns an attribute value. The leading space keeps "corpId" from matching inside a
		 * longer name such as "xcorpId". ' msgId="42"' gives "42".
		 */
		public String getXmlNameValue2(String name, String xml) {
			try {
				String starCDTATA = " " + name + "=\"";
				String endCDATA = "\"";
				String request = xml;

				int index = request.indexOf(starCDTATA);
				if (index < 0) {
					return null;
				}
				index += starCDTATA.length();
				request = request.substring(index);
				index = request.indexOf(endCDATA);
				return request.substring(0, index);
			} catch (Exception e) {
				return null;
			}
		}
		/**
		 * Only messages whose corpId equals the constant registerApp sends are handled; repeats
		 * and all other messages return false.
		 */
		private boolean OnReceiveMessage(String sXml) {
			try {
				String title = getXmlNameValue("title", sXml);
				String sAbstract = getXmlNameValue("abstract", sXml);
				String content = getXmlNameValue("content", sXml);
				String corpId = getXmlNameValue2("corpId", sXml);
				String appId = getXmlNameValue2("appId", sXml);
				String msgId = getXmlNameValue2("msgId", sXml);
				String report = getXmlNameValue2("report",sXml);

				if ("4096".equals(corpId)) {
					int len = msgIdList.length;
					while (--len>=0) {
						if (msgIdList[len]!=null && msgIdList[len].equals(msgId)) {
							return false;
						}
					}

					// 列表满时保留后一半
					len = msgIdList.length;
					// Traced with 10 slots: once idIndex reaches 9, slots 5..9 are copied to 0..4,
					// idIndex becomes 5, and the new id overwrites slot 5. The five most recent
					// older ids are kept.
					if (idIndex>=len-1) {
						len/=2;
						idIndex = len;
						for (int i = 0; i < len; i++) {
							msgIdList[i]=msgIdList[len+i];
						}
					}else {
						idIndex+=1;
					}

					msgIdList[idIndex]=msgId;
					// Only report="1" asks for a receipt; the ids are joined with commas for
					// getReviceXml.
					if(report!=null && "1".equals(report)){
						if(msgIds!=null && !"".equals(msgIds)) {
							msgIds += "," + msgId;
						}else {
							msgIds=msgId;
						}
					}
					NotificatioMessage("", "", "", "", corpId, appId,
							title, sAbstract, content, msgId);
					return true;
				}

			} catch (Exception ex) {
				Log.d("BroadcastMessage", ex.getMessage());
			}
			return false;
		}
		/**
		 * Decodes the new bytes and splits the combined text into top-level elements. It returns
		 * false, so the caller closes the connection, when decoding throws (including more than
		 * the 8 KB byte buffer can hold) or when an unfinished tail reaches 4096 characters.
		 */
		private boolean onRecvicePackage(byte[] buffer, int offset, int length) {
			try {
				m_bytes.put(buffer, offset, length);
				m_bytes.flip();
				// UTF-8 never yields more chars than bytes, so a buffer of remaining() chars is
				// enough. compact keeps the bytes of a split character for the next call.
				CharBuffer chars = CharBuffer.allocate(m_bytes.remaining());
				m_decoder.decode(m_bytes, chars, false);
				m_bytes.compact();
				chars.flip();
				String data = chars.toString();
				Log.d("test","recvice xml="+data);
				int nBegin = 0, nDataLen;

				if (m_sBuffer.length() > 0) {
					data = m_sBuffer + data;
				}

				m_sBuffer = "";
				nDataLen = data.length();

				while (nBegin < nDataLen) {
					// Text between elements is skipped one character at a time until a '<'.
					if (!data.substring(nBegin, nBegin + 1).equals("<")) {
						nBegin++;
						continue;
					}

					// The tag name ends at the next space. Without any later space it ends at '>';
					// without either, the rest of the text is dropped rather than buffered.
					int pos = data.indexOf(" ", nBegin), endPos;

					if (pos < 0) {
						pos = data.indexOf(">", nBegin);
						if (pos <= 0) {
							nBegin = nDataLen;
							break;
						}
					}

					String sItem = data.substring(nBegin + 1, pos);
					// A stream header from the server triggers registration; only the header
					// itself is consumed.
					if (sItem.indexOf("stream:stream") == 0 || sItem.indexOf("stream") == 0) {
						endPos = data.indexOf(">", nBegin);
						if (endPos < 0) {
							break;
						}
						endPos += 1;

						registerApp(); // 注册APP
					} else if (sItem.indexOf("message") == 0) {// 消息

						endPos = data.indexOf("</message>", nBegin);
						if (endPos < 0) {
							break;
						}

						// The body passed on starts after the opening tag's '>' and ends before
						// "</message>"; 10 is the length of "</message>".
						int n = data.indexOf(">", nBegin);
						if (n < 0) {
							break;
						}
						nBegin = n + 1;

						String sMsg = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
								+ data.substring(nBegin, endPos);
						OnReceiveMessage(sMsg);
						endPos += 10;
					} else if (sItem.equalsIgnoreCase("iq")) {// 响应
						endPos = data.indexOf("</iq>", nBegin);
						if (endPos < 0) {
							endPos = data.indexOf("/>", nBegin);

							if (endPos < 0) {
								break;
							}

							endPos += 2;
						} else {
							// 5 is the length of "</iq>"; a self-closing iq ends after "/>".
							endPos += 5;
						}
					} else if (sItem.equalsIgnoreCase("auth")) {// 响应
						endPos = data.indexOf("</auth>", nBegin);
						if (endPos < 0) {
							endPos = data.indexOf("/>", nBegin);

							if (endPos < 0) {
								break;
							}

							endPos += 2;
						} else {
							endPos += 7;
						}
						// The whole auth element, with 7 skipping "</auth>", is passed on, because
						// OnRegisterAppResponse looks for the result attribute in its opening tag.
						String sMsg = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
								+ data.substring(nBegin, endPos);

						OnRegisterAppResponse(sMsg);
					} else {
						String endItem = "</" + sItem + ">";

						endPos = data.indexOf(endItem, nBegin);
						if (endPos < 0) {
							endItem = "/>";
							endPos = data.indexOf(endItem, nBegin);
							if (endPos < 0) {
								break;
							}
						}

						endPos += endItem.length();
					}

					// Every break above leaves nBegin at the start of the unfinished element, so
					// that element is saved in m_sBuffer. For example, in '<iq/><message a', the
					// iq is consumed and '<message a' is kept for the next read.
					if (endPos < 0)
						break;

					nBegin = endPos;
				}

				int nLeft = nDataLen - nBegin;
				if (nLeft > 0) {
					if (nLeft >= 4 * 1024) {
						return false;
					} else {
						m_sBuffer = data.substring(nBegin);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				m_sBuffer = "";
				return false;
			}
			return true;
		}
	}
}
