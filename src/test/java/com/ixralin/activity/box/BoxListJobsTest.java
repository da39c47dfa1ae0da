/*
 * Exercises the cloud box list against the boxes kept by BoxHost, covering refresh, opening a box,
 * binding, deleting, renaming, password changes and the side menu. Screens are driven by AppRun
 * clicks and typing. Results are checked both on screen and in box state, read back through
 * BoxHost or through a second client from AppRun.otherPhone. The settings and resetUser helpers
 * are shared with FamilyJobsTest.
 */
package com.ixralin.activity.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.ideal.host.BoxHost;
import com.ideal.think.APIManager;
import com.ideal.think.SmartBox;
import com.ixralin.activity.LoginActivity;
import com.ixralin.activity.haixinac.HaixinActivity;
import com.ixralin.activity.haixinac.MainSetActivity;
import com.ixralin.activity.net.InputTerminalSerialnoPasswordActivity;
import com.ixralin.base.LibApplication;
import com.ixralin.hisenseAC.AdapterCommonss;
import com.ixralin.hisenseAC.R;
import com.ixralin.test.AppRun;
import com.ixralin.utility.GlobalStatic;
import com.ixralin.utility.MySharedPreferencesUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The cloud box list, its side menu, binding a module and the box settings. */
@RunWith(RobolectricTestRunner.class)
public class BoxListJobsTest {
	/**
	 * This is the seeded box. Its row shows 客厅 and its appliance has subSN
	 * 1KK00000000000000000001.
	 */
	static final String DEMO = BoxHost.DEMO_SERIAL;
	/**
	 * A second box serial, used by tests that add 卧室 to the account.
	 */
	static final String NEW = "K00DLFF3AN000000000002";

	/** Back on the list when the screen above it finished. */
	static void resume(Activity list) {
		((TerminalListRemoteActivity) list).onResume();
		AppRun.idle();
	}

	/** Fills in the reset of a box user's password and confirms. */
	static void resetUser(Activity reset, String user, String pw, String confirm) {
		AppRun.type(reset, R.id.etUserName, user);
		AppRun.type(reset, R.id.etPassword, pw);
		AppRun.type(reset, R.id.etConfirmPassword, confirm);
		AppRun.click(reset, R.id.btnRemoteyAffirm);
	}

	/** The box settings of row i (the row's edit icon). */
	static Activity settings(Activity list, int i) throws Exception {
		ListView rows = AppRun.rows(list);
		// A fresh row view is built for position i, where 1 is the first box after the header. The
		// tests show that clicking its img_delete icon opens the box settings. The started screen
		// is returned.
		rows.getAdapter().getView(i, null, rows).findViewById(R.id.img_delete).performClick();
		return AppRun.next(list);
	}

	@Test
	public void pullRefreshesTheListAndNamesRemovedBoxes() throws Exception {
		Activity login = AppRun.launch();
		BoxHost.addBox(NEW, "卧室");
		// The second box is bound from another client before this login, so the list shows it on
		// first load. A return of 0 marks success.
		assertEquals(0, AppRun.otherPhone("demo", "123456").userBindBoxV2(NEW, "12345678"));
		Activity list = AppRun.loginFrom(login, "demo", "123456");
		// Three rows means the header plus the two boxes.
		AppRun.waitForRows(list, 3);
		// mode 2, fan 3, room 28, humidity 55 of the seeded air conditioner
		assertEquals("客厅|模式：|制冷|风速：|中风|室温：|28℃|湿度：|55%|", AppRun.row(AppRun.rows(list), 1));
		// a box without readings shows none, also in a row reused from 客厅
		ListView rows = AppRun.rows(list);
		((AdapterCommonss) ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter()).getList().get(1)
				.setMap(new HashMap<String, String>());
		// Position 1's row is passed as the convert view, so 卧室 is drawn into the view that held
		// 客厅's readings.
		assertEquals("卧室|模式：|--|风速：|--|室温：|--|湿度：|--|", AppRun.texts(rows.getAdapter().getView(2,
				rows.getAdapter().getView(1, null, rows), rows)));
		// Unbinding from another client means only the pull can reveal that the box is gone.
		AppRun.otherPhone("demo", "123456").userUnBindBox(DEMO);
		AppRun.pull(AppRun.rows(list));
		// The refresh names each box that vanished from the account in a toast.
		AppRun.waitForToast("条码为" + DEMO + "已被删除");
		// Two rows are left: the header and 卧室.
		AppRun.waitForRows(list, 2);
		assertTrue(AppRun.row(AppRun.rows(list), 1).startsWith("卧室|"));
	}

