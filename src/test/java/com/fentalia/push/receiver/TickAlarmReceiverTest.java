package com.fentalia.push.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.fentalia.push.ServerPushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TickAlarmReceiverTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

	@Test
	public void tickWakesServiceWhileEnabledAndCancelsAlarmOnceDisabled() {
		// armed as ServerPushService.setTickAlarm does
		alarms.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 300000,
				PendingIntent.getBroadcast(app, 0, new Intent(app, TickAlarmReceiver.class),
						PendingIntent.FLAG_UPDATE_CURRENT));

		new TickAlarmReceiver().onReceive(app, new Intent());
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(ServerPushService.class.getName(), started.getComponent().getClassName());
		assertEquals("TICK", started.getStringExtra("CMD"));

		ServerPushService.setEanbled(app, false);
		new TickAlarmReceiver().onReceive(app, new Intent());
		assertNull(shadowOf(app).getNextStartedService());
		assertNull(shadowOf(alarms).getNextScheduledAlarm());
	}
}
