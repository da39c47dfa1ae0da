/*
 * Tests the box's network setup with the phone's Wi-Fi faked through Robolectric shadows and the
 * box played by BoxHost. scan() and joined() set what the phone sees and which network it is on.
 * networkList() starts on the module's access point, so the login screen's setup link goes
 * straight to the network list. There a barcode question comes first, then a password dialog per
 * network, and done() accepts the success prompt. Each test ends by reading from BoxHost what the
 * box received: network name, security and password, and optionally the appliance barcode.
 */
package com.ixralin.activity.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ideal.host.BoxHost;
import com.ixralin.activity.CaptureActivity;
import com.ixralin.activity.HeaterBottomActivitys;
import com.ixralin.activity.LoginActivity;
import com.ixralin.activity.haixinac.fuwujindu.ServiceQueryInfoActivity;
import com.ixralin.hisenseAC.R;
import com.ixralin.test.AppRun;
import com.ixralin.utility.GlobalStatic;
import com.js.definedViewwheelview.WheelView;

import java.net.InetAddress;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/** Network setup of the box (module access point, its network list, a typed network, the barcode). */
@RunWith(RobolectricTestRunner.class)
public class NetworkJobsTest {
	/**
	 * The module's own access point: the phone is joined to it for setup and the network list
	 * leaves it out.
	 */
	static final String AP = "AIH-W402-000000000001";
	/**
	 * The question the list asks first when the module already has an appliance bound; every list
	 * test answers it before the rows count.
	 */
	static final String BARCODE_ASKED = "检查到wifi模块已绑定家电,是否需要更改家电条码";

