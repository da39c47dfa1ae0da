/*
 * Static entry points for push messaging. registerPushMessage checks a stored on/off flag, signs
 * the corp and app ids with MD5Util and starts ServerPushService carrying a PushAppInfo. The flag
 * lives under "OpenFlag" in the private "PushMessage" preferences and counts as on until it is
 * stored as false. NotifyMessage posts a system notification that opens the activity class held by
 * a PushNotificationBuilder.
 */
package com.fentalia.push;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ixralin.hisenseAC.R;

import java.util.Date;
import java.util.List;

public class PushManager {

	/**
	 * Returns false without starting anything when push is disabled; otherwise returns whatever
	 * startWork returns, which is always true.
	 */
	public static boolean registerPushMessage(Context c, String sCorpId, String sKey, String sAppId, String sDefLogo, String pushMsgRcv, String pushMsgActEx) {	    
		if (!PushManager.isPushEnabled(c)) {
			return false;
		}

		// The signature input joins corp id, app id and a fixed suffix; corp "c1" and app "a9"
		// give "c1a9XFentaLia-Push", which is then hashed to upper-case hex.
		String sOfginData = sCorpId + sAppId + "XFentaLia-Push";
		String sSign = MD5Util.getMD5String(sOfginData, "",sKey);

		PushAppInfo pushAppInfo = new PushAppInfo(sAppId, sCorpId, sSign,
				c.getPackageName(), sDefLogo);

		return PushManager.startWork(c, pushAppInfo, pushMsgRcv, pushMsgActEx);
	}

	public static boolean unRegisterPushMessage(Context c, String sCorpId,
			String sAppId) {
		return true;
	}

	public static boolean startWork(Context c, PushAppInfo appInfo, String pushMsgRcv, String pushMsgActEx) {
		// The explicit intent targets the push service, and PushAppInfo travels as a Serializable
		// extra under the key "appInfo".
		Intent it = new Intent(c, ServerPushService.class);
		it.putExtra("appInfo", appInfo);
		c.startService(it);
		return true;
	}

	/**
	 * commit writes the flag synchronously, so a following isPushEnabled call sees the new value.
	 */
	private static boolean updateOpenFlag(Context context, boolean bEnabled) {
		boolean bSuc = false;
		SharedPreferences oPref = context.getSharedPreferences("PushMessage",
				Context.MODE_PRIVATE);
		if (null != oPref) {
			SharedPreferences.Editor o = oPref.edit();
			o.putBoolean("OpenFlag", bEnabled);
			o.commit();
			bSuc = true;
		}
		return bSuc;
	}

	/**
	 * A missing preference reads as true, so registration proceeds until the flag has been written
	 * as false.
	 */
	public static boolean isPushEnabled(Context context) {
		SharedPreferences oPref = context.getSharedPreferences("PushMessage",
				Context.MODE_PRIVATE);
		if(null == oPref) {
			return true;
		}else{
			return oPref.getBoolean("OpenFlag", true);
		}
	}

	public static void setTags(Context c, List<String> l) {
	}

	public static void delTags(Context c, List<String> l) {
	}

	public static void activityStarted(Activity act) {
	}

	public static void activityStoped(Activity act) {
	}

	public static void setNotificationBuilder(Context c, int n,
			PushNotificationBuilder nTran) {
	}

	public static void setDefaultNotificationBuilder(Context c,
			PushNotificationBuilder nTran) {
	}

	public static void setMediaNotificationBuilder(Context c,
			PushNotificationBuilder nTran) {
	}

	/**
	 * Builds a launcher-style intent to the builder's class in this app's package and wraps it in
	 * a PendingIntent. It then posts a notification with the builder's icon, or R.drawable.logo
	 * when that is 0. Any exception, such as a null builder or class, makes it return false.
	 */
	public static boolean NotifyMessage(Context context,PushNotificationBuilder notifyBuilder,String sMsgId,String sTitle,String sMsgBody,String sContent) {
        boolean bShowOk = false;
        try{
        	Intent msgIntent = new Intent();
        	msgIntent.putExtra("extra", sContent);
        	Intent intnet = new  Intent(Intent.ACTION_MAIN);
        	intnet.addCategory(Intent.CATEGORY_LAUNCHER);
        	intnet.setComponent(new  ComponentName(context.getPackageName(), notifyBuilder.getNotifyClass().getName()));
        	// NEW_TASK is needed because the context may not be an activity, and
        	// RESET_TASK_IF_NEEDED brings an existing task to a fresh state.
        	intnet.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        	intnet.putExtra("extra", sContent);

    		Date dt = new  Date();
    		// The cast keeps only the low 32 bits of the millisecond time. The same value serves
    		// as request code and notification id, so notifications posted at different
    		// milliseconds neither replace each other nor have their extra overwritten by
    		// FLAG_UPDATE_CURRENT.
    		int nId = (int)dt.getTime();
        	PendingIntent messagePendingIntent = PendingIntent.getActivity(context, nId,intnet, PendingIntent.FLAG_UPDATE_CURRENT);
  
        	Notification mNotify  = new  Notification();
        	if(notifyBuilder.mIcon == 0){
        		mNotify.icon = R.drawable.logo;
        	}else{
        		mNotify.icon = notifyBuilder.mIcon;
        	}

        	mNotify.tickerText =notifyBuilder.getTickerText();  
        	mNotify.defaults = Notification.DEFAULT_SOUND;
        	
        	mNotify.setLatestEventInfo(context, sTitle, sMsgBody, messagePendingIntent);
        	// Assigning rather than OR-ing leaves FLAG_AUTO_CANCEL as the only flag, so tapping
        	// the notification dismisses it.
        	mNotify.flags = Notification.FLAG_AUTO_CANCEL;
        	mNotify.contentIntent = messagePendingIntent;
        	NotificationManager nf =(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);      	
        	nf.notify(nId, mNotify);
        	
        	bShowOk = true;
        }
        catch(Exception ex){
        	bShowOk = false;
        }
        
        return bShowOk;
    }
}
