/*
 * Keeps a background TCP connection to a push server, reads XML message packets from it and shows
 * each as a status-bar notification. onCreate schedules a repeating wake-up alarm, creates a
 * partial wake lock and calls resetClient, which replaces the worker MessageThread. The thread
 * connects, sends a stream-opening header, sends heartbeats on a timer and passes the bytes it
 * receives to onRecvicePackage. The bound interface and the thread share settings in the
 * "PushMessage" SharedPreferences: the "OpenFlag" switch, "CommonStatus", the stored "TokenId" and
 * an optional "PushServerAddr". The static mPushTokenId is filled by resetClient before the thread
 * starts, and the heartbeat and registration messages read it.
 */
package com.fentalia.push;

import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.RemoteViews;

import com.fentalia.push.receiver.TickAlarmReceiver;
import com.ixralin.activity.box.InfomationWebViewAativity;
import com.ixralin.hisenseAC.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Push服务类
 */
public class ServerPushServiceBack extends Service {

	/** 日志输出标志 */
	private static final String TAG = "ServerPushService";

	/** 服务器连接的端口号 */
	public static final int remotePort = 6001;
	/** 服务器连接的IP地址 */
	public static final String remoteAddress = "192.168.30.243";
	/**
	 * Hashed device token put into the heartbeat and registration XML; it is static, so the worker
	 * thread reads the value that resetClient stored.
	 */
	public static String mPushTokenId = "";

	/**
	 * The only worker thread; resetClient and onDestroy stop it and set this to null before
	 * anything replaces it.
	 */
	private MessageThread messageThread = null;

	public static String getmPushTokenId() {
		return mPushTokenId;
	}

	public static void setmPushTokenId(String mPushTokenId) {
		ServerPushServiceBack.mPushTokenId = mPushTokenId;
	}

	/**
	 * Returns false when the key has never been written; remote clients reach this through the
	 * binder stub.
	 */
	public static boolean getCommonStatus(Context context) {
		boolean CommonStatus = false;
		SharedPreferences preferences = context.getSharedPreferences(
				"PushMessage", Context.MODE_PRIVATE);
		CommonStatus = preferences.getBoolean("CommonStatus", false);
		Log.i("hw", CommonStatus + "CommonStatus");
		return CommonStatus;
	}

	/**
	 * commit() writes synchronously, so the value is stored before the method returns.
	 */
	public static void setCommonStatus(Context context, boolean status) {
		SharedPreferences preferences = context.getSharedPreferences(
				"PushMessage", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("CommonStatus", status);
		editor.commit();
	}

	/** 定时唤醒的PendingIntent */
	protected PendingIntent tickPendIntent;
	/** 默认通知图标 */
	private String mDefLogo;
	/** 通知Activity */
	private String activityName;

	/**
	 * Binder handed out by onBind; each call delegates to the static preference helpers with this
	 * service as the Context, so remote clients and in-process callers read and write the same
	 * stored values.
	 */
	IServicePush.Stub stub = new IServicePush.Stub() {
		@Override
		public void iSetEanbled(boolean bRun) throws RemoteException {
			setEanbled(ServerPushServiceBack.this, bRun);
		}

		@Override
		public boolean iIsEanbled() throws RemoteException {
			return isEanbled((ServerPushServiceBack.this));
		}

		@Override
		public boolean iGetCommonStatus() throws RemoteException {
			return getCommonStatus(ServerPushServiceBack.this);
		}

		@Override
		public void iSetCommonStatus(boolean status) throws RemoteException {
			setCommonStatus(ServerPushServiceBack.this, status);
		}

		@Override
		public String iGetPushTokenId() throws RemoteException {
			return getPushTokenId(ServerPushServiceBack.this);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return stub;
	}

	/**
	 * The thread reads "OpenFlag" on each loop pass after connecting and stops the service when it
	 * is false.
	 */
	public static void setEanbled(Context context, boolean bRun) {
		SharedPreferences preferences = context.getSharedPreferences(
				"PushMessage", Context.MODE_PRIVATE);
		if (preferences != null) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("OpenFlag", bRun);
			editor.commit();
		}
	}

	/**
	 * Defaults to true both when the key is absent and when preferences is null, so push stays on
	 * until it is switched off.
	 */
	public static boolean isEanbled(Context context) {
		boolean bRes = true;

		SharedPreferences preferences = context.getSharedPreferences(
				"PushMessage", Context.MODE_PRIVATE);
		if (preferences != null) {
			bRes = preferences.getBoolean("OpenFlag", true);
			Log.i("hw", "推送值" + context.toString() + bRes);
		}

		return bRes;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// The alarm is set before the wake lock exists; onStartCommand checks for null, so a tick
		// that arrives early simply skips acquiring.
		setTickAlarm();
		PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
				"OnlineService");

		resetClient();
	}

