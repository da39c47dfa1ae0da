/*
 * Drives the sleep-curve screens end to end under Robolectric: the control screen's sleep link
 * opens the curve list, a row or the add button opens a name-and-time screen, and that screen's
 * confirm opens the chart, whose save leads back to a freshly loaded list. Curves are seeded
 * through the same CmdService call the app makes, so each test starts from known server rows. List
 * rows are compared as '|'-joined texts of name, start time, on/off state and temperatures. Steps
 * that reach the service wait on a condition or a toast before asserting.
 */
package com.ixralin.activity.haixinac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.github.mikephil.charting.charts.LineChart;
import com.ixralin.api.command.CmdService;
import com.ixralin.hisenseAC.R;
import com.ixralin.test.AppRun;
import com.js.textviewwheelview.WheelView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sleep curves, from the control screen's link. */
@RunWith(RobolectricTestRunner.class)
public class SleepCurveJobsTest {

	/**
	 * Taps the sleep link and hands the started list screen to loaded(), so callers always get a
	 * list whose data has arrived.
	 */
	static LineChartInfoActivity curves(HaixinActivity h) throws Exception {
		AppRun.click(h, R.id.lin_sleep);
		return loaded(AppRun.next(h));
	}

	/**
	 * Blocks until the list's adapter is set, which happens only once the curves have been
	 * fetched; asserting before that would read an empty list.
	 */
	static LineChartInfoActivity loaded(Activity next) throws Exception {
		final LineChartInfoActivity a = (LineChartInfoActivity) next;
		assertTrue(AppRun.waitFor(new AppRun.Cond() {
			public boolean ok() {
				return a.adapter != null;
			}
		}));
		return a;
	}

	/** Stores an own curve through the app's own service call. */
	static void curve(HaixinActivity h, String name, String start, int status, String temps) throws Exception {
		// The service returns 0 on success; the status argument shows up in the list as 开 for 1
		// and 关 for 2, as the row assertions below confirm.
		assertEquals(0, new CmdService(h, h.getAPIManager()).getStartSleepCurve(h.getDeviceInfo().getBrand(), "172",
				"", h.getSmartBox().getSerial(), h.getDeviceInfo().getSubSN(), name, start, "5:00", 1, "8", 60, "1",
				"1", status, temps, "2"));
	}

	/** Presses the chart at point i, moves it to value v and lets go, as a finger does. */
	static void drag(LineChart c, int i, int v) {
		// Takes the pixel points (w, hh) and (2w, 2hh), lets exchangeTouchVal turn them into chart
		// values in place, and inverts that linear map to find the pixels of point i and of value
		// v. For example, with w = 100, a[0] = 1 and b[0] = 2, point i = 3 lands at x = 100 + (3 −
		// 1) × 100 / 1 = 300.
		float w = c.getWidth() / 4f, hh = c.getHeight() / 4f;
		float[] a = { w, hh }, b = { 2 * w, 2 * hh };
		c.exchangeTouchVal(a);
		c.exchangeTouchVal(b);
		float x = w + (i - a[0]) * w / (b[0] - a[0]);
		AppRun.touch(c, MotionEvent.ACTION_DOWN, x, hh + (c.getEntry(i).getVal() - a[1]) * hh / (b[1] - a[1]));
		// Aims half a unit above v rather than exactly at it, so the point's new value reads as v.
		AppRun.touch(c, MotionEvent.ACTION_MOVE, x, hh + (v + 0.5f - a[1]) * hh / (b[1] - a[1]));
		AppRun.touch(c, MotionEvent.ACTION_UP, x, 0);
	}

