/*
 * Drives the app through AppRun against the local cloud and box hosts, triggers each error the
 * base screen handles, and checks what the user ends up seeing. Every test first logs in as demo.
 * It then changes server state behind the app's back, either by clearing CloudHost sessions or
 * through a second phone's CmdService. Finally it triggers a cloud call from the UI.
 */
package com.ixralin.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.ideal.host.BoxHost;
import com.ideal.host.CloudHost;
import com.ixralin.activity.LoginActivity;
import com.ixralin.activity.box.TerminalListRemoteActivity;
import com.ixralin.hisenseAC.R;
import com.ixralin.test.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cloud error codes the base screen acts on (execAsyn / callBackHandler), met as a user meets them. */
@RunWith(RobolectricTestRunner.class)
public class ErrorCodeJobsTest {

	@Test
	public void forgottenSessionIsRestoredAndTheActionRetried() throws Exception {
		Activity list = AppRun.login("demo", "123456");
		CloudHost.reset(); // the cloud forgets every session
		BoxHost.addBox("K00DLFF3AN000000000002", "卧室");
		// The other phone binds a second box, so the list can only reach three rows (header
		// included) if the pull-to-refresh was retried after the session came back.
		assertEquals(0, AppRun.otherPhone("demo", "123456").userBindBoxV2("K00DLFF3AN000000000002", "12345678"));
		AppRun.pull(AppRun.rows(list));
		AppRun.waitForRows(list, 3);
		// The list stays open and starts no other screen, so the lost session never reached the
		// user.
		assertFalse(list.isFinishing());
		assertNull(shadowOf(list).getNextStartedActivity());
	}

	@Test
	public void unrestorableSessionSendsTheUserToLogin() throws Exception {
		Activity list = AppRun.login("demo", "123456");
		CloudHost.reset();
		// Changing the password from the other phone makes the app's stored credentials stale, so
		// its attempt to reconnect is refused.
		assertEquals(0, AppRun.otherPhone("demo", "123456").userModifyPass("123456", "654321"));
		AppRun.pull(AppRun.rows(list));
		// the refused reconnect means "log in again"
		AppRun.waitForToast(list.getString(R.string.loginExpired));
		assertEquals(LoginActivity.class, AppRun.after(list).getClass());
		// The app also drops its logged-in state; leaving the screen alone would not be enough.
		assertFalse(((LibApplication) list.getApplication()).getAPIManager().isLogin());
	}

	@Test
	public void boxUnboundElsewhereSendsTheUserBackToARefreshedList() throws Exception {
		Activity list = AppRun.login("demo", "123456");
		ListView rows = AppRun.rows(list);
		// Row 0 is the header and row 1 is the demo box; tapping its delete icon starts the box
		// settings screen that next opens.
		rows.getAdapter().getView(1, null, rows).findViewById(R.id.img_delete).performClick();
		Activity set = AppRun.next(list);
		// The box is unbound elsewhere before the user confirms the delete, so the app's own
		// removal hits a box that is already gone.
		assertEquals(0, AppRun.otherPhone("demo", "123456").userUnBindBox(BoxHost.DEMO_SERIAL));
		AppRun.click(set, R.id.lin_delete_appliances);
		AppRun.clickDialog(DialogInterface.BUTTON_POSITIVE);
		AppRun.waitForToast("智控模块已被移除[3044]");
		Intent back = shadowOf(set).getNextStartedActivity();
		assertEquals(TerminalListRemoteActivity.class.getName(), back.getComponent().getClassName());
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		// back on the list, the refresh flag makes it ask the cloud instead of showing its cached rows
		((TerminalListRemoteActivity) list).onResume();
		// One row means only the header is left and the unbound box no longer appears.
		AppRun.waitForRows(list, 1);
	}
}