	static WifiManager wifi() {
		return (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
	}

	static ScanResult net(String ssid, String caps) {
		ScanResult r = new ScanResult();
		r.SSID = ssid;
		r.capabilities = caps;
		// Every network gets the same signal level and channel, so only name and security differ
		// between rows.
		r.level = -50;
		r.frequency = 2437;
		return r;
	}

	/** What the phone sees: the module's access point and three home networks. */
	static void scan() {
		// The capabilities give one WPA2, one WEP and two open networks; the box later records
		// WPA2 as WPA and an open network as NONE.
		shadowOf(wifi()).setScanResults(Arrays.asList(net(AP, "[ESS]"), net("MyHome", "[WPA2-PSK-CCMP][ESS]"),
				net("OldCam", "[WEP][ESS]"), net("Guest", "[ESS]")));
	}

	static void joined(String ssid, String ip) throws Exception {
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID(ssid);
		// Sets both name and address, which the setup screens read to tell whether the phone sits
		// on the module's access point.
		shadowOf(info).setInetAddress(InetAddress.getByName(ip));
		shadowOf(wifi()).setConnectionInfo(info);
	}

	static AlertDialog alert(final String msg) throws Exception {
		// Waits for a showing alert with exactly this message; msg is also the failure text, so a
		// timeout names the alert that never came.
		assertTrue(msg, AppRun.waitFor(new AppRun.Cond() {
			public boolean ok() {
				AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
				return d != null && d.isShowing() && msg.equals(String.valueOf(shadowOf(d).getMessage()));
			}
		}));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Waits until the list shows n rows and returns their texts. */
	static String names(Activity list, int n) throws Exception {
		// Waits first because the list fills only after its search completes.
		AppRun.waitForRows(list, n);
		ListView rows = AppRun.rows(list);
		String s = "";
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			s += AppRun.row(rows, i);
		}
		return s;
	}

	/** Taps network row i and, when a password is asked, types it and confirms; returns the password dialog. */
	static Dialog pick(Activity list, int i, String password) {
		// The tap is made with no row view; the list acts on the position alone.
		AppRun.rows(list).performItemClick(null, i, 0);
		Dialog d = ShadowDialog.getLatestDialog();
		((TextView) d.findViewById(R.id.etinputpwd)).setText(password);
		d.findViewById(R.id.btn_ok).performClick();
		// Runs posted work so the box's answer, or a length alert, shows before the caller checks.
		AppRun.idle();
		return d;
	}

	/** From the login screen with the phone on the module's access point: the module's network list. */
	static Activity networkList() throws Exception {
		scan();
		joined(AP, "192.168.31.100");
		Activity login = AppRun.launch();
		AppRun.click(login, R.id.tvTerminalSet);
		Activity list = AppRun.next(login);
		assertTrue(list instanceof TerminalNetworkListActivity);
		return list;
	}

	/** Answers the barcode question with yes and returns the barcode screen it opens. */
	static Activity barcodeScreen(Activity list) throws Exception {
		// Answering yes opens the barcode screen instead of the network list.
		alert(BARCODE_ASKED).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRun.idle();
		return AppRun.next(list);
	}

	/** The barcode screen returns its result to the list, which resumes (and searches again). */
	static void barcodeBack(Activity list, Activity code) throws Exception {
		assertTrue(code.isFinishing());
		// Delivers the barcode screen's result to the list; onResume is then called by hand, since
		// the list only searches again on resume.
		AppRun.result(list, code.getIntent(), code);
		((TerminalNetworkListActivity) list).onResume();
	}

	static String barcodeOnTheBox() throws Exception {
		// The barcode stored on the box is the subSN of its first appliance.
		return BoxHost.describe(BoxHost.DEMO_SERIAL).getJSONArray("appliances").getJSONObject(0).getString("subSN");
	}

	/** The box took the network: the success prompt, whose OK goes back to the login screen. */
	static void done(Activity list) throws Exception {
		// prompt17 is the success message; its OK returning to LoginActivity shows the setup
		// finished.
		alert(list.getString(R.string.prompt17)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRun.idle();
		assertTrue(AppRun.next(list) instanceof LoginActivity);
	}

	/**
	 * With the phone on a home network, the setup link asks for the serial; the next screen joins
	 * the module's access point with password 12345678, and once the phone is on it, the network
	 * list opens with the box's address and serial.
	 */
	@Test
	public void serialLeadsThePhoneOntoTheModulesAccessPoint() throws Exception {
		scan();
		joined("HomeWiFi", "192.168.1.5");
		Activity login = AppRun.launch();
		AppRun.click(login, R.id.tvTerminalSet);
		Activity input = AppRun.next(login);
		// the scanner it opens at once is left unused: the serial is typed
		assertEquals(CaptureActivity.class.getName(), shadowOf(input).getNextStartedActivity().getComponent().getClassName());
		AppRun.type(input, R.id.etTerminalSerialNumber, BoxHost.DEMO_SERIAL);
		AppRun.click(input, R.id.btnNext);
		Activity set = AppRun.next(input);
		assertTrue(set instanceof NewTerminalSetActivity);
		WifiConfiguration c = shadowOf(wifi()).getWifiConfiguration(shadowOf(wifi()).getLastEnabledNetwork().first);
		// WifiConfiguration keeps SSID and key inside double quotes, hence the quoted
		// expectations.
		assertEquals("\"" + AP + "\"", c.SSID);
		assertEquals("\"12345678\"", c.preSharedKey);
		joined(AP, "192.168.31.100");
		// Once the phone is joined to the access point, the set screen moves on to the list and
		// finishes.
		Activity list = AppRun.after(set);
		assertTrue(list instanceof TerminalNetworkListActivity);
		assertEquals("192.168.31.1", list.getIntent().getSerializableExtra("REMOTEADDRESS"));
		assertEquals(BoxHost.DEMO_SERIAL, list.getIntent().getSerializableExtra("SERIALNO"));
		assertTrue(set.isFinishing());
	}

	/**
	 * Picking MyHome and typing its password sends name, WPA and the password to the box.
	 */
	@Test
	public void chosenNetworkAndPasswordReachTheBox() throws Exception {
		Activity list = networkList();
		alert(BARCODE_ASKED).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppRun.idle();
		// the module's own access point is not offered; "other" comes last
		assertEquals("MyHome|OldCam|Guest|其他网络|", names(list, 4));
		pick(list, 0, "home-pass-1");
		done(list);
		assertArrayEquals(new String[] { "MyHome", "WPA", "home-pass-1" }, BoxHost.wifi(BoxHost.DEMO_SERIAL));
	}

	/**
	 * A WEP password of 4 characters and a WPA one of 7 are refused with length alerts, and the
	 * open network Guest goes to the box with NONE and an empty password.
	 */
	@Test
	public void passwordLengthsAreCheckedAndAnOpenNetworkGoesWithout() throws Exception {
		Activity list = networkList();
		alert(BARCODE_ASKED).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		names(list, 4);
		Dialog d = pick(list, 1, "1234");
		alert(list.getString(R.string.wep_encryption_mode_password_length)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// After the WEP alert, the password dialog stays open for a new try.
		assertTrue(d.isShowing());
		d.dismiss();
		d = pick(list, 0, "1234567");
		alert(list.getString(R.string.wpa_encryption_mode_password_length)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		d.dismiss();
		// Tapping the open network shows no password dialog and goes straight to the box.
		AppRun.rows(list).performItemClick(null, 2, 0);
		done(list);
		assertArrayEquals(new String[] { "Guest", "NONE", "" }, BoxHost.wifi(BoxHost.DEMO_SERIAL));
	}

	/**
	 * A barcode typed in the wrong format is refused with a toast; a scanned one is accepted and
	 * reaches the box together with the chosen network.
	 */
	@Test
	public void scannedApplianceBarcodeIsBoundWithTheNetwork() throws Exception {
		Activity list = networkList();
		Activity code = barcodeScreen(list);
		Intent scan = shadowOf(code).getNextStartedActivityForResult().intent;
		// The barcode screen asks the scanner with code 5; the older setup screen uses 1.
		assertEquals(5, scan.getIntExtra("code", 0));
		AppRun.type(code, R.id.etTerminalSerialNumber, "1KK0000000000000000009");
		AppRun.click(code, R.id.btnNext);
		assertEquals("输入家电条码格式错误,请重新输入", ShadowToast.getTextOfLatestToast());
		// The scanner's answer is read from the saved barcode, so it is saved before the result is
		// delivered.
		GlobalStatic.saveBarcode(code, "1KK00000000000000000099");
		shadowOf(code).receiveResult(scan, Activity.RESULT_OK, null);
		AppRun.click(code, R.id.btnNext);
		barcodeBack(list, code);
		names(list, 4);
		pick(list, 0, "home-pass-1");
		done(list);
		assertEquals("1KK00000000000000000099", barcodeOnTheBox());
		assertEquals("MyHome", BoxHost.wifi(BoxHost.DEMO_SERIAL)[0]);
	}

	/**
	 * The 其他网络 row opens a screen for a typed network: an empty name is refused, and a security
	 * picked as WPA shows the password field; confirming sends name, WPA and password to the box.
	 */
	@Test
	public void typedNetworkWithPickedSecurityReachesTheBox() throws Exception {
		Activity list = networkList();
		alert(BARCODE_ASKED).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		names(list, 4);
		AppRun.rows(list).performItemClick(null, 3, 0);
		Activity other = AppRun.next(list);
		assertTrue(other instanceof OrtherAddSSID);
		AppRun.click(other, R.id.btn_confirm);
		assertEquals(other.getString(R.string.wifi_ssid_not_empty), ShadowToast.getTextOfLatestToast());
		AppRun.type(other, R.id.txt_WifiSSID, "Study");
		// the security picker (a wheel of NONE, WEP, WPA)
		AppRun.click(other, R.id.txt_wifiSafe);
		Intent pickIntent = shadowOf(other).getNextStartedActivityForResult().intent;
		// The picker is built by hand from the recorded request intent and given window focus
		// before its wheel is set.
		HeaterBottomActivitys picker = Robolectric.buildActivity(HeaterBottomActivitys.class, pickIntent).setup()
				.windowFocusChanged(true).get();
		assertEquals(other.getString(R.string.wifi_addTitle), ((TextView) picker.findViewById(R.id.title)).getText());
		((WheelView) picker.findViewById(R.id.wheelview)).setCurrentItem(2);
		AppRun.click(picker, R.id.rightbutton);
		assertTrue(picker.isFinishing());
		// The result is delivered with no data; the screen then shows WPA and a password field.
		shadowOf(other).receiveResult(pickIntent, Activity.RESULT_OK, null);
		assertEquals("WPA", AppRun.text(other, R.id.txt_wifiSafe));
		assertEquals(View.VISIBLE, other.findViewById(R.id.lin_WifiPassword).getVisibility());
		AppRun.type(other, R.id.txt_WifiPassword, "study-pass");
		AppRun.click(other, R.id.btn_confirm);
		done(other);
		assertArrayEquals(new String[] { "Study", "WPA", "study-pass" }, BoxHost.wifi(BoxHost.DEMO_SERIAL));
	}

	/**
	 * Cancelling a new search leaves only the 其他网络 row, which still opens the typed-network
	 * screen.
	 */
	@Test
	public void rescanCancelledLeavesTheOtherRowLeadingToTheTypedNetwork() throws Exception {
		Activity list = networkList();
		alert(BARCODE_ASKED).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		names(list, 4);
		// a new search, cancelled by the user
		AppRun.click(list, R.id.RightButton);
		// The search shows a cancellable dialog; cancelling it ends the search with no networks
		// found.
		ShadowDialog.getLatestDialog().cancel();
		AppRun.idle();
		assertEquals(1, AppRun.rows(list).getAdapter().getCount());
		AppRun.rows(list).performItemClick(null, 0, 0);
		assertEquals(OrtherAddSSID.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * The older setup screen rejects the typed serial and clears the field; a scanned serial
	 * passes, and after the confirm dialog, the second screen gets the serial and password
	 * 12345678, and the serial is saved as the barcode.
	 */
	@Test
	public void olderSetupEntryTakesA22CharacterSerialTypedOrScanned() throws Exception {
		Activity one = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), NetSet1Activity.class));
		AppRun.type(one, R.id.etTerminalSerialNumber, "K00DLFF3AN00000000001");
		AppRun.click(one, R.id.RightButton);
		assertEquals(one.getString(R.string.prompt_input_bottom_sn_error), ShadowToast.getTextOfLatestToast());
		assertEquals("", AppRun.text(one, R.id.etTerminalSerialNumber));
		AppRun.click(one, R.id.btnScanningEquipment);
		Intent scan = shadowOf(one).getNextStartedActivityForResult().intent;
		assertEquals(1, scan.getIntExtra("code", 0));
		GlobalStatic.saveBarcode(one, BoxHost.DEMO_SERIAL);
		shadowOf(one).receiveResult(scan, Activity.RESULT_OK, null);
		AppRun.click(one, R.id.RightButton);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();
		Activity two = AppRun.next(one);
		assertTrue(two instanceof NetSet2Activity);
		assertEquals(BoxHost.DEMO_SERIAL, two.getIntent().getSerializableExtra("SERIALNO"));
		assertEquals("12345678", two.getIntent().getSerializableExtra("PASSWORD"));
		assertEquals(BoxHost.DEMO_SERIAL, GlobalStatic.getBarCode(one));
	}

	/**
	 * In service-query mode (KEY 4) the same input screen shows 查询 on its button, refuses an empty
	 * number and opens the order info for a typed one.
	 */
	@Test
	public void serviceQueryByNumberOpensTheOrderInfo() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InputTerminalSerialnoPasswordActivity.class);
		intent.putExtra("title", "服务查询").putExtra(InputTerminalSerialnoPasswordActivity.KEY, 4);
		Activity q = AppRun.start(intent);
		// Discards the scanner started when the screen opens, so the check below sees the activity
		// started by the query.
		shadowOf(q).getNextStartedActivity();
		assertEquals("查询", AppRun.text(q, R.id.btnNext));
		AppRun.click(q, R.id.btnNext);
		assertEquals(q.getString(R.string.prompt_input_bottom_empty_error), ShadowToast.getTextOfLatestToast());
		AppRun.type(q, R.id.etTerminalSerialNumber, "SO20240101001");
		AppRun.click(q, R.id.btnNext);
		assertEquals(ServiceQueryInfoActivity.class.getName(), shadowOf(q).getNextStartedActivity().getComponent().getClassName());
	}
}
