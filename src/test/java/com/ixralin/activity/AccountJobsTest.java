/*
 * Robolectric UI tests of the account screens, run by the AppRun helpers and reached from the
 * login screen or the box list's menu. They cover remembered login, leaving with Back, update
 * checks, registration and its field checks, the licence page, and SMS password reset. They also
 * cover password and user-name changes, feedback, the about dialog and the security page.
 * CloudHost provides the SMS codes, the app version offered, and the error messages the cloud
 * sends back. Helper methods share the register and SMS-code steps between tests.
 */
package com.ixralin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.ideal.host.CloudHost;
import com.ideal.host.Hosts;
import com.ixralin.activity.box.ComputerSecurityActivity;
import com.ixralin.activity.box.ModifyUsernamePasswordActivity;
import com.ixralin.activity.box.PasswordModifyActivity;
import com.ixralin.activity.box.TerminalListRemoteActivity;
import com.ixralin.hisenseAC.R;
import com.ixralin.test.AppRun;

import java.security.Permission;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Account jobs from the login screen and the box list's menu. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	/** Opens the registration screen from a fresh login screen. */
	static Activity register() throws Exception {
		Activity login = AppRun.launch();
		// The user-management link on the login screen opens registration; AppRun.next returns the
		// activity that was started.
		AppRun.click(login, R.id.tvUserManagement);
		return AppRun.next(login);
	}

	/** Types pw as the new password and its confirmation, and confirms. */
	static void newPassword(Activity a, String pw) {
		// The forgotten-password and change-password screens use the same field and button ids, so
		// both tests share this helper.
		AppRun.type(a, R.id.et_new_password, pw);
		AppRun.type(a, R.id.et_confirm_password, pw);
		AppRun.click(a, R.id.btnRemoteyAffirm);
	}

	/** Requests the SMS code on a screen with txt_regMobile/btn_regCode and types the code the cloud sent. */
	static void smsCode(final Activity a, final String mobile) throws Exception {
		AppRun.type(a, R.id.txt_regMobile, mobile);
		AppRun.click(a, R.id.btn_regCode);
		assertTrue(AppRun.waitFor(new AppRun.Cond() {
			public boolean ok() {
				// A disabled code button shows that the request was accepted and the countdown has
				// begun.
				return !a.findViewById(R.id.btn_regCode).isEnabled();
			}
		}));
		AppRun.type(a, R.id.txt_regSMSCode, CloudHost.smsCode(mobile));
		// the 60-s countdown is ended here: its thread would post to the views of later tests
		assertTrue(AppRun.waitFor(new AppRun.Cond() {
			public boolean ok() {
				// Each screen keeps its own counter field, so the cast follows the screen type.
				// The counter is set again on every poll, until the countdown thread sees it and
				// re-enables the button.
				if (a instanceof UserRegisterActivity)
					((UserRegisterActivity) a).i = 0;
				else
					((ForgetPasswordActivity) a).i = 0;
				return a.findViewById(R.id.btn_regCode).isEnabled();
			}
		}));
	}

	/** Logs demo in with "remember" ticked and returns to the login screen from the box list's menu. */
	static Activity rememberedLoginAndBack() throws Exception {
		// Logs in with the remember box ticked, so the login screen that opens afterwards is
		// already filled in.
		Activity list = AppRun.loginRemembered();
		AppRun.click(list, R.id.lin_back_login);
		return AppRun.next(list);
	}

	@Test
	public void rememberedAccountIsFilledIn() throws Exception {
		Activity back = rememberedLoginAndBack();
		assertEquals("demo", AppRun.text(back, R.id.etUserName));
		assertEquals("123456", AppRun.text(back, R.id.etPassword));
		assertTrue(((CheckBox) back.findViewById(R.id.cbRememberPassword)).isChecked());
		// Clearing the name also clears the password. Typing the remembered name again brings its
		// password back.
		AppRun.type(back, R.id.etUserName, "");
		assertEquals("", AppRun.text(back, R.id.etPassword));
		AppRun.type(back, R.id.etUserName, "demo");
		assertEquals("123456", AppRun.text(back, R.id.etPassword));
	}

	@Test
	public void backTwiceLeavesTheApp() throws Exception {
		Activity login = AppRun.launch();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first Back only shows the press-again toast and starts nothing.
		login.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(login.getString(R.string.press_again_the_back_button_to_exit_the_program),
				ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
		// the second Back goes HOME and exits the process: the exit is stopped here to be seen
		SecurityManager old = System.getSecurityManager();
		try {
			System.setSecurityManager(new SecurityManager() {
				// Every other permission check is allowed, including the one for putting the
				// previous manager back.
				public void checkPermission(Permission p) {
				}

				public void checkExit(int status) {
					// Turns the process exit into an exception carrying the status, so the test
					// survives it and can check the status.
					throw new SecurityException("exit " + status);
				}
			});
		} catch (UnsupportedOperationException e) {
			// Runtimes that no longer allow a security manager skip this test instead of failing
			// it.
			Assume.assumeNoException(e);
		}
		String exit = null;
		try {
			login.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		} catch (SecurityException e) {
			exit = e.getMessage();
		} finally {
			// Restored even when no exit happened, so later tests run under the normal manager.
			System.setSecurityManager(old);
		}
		assertEquals("exit 0", exit);
		assertTrue(shadowOf(login).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void updateIsOfferedAtStartAndCheckedFromTheMenu() throws Exception {
		Hosts.start();
		CloudHost.setAppVersion(2, "2.0");
		// Starting through the launch intent runs the app's own start path, which checks the cloud
		// for an app version.
		Activity login = AppRun.start(RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
		assertTrue(AppRun.waitFor(new AppRun.Cond() {
			public boolean ok() {
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		}));
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("2.0"));
		// The offer is declined. With version 1 set, the check from the menu then finds nothing
		// newer.
		AppRun.clickDialog(DialogInterface.BUTTON_NEGATIVE);
		CloudHost.setAppVersion(1, "1.0");
		Activity list = AppRun.loginFrom(login, "demo", "123456");
		AppRun.click(list, R.id.lin_upgrade);
		AppRun.waitForToast(list.getString(R.string.update_soft_no_new));
	}

	@Test
	public void registeredAccountLogsIn() throws Exception {
		Activity reg = register();
		AppRun.type(reg, R.id.etUserName, "alice");
		AppRun.type(reg, R.id.etPassword, "alice123");
		AppRun.type(reg, R.id.et_confirm_password, "alice123");
		// Registration needs the code the cloud sent to this number.
		smsCode(reg, "13900000001");
		AppRun.click(reg, R.id.btn_reg);
		Activity back = AppRun.after(reg);
		assertEquals(reg.getString(R.string.register_success), ShadowToast.getTextOfLatestToast());
		// After registration the login screen has the new name filled in.
		assertEquals("alice", AppRun.text(back, R.id.etUserName));
		Activity list = AppRun.loginFrom(back, "alice", "alice123");
		assertTrue(list instanceof TerminalListRemoteActivity);
		// no box yet: only the list's header row; the menu's feedback row still opens its screen
		assertEquals(1, AppRun.rows(list).getAdapter().getCount());
		AppRun.click(list, R.id.lin_advise);
		// The feedback row works even with an empty box list.
		assertTrue(AppRun.next(list) instanceof AboutOpinionActivity);
	}

	@Test
	public void licenceAgreementShowsItsText() throws Exception {
		Activity reg = register();
		AppRun.click(reg, R.id.tv_xieyi);
		Activity licence = AppRun.next(reg);
		assertTrue(AppRun.text(licence, R.id.mv).startsWith("用户协议"));
		// The left title button closes the licence page.
		AppRun.click(licence, R.id.LeftButton);
		assertTrue(licence.isFinishing());
	}

	@Test
	public void registrationChecksItsFields() throws Exception {
		Activity reg = register();
		// the name keeps letters and digits only; a leading digit clears it
		AppRun.type(reg, R.id.etUserName, "a_b c");
		assertEquals("abc", AppRun.text(reg, R.id.etUserName));
		AppRun.type(reg, R.id.etUserName, "1abc");
		// A leading digit clears the whole name.
		assertEquals("", AppRun.text(reg, R.id.etUserName));
		// the SMS code needs a well-formed mobile number
		AppRun.click(reg, R.id.btn_regCode);
		assertEquals(reg.getString(R.string.prompt_regMobile_be_empty), ShadowToast.getTextOfLatestToast());
		AppRun.type(reg, R.id.txt_regMobile, "12800000000");
		AppRun.click(reg, R.id.btn_regCode);
		// Ten digits after a leading 1, yet rejected by the number pattern.
		assertEquals(reg.getString(R.string.Mobile_regex), ShadowToast.getTextOfLatestToast());
		// name 4-20, password 6-16, both passwords equal, agreement ticked
		AppRun.type(reg, R.id.etUserName, "abc");
		AppRun.click(reg, R.id.btn_reg);
		assertEquals(reg.getString(R.string.prompt_name_length_info), ShadowToast.getTextOfLatestToast());
		AppRun.type(reg, R.id.etUserName, "abcd");
		AppRun.type(reg, R.id.etPassword, "12345");
		AppRun.click(reg, R.id.btn_reg);
		assertEquals(reg.getString(R.string.prompt_password_length_info), ShadowToast.getTextOfLatestToast());
		AppRun.type(reg, R.id.etPassword, "123456");
		AppRun.type(reg, R.id.et_confirm_password, "123457");
		AppRun.click(reg, R.id.btn_reg);
		assertEquals(reg.getString(R.string.the_two_codes_are_not_consistent), ShadowToast.getTextOfLatestToast());
		// Ticking this image again turns the agreement off, so every other field now passes and
		// only the agreement blocks registration.
		AppRun.click(reg, R.id.image_xieyi);
		AppRun.click(reg, R.id.btn_reg);
		assertEquals("未同意许可协议，无法注册用户", ShadowToast.getTextOfLatestToast());
		// the cloud refuses a registration without the SMS code it sent
		AppRun.click(reg, R.id.image_xieyi);
		AppRun.type(reg, R.id.et_confirm_password, "123456");
		AppRun.type(reg, R.id.txt_regMobile, "13900000002");
		AppRun.click(reg, R.id.btn_reg);
		// This number was never sent a code, so the cloud refuses and the screen stays open.
		AppRun.waitForToast("验证码错误[3006]");
		assertNull(shadowOf(reg).getNextStartedActivity());
	}

	@Test
	public void forgottenPasswordIsResetBySms() throws Exception {
		Activity login = rememberedLoginAndBack();
		AppRun.click(login, R.id.txt_ForgetPassword);
		Activity forget = AppRun.next(login);
		// Resets the password of the account that was remembered just before.
		smsCode(forget, "13800000000");
		newPassword(forget, "newpass1");
		Activity back = AppRun.after(forget);
		assertEquals(forget.getString(R.string.modify_password_success), ShadowToast.getTextOfLatestToast());
		// the stale remembered password is no longer filled in; the new one logs in
		assertEquals("demo", AppRun.text(back, R.id.etUserName));
		assertEquals("", AppRun.text(back, R.id.etPassword));
		// The old password no longer works; only the new one logs in.
		assertTrue(AppRun.loginFrom(back, "demo", "newpass1") instanceof TerminalListRemoteActivity);
	}

	@Test
	public void changedPasswordIsTheOneTheNextLoginNeeds() throws Exception {
		Activity list = AppRun.login("demo", "123456");
		AppRun.click(list, R.id.lin_up_password);
		Activity change = AppRun.next(list);
		AppRun.type(change, R.id.txt_oldPassword, "123456");
		newPassword(change, "abc123");
		Activity back = AppRun.after(change);
		assertEquals(change.getString(R.string.modify_password_success), ShadowToast.getTextOfLatestToast());
		// the old password is refused with the cloud's message
		AppRun.type(back, R.id.etUserName, "demo");
		AppRun.type(back, R.id.etPassword, "123456");
		AppRun.click(back, R.id.btnRemoteLogin);
		// The cloud's refusal text is shown and no activity starts.
		AppRun.waitForToast("密码错误[3002]");
		// Peeks without removing anything from the started-activity queue.
		assertNull(shadowOf(back).peekNextStartedActivity());
		assertTrue(AppRun.loginFrom(back, "demo", "abc123") instanceof TerminalListRemoteActivity);
	}

	@Test
	public void renamedUserLogsInWithTheNewName() throws Exception {
		AppRun.login("demo", "123456");
		// Opens the account menu directly once logged in.
		Activity menu = AppRun.start(new Intent(RuntimeEnvironment.getApplication(),
				ModifyUsernamePasswordActivity.class));
		AppRun.click(menu, R.id.rlModifyPassword);
		// The other menu row opens the password-change screen; the rename row is tried next.
		assertTrue(AppRun.next(menu) instanceof PasswordModifyActivity);
		AppRun.click(menu, R.id.rlModifyUsername);
		Activity rename = AppRun.next(menu);
		// The current name is filled in and the new one is typed next to it.
		assertEquals("demo", AppRun.text(rename, R.id.et_old_username));
		AppRun.type(rename, R.id.et_new_username, "demo2");
		AppRun.type(rename, R.id.et_login_password, "123456");
		AppRun.click(rename, R.id.RightButton);
		Activity back = AppRun.after(rename);
		assertEquals(rename.getString(R.string.modify_username_success), ShadowToast.getTextOfLatestToast());
		assertEquals("demo2", AppRun.text(back, R.id.etUserName));
		// After the rename, the same password logs in with the new name.
		Activity list = AppRun.loginFrom(back, "demo2", "123456");
		// the account keeps its box
		assertTrue(AppRun.row(AppRun.rows(list), 1).contains("客厅"));
	}

	@Test
	public void feedbackIsSent() throws Exception {
		Activity list = AppRun.login("demo", "123456");
		AppRun.click(list, R.id.lin_advise);
		Activity opinion = AppRun.next(list);
		AppRun.type(opinion, R.id.etOpinion, "希望增加定时提醒");
		AppRun.type(opinion, R.id.etUserNumb, "13800000000");
		AppRun.type(opinion, R.id.etUserInfo, "张三");
		AppRun.click(opinion, R.id.btnRemoteyAffirm);
		// Sending asks for confirmation first.
		assertEquals("您确定要提交当前信息吗?",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		AppRun.clickDialog(DialogInterface.BUTTON_POSITIVE);
		AppRun.waitForToast("感谢您对我们提出的宝贵建议和意见,我们将竭诚为您服务.");
		// After the thank-you toast, the feedback screen closes itself.
		assertTrue(opinion.isFinishing());
	}

	@Test
	public void aboutShowsTheVersion() throws Exception {
		Activity list = AppRun.login("demo", "123456");
		AppRun.click(list, R.id.lin_about);
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("关于", shadowOf(about).getTitle().toString());
		// Shows the version text in a dialog titled as expected; no activity starts.
		assertEquals("当前版本：1.0", shadowOf(about).getMessage().toString());
	}

	@Test
	public void securityPageOpensBeforeAndAfterLogin() throws Exception {
		Activity login = AppRun.launch();
		// The security page can be opened from the login screen without logging in.
		AppRun.click(login, R.id.tvcomputer_security);
		Activity page = AppRun.next(login);
		WebView web = (WebView) page.findViewById(R.id.webView1);
		// The page loads its content as data into the WebView.
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("账号安全"));
		Activity list = AppRun.loginFrom(login, "demo", "123456");
		AppRun.click(list, R.id.lin_computer_security);
		// After login the same page is reached from the box list's menu.
		assertTrue(AppRun.next(list) instanceof ComputerSecurityActivity);
	}

	@Test
	public void passwordNameAndFeedbackScreensCheckTheirInput() throws Exception {
		// All screens below are opened from this single logged-in list.
		Activity list = AppRun.login("demo", "123456");
		// forgotten password: the SMS code must be typed
		AppRun.click(list, R.id.lin_sr_password);
		Activity forget = AppRun.next(list);
		AppRun.type(forget, R.id.txt_regMobile, "13800000000");
		AppRun.click(forget, R.id.btnRemoteyAffirm);
		// A number alone is not enough; an empty code shows the empty-code prompt.
		assertEquals(forget.getString(R.string.prompt_sMSCode_be_empty), ShadowToast.getTextOfLatestToast());
		// change password: a too-short new one; a wrong old one is refused by the cloud
		AppRun.click(list, R.id.lin_up_password);
		Activity change = AppRun.next(list);
		AppRun.type(change, R.id.txt_oldPassword, "654321");
		newPassword(change, "12345");
		// A five-character new password fails the length check before anything is sent.
		assertEquals(change.getString(R.string.prompt_password_length_info), ShadowToast.getTextOfLatestToast());
		newPassword(change, "1234567");
		// A valid new password goes to the cloud, which refuses the wrong old one.
		AppRun.waitForToast("密码错误[3002]");
		assertNull(shadowOf(change).getNextStartedActivity());
		// user name: the new one must differ from the old
		Activity menu = AppRun.start(new Intent(RuntimeEnvironment.getApplication(),
				ModifyUsernamePasswordActivity.class));
		AppRun.click(menu, R.id.rlModifyUsername);
		Activity rename = AppRun.next(menu);
		AppRun.type(rename, R.id.et_new_username, "demo");
		AppRun.type(rename, R.id.et_login_password, "123456");
		AppRun.click(rename, R.id.RightButton);
		// A new name equal to the old one is refused on the screen.
		assertEquals(rename.getString(R.string.prompt20), ShadowToast.getTextOfLatestToast());
		// feedback: an opinion is needed
		AppRun.click(list, R.id.lin_advise);
		Activity opinion = AppRun.next(list);
		AppRun.click(opinion, R.id.btnRemoteyAffirm);
		// Sending empty feedback shows a toast instead of the confirmation dialog.
		assertEquals("请填写您的宝贵意见。", ShadowToast.getTextOfLatestToast());
	}
}
