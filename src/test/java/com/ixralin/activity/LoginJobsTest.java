/*
 * Starts the app through AppRun and covers three cases: the first screen after launch, a login as
 * the demo account, and a login refused before anything is started. Assertions read the started
 * activity, its list rows, the latest toast and the latest alert dialog.
 */
package com.ixralin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.ixralin.activity.box.TerminalListRemoteActivity;
import com.ixralin.hisenseAC.R;
import com.ixralin.test.AppRun;
import com.js.databaseoperate.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The app opens on its login screen, and a login reaches the account's box list. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

	@Test
	public void launcherOpensLoginWithItsTableAndNoUpdatePrompt() throws Exception {
		Activity a = AppRun.launch();
		assertTrue(a instanceof LoginActivity);
		// The login screen must have created its USER_INFO table by the time it is shown.
		assertTrue(new DatabaseHelper().tabIsExist(a, "USER_INFO"));
		// The pause and the idle give background work started at launch time to post a dialog
		// before the test asserts that none appeared.
		Thread.sleep(500);
		AppRun.idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void loginShowsTheAccountsBoxes() throws Exception {
		Activity list = AppRun.login("demo", "123456");
		assertTrue(list instanceof TerminalListRemoteActivity);
		ListView rows = (ListView) list.findViewById(R.id.listquery);
		// one header row of the pull-to-refresh list, then the box
		assertEquals(2, rows.getAdapter().getCount());
		// The row text doubles as the failure message, so a mismatch shows what the row held.
		assertTrue(AppRun.row(rows, 1), AppRun.row(rows, 1).contains("客厅"));
	}

	@Test
	public void emptyUserNameIsRefused() throws Exception {
		Activity a = AppRun.launch();
		AppRun.type(a, R.id.etPassword, "123456");
		AppRun.click(a, R.id.btnRemoteLogin);
		assertEquals(a.getString(R.string.the_user_name_cannot_be_empty), ShadowToast.getTextOfLatestToast());
		// A refused login must not start any screen.
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
