/*
 * Covers family mode, where boxes are found on the LAN instead of through the cloud. The tests
 * open a box, enter a box password when the stored one no longer matches, switch between the
 * family and cloud lists, and use the maintenance list. They also add and edit appliances on a box
 * selected through the cloud list. Box state is checked afterward through BoxHost.
 */
package com.ixralin.activity.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;

import com.ideal.host.BoxHost;
import com.ideal.protocol.XmlTemplate;
import com.ixralin.activity.dev.AddDeviceActivity;
import com.ixralin.activity.dev.ModifyDeviceNameActivity;
import com.ixralin.activity.haixinac.HaixinActivity;
import com.ixralin.hisenseAC.R;
import com.ixralin.test.AppRun;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/** Family (LAN) mode, its cloud login and the box maintenance list. */
@RunWith(RobolectricTestRunner.class)
public class FamilyJobsTest {

	/** The phone on the home Wi-Fi. */
	static void homeWifi() {
		// Gives the emulated Wi-Fi manager a connection whose SSID is HomeWiFi, so the family list
		// has a network name to show.
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID("HomeWiFi");
		WifiManager wm = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		shadowOf(wm).setConnectionInfo(info);
	}

	@Test
	public void familyListShowsTheLanBoxAndOpensIt() throws Exception {
		homeWifi();
		Activity family = AppRun.familyList(AppRun.launch());
		assertEquals("网络: HomeWiFi", AppRun.text(family, R.id.tvSSID));
		assertTrue(AppRun.row(AppRun.rows(family), 1), AppRun.row(AppRun.rows(family), 1).startsWith("客厅|"));
		// Position 1 is the first box after the header.
		AppRun.rows(family).performItemClick(null, 1, 0);
		assertTrue(AppRun.after(family) instanceof HaixinActivity);
	}

