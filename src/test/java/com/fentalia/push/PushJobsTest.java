/*
 * Robolectric tests of the push service covering five areas. The settings switch turns push on and
 * off through a bound service, a queued message becomes a notification whose tap opens its
 * content, and a message of another corpId is dropped. The service also arms a five-minute wake-up
 * alarm, and its token survives a restart. service() creates the service and stores its controller
 * in svc, and stopService destroys it after each test. count and receipt poll with AppRun.waitFor
 * until a notification or a server receipt appears.
 */
package com.fentalia.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.fentalia.push.receiver.TickAlarmReceiver;
import com.ideal.host.Hosts;
import com.ideal.host.PushHost;
import com.ixralin.activity.box.InfomationWebViewAativity;
import com.ixralin.base.LibApplication;
import com.ixralin.hisenseAC.R;
import com.ixralin.test.AppRun;
import com.ixralin.utility.GlobalStatic;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPowerManager;

/** Push on and off, messages from the push stand-in as notifications, the tick alarm, the token. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {
	final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Shadow of the notification manager. count and the notification assertions read from it.
	 */
	final ShadowNotificationManager notes = shadowOf(
			(NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
	ServiceController<ServerPushService> svc;

	@After
	public void stopService() {
		if (svc != null) {
			svc.destroy();
		}
	}

	ServerPushService service() {
		svc = Robolectric.buildService(ServerPushService.class).create();
		return svc.get();
	}

	/** The settings switch saves the flag, starts and binds or unbinds and stops the service. */
	@Test
	public void settingsSwitchTurnsPushOffAndOnThroughTheBoundService() throws Exception {
		Activity boxes = AppRun.login("demo", "123456");
		// Routes the settings screen's bindService to the binder of a service built here, so the
		// screen talks to that instance.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ServerPushService.class),
				service().onBind(null));
		AppRun.click(boxes, R.id.lin_set);
		Activity set = AppRun.next(boxes);
		LibApplication lib = (LibApplication) set.getApplication();
		// Push starts out enabled, so the switch is shown selected.
		assertTrue(set.findViewById(R.id.img_isopen).isSelected());
		AppRun.click(set, R.id.img_isopen);
		assertFalse(ServerPushService.isEanbled(set));
		// Switching off saves the flag and stops the service.
		assertEquals(ServerPushService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

		AppRun.click(set, R.id.img_isopen);
		assertTrue(ServerPushService.isEanbled(set));
		assertEquals(ServerPushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		// The binding made when push is switched on hands the screen's application this interface.
		IServicePush push = lib.getIpush();
		assertTrue(push.iIsEanbled());
		// The token reported through the binder equals the one stored under "DLToKenId".
		assertEquals(GlobalStatic.getMyKey(set, "DLToKenId"), push.iGetPushTokenId());
		assertFalse(push.iGetCommonStatus());
		push.iSetCommonStatus(true);
		assertTrue(ServerPushService.getCommonStatus(set));

		AppRun.click(set, R.id.img_isopen);
		assertFalse(push.iIsEanbled());
		assertNull(lib.getIpush());
		// The third click unbinds; getIpush is null again afterwards.
		assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
		assertFalse(set.findViewById(R.id.img_isopen).isSelected());
	}

	/** A pushed message becomes a notification whose tap shows it; it is confirmed to the server. */
	@Test
	public void pushedMessageIsNotifiedAndItsTapShowsTheContent() throws Exception {
		Hosts.start();
		String token = service().getPushTokenId();
		String content = "<p>" + new String(new char[100]).replace("\0", "空调已运行500小时,") + "</p>";
		// The queue call returns the message id that the notification's tap intent and the receipt
		// must carry.
		String id = PushHost.queue(token, "滤网提醒", "请清洗滤网", content);
		count(1);
		Notification n = notes.getAllNotifications().get(0);
		assertEquals("推送消息", n.tickerText.toString());
		String shown = AppRun.texts(n.contentView.apply(app, null));
		// The view's texts start with the title and then the abstract, in the joined form that
		// AppRun.texts returns.
		assertTrue(shown, shown.startsWith("滤网提醒|请清洗滤网|"));
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(InfomationWebViewAativity.class.getName(), tap.getComponent().getClassName());
		assertEquals(id, tap.getStringExtra("msgId"));
		Activity page = Robolectric.buildActivity(InfomationWebViewAativity.class, tap).setup().get();
		// longer than one read: a character split between reads stays whole
		assertTrue(content.equals(shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadDataWithBaseURL().data));
		// The message is also confirmed back to the server under its id.
		receipt(id);
	}

	/** After a self-closing element the next message is still read; another corpId's message is not shown. */
	@Test
	public void messageAfterAnEmptyElementIsShownAndOtherCorpIgnored() throws Exception {
		Hosts.start();
		String token = service().getPushTokenId();
		// A self-closing element, then a message for corpId 4096 and one for corpId 1234, all sent
		// as one piece of XML.
		PushHost.queueXml(token, "<presence from=\"amessage.de\"/>" + message("e1", "4096", "本机消息")
				+ message("e2", "1234", "别家消息"));
		count(1);
		receipt("e1");
		// Checked after e1's receipt arrives, so the second message has had time to be handled and
		// was still not shown.
		assertEquals(1, notes.size());
		assertTrue(AppRun.texts(notes.getAllNotifications().get(0).contentView.apply(app, null)).startsWith("本机消息|"));
		assertFalse(PushHost.receipts().contains("e2"));
	}

	/** The service arms a 5-minute alarm; a tick wakes it while push is on, and cancels the alarm once off. */
	@Test
	public void alarmTicksTheServiceEveryFiveMinutesUntilPushIsOff() throws Exception {
		Hosts.start();
		final String token = service().getPushTokenId();
		// connected and registered: the heartbeat check that lets the device sleep has passed
		assertTrue(AppRun.waitFor(new AppRun.Cond() {
			public boolean ok() {
				return PushHost.online(token);
			}
		}));
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		// 300000 ms is the five-minute repeat interval.
		assertEquals(300000, alarm.getIntervalMs());
		Intent fire = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(TickAlarmReceiver.class.getName(), fire.getComponent().getClassName());
		// Firing the alarm's own intent reaches TickAlarmReceiver, which starts the service with
		// CMD=TICK.
		app.sendBroadcast(fire);
		AppRun.idle();
		Intent tick = shadowOf(app).getNextStartedService();
		assertEquals("TICK", tick.getStringExtra("CMD"));
		// That start intent is handed to the running service. Handling the tick takes a wake lock.
		svc.withIntent(tick).startCommand(0, 1);
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

		ServerPushService.setEanbled(app, false);
		app.sendBroadcast(fire);
		AppRun.idle();
		// With push disabled, a tick starts no service and cancels the repeating alarm.
		assertNull(shadowOf(app).getNextStartedService());
		assertNull(alarms.getNextScheduledAlarm());
	}

	/** The token is kept, so a message queued while the service was down arrives after its restart. */
	@Test
	public void tokenIsKeptAcrossStarts() throws Exception {
		Hosts.start();
		final String token = service().getPushTokenId();
		AppRun.waitFor(new AppRun.Cond() {
			public boolean ok() {
				return PushHost.online(token);
			}
		});
		// Destroying the service takes its token offline. The message queued next waits for it on
		// the server.
		svc.destroy();
		AppRun.waitFor(new AppRun.Cond() {
			public boolean ok() {
				return !PushHost.online(token);
			}
		});
		PushHost.queue(token, "离线消息", "摘要", "内容");
		// A fresh service reports the same token and then receives the waiting message.
		assertEquals(token, service().getPushTokenId());
		count(1);
	}

	static String message(String id, String corp, String title) {
		// The stanza id and msgId are the same value, so receipts can be matched by id. report="1"
		// appears on every message built here.
		return "<message from=\"amessage.de\" id=\"" + id + "\"><info corpId=\"" + corp + "\" appId=\"ac\" msgId=\"" + id
				+ "\" report=\"1\"/><title><![CDATA[" + title + "]]></title><abstract><![CDATA[摘要]]></abstract>"
				+ "<content><![CDATA[内容]]></content></message>";
	}

	void count(final int n) throws Exception {
		AppRun.waitFor(new AppRun.Cond() {
			public boolean ok() {
				// Waits for at least n, and then the assertion rejects any extra notification
				// present at that moment.
				return notes.size() >= n;
			}
		});
		assertEquals(n, notes.size());
	}

	static void receipt(final String id) throws Exception {
		// Fails if the id has not reached PushHost's receipts by the time waitFor gives up.
		assertTrue(AppRun.waitFor(new AppRun.Cond() {
			public boolean ok() {
				return PushHost.receipts().contains(id);
			}
		}));
	}
}
