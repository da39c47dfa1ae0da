/*
 * Runs a background push-message service that keeps a MessageThread connected to a fixed server
 * and turns incoming messages into status-bar notifications. onCreate schedules a repeating
 * wake-up alarm, creates a partial wake lock and builds the message thread through resetClient.
 * Later start commands "TICK" and "RESET" reacquire the lock, and RESET also rebuilds the thread.
 * Bound clients reach the enabled flag, the common-status flag and the token id through the
 * IServicePush stub, whose calls map onto static helpers over the shared "PushMessage" preferences
 * file. NotificatioMessage assigns each message an increasing id and hands it to
 * postNotifyMessage.
 */
package com.fentalia.push;

import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.RemoteException;
import android.util.Log;
import android.widget.RemoteViews;

import com.fentalia.push.receiver.TickAlarmReceiver;
import com.ixralin.activity.box.InfomationWebViewAativity;
import com.ixralin.hisenseAC.R;
import com.ideal.utility.MD5Util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.util.Calendar;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public  class ServerPushService extends ServerPushServiceBase {
	private static final String TAG = "ServerPushService";
	public final static String remoteAddress  = "push.service.example";
	public final static int remotePort = 13121;
	
	public ServerPushService() {
		super();
	}

	/**
	 * Binder interface returned by onBind for every client; each call forwards to the static
	 * preference helpers or getPushTokenId with this service as the Context, so remote clients and
	 * in-process callers read and write the same stored values.
	 */
	IServicePush.Stub stub = new IServicePush.Stub() {
		@Override
		public void iSetEanbled(boolean bRun) throws RemoteException {
			ServerPushService.setEanbled(ServerPushService.this, bRun);
		}

		@Override
		public boolean iIsEanbled() throws RemoteException {
			return ServerPushService.isEanbled(ServerPushService.this);
		}

		@Override
		public boolean iGetCommonStatus() throws RemoteException {
			return ServerPushService.getCommonStatus(ServerPushService.this);
		}

		@Override
		public void iSetCommonStatus(boolean status) throws RemoteException {
			ServerPushService.setCommonStatus(ServerPushService.this, status);
		}

		@Override
		public String iGetPushTokenId() throws RemoteException {
			return ServerPushService.this.getPushTokenId();
		}
	};

	/**
	 * Reads the CommonStatus flag from the "PushMessage" preferences; it is false until it has
	 * been set.
	 */
	public static boolean getCommonStatus(Context context) {
		SharedPreferences sp = context.getSharedPreferences("PushMessage",
				Context.MODE_PRIVATE);
		boolean bRet = sp.getBoolean("CommonStatus", false);
		 Log.i("hw", bRet+"CommonStatus");
		return bRet;
	}
	public static void setCommonStatus(Context context, boolean status) { 
		SharedPreferences sp = context.getSharedPreferences("PushMessage",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("CommonStatus", status);
		editor.commit();
	}

	@Override
	public IBinder onBind(Intent intent) {
		 
		return stub;
	}

	/**
	 * Stores OpenFlag in the same preferences file that isEanbled reads back.
	 */
	public static void setEanbled(Context context, boolean bRun) {
		SharedPreferences sp = context.getSharedPreferences("PushMessage",
				Context.MODE_PRIVATE);
		if (sp != null) {
			SharedPreferences.Editor edit = sp.edit();
			edit.putBoolean("OpenFlag", bRun);
			edit.commit();
		}
	}

	/**
	 * Reports enabled unless OpenFlag has been stored as false, because both the initial bRet and
	 * the preference default are true.
	 */
	public static boolean isEanbled(Context context) {
		boolean bRet = true;
		SharedPreferences sp = context.getSharedPreferences("PushMessage",
				Context.MODE_PRIVATE);
		if (sp != null) {
			bRet = sp.getBoolean("OpenFlag", true);
			 Log.i("hw","推送值"+context.toString() + bRet);
		}
		return bRet;
	}

	private MessageThread messageThread = null;

	/**
	 * The wake lock must exist before onStartCommand acquires it on TICK and RESET, and onCreate
	 * runs before onStartCommand for each service instance.
	 */
	public void onCreate() {
		super.onCreate();
		setTickAlarm();
		PowerManager mgr = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
				"OnlineService");
		resetClient();

	}

	protected void setTickAlarm() {
		// 启动定时alarm
		AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

		Intent i = new Intent(this, TickAlarmReceiver.class);
		// Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on every call, so
		// setRepeating replaces the earlier alarm instead of adding a second one.
		tickPendIntent = PendingIntent.getBroadcast(this, 0, i,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// 5 * 60 * 1000 = 300000 ms, so a tick fires every five minutes. The first tick fires at
		// once, and RTC_WAKEUP fires even while the device sleeps.
		long interval = 5 * 60 * 1000;
		alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, System
				.currentTimeMillis(), interval, tickPendIntent);
	}

	protected PendingIntent tickPendIntent;

	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d("test", "on statr Command=1");
		if (intent == null) {
			return START_STICKY;
		}
		// Commands arrive in the "CMD" extra. A missing extra becomes the empty string so equals
		// cannot throw, and an unknown value falls through to super with no action.
		String sCmd = intent.getStringExtra("CMD");
		if (sCmd == null) {
			sCmd = "";
		}
		// TICK only takes the partial wake lock if it is not already held. It is released in
		// tryReleaseWakeLock, reached through trySystemSleep or onDestroy.
		if (sCmd.equals("TICK")) {
			if (wakeLock != null && !wakeLock.isHeld()) {
				wakeLock.acquire();
			}
		}
		// RESET also tears down the message thread and rebuilds it with a freshly read token and
		// address.
		if (sCmd.equals("RESET")) {
			if (wakeLock != null && !wakeLock.isHeld()) {
				wakeLock.acquire();
			}
			resetClient();
		}

		// Passes START_REDELIVER_INTENT to super in place of the caller's flags. A null intent
		// returns START_STICKY without calling super.
		return super.onStartCommand(intent, START_REDELIVER_INTENT, startId);
	}

	/**
	 * 解绑时停止接收线程
	 */
	@Override
	public boolean onUnbind(Intent intent) {
		try {
			Log.d("test", "push service is unbind");
			// Stopping the thread here ends the connection when a client unbinds; any exception
			// from stopping is swallowed.
			if (messageThread != null) {
				messageThread.userStop();
				messageThread.stop();
				messageThread = null;
			}
		} catch (Exception e) {
		}
		return super.onUnbind(intent);
	}

	/**
	 * Stops any running thread, then builds a new one. Exceptions in the stop stage are swallowed,
	 * so a failing stop does not prevent the new thread from being created.
	 */
	protected void resetClient() {
		try {
			if (messageThread != null) {
				messageThread.userStop();
				messageThread.stop();
				messageThread = null;
			}
		} catch (Exception e) {
		}

		Log.d("test", "rest client");
		// The token is read before the thread is built and is kept in sTokenId.
		sTokenId = getPushTokenId();
		String sAddress = getServerAddress();
		try {

			Log.d("test", "test ip=" + sAddress);
			messageThread = new MessageThread(this, sAddress);

			// Registers the one app this thread carries messages for, with its secret passed as an
			// MD5 digest and this app's package name.
			messageThread.addNotify(new PushAppInfo("ac", "4096", MD5Util
					.getMD5String("APP_SECRET_PLACEHOLDER"), getPackageName(), ""));
			messageThread.start();
		} catch (Exception e) {
		}
	 
	}

	public void onDestroy() {
		try {
			if (messageThread != null) {
				messageThread.userStop();
				messageThread.stop();
				messageThread = null;
			}
		} catch (Exception e) {
		}
		// Releases the wake lock here in case a TICK or RESET left it held.
		tryReleaseWakeLock();
		try {
			// screenReceiver is registered only when wakeUpAndUnlock found the keyguard active,
			// and it unregisters itself on its broadcast, so it may not be registered now; the
			// resulting IllegalArgumentException is ignored.
			unregisterReceiver(screenReceiver);
		} catch (IllegalArgumentException e) {
		}
		 Log.i("hw","onDestroy");
		super.onDestroy();
	}

	PowerManager.WakeLock wakeLock;

	protected void tryReleaseWakeLock() {
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
	}

	@Override
	public boolean isNetworkAvailable() {
		ConnectivityManager mgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		if (mgr != null) {
			NetworkInfo[] info = mgr.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (NetworkInfo.State.CONNECTED == info[i].getState())
						return true;
				}
			}
		}
		return false;
	}

	@Override
	public String getServerAddress() {
		return "http://"+remoteAddress+":"+remotePort;
	}

	private int ParseAddress(String sAddress, StringBuilder bulder) {
		String stmp = sAddress;
		int nPort;
		String sIp;
		if (sAddress.substring(0, 7).equalsIgnoreCase("http://")) {
			// http 地址
			stmp = sAddress.substring(7);
			String[] tmpaddress = stmp.split(":");
			if (tmpaddress.length <= 1) {
				nPort = 12131;
				sIp = getIPByHost(stmp);
			} else {
				nPort = Integer.parseInt(tmpaddress[1]);
				sIp = getIPByHost(tmpaddress[0]);
			}
			if ((sIp == null) || (sIp.length() == 0)) {
				return 0;
			}
		} else {
			// 正常的地址
			String[] txt = stmp.split(":");
			if (txt.length <= 1) {
				sIp = stmp;
				nPort = 12131;
			} else {
				sIp = txt[0];
				nPort = Integer.parseInt(txt[1]);
			}
		}
		bulder.append(sIp);
		Log.i("Push", sAddress + "->" + sIp);
		return nPort;
	}

	/**
	 * Resolves a host name through DNS; any failure returns the empty string, which ParseAddress
	 * treats as unresolved.
	 */
	private String getIPByHost(String host) {
		String sRet = "";
		try {
			InetAddress x = InetAddress.getByName(host);
			sRet = x.getHostAddress();
		} catch (Exception e) {
		}
		return sRet;
	}

	// 禁止解析外部实体
	private static void disableExternalEntities(DocumentBuilderFactory domfac) {
		domfac.setExpandEntityReferences(false);
		try {
			domfac.setFeature("http://xml.org/sax/features/external-general-entities", false);
			domfac.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
		}
	}

	/**
	 * Parses nLength bytes starting at nBegin and lets the parser choose the encoding from the XML
	 * content. Parse and close errors are printed and rethrown as new exceptions of the same type
	 * without their messages.
	 */
	public static Document getXmlDoc(byte[] buf, int nBegin, int nLength)
			throws Exception {
		DocumentBuilderFactory domfac = DocumentBuilderFactory.newInstance();
		disableExternalEntities(domfac);
		DocumentBuilder dombuilder = null;
		try {
			dombuilder = domfac.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		InputStream is = new ByteArrayInputStream(buf, nBegin, nLength);
		Document doc;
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

	public static Document getXmlDoc(String str) throws Exception {
		DocumentBuilderFactory domfac = DocumentBuilderFactory.newInstance();
		disableExternalEntities(domfac);
		DocumentBuilder dombuilder = null;
		try {
			dombuilder = domfac.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		// The string is encoded as UTF-8 bytes before parsing.
		InputStream is = new ByteArrayInputStream(str.getBytes("UTF-8"));
		Document doc;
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
     * 唤醒屏幕并解锁 
     */  
    KeyguardManager.KeyguardLock kl;  
    /**
     * When the keyguard is showing, it is disabled, and screenReceiver is registered for
     * "myactivityfinish" so the keyguard comes back when that broadcast arrives. kl is kept in a
     * field for the receiver to use. The screen is then woken by a wake lock created with
     * ACQUIRE_CAUSES_WAKEUP.
     */
    public void wakeUpAndUnlock(Context context) {  
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);  
               kl = km.newKeyguardLock("unLock");  
        //解锁  
        if (km.inKeyguardRestrictedInputMode()) {
        	kl.disableKeyguard(); 
        	 IntentFilter filter = new IntentFilter();    
	            filter.addAction("myactivityfinish");    
	            registerReceiver(screenReceiver, filter);      
        }

          
        //获取电源管理器对象  
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);  
                
        //获取PowerManager.WakeLock对象,后面的参数|表示同时传入两个值,最后的是LogCat里用到的Tag  
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK  
                | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");  
          
        //点亮屏幕  
        wl.acquire();  
        wl.release();  
    }  
      
    /** 
     * 释放唤醒锁，允许系统进入休眠
     */  
    public void trySystemSleep() { 
    	// Releases the partial wake lock taken on TICK or RESET so the CPU may sleep; it does
    	// nothing if the lock is not held.
    	tryReleaseWakeLock();  
    }  
	 
	 
    private String mDefLogo;
    private String activityName;
	@Override
	protected void postNotifyMessage(int notifyId, String localId,
			String activityName, String notifyLogo, String sNotifyData,
			String tickerText, String subject, String body, String content,
			String msgId) {
		try {
			// Builds an explicit launcher intent for InfomationWebViewAativity carrying content,
			// msgId and localId, and shows a notification with a custom layout. Any exception is
			// logged and no notification is shown.
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.setComponent(new ComponentName(getPackageName(), // 被启动的包名
					InfomationWebViewAativity.class.getName())); // 被启动的Activity的名字
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 非由Activity拉起的Activity，必须有intent标志位
			// 需要传递的值
			intent.putExtra("extra", content);
			intent.putExtra("msgId", msgId);
			intent.putExtra("localId", localId);
			// notifyId serves as the request code, so each message gets its own PendingIntent;
			// with a shared code, FLAG_UPDATE_CURRENT would overwrite the extras of earlier
			// notifications.
			PendingIntent messagePendingIntent = PendingIntent.getActivity(
					this, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

			Notification notify = new Notification(R.drawable.logo, "推送消息",
					System.currentTimeMillis());
			// 设置显示的view
			RemoteViews remoteView = new RemoteViews(getPackageName(),
					R.layout.notification);
			// 通知图标的资源ID
			 
			remoteView.setImageViewResource(R.id.image, R.drawable.logo);
			remoteView.setTextViewText(R.id.notificat_context, body);
			remoteView.setTextViewText(R.id.notificat_title, subject);
			 //获取当前的时间，分钟
			Calendar c = Calendar.getInstance();
			int hour = c.get(Calendar.HOUR_OF_DAY);
			int minute = c.get(Calendar.MINUTE);
			// Zero-pads hour and minute, so 9:05 shows as "09:05" and 14:30 as "14:30".
			remoteView
					.setTextViewText(
							R.id.notificat_time,
							(hour < 10 ? "0" + hour : hour)
									+ ":"
									+ (minute < 10 ? "0" + minute : minute));
			notify.contentView = remoteView;
			if (tickerText == null || tickerText.length() == 0) {
				Locale lc = Locale.getDefault();
				String sLanguage = null;
				if (lc != null) {
					sLanguage = lc.getCountry();
				}
				if (sLanguage == null) {
					sLanguage = "";
				}
				if (sLanguage.compareToIgnoreCase("cn") == 0) {
				}
			}
			// 设置使用声音
			notify.defaults = Notification.DEFAULT_SOUND;
			// AUTO_CANCEL removes the notification when the user taps it.
			notify.flags = Notification.FLAG_AUTO_CANCEL;
			// 设置pendingintent
			notify.contentIntent = messagePendingIntent;
			NotificationManager messageNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			// Posting with an id already in use replaces the notification shown under that id.
			messageNotificationManager.notify(notifyId, notify);

		} catch (Exception e) {
			 		Log.d("postNotifyMessage", String.valueOf(e.getMessage())); 

		}
	}
	/**
	 * Incremented once per message, giving each notification its own id within this service
	 * instance; it restarts at 0 when the service is recreated.
	 */
	int notifyId = 0;
	@Override
	protected void NotificatioMessage(String sLocalId, String activityName,
			String notifyLogo, String sTickMsg, String corpId, String appId,
			String subject, String body, String content, String msgId) {
		// Null corpId and appId become empty strings so the length checks below cannot throw.
		if (corpId == null) {
			corpId = "";
		}
		if (appId == null) {
			appId = "";
		}

		// The notification is posted before the corpId check, so it is shown even when corpId is
		// empty.
		this.postNotifyMessage(notifyId++, sLocalId, activityName, notifyLogo,
				"", sTickMsg, subject, body, content, msgId);
		
		if (corpId.length() <= 0) {
			return;
		}
		String sURL = "com.fentalia.push." + corpId;
		if (appId.length() > 0) {
			sURL += "." + appId;
		}
	}

	/**
	 * Re-enables the keyguard disabled by wakeUpAndUnlock and unregisters itself, so it handles
	 * one "myactivityfinish" broadcast per registration.
	 */
	BroadcastReceiver screenReceiver = new BroadcastReceiver( )  
		    { 
		        public void onReceive(Context context, Intent intent) {  
		        	if (kl != null) {
			        	kl.reenableKeyguard();  
		        	}
		        	unregisterReceiver(screenReceiver);
		        }  
		};  
	    
    
}