	/** Turns a wheel to item i as a finger does, and waits until it settles. */
	static void turn(Activity a, int id, int i) {
		((WheelView) a.findViewById(id)).setCurrentItem(i, true);
		// The wheel scrolls with an animation; idling the main looper two seconds lets it settle
		// so the screen reads the final item.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	/** Stores the curve 午睡, opens the list and taps the curve; returns the list. */
	static LineChartInfoActivity tapNap(HaixinActivity h) throws Exception {
		// Seeded with status 1, so the curve is on and, being the only own curve, sits in row 0
		// where the tap lands.
		curve(h, "午睡", "13:00", 1, "25,25,25,25,25,25,25,25");
		LineChartInfoActivity a = curves(h);
		ListView rows = AppRun.rows(a);
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		return a;
	}

	/**
	 * Row i of the user's own curves, as opposed to the recommended list under R.id.listremote.
	 */
	static String own(LineChartInfoActivity a, int i) {
		return AppRun.row(AppRun.rows(a), i);
	}

	/**
	 * Covers switching and deleting: turning one curve on turns the other off, deleting leaves one
	 * row, and unbinding then rebinding the box from another account lets onResume reload the
	 * list.
	 */
	@Test
	public void listSwitchAndDeleteOwnCurves() throws Exception {
		HaixinActivity h = ControlJobsTest.open();
		curve(h, "夏夜", "22:00", 1, "26,26,27,27,28,28,27,26");
		curve(h, "午睡", "13:00", 2, "25,25,25,25,25,25,25,25");
		LineChartInfoActivity a = curves(h);
		// The recommended list has three rows, independent of the two curves seeded above.
		assertEquals(3, ((ListView) a.findViewById(R.id.listremote)).getAdapter().getCount());
		ListView rows = AppRun.rows(a);
		assertEquals("夏夜|22:00|开|26℃,26℃,27℃,27℃,28℃,28℃,27℃,26℃|", own(a, 0));
		assertEquals("午睡|13:00|关|25℃,25℃,25℃,25℃,25℃,25℃,25℃,25℃|", own(a, 1));

		((ViewGroup) rows.getChildAt(1)).getChildAt(0).findViewById(R.id.img_isopen).performClick();
		AppRun.waitForToast("开启当前曲线成功!");
		assertTrue(own(a, 0).startsWith("夏夜|22:00|关|"));

		((ViewGroup) ((ViewGroup) rows.getChildAt(0)).getChildAt(1)).getChildAt(0).performClick();
		AppRun.clickDialog(DialogInterface.BUTTON_POSITIVE);
		AppRun.waitForToast("删除当前曲线成!");

		// Reopens the list, since the count must come from a fresh load after the delete.
		a = curves(h);
		assertEquals(1, AppRun.rows(a).getAdapter().getCount());
		assertTrue(own(a, 0).startsWith("午睡|13:00|开|"));

		// the box unbound and rebound from another phone: once rebound, the list refreshes again
		String serial = h.getSmartBox().getSerial();
		CmdService other = AppRun.otherPhone("demo", "123456");
		assertEquals(0, other.userUnBindBox(serial));
		// First onResume runs while the box is unbound; only after the rebind and a new curve does
		// the second onResume give two rows.
		a.onResume();
		ControlJobsTest.settle();
		assertEquals(0, other.userBindBoxV2(serial, "12345678"));
		curve(h, "晚安", "23:00", 2, "27,27,27,27,27,27,27,27");
		a.onResume();
		ControlJobsTest.settle();
		assertEquals(2, AppRun.rows(a).getAdapter().getCount());
	}

	/**
	 * A recommended curve opens a chart that refuses drags with a toast, keeps its values and
	 * starts nothing from the save button.
	 */
	@Test
	public void recommendedCurveIsReadOnly() throws Exception {
		LineChartInfoActivity a = curves(ControlJobsTest.open());
		ListView remote = (ListView) a.findViewById(R.id.listremote);
		remote.performItemClick(remote.getChildAt(0), 0, 0);
		LineChartActivity chart = (LineChartActivity) AppRun.next(a);
		assertEquals("今日推荐曲线", AppRun.text(chart, R.id.Title));
		LineChart c = (LineChart) chart.findViewById(R.id.chart1);
		float before = c.getEntry(0).getVal();
		drag(c, 0, 30);
		assertEquals("推荐曲线不能执行操作!", ShadowToast.getTextOfLatestToast());
		assertEquals(before, c.getEntry(0).getVal(), 0);
		AppRun.click(chart, R.id.RightButton);
		assertNull(shadowOf(chart).peekNextStartedActivity());
	}

	/**
	 * Creates a blank curve, checking the name rules on the way, then a curve copied from a
	 * recommended one; the new curve comes on and the earlier one turns off.
	 */
	@Test
	public void createCurvesBlankAndFromRecommended() throws Exception {
		HaixinActivity h = ControlJobsTest.open();
		LineChartInfoActivity a = curves(h);
		AppRun.click(a, R.id.RightButton);
		Activity choice = AppRun.next(a);
		assertEquals("04:00", AppRun.text(choice, R.id.txt_endTime));
		// Wheel items 23 and 1 give the start 23:30 seen in the saved row, which moves the end
		// time to 06:30.
		turn(choice, R.id.provinceWheelview, 23);
		turn(choice, R.id.citysWheelview, 1);
		assertEquals("06:30", AppRun.text(choice, R.id.txt_endTime));
		AppRun.type(choice, R.id.et_linename, "");
		AppRun.click(choice, R.id.RightButton);
		assertEquals("曲线名称不能为空", ShadowToast.getTextOfLatestToast());
		// Twenty-one characters, one over the limit the toast names.
		AppRun.type(choice, R.id.et_linename, "一二三四五六七八九十一二三四五六七八九十一");
		AppRun.click(choice, R.id.RightButton);
		assertEquals("曲线名称不能大于20个字符", ShadowToast.getTextOfLatestToast());
		AppRun.type(choice, R.id.et_linename, "冬夜");
		AppRun.click(choice, R.id.RightButton);
		LineChartActivity chart = (LineChartActivity) AppRun.next(choice);
		LineChart c = (LineChart) chart.findViewById(R.id.chart1);
		// Only point 2 moves, so the saved temperatures differ from the default 26 at the third
		// place alone.
		drag(c, 2, 20);
		AppRun.click(chart, R.id.RightButton);
		AppRun.waitForToast("添加成功");
		a = loaded(AppRun.next(chart));
		assertEquals("冬夜|23:30|开|26℃,26℃,20℃,26℃,26℃,26℃,26℃,26℃|", own(a, 0));

		ListView remote = (ListView) a.findViewById(R.id.listremote);
		// The switch icon on a recommended row opens the name-and-time screen preset from that
		// curve, here ending at 05:00.
		remote.getChildAt(0).findViewById(R.id.img_isopen).performClick();
		choice = AppRun.next(a);
		assertEquals("05:00", AppRun.text(choice, R.id.txt_endTime));
		AppRun.type(choice, R.id.et_linename, "推荐");
		AppRun.click(choice, R.id.RightButton);
		chart = (LineChartActivity) AppRun.next(choice);
		// Clears the earlier 添加成功 toast so waitForToast matches the one from this save rather than
		// the old one.
		ShadowToast.reset();
		AppRun.click(chart, R.id.RightButton);
		AppRun.waitForToast("添加成功");
		a = loaded(AppRun.next(chart));
		// The copy keeps the recommended row's temperatures, its third '|' field.
		assertEquals("推荐|22:00|开|" + AppRun.row(remote, 0).split("\\|")[2] + "|", own(a, 1));
		assertTrue(own(a, 0).startsWith("冬夜|23:30|关|"));
	}

	/**
	 * Renaming keeps the start time, and dragging point 7 changes only the last temperature.
	 */
	@Test
	public void editCurveRenamesAndMovesAPoint() throws Exception {
		Activity choice = AppRun.next(tapNap(ControlJobsTest.open()));
		assertEquals("午睡", AppRun.text(choice, R.id.et_linename));
		AppRun.type(choice, R.id.et_linename, "午休");
		AppRun.click(choice, R.id.RightButton);
		LineChartActivity chart = (LineChartActivity) AppRun.next(choice);
		drag((LineChart) chart.findViewById(R.id.chart1), 7, 28);
		AppRun.click(chart, R.id.RightButton);
		AppRun.waitForToast("修改成功");
		LineChartInfoActivity a = loaded(AppRun.next(chart));
		assertEquals("午休|13:00|开|25℃,25℃,25℃,25℃,25℃,25℃,25℃,28℃|", own(a, 0));
	}

	/**
	 * Deleting the curve through the service while its chart is open makes the save fail with the
	 * service's error code in the toast and leave the chart in place.
	 */
	@Test
	public void editOfACurveDeletedMeanwhileReportsTheError() throws Exception {
		HaixinActivity h = ControlJobsTest.open();
		LineChartInfoActivity a = tapNap(h);
		Activity choice = AppRun.next(a);
		AppRun.click(choice, R.id.RightButton);
		LineChartActivity chart = (LineChartActivity) AppRun.next(choice);
		// another phone deletes the curve
		assertEquals(0, new CmdService(h, h.getAPIManager()).getDeleteSleepCurve(a.dataorder.get(0).get("sid")));
		AppRun.click(chart, R.id.RightButton);
		AppRun.waitForToast("记录不存在[3010]");
		assertNull(shadowOf(chart).peekNextStartedActivity());
	}
}