	@Test
	public void tappingABoxOpensItsControlScreen() throws Exception {
		Activity list = AppRun.login("demo", "123456");
		ListView rows = AppRun.rows(list);
		// Position 1 is the first box, because position 0 is the pull-to-refresh header.
		rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 0);
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(HaixinActivity.class.getName(), next.getComponent().getClassName());
		LibApplication app = (LibApplication) list.getApplication();
		// The click stores both the selected box and its appliance info in the application, where
		// the control screen reads them.
		assertEquals(DEMO, app.getAPIManager().getSelectSmartBox().getSerial());
		assertEquals("客厅", app.getDeviceInfo().getName());
		assertEquals("1KK00000000000000000001", app.getDeviceInfo().getSubSN());
	}

	@Test
	public void scannedModuleIsFoundOnTheLanAndBound() throws Exception {
		Activity login = AppRun.launch();
		BoxHost.addBox(NEW, "卧室");
		Activity list = AppRun.loginFrom(login, "demo", "123456");
		AppRun.click(list, R.id.lin_add_bind);
		Activity add = AppRun.next(list);
		assertTrue(add instanceof InputTerminalSerialnoPasswordActivity);
		// the scanner opens at once; the module's code carries its access point name
		Intent scan = shadowOf(add).getNextStartedActivityForResult().intent;
		// The code is stored where the scanner would put it, then RESULT_OK is delivered as if the
		// scan had finished.
		GlobalStatic.saveBarcode(add, "http://qr.example/m?sn=AIH-W402-000000000002");
		shadowOf(add).receiveResult(scan, Activity.RESULT_OK, null);
		// Only the sn value of the code reaches the serial field.
		assertEquals("AIH-W402-000000000002", AppRun.text(add, R.id.etTerminalSerialNumber));
		AppRun.click(add, R.id.btnNext);
		AppRun.waitForToast(add.getString(R.string.rebind_success));
		assertTrue(add.isFinishing());
		resume(list);
		// After the bind, the list holds the header and two boxes, with 卧室 in position 2.
		AppRun.waitForRows(list, 3);
		assertTrue(AppRun.row(AppRun.rows(list), 2).startsWith("卧室|"));
	}

	@Test
	public void bindRefusesAnEmptySerialAndAModuleNotOnTheLan() throws Exception {
		Activity list = AppRun.login("demo", "123456");
		AppRun.click(list, R.id.lin_add_bind);
		Activity add = AppRun.next(list);
		AppRun.click(add, R.id.btnNext);
		// An empty serial is refused before any network work, with an immediate toast.
		assertEquals(add.getString(R.string.prompt_input_bottom_empty_error), ShadowToast.getTextOfLatestToast());
		AppRun.type(add, R.id.etTerminalSerialNumber, "K00DLFF3AN000000000009");
		AppRun.click(add, R.id.btnNext);
		// A serial that no box on the LAN answers to is refused, and the screen stays open for
		// another try.
		AppRun.waitForToast("未发现智控模块!");
		assertFalse(add.isFinishing());
	}

	@Test
	public void cloudSettingsOfferDeleteAndFunctionListButNoUserReset() throws Exception {
		Activity set = settings(AppRun.login("demo", "123456"), 1);
		assertTrue(set instanceof TerminalListItemSetActivity);
		assertEquals(View.VISIBLE, set.findViewById(R.id.lin_delete_appliances).getVisibility());
		assertEquals(View.VISIBLE, set.findViewById(R.id.lin_update_haixinair_energy).getVisibility());
		// In cloud mode the user password reset row is hidden. The family test below shows it
		// being used.
		assertEquals(View.GONE, set.findViewById(R.id.lin_reset_user_password).getVisibility());
		AppRun.click(set, R.id.lin_modify_appliances_name);
		assertTrue(AppRun.next(set) instanceof EditBoxName);
	}

	@Test
	public void unboundBoxLeavesTheList() throws Exception {
		Activity list = AppRun.login("demo", "123456");
		Activity set = settings(list, 1);
		AppRun.click(set, R.id.lin_delete_appliances);
		// Deleting asks for confirmation first, and only the positive button unbinds the box.
		AppRun.clickDialog(DialogInterface.BUTTON_POSITIVE);
		AppRun.waitForToast(set.getString(R.string.delete_device_success));
		assertTrue(set.isFinishing());
		resume(list);
		// Only the header row remains.
		AppRun.waitForRows(list, 1);
		// The cloud itself, as seen from another client, no longer lists any box for the account.
		assertEquals(0, AppRun.otherPhone("demo", "123456").querySmart(1).getT().size());
	}

	@Test
	public void renamedBoxShowsItsNewName() throws Exception {
		Activity list = AppRun.login("demo", "123456");
		Activity set = settings(list, 1);
		AppRun.click(set, R.id.lin_modify_appliances_name);
		Activity edit = AppRun.next(set);
		assertEquals("客厅", AppRun.text(edit, R.id.etDeviceName));
		// Spaces around the name are trimmed before it is sent, so the box stores 主卧.
		AppRun.type(edit, R.id.etDeviceName, " 主卧 ");
		AppRun.click(edit, R.id.btn_bind);
		AppRun.waitForToast(edit.getString(R.string.modify_device_name_success));
		assertEquals("主卧", BoxHost.describe(DEMO).getString("name"));
		// back down to the list (CLEAR_TOP), which asks the cloud again
		Intent back = shadowOf(edit).getNextStartedActivity();
		assertEquals(TerminalListRemoteActivity.class.getName(), back.getComponent().getClassName());
		resume(list);
		// The reload shows a progress dialog. Rows are read only after it closes.
		assertTrue(AppRun.waitFor(new AppRun.Cond() {
			public boolean ok() {
				return !ShadowDialog.getLatestDialog().isShowing();
			}
		}));
		assertTrue(AppRun.row(AppRun.rows(list), 1).startsWith("主卧|"));
	}

	@Test
	public void renameRefusesAnEmptyOrTooLongName() throws Exception {
		Activity set = settings(AppRun.login("demo", "123456"), 1);
		AppRun.click(set, R.id.lin_modify_appliances_name);
		Activity edit = AppRun.next(set);
		// A name made only of spaces counts as empty.
		AppRun.type(edit, R.id.etDeviceName, "  ");
		AppRun.click(edit, R.id.btn_bind);
		assertEquals(edit.getString(R.string.enter_the_device_name), ShadowToast.getTextOfLatestToast());
		// A 17-character name is refused, and the box keeps its old name.
		AppRun.type(edit, R.id.etDeviceName, "12345678901234567");
		AppRun.click(edit, R.id.btn_bind);
		assertEquals(edit.getString(R.string.prompt19), ShadowToast.getTextOfLatestToast());
		assertEquals("客厅", BoxHost.describe(DEMO).getString("name"));
	}

	@Test
	public void familySettingsRenameTheBoxAndResetAUsersPassword() throws Exception {
		// The same settings screen is reached from the family list. There, the user password reset
		// is available.
		Activity family = AppRun.familyList(AppRun.launch());
		Activity set = settings(family, 1);
		AppRun.click(set, R.id.lin_modify_appliances_name);
		Activity edit = AppRun.next(set);
		AppRun.type(edit, R.id.etDeviceName, "主卧室");
		AppRun.click(edit, R.id.btn_bind);
		AppRun.waitForToast(edit.getString(R.string.modify_device_name_success));
		assertEquals("主卧室", BoxHost.describe(DEMO).getString("name"));
		AppRun.click(set, R.id.lin_reset_user_password);
		Activity reset = AppRun.next(set);
		// Confirmation differs in its last digit, so the reset is refused locally with a toast.
		resetUser(reset, "demo", "654321", "654320");
		assertEquals(reset.getString(R.string.the_two_codes_are_not_consistent), ShadowToast.getTextOfLatestToast());
		AppRun.type(reset, R.id.etConfirmPassword, "654321");
		AppRun.click(reset, R.id.btnRemoteyAffirm);
		AppRun.waitForToast(reset.getString(R.string.reset_password_success));
		assertEquals("654321", BoxHost.userPassword(DEMO, "demo"));
		// A successful reset leads back to the login screen.
		assertTrue(AppRun.next(reset) instanceof LoginActivity);
	}

	@Test
	public void functionListOfTheSelectedBoxIsFetchedAndKept() throws Exception {
		Activity set = settings(AppRun.login("demo", "123456"), 1);
		AppRun.click(set, R.id.lin_update_haixinair_energy);
		// The function list is kept in the package-named shared preferences, keyed by the
		// appliance's subSN.
		final SharedPreferences prefs = set.getSharedPreferences(set.getPackageName(), 0);
		assertTrue(AppRun.waitFor(new AppRun.Cond() {
			public boolean ok() {
				return prefs.contains("1KK00000000000000000001");
			}
		}));
		@SuppressWarnings("unchecked")
		List<Map<String, String>> funs = MySharedPreferencesUtils.String2Modle(prefs.getString("1KK00000000000000000001", ""), List.class);
		assertEquals("screenlight", funs.get(0).get("funId"));
		assertEquals(16, funs.size());
	}

	@Test
	public void boxLoginPasswordIsSetOnTheBox() throws Exception {
		Activity list = AppRun.login("demo", "123456");
		settings(list, 1); // the row's settings icon selects the box
		// The password screen works on the box selected by the previous step, so it is started
		// directly.
		Activity pw = AppRun.start(new Intent(list, TerminalPasswordSetActivity.class));
		AppRun.type(pw, R.id.et_new_password, "1234567");
		AppRun.type(pw, R.id.et_confirm_password, "1234567");
		AppRun.click(pw, R.id.RightButton);
		// A seven-character password is refused with this toast, and nothing is sent to the box.
		assertEquals(pw.getString(R.string.password_length_must_be_greater_than_8), ShadowToast.getTextOfLatestToast());
		AppRun.type(pw, R.id.et_new_password, "87654321");
		AppRun.type(pw, R.id.et_confirm_password, "87654321");
		AppRun.click(pw, R.id.RightButton);
		AppRun.waitForToast(pw.getString(R.string.terminal_set_password_success));
		assertTrue(AppRun.next(pw) instanceof LoginActivity);
		// the box now takes the new password on the LAN
		APIManager lan = new APIManager(list);
		// A fresh LAN client checks the box itself. The old password now returns error code 11,
		// and the new one returns 0.
		assertEquals(11, lan.boxLogin(list, SmartBox.fromJson(BoxHost.describe(DEMO)), "12345678").getErrCode());
		assertEquals(0, lan.boxLogin(list, SmartBox.fromJson(BoxHost.describe(DEMO)), "87654321").getErrCode());
	}

	@Test
	public void sideMenuTogglesOpensItsRowsAndClosesOnBack() throws Exception {
		TerminalListRemoteActivity list = (TerminalListRemoteActivity) AppRun.login("demo", "123456");
		// The information manager row stays hidden in the side menu.
		assertEquals(View.GONE, list.findViewById(R.id.lin_infor_manager).getVisibility());
		AppRun.click(list, R.id.LeftButton);
		assertTrue(list.menu.isMenuShowing());
		AppRun.click(list, R.id.lin_set);
		assertEquals(MainSetActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		// While the menu is open, back only closes it and leaves the list running.
		list.onBackPressed();
		assertFalse(list.menu.isMenuShowing());
		assertFalse(list.isFinishing());
		AppRun.click(list, R.id.LeftButton);
		// Returning to login starts the login screen and finishes the list.
		AppRun.click(list, R.id.lin_back_login);
		assertTrue(AppRun.next(list) instanceof LoginActivity);
		assertTrue(list.isFinishing());
	}
}