	/**
	 * A repeating RTC_WAKEUP alarm fires TickAlarmReceiver at once and then every 1000*60*5 =
	 * 300000 ms. Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent on every
	 * call, so calling this again replaces the alarm instead of adding a second one.
	 */
	protected void setTickAlarm() {
		AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(this, TickAlarmReceiver.class);
		int requestCode = 0;
		tickPendIntent = PendingIntent.getBroadcast(this, requestCode, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		long triggerAtTime = System.currentTimeMillis();
		int interval = 1000 * 60 * 5;

		// 5 分钟唤醒一次
		alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP,
				triggerAtTime, interval, tickPendIntent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent arrives when the system restarts a sticky service, and it carries no
		// command to act on.
		if (intent == null) {
			return START_STICKY;
		}

		String cmd = intent.getStringExtra("CMD");

		if (cmd == null) {
			cmd = "";
		}

		// "TICK" only holds the CPU awake so the thread can run its heartbeat check; the thread
		// releases the lock again through trySystemSleep. The isHeld check keeps the reference
		// count at one, so a single release frees it.
		if (cmd.equals("TICK")) {
			if (null != wakeLock && !wakeLock.isHeld())
				wakeLock.acquire();
		}

		// "RESET" also tears down and rebuilds the connection, for example after the server
		// address changes.
		if (cmd.equals("RESET")) {
			if (null != wakeLock && !wakeLock.isHeld())
				wakeLock.acquire();

			resetClient();

		}
		return super.onStartCommand(intent, START_REDELIVER_INTENT, startId);
	}

	PowerManager.WakeLock wakeLock;

	/**
	 * Stops the old thread first: userStop clears its running flag and closes the socket, then
	 * Thread.stop ends it. Exceptions are swallowed so that a failed stop still lets a new thread
	 * start. The token is computed before the new thread starts because the thread reads the
	 * static field.
	 */
	protected void resetClient() {

		try {

			if (messageThread != null) {
				messageThread.userStop();
				messageThread.stop();
				messageThread = null;
			}
		} catch (Exception ex) {

		}

		mPushTokenId = getPushTokenId(this);

		String sAddress = getServerAddress();

		try {
			messageThread = new MessageThread(this, sAddress, "");
			messageThread.start();
		} catch (Exception ex) {

		}
	}

	@Override
	public void onDestroy() {

		try {
			if (messageThread != null) {
				messageThread.userStop();
				messageThread.stop();
				messageThread = null;
			}
		} catch (Exception ex) {

		}

		// The wake lock is released here as well, because the stopped thread can no longer call
		// trySystemSleep.
		tryReleaseWakeLock();
		try {
			// unregisterReceiver throws IllegalArgumentException when screenReceiver was never
			// registered or has already unregistered itself; both cases are ignored.
			unregisterReceiver(screenReceiver);
		} catch (IllegalArgumentException e) {
		}

		Log.i("hw", "onDestroy");
		super.onDestroy();
	}

	protected void tryReleaseWakeLock() {
		// release() on a lock that is not held would throw, so the lock is released only while it
		// is held.
		if (null == wakeLock)
			return;
		if (wakeLock.isHeld()) {
			wakeLock.release();
		}
	}

	/** 检查网络是否可用 */
	public boolean isNetworkAvailable() {
		// Reports online as soon as any network is CONNECTED; a missing manager or a null network
		// list counts as offline.
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null)
			return false;

		NetworkInfo[] netinfo = cm.getAllNetworkInfo();

		if (netinfo == null)
			return false;
		for (int i = 0; i < netinfo.length; i++) {
			if (NetworkInfo.State.CONNECTED == netinfo[i].getState()) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Picks the address in this order: "PushServerAddr" meta-data on this service in the manifest,
	 * then the same key in preferences, then the built-in default. Empty strings are skipped at
	 * each step, so an empty stored value falls through to the default.
	 */
	public String getServerAddress() {
		String sAddress = "http://192.168.30.243:6001";
		// 返回服务类的ServiceInfo
		ComponentName cn = new ComponentName(this, ServerPushServiceBack.class);
		ServiceInfo info = null;
		try {
			info = getPackageManager().getServiceInfo(cn,
					PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		if (info != null && info.metaData != null) {
			// 获取meta数据
			String sMetaAddress = info.metaData.getString("PushServerAddr");
			if (sMetaAddress != null && sMetaAddress.length() > 0) {
				return sMetaAddress;
			}
		}
		SharedPreferences preferences = getSharedPreferences("PushMessage",
				Context.MODE_PRIVATE);
		if (preferences != null) {
			// 从配置文件中获取保存的服务器地址
			String strAddress = preferences.getString("PushServerAddr", "");
			if (strAddress.length() > 0) {
				sAddress = strAddress;
			}
		}
		return sAddress;
	}

	/**
	 * Reuses the "TokenId" saved in preferences; if there is none, it derives a new one and saves
	 * it. The value returned is the stored token passed through MD5Util.getMD5String again with a
	 * fixed suffix, so callers always get the second-stage value. Any exception returns the empty
	 * string and saves nothing.
	 */
	public static String getPushTokenId(final Context context) {
		String sTmp = "";
		String s = "";
		boolean bNewToken = false;
		try {
			SharedPreferences preferences = context.getSharedPreferences(
					"PushMessage", Context.MODE_PRIVATE);
			if (preferences != null) {// 从手机里获取Token
				sTmp = preferences.getString("TokenId", "");
			}
			/*
			 * 1.使用[IMEI,随机字符串]生成唯一标识 2.如果IMEI获取不到，使用[uuid.randomUUID,时间串]生成唯一标识
			 * 3.如果使用[IMEI,随机字符串]或[uuid.randomUUID,时间串]生成的唯一标识后，将这个唯一标识保存到手机里面
			 */
			if (sTmp == null || sTmp.length() == 0) {
				bNewToken = true;// 有新的token值
				// First choice: the telephony device id combined with a random UUID string.
				TelephonyManager telephonyManager = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				sTmp = telephonyManager.getDeviceId();

				UUID uuid = UUID.randomUUID();
				String sRandKey = uuid.toString();
				sTmp = MD5Util.getMD5String(sTmp, sRandKey);
			}

			// Fallback when the first step yields null or empty: a dash-free random UUID combined
			// with the current GMT time formatted as yyyyMMddHHmmss.
			if (sTmp == null || sTmp.length() == 0) {
				bNewToken = true;
				UUID uuid = UUID.randomUUID();
				sTmp = uuid.toString().replaceAll("-", "");
				String stamp;
				SimpleDateFormat dfgmt = new SimpleDateFormat("yyyyMMddHHmmss");
				dfgmt.setTimeZone(TimeZone.getTimeZone("GMT"));

				stamp = dfgmt.format(new Date());
				sTmp = MD5Util.getMD5String(sTmp, stamp);
			}

			// Only a newly made token is written, so the stored token stays stable across calls.
			if (preferences != null && bNewToken) {
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("TokenId", sTmp);
				editor.commit();
			}
		} catch (Exception e) {
			return s;
		}

		s = MD5Util.getMD5String(sTmp, "Norvale-push-v1.0.1");
		return s;
	}

	private int ParseAddress(String sAddress, StringBuilder bulder) {
		String sIp;
		int port;
		String stmp;

		stmp = sAddress;
		// 取协议，不包括头部
		if (sAddress.substring(0, 7).equalsIgnoreCase("http://")) {
			stmp = sAddress.substring(7);

			String[] parts = stmp.split(":");
			if (parts.length <= 1) {
				port = 12131;
				sIp = getIPByHost(stmp);
			} else {
				port = Integer.parseInt(parts[1]);
				sIp = getIPByHost(parts[0]);
			}
			if (sIp == null || sIp.length() == 0) {
				return 0;
			}
		} else { // 其他协议而直接是IP
			String[] parts = stmp.split(":");
			if (parts.length <= 1) {
				port = 12131;
				sIp = stmp;
			} else {
				sIp = parts[0];
				port = Integer.parseInt(parts[1]);
			}

		}
		bulder.append(sIp);

		Log.i("Push", sAddress + "->" + sIp);

		return port;
	}

	/**
	 * An empty result on a lookup failure makes ParseAddress return 0.
	 */
	private String getIPByHost(String hostName) {
		try {
			InetAddress x = InetAddress.getByName(hostName);
			return x.getHostAddress();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Parses length bytes starting at offset. DOCTYPE declarations are rejected where the parser
	 * supports that feature; if it does not, the failure is only logged. Entity references are not
	 * expanded. Parse and IO errors are rethrown as new exceptions without the original message,
	 * so callers see only the exception type.
	 */
	public static Document getXmlDoc(final byte[] xml, int offset, int length)
			throws Exception {

		DocumentBuilderFactory domfac = DocumentBuilderFactory.newInstance();
		DocumentBuilder dombuilder = null;
		// 禁止DOCTYPE，防止解析外部实体
		try {
			domfac.setFeature(
					"http://apache.org/xml/features/disallow-doctype-decl",
					true);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		domfac.setExpandEntityReferences(false);

		try {
			dombuilder = domfac.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}

		// 使用parse把xml流转换成一个文档对象。
		InputStream is = new ByteArrayInputStream(xml, offset, length);
		Document doc = null;

		try {
			doc = dombuilder.parse(is);
		} catch (SAXException e) {
			e.printStackTrace();
			throw new SAXException();
		} catch (IOException e) {
			e.printStackTrace();
			throw new IOException();
		}

		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
			throw new IOException();
		}

		return doc;
	}

	/**
	 * Same parsing rules as the byte-array variant; the string is encoded as UTF-8 before parsing.
	 */
	public static Document getXmlDoc(String str) throws Exception {
		DocumentBuilderFactory domfac = DocumentBuilderFactory.newInstance();
		DocumentBuilder dombuilder = null;
		// 禁止DOCTYPE，防止解析外部实体
		try {
			domfac.setFeature(
					"http://apache.org/xml/features/disallow-doctype-decl",
					true);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		domfac.setExpandEntityReferences(false);

		try {
			dombuilder = domfac.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}

		// 使用parse把xml流转换成一个文档对象。
		InputStream is = new ByteArrayInputStream(str.getBytes("UTF-8"));
		Document doc = null;
		try {
			doc = dombuilder.parse(is);
		} catch (SAXException e) {
			e.printStackTrace();
			throw new SAXException();
		} catch (IOException e) {
			e.printStackTrace();
			throw new IOException();
		}
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
			throw new IOException();
		}
		return doc;
	}

	/**
	 * Kept as a field so that screenReceiver can later re-enable the keyguard that wakeUpAndUnlock
	 * disabled.
	 */
	KeyguardManager.KeyguardLock kl;

	/** 唤醒手机并解锁 **/
	@SuppressWarnings("deprecation")
	public void wakeUpAndUnlock(Context context) {
		// 得到键盘锁管理器
		KeyguardManager km = (KeyguardManager) context
				.getSystemService(Context.KEYGUARD_SERVICE);
		// Each call creates a new lock and overwrites kl, so only the lock from the latest call
		// can be re-enabled.
		kl = km.newKeyguardLock("unLock");

		// 判断屏幕是否锁屏
		if (km.inKeyguardRestrictedInputMode()) {
			// 解锁
			kl.disableKeyguard();
			// 注册广播接收者，收到myactivityfinish后恢复锁屏
			IntentFilter filter = new IntentFilter();
			// The receiver stays registered until this action arrives; onReceive then unregisters
			// it, and onDestroy unregisters it as a fallback.
			filter.addAction("myactivityfinish");
			registerReceiver(screenReceiver, filter);

		}

		// 获取电源管理器对象
		PowerManager pm = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		// 获取PowerManager.WakeLock对象,后面的参数|表示同时传入两个值,最后的是调试用的Tag
		PowerManager.WakeLock mWakelock = pm.newWakeLock(
				PowerManager.SCREEN_DIM_WAKE_LOCK
						| PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
		// 点亮屏幕
		mWakelock.acquire();
		// 释放
		mWakelock.release();

	}

	/**
	 * 广播接收者 动态注册
	 */

	BroadcastReceiver screenReceiver = new BroadcastReceiver() {

		// Runs once per registration: it restores the lock screen and then unregisters itself.
		@Override
		public void onReceive(Context context, Intent intent) {
			// 重新启用锁屏
			if (kl != null) {
				kl.reenableKeyguard();
			}
			ServerPushServiceBack.this.unregisterReceiver(screenReceiver);
		}
	};

	/**
	 * Lets the CPU sleep again by dropping the wake lock that a TICK or RESET command acquired.
	 */
	public void trySystemSleep() {
		tryReleaseWakeLock();
	}

	/**
	 * Worker that owns the socket. Its loop reconnects when needed, checks the enable flag, keeps
	 * the heartbeat going and reads packets. Only userStop ends the loop from outside.
	 */
	class MessageThread extends Thread {
		/**
		 * Incremented for each notification so that notifications get different ids and do not
		 * replace each other.
		 */
		private int messageNotificationID = 0;// 通知ID
		/**
		 * mRecvDate is the time of the last received packet, or of the first heartbeat check;
		 * mSendDate is the time of the last heartbeat sent. connectPushServer resets both to null.
		 */
		private Date mRecvDate = null;
		private Date mSendDate = null;
		PushNotificationBuilder mDefaultNotify = null;// 默认Notify提供类
		ServerPushServiceBack mService;
		boolean mRuning = false;

		SocketChannel mChannel;
		Selector mSelector;

		Socket mSocket = null;

		String mAddress = "";

		public MessageThread(ServerPushServiceBack service, String address,
				String activityName) {
			super();
			mService = service;
			mAddress = address;
		}

		@Override
		public void run() {
			mRuning = true;
			if (null == mPushTokenId || mPushTokenId.length() == 0) {
				getPushTokenId(mService);
			}

			Date date = new Date();
			// The cast keeps only the low 32 bits of the millisecond time, so the starting id can
			// be negative.
			messageNotificationID = (int) date.getTime();
			while (mRuning) {
				try {

					// Reconnects when the socket is missing, closed or unconnected. With no
					// network it retries after 1 s; after a failed connect it retries after 5 s.
					// Both paths drop the wake lock first so the device can sleep between tries.
					if (null == mSocket || mSocket.isClosed()
							|| !mSocket.isConnected()) {
						if (!isNetworkAvailable()) {
							trySystemSleep();
							Thread.sleep(1000);
							continue;
						}
						if (!connectPushServer()) {
							Log.i("push", "can't connect server");
							trySystemSleep();
							sleep(1000 * 5);
							continue;
						}
					}

					// Checked only after a connection exists, so turning push off takes effect on
					// the next pass; stopSelf leads to onDestroy, which closes the socket through
					// userStop.
					if (!isEanbled(ServerPushServiceBack.this)) {

						stopSelf();
						return;

					}

					// With an interval of 60000 ms, a heartbeat goes out through the socket stream
					// at most once a minute, and the connection is dropped when nothing has
					// arrived for 180 s. When the check fails, the loop starts again and
					// reconnects.
					if (!checkShakeHand(60 * 1000, 2)) {
						trySystemSleep();
						continue;
					}
					// Once the heartbeat check has passed, the device may sleep again.
					trySystemSleep();
					// Reads until the server closes the stream (-1) or 15 s pass without data.
					// Example: 2500 bytes followed by a pause are gathered as 1024 + 1024 + 452
					// before the timeout and handed on together. A timeout with no bytes returns
					// to the heartbeat check; a timeout after some bytes falls through to
					// processing them.
					mSocket.setSoTimeout(15000);
					InputStream inputStream = mSocket.getInputStream();
					DataInputStream input = new DataInputStream(inputStream);

					ByteArrayOutputStream outStream = new ByteArrayOutputStream();
					int totlelength = 0;

					try {

						int length = 0;
						byte data[] = new byte[1024];
						while ((length = input.read(data)) != -1) {
							outStream.write(data, 0, length);
							totlelength += length;
						}
					} catch (SocketTimeoutException e) {
						if (0 == totlelength) {
							continue;
						}
					}

					// userStop may have cleared the flag while read was blocked; closing the
					// socket ends the read.
					if (!mRuning) {
						break;
					}

					// End of stream with no data means the server closed the connection, so the
					// next pass reconnects.
					if (0 == totlelength) {
						closeSocket();
						continue;
					}

					mRecvDate = new Date();
					onRecvicePackage(outStream.toByteArray(), 0, totlelength);
				} catch (Exception e) {
					e.printStackTrace();
					closeSocket();
					continue;
				}
			}

			Log.i("push", "thread exit");
		}

		public void setDefaultNotifyBuilder(PushNotificationBuilder builder) {
			mDefaultNotify = builder;
		}

		/**
		 * The flag is cleared before the socket is closed, so the read that the close interrupts
		 * ends the loop instead of triggering a reconnect. Clearing mService stops
		 * NotificatioMessage from posting.
		 */
		public void userStop() {
			mRuning = false;

			closeSocket();

			mService = null;
		}

		/**
		 * Sets both fields to null so that run's null check starts a reconnect; it can be called
		 * repeatedly because null fields are skipped.
		 */
		private void closeSocket() {

			if (null != mChannel) {
				try {
					mChannel.close();
					mChannel = null;
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			try {
				if (null != mSocket) {
					mSocket.close();
					mSocket = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Sends the stream-opening header and waits up to 30 s for any reply. The reply's content
		 * is not examined; only at least one byte has to arrive. A timeout surfaces as an
		 * IOException and returns false. Clearing mSendDate makes the first heartbeat check send
		 * one at once.
		 */
		private Boolean loginPushServer() {
			try {
				// socket流
				String loginInfo = String
						.format("<stream:stream xmlns=\"jabber:client\" xmlns:stream=\"http://etherx.jabber.org/streams\" to=\"example.com\" version=\"1.0\">");

				DataOutputStream sWrite = new DataOutputStream(
						mSocket.getOutputStream());
				byte[] data = loginInfo.getBytes("UTF-8");
				sWrite.write(data, 0, data.length);

				mSocket.setSoTimeout(1000 * 30);// 30 seconds

				int length = 0;
				mSendDate = null;

				InputStream inputStream = mSocket.getInputStream();
				DataInputStream input = new DataInputStream(inputStream);

				byte[] headBuffer = new byte[1024];
				length = input.read(headBuffer, 0, 1024);
				if (length <= 0) {
					return false;
				}
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}

		/**
		 * 检测是否需要和服务器保持心跳连接，如果需要则根据偏定的心跳间隔，进行发送
		 * 
		 * @param timeoutMills
		 *            ：检测时间间隔
		 * @param flag
		 *            : 为1时通过SocketChannel发送心跳，否则通过Socket发送
		 * @return 连接超时或发送失败时返回false
		 */
		public boolean checkShakeHand(int timeoutMills, int flag) {
			// Example with timeoutMills 60000: the first call after connecting only records the
			// time and sends. Later, if the last receive was 180000 ms or more ago, the socket is
			// closed and false is returned. If the last heartbeat was sent 60000 ms ago or less,
			// it returns true without sending; otherwise it sends.
			if (null == mRecvDate) {
				mRecvDate = new Date();
			} else {
				Date dtNow = new Date();// 当前时间

				if ((dtNow.getTime() - mRecvDate.getTime()) >= (timeoutMills * 3)) {// 距上次接收是否超过三倍心跳间隔
					closeSocket();
					return false;
				}
				if (null != mSendDate
						&& (dtNow.getTime() - mSendDate.getTime()) <= timeoutMills)// 距上次发送心跳未超过心跳间隔
					return true;
			}

			return sendShakeHand(flag);
		}

		/**
		 * flag 1 writes through the SocketChannel using a 512-byte buffer; any other value writes
		 * to the socket's output stream. A write error closes the socket, and only a successful
		 * write updates mSendDate.
		 */
		public boolean sendShakeHand(int flag) {
			// socket流

			if (null == mPushTokenId || mPushTokenId.length() == 0) {
				getPushTokenId(mService);
			}

			String sAppInfo = "<iq from=\"amessage.de\" id=\"heart\" type=\"set\" latitude=\"0\" longitude=\"0\" appkey=\""
					+ mPushTokenId + "\">";

			sAppInfo += "</iq>";

			Log.i("sendShakeHand", "send heart");

			if (flag == 1) {
				if (null == mChannel || !mChannel.isConnected()
						|| !mChannel.isOpen())
					return false;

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
					if (null == mSocket)
						return false;

					DataOutputStream sWrite = new DataOutputStream(
							mSocket.getOutputStream());
					byte[] data = sAppInfo.getBytes("UTF-8");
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
		 * Writes the registration request with the current token and returns true once the write
		 * finishes; it does not wait for the server's answer.
		 */
		public boolean registerApp() {
			boolean bRes = false;
			String sAppInfo = "<?xml version=\"1.0\" encoding=\"utf-8\" ?><request funName=\"registerPush\"><params token=\""
					+ mPushTokenId
					+ "\" osVer=\"\" appVer=\"\" appType=\"1\" mobileSN=\"\" user=\"\" appId=\"ac\" corpId=\"4096\"></params></request>";
			try {
				if (null != mSocket) {
					DataOutputStream sWrite = new DataOutputStream(
							mSocket.getOutputStream());
					byte[] data = sAppInfo.getBytes("UTF-8");
					sWrite.write(data, 0, data.length);
					bRes = true;
				}
			} catch (IOException e) {
				closeSocket();
				e.printStackTrace();
			}
			return bRes;
		}

		/**
		 * Closes any old connection, resolves the address, connects with a 10 s timeout, clears
		 * the heartbeat timestamps and then logs in. A port of 0 or less from ParseAddress means
		 * the lookup failed.
		 */
		private Boolean connectPushServer() {

			Boolean b = false;
			try {

				closeSocket();

				StringBuilder sIp = new StringBuilder();
				int port = ParseAddress(mAddress, sIp);

				if (port <= 0) {
					return false;
				}

				mSocket = new Socket();
				mSocket.connect(new InetSocketAddress(sIp.toString(), port),
						1000 * 10);

				if (!mSocket.isConnected()) {
					closeSocket();
					Log.i("push", "can't connect xmpp server!" + mAddress);
					return false;
				}

				mSendDate = null;
				mRecvDate = null;

				// 第一次登陆判断xmpp服务是否启动
				if (!loginPushServer()) {
					closeSocket();
					Log.i("push", "can't login xmpp server!" + mAddress);
					return false;
				}
				b = true;
			} catch (Exception e) {
				e.printStackTrace();

				Log.i("push", "can't login xmpp server!" + mAddress);

				closeSocket();
				return false;
			}

			return b;
		}

		private void postNotifyMessage(final int notifyId,
				final String localId, final String activityName,
				final String notifyLogo, final String sNotifyData,
				final String tickerText, final String subject,
				final String body, final String content) {
			try {
				// The explicit component makes a tap open the web-view activity with the message
				// content in "extra" and the generated "localId".
				final Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);  
				intent.setComponent(new ComponentName(ServerPushServiceBack.this
						.getPackageName(),
						InfomationWebViewAativity.class.getName()));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("extra", content);
				intent.putExtra("localId", localId);

				// PendingIntent创建
				PendingIntent messagePendingIntent = PendingIntent.getActivity(mService, 
						notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

				Notification notify = new Notification(R.drawable.logo, "云悦消息",
						System.currentTimeMillis());

				RemoteViews remoteView = new RemoteViews(getPackageName(),
						R.layout.notification);

				remoteView.setImageViewResource(R.id.image, R.drawable.logo);
				remoteView.setTextViewText(R.id.notificat_context, body);
				remoteView.setTextViewText(R.id.notificat_title, subject);

				Calendar c = Calendar.getInstance();
				int hour = c.get(Calendar.HOUR_OF_DAY);
				int minute = c.get(Calendar.MINUTE);

				// Pads single digits, so 9 h 5 min is shown as "09:05".
				remoteView.setTextViewText(R.id.notificat_time, ((hour < 10) ? "0"
						+ hour
						: hour)
						+ ":"
						+ ((minute < 10) ? "0" + minute : minute));

				notify.contentView = remoteView;

				if (tickerText == null || tickerText.length() == 0) {

					Locale locale = Locale.getDefault();
					String country = locale == null ? "" : locale.getCountry();
					if (country == null)
						country = "";
					if (country.compareToIgnoreCase("cn") == 0) {
					}
				}

				// Plays the default sound, and the notification disappears when it is tapped.
				notify.defaults = Notification.DEFAULT_SOUND;
				notify.flags = Notification.FLAG_AUTO_CANCEL;
				notify.contentIntent = messagePendingIntent;
				NotificationManager messageNotificationManager = (NotificationManager) ServerPushServiceBack.this
						.getSystemService(Context.NOTIFICATION_SERVICE);
				messageNotificationManager.notify(notifyId, notify);
			} catch (Exception e) {
				Log.d("postNotifyMessage", e.getMessage());
			}
		}

		private void NotificatioMessage(String sLocalId,
				final String activityName, final String notifyLogo,
				final String sTickMsg, String corpId, String appId,
				final String subject, final String body, final String content) {
			// mService is null once userStop has run, so a stopped thread posts nothing.
			if (null != mService) {
				if (corpId == null) {
					corpId = "";
				}
				if (appId == null) {
					appId = "";
				}
				// The post-increment hands out the current id and then advances the counter for
				// the next message.
				int notifyId = messageNotificationID++;

				postNotifyMessage(notifyId, sLocalId, activityName, notifyLogo,
						"", sTickMsg, subject, body, content);

				if (corpId.length() > 0) {

					String sURL = "com.fentalia.push." + corpId;
					if (appId.length() > 0) {
						sURL += "." + appId;
					}

				}
			}
		}

		/**
		 * Sends an implicit broadcast whose action is sURL, carrying the same "extra" and
		 * "localId" extras as the notification intent.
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
		 * A read can hold several messages. Example: "<iq/><message
		 * corpId='5'><data><t>Hi</t></data></message>" splits into a part that gets "</message>"
		 * appended again and is cut to start at "<message", plus a trailing "</message>" that
		 * contains no "<message" and is skipped. iq and presence replies without a message are
		 * skipped the same way.
		 */
		private void onRecvicePackage(byte[] buffer, int offset, int length) {
			try {
				String dataPackage = new String(buffer, 0, length, "UTF-8");
				String[] messge = dataPackage.split("</message>");

				for (String vdata : messge) {
					vdata += "</message>";
					int nPos = vdata.indexOf("<message");
					if (nPos < 0) {
						if (-1 == vdata.indexOf("<iq")
								&& -1 != vdata.indexOf("<presence")) {

						}
						continue;
					}
					vdata = vdata.substring(nPos);
					Log.i("hw", vdata);
					// Searching from index 8, the length of "<message", finds the end of the
					// opening tag, so the payload starts right after it.
					int nMsgStartPos = vdata.indexOf(">", 8);
					if (nMsgStartPos < 0) {
						continue;
					}
					nMsgStartPos++; // 下一个字符

					int endPos = vdata.indexOf("</message>");

					if (endPos < 0) {
						continue;
					}

					length = vdata.length();

					String xUserXml;
					Document doc;

					// A message that fails to parse throws to the outer catch, so the remaining
					// messages in the same packet are dropped.
					doc = ServerPushServiceBack.getXmlDoc(vdata);

					if (null == doc)
						continue;

					Element root = doc.getDocumentElement();
					if (root == null) {
						continue;
					}

					// 得到数据文件
					xUserXml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

					xUserXml += vdata.substring(nMsgStartPos, endPos);

					String corpId = root.getAttribute("corpId");
					if (corpId == null || corpId.length() == 0) {
						// Messages without a corpId attribute are treated as coming from "1000".
						corpId = "1000";
					}

					UUID uuid = UUID.randomUUID();
					// One local id per message, shared by the notification intent.
					String sLocalId = uuid.toString().replaceAll("-", "");
					// 得到子结点列表

					NodeList lstNode = root.getChildNodes();

					// 遍历子节点列表中的所有结点
					int nNodes = lstNode.getLength();
					// Only the first "data" element of a message is used; the break below stops
					// after it.
					for (int i = 0; i < nNodes; i++) {
						// 获取结点
						Node node = lstNode.item(i);
						String sName = node.getNodeName();
						if (node.getNodeType() != Node.ELEMENT_NODE
								|| sName.compareTo("data") != 0)
							continue;

						// 处理数据
						Element dataElement = (Element) node;
						String appId = dataElement.getAttribute("appId");
						if (appId == null || appId.length() == 0) {
							appId = "AC";
						}

						// notifyView and notifyLogo come from the message element; when they are
						// missing or empty, the service's fields are used instead.
						String activityName = root.getAttribute("notifyView");
						if (activityName == null || activityName.length() == 0) {
							activityName = ServerPushServiceBack.this.activityName;

						}
						String notifyLogo = root.getAttribute("notifyLogo");
						if (notifyLogo == null || notifyLogo.length() == 0) {
							notifyLogo = ServerPushServiceBack.this.mDefLogo;
						}
						String title = "";
						String abscract = "";
						String content = "";
						NodeList dataNodes = dataElement.getChildNodes();
						for (int j = 0; j < dataNodes.getLength(); j++) {
							Node itemElement = dataNodes.item(j);
							String nodeNameString = itemElement.getNodeName();
							// Accepts both the long and the one-letter tag names. getTextContent
							// joins all text below the node, and a later tag with the same name
							// overwrites an earlier one.
							if (nodeNameString.equals("title")
									|| nodeNameString.equals("t")) {
								title = itemElement.getTextContent();
							} else if (nodeNameString.equals("abstract")
									|| nodeNameString.equals("a")) {
								abscract = itemElement.getTextContent();
							} else if (nodeNameString.equals("content")
									|| nodeNameString.equals("c")) {
								content = itemElement.getTextContent();
							}
						}

						// subject comes from title and body from the abstract; the full content
						// goes only into the intent extras.
						NotificatioMessage(sLocalId, activityName, notifyLogo,
								"", corpId, appId, title, abscract, content);
						break; // 用于保证只传递一个消息
					}

				}
			} catch (IOException e) {
				System.out.println(e.getMessage());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
