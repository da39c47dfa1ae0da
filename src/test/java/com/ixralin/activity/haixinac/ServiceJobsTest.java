/*
 * End-to-end tests for service orders: a repair request through the form and the appointment-day
 * screen, the order list with search and pull-to-refresh, the progress timeline, the refusal
 * reason, the rating of a closed order, and the settings reset. Most tests create orders directly
 * through order(), which calls the app's CmdRepairSevice, and then inspect or advance them through
 * CloudHost. The list helpers expect one extra adapter entry: n orders mean a count of n + 1, and
 * order rows are read from position 1. open(), tap() and submit() click something and return the
 * intent or screen it started, which AppRun.start and AppRun.result drive in place of real
 * navigation.
 */
package com.ixralin.activity.haixinac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ideal.host.CloudHost;
import com.ixralin.activity.CaptureActivity;
import com.ixralin.activity.LoginActivity;
import com.ixralin.activity.box.TerminalListRemoteActivity;
import com.ixralin.activity.haixinac.baozhuang.DecorateInfoActivity;
import com.ixralin.activity.haixinac.fuwujindu.RefuseReasonActivity;
import com.ixralin.activity.haixinac.fuwujindu.ServiceQueryInfoActivity;
import com.ixralin.activity.haixinac.fuwujindu.ServiceQueryListActivity;
import com.ixralin.api.repair.CmdRepairSevice;
import com.ixralin.api.repair.EnumsRepair;
import com.ixralin.base.LibApplication;
import com.ixralin.hisenseAC.R;
import com.ixralin.test.AppRun;
import com.ixralin.utility.GlobalStatic;
import com.js.databaseoperate.DatabaseHelper;
import com.js.databaseoperate.DatabaseOperate;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Installation, repair and maintenance orders, their progress and rating, and the settings. */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {
	/**
	 * Barcodes the form accepts. At 749, changing SN's first character to 2 makes the form refuse
	 * it.
	 */
	static final String SN = "1KKABCDE000000000000001", SN2 = "AKKFGHIJ000000000000002";
	/**
	 * DAYS and WEEKS are parallel: index 0 is today's cell and its weekday label, and index 6 is
	 * the seventh day.
	 */
	static final int[] DAYS = { R.id.nowdaylayout, R.id.tomorrowdaylayout, R.id.aftertomorrowdaylayout,
			R.id.fourthdaylayout, R.id.fifthdaylayout, R.id.sixthlayout, R.id.seventhdaylayout };
	static final int[] WEEKS = { R.id.nowweek, R.id.tomorrowweek, R.id.aftertomorrowweek, R.id.fourthweek,
			R.id.fifthweek, R.id.sixthweek, R.id.seventhweek };

	/** A repair request from the box-list menu, then the order list shows it. */
	@Test
	public void repairRequestFromTheMenuAppearsInTheOrderList() throws Exception {
		Activity boxes = AppRun.login("demo", "123456");
		AppRun.click(boxes, R.id.lin_save_revamp);
		Activity form = AppRun.next(boxes);
		// the scanner stores what it read; the form keeps the text after "sn="
		Intent scan = open(form, R.id.btnScanningEquipment);
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
		// The scanner is started with request extra code 5.
		assertEquals(5, scan.getExtras().getInt("code"));
		GlobalStatic.saveBarcode(form, "http://127.0.0.1/p?sn=" + SN);
		// The result carries no data, so the product field can only be filled from the barcode
		// saved just before.
		shadowOf(form).receiveResult(scan, Activity.RESULT_OK, null);
		assertEquals(SN, AppRun.text(form, R.id.et_productsn));
		Intent date = open(form, R.id.et_shoppingtime);
		Activity picker = AppRun.start(date);
		// Confirming the date picker without moving it gives today's date.
		AppRun.click(picker, R.id.rightbutton);
		AppRun.result(form, date, picker);
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), AppRun.text(form, R.id.et_shoppingtime));
		Intent region = open(form, R.id.tv_city1);
		Activity cities = AppRun.start(region);
		// Province, city and district are picked in turn from the same list, which reloads after
		// each pick.
		for (String name : new String[] { "广东省", "深圳市", "南山区" })
			pick((ListView) cities.findViewById(R.id.lv_city), name);
		AppRun.result(form, region, cities);
		assertEquals("广东省-深圳市-南山区", AppRun.text(form, R.id.tv_city1));
		AppRun.type(form, R.id.et_link_username, "张三");
		AppRun.type(form, R.id.et_phone, "13912345678");
		AppRun.type(form, R.id.et_shoppingbussiness, "南山商场");
		AppRun.type(form, R.id.et_detailedaddress, "科技园1号");
		AppRun.type(form, R.id.et_areacode, "0755");
		AppRun.type(form, R.id.et_telephone, "1234567");
		// The first submit includes a landline. The form is then used again with the landline
		// emptied, and the order at 739 is saved with an empty phone.
		submit(form, R.id.btn_next_step);
		// back on the form, the landline is taken out again
		AppRun.type(form, R.id.et_telephone, "");
		Activity days = submit(form, R.id.btn_next_step);
		assertTrue(days instanceof DecorateInfoActivity);
		assertEquals("KFR-ABCDE", AppRun.text(days, R.id.txt_appliance_name));

		// seven days offered; a full one (Sunday has no slot) is refused; a later free day is taken
		int free = -1;
		for (int i = 0; i < 7; i++) {
			String week = AppRun.text(days, WEEKS[i]);
			assertTrue(week, week.matches("星期.\\((全天|上午|下午|晚上|不)可预约\\)"));
			if (week.contains("不可预约")) {
				AppRun.click(days, DAYS[i]);
				assertEquals("该天预约人数已满,请选择其他日期", ShadowToast.getTextOfLatestToast());
				assertFalse(days.findViewById(DAYS[i]).isSelected());
			} else if (free < 0 && i > 0) {
				free = i;
			}
		}
		AppRun.click(days, DAYS[free]);
		AppRun.click(days, R.id.btnRemoteyAffirm);
		// Confirming before a category is chosen is refused.
		assertEquals("请选择反映类别", ShadowToast.getTextOfLatestToast());
		Intent cate = open(days, R.id.wentifankui_valuelayout);
		Activity cates = AppRun.start(cate);
		// The category screen's list is the first child of its content view.
		pick((ListView) ((ViewGroup) cates.findViewById(android.R.id.content)).getChildAt(0), "漏水");
		AppRun.result(days, cate, cates);
		AppRun.type(days, R.id.edittextdes, "室内机滴水");
		Activity after = submit(days, R.id.btnRemoteyAffirm);
		assertTrue(after instanceof TerminalListRemoteActivity);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

		// The new order appears as row 1, with state, barcode and description in its text.
		ListView rows = orders(boxes, 1);
		String row = AppRun.row(rows, 1);
		assertTrue(row, row.contains("已受理(报修)") && row.contains(SN) && row.contains("室内机滴水"));
		View v = rows.getAdapter().getView(1, null, rows);
		JSONObject o = CloudHost.findOrder(((TextView) v.findViewById(R.id.tv_gongdan)).getText().toString());
		// The saved order carries areaCode 440305 for the picked region, an empty phone and the
		// picked category.
		assertEquals("440305", o.optString("areaCode"));
		assertEquals("", o.optString("phone"));
		assertEquals("漏水", o.optString("categoryCode"));
	}

	/** The request form's input checks: barcode format, contact name, mobile number. */
	@Test
	public void requestFormRefusesBadBarcodeEmptyNameAndBadMobile() throws Exception {
		Activity boxes = AppRun.login("demo", "123456");
		AppRun.click(boxes, R.id.lin_save_watch);
		Activity form = AppRun.next(boxes);
		AppRun.type(form, R.id.et_productsn, "2KKABCDE000000000000001");
		AppRun.click(form, R.id.btn_next_step);
		assertEquals("输入家电条码格式错误,请重新输入", ShadowToast.getTextOfLatestToast());
		AppRun.type(form, R.id.et_productsn, SN);
		AppRun.click(form, R.id.btn_next_step);
		assertEquals(form.getString(R.string.prompt_link_username_be_empty), ShadowToast.getTextOfLatestToast());
		AppRun.type(form, R.id.et_link_username, "张三");
		AppRun.type(form, R.id.et_phone, "1391234567");
		AppRun.click(form, R.id.btn_next_step);
		assertEquals(form.getString(R.string.Mobile_regex), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	/** The order list, a search by order number (empty, unknown, found) and a pull to refresh. */
	@Test
	public void orderListSearchesByNumberAndRefreshesOnPull() throws Exception {
		Activity boxes = AppRun.login("demo", "123456");
		// Two orders are created, so the list holds 2 before the search.
		order(boxes, EnumsRepair.CreateInstallReport, SN);
		String no = order(boxes, EnumsRepair.CreateMaintenance, SN2);
		final ListView rows = orders(boxes, 2);
		Activity list = (Activity) rows.getContext();
		AppRun.click(list, R.id.seachButton);
		// An empty search is refused locally. An unknown number gets the server's toast, and a
		// known number narrows the list to that order.
		assertEquals("工单号不能为空", ShadowToast.getTextOfLatestToast());
		AppRun.type(list, R.id.etTerminalSerialNumber, "W0000");
		AppRun.click(list, R.id.seachButton);
		AppRun.waitForToast("服务器未查询到该信息编号");
		AppRun.type(list, R.id.etTerminalSerialNumber, no);
		AppRun.click(list, R.id.seachButton);
		count(rows, 1);
		assertTrue(AppRun.row(rows, 1), AppRun.row(rows, 1).contains("已受理(保养)"));

		// a pull while the cloud is unreachable ends too, so the next pull still refreshes
		System.setProperty("ideal.cloud.url", "http://127.0.0.1:9");
		try {
			AppRun.pull(rows);
			AppRun.waitForToast("网络连接超时[-1]");
		} finally {
			System.clearProperty("ideal.cloud.url");
		}
		order(boxes, EnumsRepair.CreateRepairReport, SN2);
		// A manual drag of 1000 px must refresh again after the failed pull and show the third
		// order.
		touch(rows, MotionEvent.ACTION_DOWN, 0);
		touch(rows, MotionEvent.ACTION_MOVE, 1000);
		touch(rows, MotionEvent.ACTION_UP, 1000);
		count(rows, 3);
	}

	/** A row opens its progress timeline (the row tapped, not another); a refused one its reason. */
	@Test
	public void rowOpensItsTimelineAndARefusedOneItsReason() throws Exception {
		Activity boxes = AppRun.login("demo", "123456");
		order(boxes, EnumsRepair.CreateRepairReport, SN);
		// A second repair report for the same barcode while the first is open is refused; the
		// reason at 826 says so.
		String refused = order(boxes, EnumsRepair.CreateRepairReport, SN);
		String other = order(boxes, EnumsRepair.CreateInstallReport, SN2);
		ListView rows = orders(boxes, 3);
		assertTrue(AppRun.row(rows, 2).contains("拒绝受理(报修)"));

		// Rows follow creation order, so row 3 is the install order, and its timeline must carry
		// that order's number in the title.
		Activity info = tap(rows, 3);
		assertTrue(info instanceof ServiceQueryInfoActivity);
		assertEquals(other, AppRun.text(info, R.id.Title));
		ListView steps = (ListView) info.findViewById(R.id.listView);
		// The timeline has 6 steps. The first is stamped "yyyy-MM-dd HH:mm", the last has no time
		// yet, and the rating button is hidden until the order is closed.
		assertEquals(6, steps.getAdapter().getCount());
		assertTrue(AppRun.row(steps, 0).matches("等待受理: \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d\\|"));
		assertTrue(AppRun.row(steps, 1).startsWith("已  受  理: "));
		assertEquals("已  结  单|", AppRun.row(steps, 5));
		assertEquals(View.GONE, info.findViewById(R.id.btn_next_step).getVisibility());

		Intent why = open(rows, 2);
		assertEquals(RefuseReasonActivity.class.getName(), why.getComponent().getClassName());
		final Activity reason = AppRun.start(why);
		AppRun.waitFor(new AppRun.Cond() {
			public boolean ok() {
				return AppRun.text(reason, R.id.txt_status).length() > 0;
			}
		});
		assertEquals("拒绝受理", AppRun.text(reason, R.id.txt_status));
		assertEquals(SN, AppRun.text(reason, R.id.txt_sn));
		assertEquals("KFR-ABCDE", AppRun.text(reason, R.id.txt_product));
		assertEquals("该条码已有未完成的同类工单", AppRun.text(reason, R.id.txt_refusereason));
		// The intent must carry the refused order's number, showing the tapped row opened its own
		// reason.
		assertEquals(refused, why.getStringExtra("orderId"));
	}

	/** A closed order is rated (half stars count) and the refreshed list shows the rating. */
	@Test
	public void closedOrderIsRatedAndTheListShowsIt() throws Exception {
		Activity boxes = AppRun.login("demo", "123456");
		String no = order(boxes, EnumsRepair.CreateRepairReport, SN);
		// Moving the cloud three days on closes the order, as row 1's state at 841 shows.
		CloudHost.passDays(3);
		AppRun.click(boxes, R.id.lin_txt_service_query);
		// The list is built through a controller so that it can be paused and resumed at 859 to
		// reload it.
		ActivityController<ServiceQueryListActivity> list = Robolectric.buildActivity(ServiceQueryListActivity.class,
				shadowOf(boxes).getNextStartedActivity()).setup();
		final ListView rows = (ListView) list.get().findViewById(R.id.haixin_serch_appraise_listview);
		count(rows, 1);
		assertTrue(AppRun.row(rows, 1).contains("已结单(报修)"));
		Activity info = tap(rows, 1);
		assertTrue(AppRun.row((ListView) info.findViewById(R.id.listView), 5).startsWith("已  结  单: "));
		AppRun.click(info, R.id.btn_next_step);
		Activity rate = AppRun.next(info);
		AppRun.click(rate, R.id.btnRemoteyAffirm);
		assertEquals("您还未填写评价信息", ShadowToast.getTextOfLatestToast());
		AppRun.click(rate, R.id.tv_fuwu);
		((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(3.5f);
		AppRun.type(rate, R.id.edittextdes, "师傅很专业");
		AppRun.click(rate, R.id.btnRemoteyAffirm);
		AppRun.clickDialog(AlertDialog.BUTTON_POSITIVE);
		AppRun.waitForToast("提交评价成功");
		assertEquals("7", CloudHost.findOrder(no).optString("service"));
		assertEquals("师傅很专业", CloudHost.findOrder(no).optString("npsdes"));
		Intent back = shadowOf(rate).getNextStartedActivity();
		assertEquals(ServiceQueryListActivity.class.getName(), back.getComponent().getClassName());

		// Resuming the list reloads it, and the search flag isseach must be removed from passonMap
		// afterwards.
		list.pause().resume();
		AppRun.waitFor(new AppRun.Cond() {
			public boolean ok() {
				return AppRun.row(rows, 1).contains("师傅很专业");
			}
		});
		assertTrue(AppRun.row(rows, 1).contains("师傅很专业"));
		assertNull(((LibApplication) boxes.getApplication()).passonMap.get("isseach"));
	}

	/** The settings: the switch shows push on, the home radius is saved, the reset forgets the accounts. */
	@Test
	public void settingsSaveRadiusAndResetReturnsToAnEmptyLogin() throws Exception {
		final Activity boxes = AppRun.login("demo", "123456");
		// The login writes the user to the local database without blocking, so the test waits
		// before opening the settings.
		AppRun.waitFor(new AppRun.Cond() {
			public boolean ok() {
				return DatabaseOperate.hasUser(boxes, "demo");
			}
		});
		AppRun.click(boxes, R.id.lin_set);
		Activity set = AppRun.next(boxes);
		assertTrue(set.findViewById(R.id.img_isopen).isSelected());
		assertEquals("500", AppRun.text(set, R.id.et_homejuli));
		// After typing 800, clearing the field keeps the saved radius at 800. Empty input does not
		// overwrite it.
		AppRun.type(set, R.id.et_homejuli, "800");
		AppRun.type(set, R.id.et_homejuli, "");
		assertEquals(800, GlobalStatic.getHomejuli(set));

		// The reset drops USER_INFO, puts the radius back to 500 and starts an empty login screen
		// without the user.
		AppRun.click(set, R.id.btn_delete_user);
		AppRun.clickDialog(AlertDialog.BUTTON_POSITIVE);
		assertFalse(new DatabaseHelper().tabIsExist(set, "USER_INFO"));
		assertEquals(500, GlobalStatic.getHomejuli(set));
		Intent out = shadowOf(set).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), out.getComponent().getClassName());
		Activity login = AppRun.start(out);
		assertEquals("", AppRun.text(login, R.id.etUserName));
		assertFalse(DatabaseOperate.hasUser(login, "demo"));
	}

	/**
	 * Incremented on each order() call and never reset, so area codes run 440310, 440311 and on
	 * across the tests of this class in one run.
	 */
	static int seq;

	/** Creates an order through the app's own service call (appointment tomorrow, or Monday instead of a Sunday). */
	static String order(Activity a, EnumsRepair kind, String sn) throws Exception {
		Calendar c = Calendar.getInstance();
		// Only Saturday plus one day is a Sunday, so Saturday adds 2 and gives Monday. Every other
		// day gives tomorrow.
		c.add(Calendar.DATE, c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY ? 2 : 1);
		Map<String, Object> f = new HashMap<String, Object>();
		f.put("SN1", sn);
		f.put("name", "李四");
		f.put("mobile", "13912345678");
		f.put("address", "科技园2号");
		f.put("areaCode", "4403" + (10 + seq++));
		f.put("appoitDate", new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()));
		f.put("categoryCode", "其他");
		// The order number is read from the reply's field map under orderNo.
		return new CmdRepairSevice(a, ((LibApplication) a.getApplication()).getAPIManager())
				.submitCreateInstallReportInfor(kind, f).getT().get("orderNo");
	}

	/** Opens the order list from the box-list menu and waits for n orders. */
	static ListView orders(Activity boxes, int n) throws Exception {
		AppRun.click(boxes, R.id.lin_txt_service_query);
		ListView rows = (ListView) AppRun.next(boxes).findViewById(R.id.haixin_serch_appraise_listview);
		count(rows, n);
		return rows;
	}

	static void count(final ListView rows, final int n) throws Exception {
		AppRun.waitFor(new AppRun.Cond() {
			public boolean ok() {
				// The adapter must exist and hold n + 1 entries. The assertion after the wait
				// fails the test if the count was never reached.
				return rows.getAdapter() != null && rows.getAdapter().getCount() == n + 1;
			}
		});
		assertEquals(n + 1, rows.getAdapter().getCount());
	}

	/** Taps row i and returns the intent of the screen it starts once it is started. */
	static Intent open(ListView rows, int i) throws Exception {
		Activity a = (Activity) rows.getContext();
		// The row view is bound anew, and the position doubles as the id. AppRun.started then
		// returns the intent of the screen this starts.
		rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
		return AppRun.started(a);
	}

	static Activity tap(ListView rows, int i) throws Exception {
		return AppRun.start(open(rows, i));
	}

	static Intent open(Activity a, int id) {
		AppRun.click(a, id);
		return shadowOf(a).getNextStartedActivity();
	}

	static void pick(ListView lv, String name) {
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			if (name.equals(lv.getAdapter().getItem(i))) {
				lv.performItemClick(null, i, i);
				return;
			}
		throw new AssertionError(name);
	}

	/** Taps a confirming button (after a dialog when asked) and returns the screen started once the reply is in. */
	static Activity submit(Activity a, int id) throws Exception {
		AppRun.click(a, id);
		// This button asks for confirmation first, so the dialog's positive button is pressed
		// before waiting for the started screen.
		if (id == R.id.btnRemoteyAffirm)
			AppRun.clickDialog(AlertDialog.BUTTON_POSITIVE);
		return AppRun.after(a);
	}

	static void touch(ListView v, int action, float y) {
		// x is fixed at 10 and the event time at 0; only y changes, so a move after a down at y 0
		// reads as a vertical drag.
		v.onTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10 + y, 0));
		AppRun.idle();
	}
}