	@Test
	public void boxWithAnotherPasswordAsksForItAndOpens() throws Exception {
		Activity login = AppRun.launch();
		Map<String, String> v = new HashMap<String, String>();
		v.put("password", "87654321");
		// The box's password is changed straight through BoxHost, so the password the app holds no
		// longer opens it.
		BoxHost.relay(BoxHost.DEMO_SERIAL, XmlTemplate.request(BoxHost.DEMO_SERIAL, "", "CMD_SET_PASSWORD", "SET", v));
		Activity family = AppRun.familyList(login);
		AppRun.rows(family).performItemClick(null, 1, 0);
		final String title = family.getString(R.string.please_input_login_password);
		// The box login is tried in the background, so the test waits until the password prompt is
		// the latest dialog.
		assertTrue(AppRun.waitFor(new AppRun.Cond() {
			public boolean ok() {
				AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
				return d != null && title.equals(shadowOf(d).getTitle().toString());
			}
		}));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(d).getView()).setText("87654321");
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(AppRun.after(family) instanceof HaixinActivity);
		// the box's settings log in with the password it took
		Activity set = BoxListJobsTest.settings(family, 1);
		AppRun.click(set, R.id.lin_modify_appliances_name);
		Activity edit = AppRun.next(set);
		AppRun.type(edit, R.id.etDeviceName, "主卧室");
		AppRun.click(edit, R.id.btn_bind);
		AppRun.waitForToast(edit.getString(R.string.modify_device_name_success));
		AppRun.click(set, R.id.lin_reset_user_password);
		Activity reset = AppRun.next(set);
		BoxListJobsTest.resetUser(reset, "demo", "654321", "654321");
		AppRun.waitForToast(reset.getString(R.string.reset_password_success));
		assertEquals("654321", BoxHost.userPassword(BoxHost.DEMO_SERIAL, "demo"));
	}

	@Test
	public void familyListLogsIntoTheCloudWithTheRememberedAccount() throws Exception {
		Activity remote = AppRun.loginRemembered();
		// On the cloud list the right button opens the family list, which then loads its boxes.
		AppRun.click(remote, R.id.RightButton);
		Activity family = AppRun.next(remote);
		assertTrue(family instanceof TerminalListFamilyActivity);
		AppRun.waitForRows(family, 2);
		// On the family list the right button returns to the cloud list and finishes the family
		// screen.
		AppRun.click(family, R.id.RightButton);
		Activity back = AppRun.after(family);
		assertEquals(TerminalListRemoteActivity.class, back.getClass());
		assertTrue(family.isFinishing());
		assertTrue(AppRun.row(AppRun.rows(back), 1).startsWith("客厅|"));
	}

	@Test
	public void boxThatDoesNotAnswerLeavesTheListEmpty() throws Exception {
		Activity login = AppRun.launch();
		// The current hosts value is saved, and the app is pointed at port 1, where nothing
		// answers. The finally block restores the saved value for the tests that follow.
		String hosts = System.getProperty("ideal.box.hosts", "127.0.0.1:20086");
		System.setProperty("ideal.box.hosts", "127.0.0.1:1");
		try {
			AppRun.click(login, R.id.btnFamilyPattern);
			final Activity family = AppRun.next(login);
			assertTrue(AppRun.waitFor(new AppRun.Cond() {
				public boolean ok() {
					return !ShadowDialog.getLatestDialog().isShowing();
				}
			}));
			// A count of 1 is only the header, so no box was listed.
			assertEquals(1, AppRun.rows(family).getAdapter().getCount());
		} finally {
			System.setProperty("ideal.box.hosts", hosts);
		}
	}

	@Test
	public void maintenanceListResetsAUserPasswordOnTheBox() throws Exception {
		AppRun.launch();
		// The user list is started directly on the application context.
		Activity users = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), TerminalListUserActivity.class));
		AppRun.waitForRows(users, 2);
		AppRun.rows(users).performItemClick(null, 1, 0);
		Activity maint = AppRun.after(users);
		assertTrue(maint instanceof PasswordBarcodeMaintenanceActivity);
		// The maintenance screen reached from the user list hides the rebind row.
		assertEquals(View.GONE, maint.findViewById(R.id.rlRebind).getVisibility());
		AppRun.click(maint, R.id.rlUserRegist);
		Activity reset = AppRun.next(maint);
		BoxListJobsTest.resetUser(reset, "guest", "654321", "654321");
		// The reset reaches the box asynchronously, so the test polls BoxHost until guest's
		// password has changed.
		assertTrue(AppRun.waitFor(new AppRun.Cond() {
			public boolean ok() {
				return "654321".equals(BoxHost.userPassword(BoxHost.DEMO_SERIAL, "guest"));
			}
		}));
		AppRun.click(maint, R.id.rlResetPassword);
		assertTrue(AppRun.next(maint) instanceof TerminalPasswordSetActivity);
	}

	static JSONArray appliances() throws Exception {
		return BoxHost.describe(BoxHost.DEMO_SERIAL).getJSONArray("appliances");
	}

	/** Logs in, selects the demo box (its row) and starts screen c on it. */
	static Activity onTheBox(Class<? extends Activity> c) throws Exception {
		Activity list = AppRun.login("demo", "123456");
		// Clicking the first box selects it in the application. The screen started next works on
		// that box.
		AppRun.rows(list).performItemClick(null, 1, 0);
		return AppRun.start(new Intent(list, c));
	}

	@Test
	public void applianceIsAddedToTheSelectedBox() throws Exception {
		Activity add = onTheBox(AddDeviceActivity.class);
		AppRun.type(add, R.id.etDeviceName, "书房空调");
		AppRun.click(add, R.id.RightButton);
		// A name without a serial is refused locally.
		assertEquals(add.getString(R.string.serial_number_can_not_be_empty), ShadowToast.getTextOfLatestToast());
		AppRun.type(add, R.id.etDeviceSerialNumber, "1KK00000000000000000055");
		AppRun.click(add, R.id.RightButton);
		AppRun.waitForToast(add.getString(R.string.add_device_success));
		// The box now holds two appliances: the seeded one at index 0 and the new one at index 1.
		assertEquals(2, appliances().length());
		assertEquals("书房空调", appliances().getJSONObject(1).getString("name"));
		assertEquals("1KK00000000000000000055", appliances().getJSONObject(1).getString("subSN"));
	}

	@Test
	public void applianceIsRenamedThenDeleted() throws Exception {
		Activity mod = onTheBox(ModifyDeviceNameActivity.class);
		assertEquals("客厅", AppRun.text(mod, R.id.etDeviceName));
		// A 17-character name is refused here too, with the same prompt as box renames.
		AppRun.type(mod, R.id.etDeviceName, "12345678901234567");
		AppRun.click(mod, R.id.RightButton);
		assertEquals(mod.getString(R.string.prompt19), ShadowToast.getTextOfLatestToast());
		AppRun.type(mod, R.id.etDeviceName, "客厅柜机");
		AppRun.click(mod, R.id.RightButton);
		AppRun.waitForToast(mod.getString(R.string.modify_device_name_success));
		assertEquals("客厅柜机", appliances().getJSONObject(0).getString("name"));
		AppRun.click(mod, R.id.btnDelete);
		AppRun.clickDialog(DialogInterface.BUTTON_POSITIVE);
		AppRun.waitForToast(mod.getString(R.string.delete_device_success));
		// Deleting the only appliance leaves the box with none.
		assertEquals(0, appliances().length());
	}
}
