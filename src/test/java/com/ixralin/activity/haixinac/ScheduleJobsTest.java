/*
 * Weekly-schedule tests: the schedule list is opened from the control screen's link, and a
 * schedule is created either through the name dialog and add screen or directly through the app's
 * CmdService. loaded() treats a non-null list adapter as the sign that the first load has
 * finished; every path to OrderControlActivity goes through it. Rows are compared as AppRun.row
 * strings with fields joined by "|", and the switch and delete buttons are found inside the list's
 * visible children. Refusals are checked through the latest toast and the absence of a started
 * screen.
 */
package com.ixralin.activity.haixinac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixralin.activity.TimeSelecterActivity;
import com.ixralin.api.command.CmdService;
import com.ixralin.hisenseAC.R;
import com.ixralin.test.AppRun;
import com.js.textviewwheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Weekly schedules, from the control screen's link. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleJobsTest {

	/** Opens the schedule list from the control screen and waits for its rows. */
	static OrderControlActivity schedules(HaixinActivity h) throws Exception {
		AppRun.click(h, R.id.lin_ordercontrol);
		// AppRun.next takes the screen started by the link, and loaded() waits for its rows.
		return loaded(AppRun.next(h));
	}

	static OrderControlActivity loaded(Activity next) throws Exception {
		final OrderControlActivity a = (OrderControlActivity) next;
		assertTrue(AppRun.waitFor(new AppRun.Cond() {
			public boolean ok() {
				// The adapter stays null until the first reply has filled the list.
				return a.adapter != null;
			}
		}));
		return a;
	}

	/** Stores a schedule as the add screen does, through the app's own service call. */
	static void add(HaixinActivity h, String name, String time, String week, String param) throws Exception {
		// The week string has seven characters starting on Sunday: "1000001" is shown as 周日、周六 at
		// 535. The parameters are "$"-separated key=value pairs, and a list without tempSet shows
		// no temperature field.
		assertEquals(0, new CmdService(h, h.getAPIManager()).getControlAppointAdd(h.getDeviceInfo().getBrand(), "172",
				h.getSmartBox().getSerial(), h.getDeviceInfo().getSubId(), h.getDeviceInfo().getSubSN(), name, 1,
				time, week, 1, 8, param));
	}

	static View row(ListView list, int i) {
		// Reads a visible child of the list, not a newly bound view, so it shows the state after
		// clicks made on screen.
		return ((ViewGroup) list.getChildAt(i)).getChildAt(0);
	}

	/** Types a name into the name dialog and confirms it. */
	static void name(String name) {
		// Sets the name field of the latest dialog and confirms it. The idle lets the dialog's
		// check or the next screen's start run.
		Dialog d = ShadowDialog.getLatestDialog();
		((TextView) d.findViewById(R.id.txt_quxian_name)).setText(name);
		d.findViewById(R.id.btn_ok).performClick();
		AppRun.idle();
	}

	@Test
	public void addScheduleWithTimeDaysAndSettingsShowsInTheList() throws Exception {
		HaixinActivity h = ControlJobsTest.open();
		OrderControlActivity list = schedules(h);
		AppRun.click(list, R.id.RightButton);
		name("早上制冷");
		OrderControlAddActivity add = (OrderControlAddActivity) AppRun.next(list);

		AppRun.click(add, R.id.lin_addstart_time);
		// The time field starts the picker for a result. The picker is run from that intent, and
		// its result is delivered back to the add screen.
		Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
		TimeSelecterActivity time = (TimeSelecterActivity) AppRun.start(pick);
		((WheelView) time.findViewById(R.id.provinceWheelview)).setCurrentItem(7);
		((WheelView) time.findViewById(R.id.citysWheelview)).setCurrentItem(30);
		AppRun.click(time, R.id.rightbutton);
		AppRun.result(add, pick, time);

		AppRun.click(add, R.id.btn_week01);
		AppRun.click(add, R.id.btn_week05);
		AppRun.click(add, R.id.lin_zhileng);
		AppRun.click(add, R.id.lin_lowwind);
		((SeekBar) add.findViewById(R.id.mSeekBar)).setProgress(58);
		AppRun.click(add, R.id.lin_kongtiao_isopen);
		AppRun.click(add, R.id.RightButton);
		AppRun.waitForToast("添加预约成功!");

		list = loaded(AppRun.next(add));
		ListView rows = AppRun.rows(list);
		assertEquals(1, rows.getAdapter().getCount());
		// The row lists name, time, on state, temperature, mode, fan and days. btn_week01 and
		// btn_week05 give 周一、周五.
		assertEquals("早上制冷|07:30|开|温度:26℃|模式:制冷|风速:低风|周一、周五、|", AppRun.row(rows, 0));
	}

	@Test
	public void switchAndDeleteSchedulesInTheList() throws Exception {
		HaixinActivity h = ControlJobsTest.open();
		add(h, "工作日", "07:30", "0111110", "tempSet=26$mode=2$windSpeed=2");
		add(h, "周末", "09:00", "1000001", "mode=0$windSpeed=4");
		OrderControlActivity list = schedules(h);
		ListView rows = AppRun.rows(list);
		assertEquals("周末|09:00|开|模式:送风|风速:高风|周日、周六|", AppRun.row(rows, 1));
		// a row reused for another schedule shows that schedule's fields
		View reused = list.adapter.getView(0, list.adapter.getView(1, null, rows), rows);
		assertEquals(AppRun.row(rows, 0), AppRun.texts(reused));

		View onOff = row(rows, 0).findViewById(R.id.img_isopen);
		assertTrue(onOff.isSelected());
		onOff.performClick();
		AppRun.waitForToast("当前预约关闭成功!");
		assertFalse(row(rows, 0).findViewById(R.id.img_isopen).isSelected());

		((ViewGroup) ((ViewGroup) rows.getChildAt(1)).getChildAt(1)).getChildAt(0).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(2, rows.getAdapter().getCount());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRun.waitForToast("当前预约删除成功!");
		assertEquals(1, rows.getAdapter().getCount());

		// The list is reopened from the server: one schedule is left, and its off state was saved.
		list = schedules(h);
		rows = AppRun.rows(list);
		assertEquals(1, rows.getAdapter().getCount());
		assertTrue(AppRun.row(rows, 0).startsWith("工作日|"));
		assertFalse(row(rows, 0).findViewById(R.id.img_isopen).isSelected());

		// another phone deletes the schedule: the refused switch leaves the row off
		assertEquals(0, new CmdService(h, h.getAPIManager()).getControlAppointDelete(list.dataorder.get(0).get("controlAppointId")));
		row(rows, 0).findViewById(R.id.img_isopen).performClick();
		AppRun.waitForToast("记录不存在[3010]");
		assertFalse(list.adapter.getView(0, null, rows).findViewById(R.id.img_isopen).isSelected());
	}

	@Test
	public void editScheduleRenamesAndChangesItsSettings() throws Exception {
		HaixinActivity h = ControlJobsTest.open();
		add(h, "工作日", "07:30", "0111110", "tempSet=26$mode=2$windSpeed=2");
		OrderControlActivity list = schedules(h);
		ListView rows = AppRun.rows(list);
		// Clicking a row opens the add screen in edit mode with the schedule's time and
		// temperature filled in.
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		OrderControlAddActivity edit = (OrderControlAddActivity) AppRun.next(list);
		assertEquals("07:30", AppRun.text(edit, R.id.txt_addstart_time));
		assertEquals("26", AppRun.text(edit, R.id.txt_seekbar_num));

		AppRun.click(edit, R.id.Title);
		name("送风");
		AppRun.click(edit, R.id.lin_songfeng);
		AppRun.click(edit, R.id.lin_tallwind);
		// Toggling btn_week01 turns Monday off in "0111110", leaving 周二 to 周五 in the row at 587.
		AppRun.click(edit, R.id.btn_week01);
		AppRun.click(edit, R.id.RightButton);
		AppRun.waitForToast("修改预约成功!");

		list = loaded(AppRun.next(edit));
		rows = AppRun.rows(list);
		assertEquals("送风|07:30|开|模式:送风|风速:高风|周二、周三、周四、周五、|", AppRun.row(rows, 0));
	}

	@Test
	public void addRefusesBadNamesNoDayAndFanWithoutMode() throws Exception {
		OrderControlActivity list = schedules(ControlJobsTest.open());
		AppRun.click(list, R.id.RightButton);
		// An empty name is refused, and so are 21 characters. The 20-character name at 599 is
		// accepted and opens the add screen.
		name("");
		assertEquals("预约名称不能为空!", ShadowToast.getTextOfLatestToast());
		name("一二三四五六七八九十一二三四五六七八九十一");
		assertEquals("预约名称不能大于20个字符,请重新输入预约名称!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(list).peekNextStartedActivity());
		name("一二三四五六七八九十一二三四五六七八九十");
		OrderControlAddActivity add = (OrderControlAddActivity) AppRun.next(list);

		// A fan speed is refused before a mode is chosen, auto fan is refused in fan-only mode,
		// and saving without a day is refused without leaving the screen.
		AppRun.click(add, R.id.lin_lowwind);
		assertEquals("请先选择一个模式!", ShadowToast.getTextOfLatestToast());
		AppRun.click(add, R.id.lin_songfeng);
		AppRun.click(add, R.id.lin_autowind);
		assertEquals("该模式不支持切换自动风!", ShadowToast.getTextOfLatestToast());
		AppRun.click(add, R.id.RightButton);
		assertEquals("请选择一个日期!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(add).peekNextStartedActivity());
	}
}
