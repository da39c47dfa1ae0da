package com.fentalia.push.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fentalia.push.ServerPushService;

/**
 * The repeating alarm that ServerPushService arms: wakes the service with "TICK" while push is
 * enabled, and cancels the alarm once push is turned off.
 */
public class TickAlarmReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (ServerPushService.isEanbled(context)) {
			Intent service = new Intent(context, ServerPushService.class);
			service.putExtra("CMD", "TICK");
			context.startService(service);
		} else {
			// The same PendingIntent as ServerPushService.setTickAlarm
			PendingIntent pi = PendingIntent.getBroadcast(context, 0,
					new Intent(context, TickAlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
			AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			alarmMgr.cancel(pi);
			pi.cancel();
		}
	}
}
