package com.ixralin.test;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ideal.host.Hosts;
import com.ideal.think.APIManager;
import com.ixralin.api.command.CmdService;
import com.ixralin.hisenseAC.R;
import com.js.databaseoperate.DatabaseOperate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Runs the app as its users do: the stand-in hosts, the launcher from the manifest, taps and typing. */
public class AppRun {

	public interface Cond {
		boolean ok();
	}

	/** Starts the hosts (fresh state) and the launcher activity that the manifest names. */
	public static Activity launch() throws Exception {
		Hosts.start();
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		return start(intent);
	}

	public static Activity start(Intent intent) throws Exception {
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity a = Robolectric.buildActivity(cls, intent).setup().get();
		idle();
		return a;
	}

	/** Starts the screen that activity a started last (null when none). */
	public static Activity next(Activity a) throws Exception {
		Intent intent = shadowOf(a).getNextStartedActivity();
		return intent == null ? null : start(intent);
	}

	/** Logs in from the launcher as the user does and returns the screen it opens (the box list). */
	public static Activity login(String user, String pass) throws Exception {
		return loginFrom(launch(), user, pass);
	}

	/** Logs in from the given login screen (hosts keep their state) and returns the screen it opens. */
	public static Activity loginFrom(final Activity login, String user, String pass) throws Exception {
		type(login, R.id.etUserName, user);
		type(login, R.id.etPassword, pass);
		click(login, R.id.btnRemoteLogin);
		return after(login);
	}

	/** Logs demo in with "remember" ticked; returns the box list once the app has stored the password. */
	public static Activity loginRemembered() throws Exception {
		final Activity login = launch();
		type(login, R.id.etUserName, "demo");
		type(login, R.id.etPassword, "123456");
		((CheckBox) login.findViewById(R.id.cbRememberPassword)).setChecked(true);
		click(login, R.id.btnRemoteLogin);
		Activity list = after(login);
		assertTrue(waitFor(new Cond() {
			public boolean ok() {
				return "123456".equals(DatabaseOperate.getUserMapItems(login).get("demo"));
			}
		}));
		return list;
	}

	/** Opens the family (LAN) box list from the login screen and waits for the demo box's row. */
	public static Activity familyList(Activity login) throws Exception {
		click(login, R.id.btnFamilyPattern);
		Activity family = next(login);
		waitForRows(family, 2);
		return family;
	}

	/** Waits until a has started the next screen (its async job ended) and returns its intent. */
	public static Intent started(final Activity a) throws Exception {
		assertTrue(waitFor(new Cond() {
			public boolean ok() {
				return shadowOf(a).peekNextStartedActivity() != null;
			}
		}));
		return shadowOf(a).getNextStartedActivity();
	}

	/** Waits until a has started the next screen and starts it. */
	public static Activity after(Activity a) throws Exception {
		return start(started(a));
	}

	/** Hands the result of screen (started with intent) back to caller. */
	public static void result(Activity caller, Intent intent, Activity screen) {
		shadowOf(caller).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until cond holds (worker threads report through it); false after 10 s. */
	public static boolean waitFor(Cond cond) throws InterruptedException {
		for (int i = 0; i < 400; i++) {
			idle();
			if (cond.ok()) {
				return true;
			}
			Thread.sleep(25);
		}
		return false;
	}

	/** Waits until the latest toast shows text. */
	public static void waitForToast(final String text) throws Exception {
		assertTrue(text, waitFor(new Cond() {
			public boolean ok() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		}));
	}

	/** Clicks button which of the latest alert dialog. */
	public static void clickDialog(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		idle();
	}

	/** A finger's touch event at x, y on v; whether v took it. */
	public static boolean touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		return v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	/** The list listquery of a screen (boxes, networks, schedules, curves). */
	public static ListView rows(Activity a) {
		return (ListView) a.findViewById(R.id.listquery);
	}

	/** Waits until the list listquery of a shows n rows (a header row counts). */
	public static void waitForRows(final Activity a, final int n) throws Exception {
		assertTrue(waitFor(new Cond() {
			public boolean ok() {
				return rows(a).getAdapter().getCount() == n;
			}
		}));
	}

	/** The text of TextView id. */
	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The texts of the visible TextViews in v, joined by "|". */
	public static String texts(View v) {
		if (v.getVisibility() != View.VISIBLE) {
			return "";
		}
		String s = v instanceof TextView ? ((TextView) v).getText() + "|" : "";
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				s += texts(((ViewGroup) v).getChildAt(i));
			}
		}
		return s;
	}

	/** The texts of row i of a list, as its adapter shows it. */
	public static String row(AdapterView<?> list, int i) {
		return texts(list.getAdapter().getView(i, null, list));
	}

	/** A finger pulling the list down from its top and letting go (pull-to-refresh). */
	public static void pull(ListView list) {
		long t = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < actions.length; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, actions[i], 50, i == 0 ? 5 : 600, 0));
		}
		idle();
	}

	/** The cloud API of another phone logged into user's account. */
	public static CmdService otherPhone(String user, String pass) throws Exception {
		APIManager api = new APIManager(RuntimeEnvironment.getApplication());
		assertTrue(api.userLogin(RuntimeEnvironment.getApplication(), user, pass, 1).getErrCode() == 0);
		return new CmdService(RuntimeEnvironment.getApplication(), api);
	}

	public static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	public static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}
}
