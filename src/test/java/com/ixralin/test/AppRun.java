package com.ixralin.test;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ideal.host.Hosts;
import com.ixralin.hisenseAC.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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
		final Activity login = launch();
		type(login, R.id.etUserName, user);
		type(login, R.id.etPassword, pass);
		click(login, R.id.btnRemoteLogin);
		waitFor(new Cond() {
			public boolean ok() {
				return shadowOf(login).peekNextStartedActivity() != null;
			}
		});
		return next(login);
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

	public static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	public static void click(Activity a, int id) {
		View v = a.findViewById(id);
		v.performClick();
		idle();
	}
}
