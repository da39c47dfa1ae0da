package com.ixralin.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ideal.host.CloudHost;
import com.ideal.host.Hosts;
import com.ixralin.base.LibApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

	@Before
	public void setUp() throws Exception {
		Hosts.start();
	}

	/** Runs the check and returns the "what" the caller's Handler gets. */
	int check() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final int[] what = { Integer.MIN_VALUE };
		new UpdateManager(activity).checkUpdateInfo((LibApplication) RuntimeEnvironment.getApplication(),
				new Handler(Looper.getMainLooper()) {
					public void handleMessage(Message msg) {
						what[0] = msg.what;
					}
				});
		long end = System.currentTimeMillis() + 10000;
		while (what[0] == Integer.MIN_VALUE && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return what[0];
	}

	@Test
	public void newerVersionIsOffered() throws Exception {
		CloudHost.setAppVersion(2, "2.0");
		assertEquals(1, check());
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void sameVersionAnswersZero() throws Exception {
		assertEquals(0, check());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
