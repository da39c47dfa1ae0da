/*
 * Robolectric tests that log in, open the air conditioner control screen from the box list (or
 * from the LAN family list), work its widgets, and then check both the screen and the box. The
 * box's state is read back by box(), which sends a fresh query through the app's own command
 * class, so it does not depend on what the screen has cached. Almost every interaction is followed
 * by settle(), which idles until the latest progress dialog is closed, so assertions run after the
 * command's callBack. The spring menu also needs mode() to wait on canClick before and after each
 * pick. The timer and refreshTimer fields are read by reflection to check when status polling
 * starts and stops.
 */
package com.ixralin.activity.haixinac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.baidu.location.LocationClient;
import com.ixralin.activity.HeaterBottomActivitys;
import com.ixralin.activity.TimeSelecterActivity;
import com.ixralin.activity.haixinac.modeljw.SearchJWmodel;
import com.ixralin.api.command.CmdBox;
import com.ixralin.api.hx.air.CmdApplianceAirHX;
import com.ixralin.api.hx.air.ModelAirHX;
import com.ixralin.hisenseAC.R;
import com.ixralin.test.AppRun;
import com.ixralin.utility.GlobalStatic;
import com.ixralin.utility.MySharedPreferencesUtils;
import com.js.definedViewwheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/** The air conditioner's control screen, opened from the box list, against the stand-in box. */
@RunWith(RobolectricTestRunner.class)
public class ControlJobsTest {

	/**
	 * Logs in and clicks position 1 of the box list. settle() lets the screen's first status
	 * command finish before returning, so callers start from a loaded screen.
	 */
	static HaixinActivity open() throws Exception {
		Activity list = AppRun.login("demo", "123456");
		AppRun.rows(list).performItemClick(null, 1, 0);
		HaixinActivity a = (HaixinActivity) AppRun.next(list);
		settle();
		return a;
	}

	/** Family mode: the LAN box list from the login screen, then the box row. */
	static HaixinActivity openFamily() throws Exception {
		Activity list = AppRun.familyList(AppRun.launch());
		AppRun.rows(list).performItemClick(null, 1, 0);
		// Unlike open(), this takes the next screen through AppRun.after rather than AppRun.next.
		HaixinActivity a = (HaixinActivity) AppRun.after(list);
		settle();
		return a;
	}

	/** Idles until the running command's progress dialog is gone (its callBack has run). */
	static void settle() throws Exception {
		// A null latest dialog also counts as settled, so an action that showed no dialog passes
		// at once. If the dialog stays up, waitFor gives false and assertTrue fails the test.
		assertTrue(AppRun.waitFor(new AppRun.Cond() {
			public boolean ok() {
				Dialog d = ShadowDialog.getLatestDialog();
				return d == null || !d.isShowing();
			}
		}));
	}

	/** The box's air conditioner, as a fresh query through the app's command class reads it. */
	static Map<String, String> box(HaixinActivity a) throws Exception {
		// A new command object is built for every call, so the returned map comes from this query
		// and not from the screen's own command. Error code 0 is asserted before getValues is
		// read, so a failed query stops the test instead of returning stale values.
		CmdApplianceAirHX cmd = new CmdApplianceAirHX(a, a.getAPIManager(), a.getDeviceInfo());
		assertEquals(0, cmd.sendQuery(0, new ModelAirHX(cmd)).getErrCode());
		return cmd.getValues();
	}

	static void tap(HaixinActivity a, int id) throws Exception {
		AppRun.click(a, id);
		settle();
	}

	/** The grid cell that got id, as the adapter binds it now. */
	static View cell(HaixinActivity a, int id) {
		// Each position is bound anew with a null convertView, and the first child of the returned
		// group is checked. The result therefore reflects the adapter's data at the time of the
		// call, not an older view in the grid. It returns null when no cell has the id; the loop
		// at 218 turns that into a named failure.
		for (int i = 0; i < a.myViewAdapter.getCount(); i++) {
			View c = ((ViewGroup) a.myViewAdapter.getView(i, null, a.mGrid)).getChildAt(0);
			if (c.getId() == id) {
				return c;
			}
		}
		return null;
	}

	/** Opens the spring menu and picks a mode button (zhire itself = heat), each after the menu's 500 ms lock. */
	static void mode(final HaixinActivity a, int id) throws Exception {
		// canClick is the menu's lock flag. Waiting both after opening the menu and after the pick
		// keeps the next click from landing while the menu is still locked.
		AppRun.Cond ready = new AppRun.Cond() {
			public boolean ok() {
				return a.canClick;
			}
		};
		// AppRun.click rather than tap: opening the menu sends no command, so there is no dialog
		// to wait for.
		AppRun.click(a, R.id.zhire);
		assertTrue(AppRun.waitFor(ready));
		tap(a, id);
		assertTrue(AppRun.waitFor(ready));
	}

	/** Presses the dial's pointer; when the dial takes the press, moves it to progress p and releases it. */
	static void drag(ColorPicker1 dial, int p) {
		// The pointer position comes from the current angle and is shifted by mTranslationOffset
		// into the view's touch coordinates. setProgress and the release are sent only when
		// ACTION_DOWN is consumed.
		float[] at = dial.calculatePointerPosition(dial.mAngle);
		if (AppRun.touch(dial, MotionEvent.ACTION_DOWN, at[0] + dial.mTranslationOffset, at[1] + dial.mTranslationOffset)) {
			dial.setProgress(p);
			AppRun.touch(dial, MotionEvent.ACTION_UP, 0, 0);
		}
	}

	@Test
	public void statusIsShownAndRefreshedWithTheCachedFunctionList() throws Exception {
		final HaixinActivity a = open();
		// A selected power button means the box reported on. The values below are the box's status
		// after the first query.
		assertTrue(a.findViewById(R.id.RightButton).isSelected());
		assertEquals("制冷", AppRun.text(a, R.id.zhire));
		assertEquals("26", AppRun.text(a, R.id.haixin_seekbar_value));
		assertEquals(100, a.haixin_seekbar_fengsu.getProgress());
		assertEquals("室外 33℃", AppRun.text(a, R.id.haixin_waiwen_value));
		assertEquals("室温 28℃", AppRun.text(a, R.id.haixin_shiwen_value));
		assertEquals("湿度 55%", AppRun.text(a, R.id.haixin_shidu_value));
		assertEquals(2, a.water_heaterorderset_seekbar.getProgress());
		assertEquals(View.VISIBLE, a.haixin_fujia_liangdu_layout.getVisibility());
		// The function list is cached in the app's shared preferences under the appliance's sub
		// serial. Its first entry is screenlight, and the grid shows one cell fewer than the list
		// has entries.
		List<Map<String, String>> cached = MySharedPreferencesUtils.String2Modle(a.getSharedPreferences(
				a.getPackageName(), Context.MODE_PRIVATE).getString(a.getDeviceInfo().getSubSN(), ""), List.class);
		assertEquals("screenlight", cached.get(0).get("funId"));
		assertEquals(cached.size() - 1, a.myViewAdapter.getCount());
		// AppRun.texts joins a cell's texts with "|". The second part of the backlight cell is its
		// on/off label.
		assertEquals("开", AppRun.texts(cell(a, R.id.beijingdeng)).split("\\|")[1]);
		// another phone sets 20 ℃; the screen's next poll shows it
		CmdApplianceAirHX other = new CmdApplianceAirHX(a, a.getAPIManager(), a.getDeviceInfo());
		ModelAirHX m = new ModelAirHX(other);
		m.setSetInTempEnable(1);
		m.setSetInTempVal(20);
		assertEquals(0, other.sendControl(0, m).getErrCode());
		AppRun.Cond shown = new AppRun.Cond() {
			public boolean ok() {
				return AppRun.text(a, R.id.haixin_seekbar_value).equals("20");
			}
		};
		// A second wait is allowed so that the periodic poll has two full waiting periods to pick
		// up the change made by the other command.
		assertTrue(AppRun.waitFor(shown) || AppRun.waitFor(shown));
	}

	@Test
	public void powerModeTemperatureAndFanChangeTheBox() throws Exception {
		HaixinActivity a = open();
		// Tapping power while on switches the box off: onOffCtrlVal goes to "0".
		tap(a, R.id.RightButton);
		assertFalse(a.findViewById(R.id.RightButton).isSelected());
		assertEquals("0", box(a).get("onOffCtrlVal"));
		// temperature: drag the dial to 27 ℃, then the 26 button (cool mode)
		drag(a.haixin_seekbar_wendu, 60);
		settle();
		assertEquals("27", box(a).get("setInTempVal"));
		tap(a, R.id.haixin_bt_wendu26);
		assertEquals("26", box(a).get("setInTempVal"));
		// fan: high, then silent
		tap(a, R.id.haixin_tv_fengsu_gaofeng);
		// The high-fan label moves the fan dial to 95 and sets fengSuVal 4. The medium label at
		// 175 gives 3 and progress 100.
		assertEquals(95, a.haixin_seekbar_fengsu.getProgress());
		assertEquals("4", box(a).get("fengSuVal"));
		tap(a, R.id.haixin_tv_fengsu_jingyin);
		assertEquals("1", box(a).get("jingYinModeVal"));
		// a speed after silent leaves silent mode, and the dial stays on the speed
		tap(a, R.id.haixin_tv_fengsu_zhongfeng);
		assertEquals("0", box(a).get("jingYinModeVal"));
		assertEquals("3", box(a).get("fengSuVal"));
		assertEquals(100, a.haixin_seekbar_fengsu.getProgress());
		// mode through the spring menu: dry, then heat with zhire itself
		mode(a, R.id.chushi);
		assertEquals("除湿", AppRun.text(a, R.id.zhire));
		assertEquals("3", box(a).get("workModeSelVal"));
		mode(a, R.id.zhire);
		assertEquals("制热", AppRun.text(a, R.id.zhire));
		assertEquals("1", box(a).get("workModeSelVal"));
	}

	@Test
	public void modeRulesLockTheDialsFanLabelsAndCells() throws Exception {
		HaixinActivity a = open();
		mode(a, R.id.chushi);
		// In dry mode the fan label is refused with a toast and the box keeps fengSuVal 3. Plain
		// click is used because no command is expected.
		AppRun.click(a, R.id.haixin_tv_fengsu_difeng);
		assertEquals("该模式不支持切换风速", ShadowToast.getTextOfLatestToast());
		assertEquals("3", box(a).get("fengSuVal"));
		mode(a, R.id.songfeng);
		assertEquals("0", box(a).get("workModeSelVal"));
		// In fan-only mode, dragging the temperature dial only toasts, and the auto-fan label is
		// refused. The 26 button at 201 still leaves setInTempVal at 26.
		drag(a.haixin_seekbar_wendu, 70);
		assertEquals("该模式无法设置温度", ShadowToast.getTextOfLatestToast());
		AppRun.click(a, R.id.haixin_tv_fengsu_zidong);
		assertEquals("该模式不支持切换自动风", ShadowToast.getTextOfLatestToast());
		AppRun.click(a, R.id.haixin_bt_wendu26);
		assertEquals("26", box(a).get("setInTempVal"));
		assertEquals("3", box(a).get("fengSuVal"));
		// Fan-only mode disables these three cells but leaves jinghua enabled.
		assertFalse(cell(a, R.id.Fure).isEnabled());
		assertFalse(cell(a, R.id.qiangli).isEnabled());
		assertFalse(cell(a, R.id.shuangmo).isEnabled());
		assertTrue(cell(a, R.id.jinghua).isEnabled());
	}

	@Test
	public void eachFeatureCellTogglesTheBox() throws Exception {
		HaixinActivity a = open();
		// Heat mode is chosen first so that cells which fan-only mode disables can be toggled.
		mode(a, R.id.zhire);
		int[] ids = { R.id.ShangXiaFengMen1, R.id.ZuoYouFengMen, R.id.Fure, R.id.kuaisulengre, R.id.qiangli,
				R.id.Sleep1, R.id.binyongjiedian, R.id.jinghua, R.id.shuangmo, R.id.beijingdeng, R.id.shineiqingjie };
		// For each id, both the box map and the cell's joined text must differ after one click. A
		// cell that sends nothing, or does not redraw, fails with the id's resource name.
		for (int id : ids) {
			View c = cell(a, id);
			assertNotNull(a.getResources().getResourceEntryName(id), c);
			Map<String, String> before = box(a);
			String shown = AppRun.texts(c);
			c.performClick();
			settle();
			assertFalse(a.getResources().getResourceEntryName(id), before.equals(box(a)));
			assertFalse(shown.equals(AppRun.texts(cell(a, id))));
		}
	}

	@Test
	public void vaneAndSleepTypeArePickedFromTheList() throws Exception {
		HaixinActivity a = open();
		// Each pair is a cell id and the wheel row to pick in the bottom picker.
		int[][] picks = { { R.id.ShangXiaFengMen6, 3 }, { R.id.Sleep4, 2 } };
		for (int[] p : picks) {
			cell(a, p[0]).performClick();
			Intent started = shadowOf(a).getNextStartedActivity();
			HeaterBottomActivitys picker = Robolectric.buildActivity(HeaterBottomActivitys.class, started).setup()
					.windowFocusChanged(true).get();
			((WheelView) picker.findViewById(R.id.wheelview)).setCurrentItem(p[1]);
			picker.findViewById(R.id.rightbutton).performClick();
			// The result comes back as cancelled with no data, yet the asserts at 242 and 243 show
			// the picked rows still reach the box.
			shadowOf(a).receiveResult(started, Activity.RESULT_CANCELED, null);
			settle();
		}
		assertEquals("3", box(a).get("topDownFengMenVal"));
		assertEquals("2", box(a).get("sleepModeVal"));
		// The cell's text must contain the array entry at the picked row, for example
		// arrayShangxiafeng[3] for row 3.
		assertTrue(AppRun.texts(cell(a, R.id.ShangXiaFengMen6)).contains(a.arrayShangxiafeng[3]));
		assertTrue(AppRun.texts(cell(a, R.id.Sleep4)).contains(a.arrayShuimian[2]));
	}

	/** Taps a timer cell, moves the picker's wheels and confirms; returns what the picker was given. */
	static Intent timer(HaixinActivity a, int id, int hour, int minute) throws Exception {
		// The cell starts TimeSelecterActivity. The picker is built from that intent, its hour and
		// minute wheels are set, and it is confirmed. AppRun.result then hands its result back to
		// the control screen before settle().
		cell(a, id).performClick();
		Intent started = shadowOf(a).getNextStartedActivity();
		TimeSelecterActivity picker = Robolectric.buildActivity(TimeSelecterActivity.class, started).setup().get();
		((com.js.textviewwheelview.WheelView) picker.findViewById(R.id.provinceWheelview)).setCurrentItem(hour);
		((com.js.textviewwheelview.WheelView) picker.findViewById(R.id.citysWheelview)).setCurrentItem(minute);
		picker.findViewById(R.id.rightbutton).performClick();
		AppRun.result(a, started, picker);
		settle();
		return started;
	}

	@Test
	public void onAndOffTimersAreSetAndCleared() throws Exception {
		HaixinActivity a = open();
		timer(a, R.id.dingshikai, 7, 30);
		assertEquals("空调在07时30分开启", ShadowToast.getTextOfLatestToast());
		assertTrue(AppRun.texts(cell(a, R.id.dingshikai)).contains("07:30"));
		Map<String, String> v = box(a);
		// The on timer is read back as valid flag, hour and minute joined, so 7:30 gives "1|7|30".
		assertEquals("1|7|30", v.get("realTimeOnIsValid") + "|" + v.get("realTimeOnHourVal") + "|"
				+ v.get("realTimeOnMinuteVal"));
		timer(a, R.id.dingshiguan, 22, 5);
		assertEquals("空调在22时05分关闭", ShadowToast.getTextOfLatestToast());
		assertEquals("22", box(a).get("realTimeOffHourVal"));
		// a set timer opens the picker one row down (row 0 = off); row 0 clears it
		Intent started = timer(a, R.id.dingshikai, 0, 0);
		assertEquals(8, started.getIntExtra("hour", 0));
		assertEquals("0", box(a).get("realTimeOnIsValid"));
		assertTrue(AppRun.texts(cell(a, R.id.dingshikai)).contains("关"));
	}

	/** The status poll stops while a picker covers the screen, even for a reply that comes late, and starts again after the picker is cancelled. */
	@Test
	public void pollStopsUnderAPickerAndStartsAgainWhenItIsCancelled() throws Exception {
		HaixinActivity a = open();
		// The private timer field is read by reflection. null means no status poll is scheduled.
		Field timer = HaixinActivity.class.getDeclaredField("timer");
		timer.setAccessible(true);
		cell(a, R.id.dingshikai).performClick();
		Intent started = shadowOf(a).getNextStartedActivity();
		// The screen is paused before the late alarmFun reply is delivered, so the reply must not
		// start the poll again while the picker covers the screen.
		a.onPause();
		a.callBack(HaixinActivity.alarmFun, 0);
		assertNull(timer.get(a));
		TimeSelecterActivity picker = Robolectric.buildActivity(TimeSelecterActivity.class, started).setup().get();
		// Back cancels the picker, its result is returned, and onResume must schedule the poll
		// again.
		picker.onBackPressed();
		AppRun.result(a, started, picker);
		a.onResume();
		settle();
		assertNotNull(timer.get(a));
	}

	@Test
	public void brightnessLedAndComfort() throws Exception {
		HaixinActivity a = open();
		SeekBar bar = a.water_heaterorderset_seekbar;
		// setProgress alone sends nothing. The command goes out when the listener's
		// onStopTrackingTouch runs, here called through the shadow.
		bar.setProgress(4);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		settle();
		assertEquals("4", box(a).get("lightCtrlVal"));
		// Each tap toggles the LED label's selected state, from selected to not and back.
		tap(a, R.id.haixin_tvwifideng);
		assertFalse(a.haixin_tvwifideng.isSelected());
		tap(a, R.id.haixin_tvwifideng);
		assertTrue(a.haixin_tvwifideng.isSelected());
		// comfort: the cloud sets auto fan (and a season's mode and temperature), then the screen queries
		tap(a, R.id.lin_comfort);
		// After comfort, the box has auto fan (fengSuVal "0") and the fan dial sits at 90.
		assertEquals("0", box(a).get("fengSuVal"));
		assertEquals(90, a.haixin_seekbar_fengsu.getProgress());
	}

	@Test
	public void weatherOfTheLocatedCityIsShownInTheHeader() throws Exception {
		// This property sets the city the location lookup reports. finally clears it so that the
		// other tests see no city.
		System.setProperty("baidu.location.city", "北京市");
		try {
			final HaixinActivity a = open();
			assertTrue(AppRun.waitFor(new AppRun.Cond() {
				public boolean ok() {
					return a.haixin_txt_city.getText().length() > 0;
				}
			}));
			// "北京市" is shown in the header as "北京" and stored as the urban city in the same form.
			assertEquals("北京", a.haixin_txt_city.getText().toString());
			assertEquals("北京", GlobalStatic.getUrbanCity(a));
			// The forecast text must read as two integer temperatures, for example "-3℃~8℃", and
			// the icon text must not be empty.
			assertTrue(a.haixin_num_weather.getText().toString().matches("-?\\d+℃~-?\\d+℃"));
			assertTrue(a.haixin_img_weather.getText().length() > 0);
		} finally {
			System.clearProperty("baidu.location.city");
		}
	}

	/**
	 * Sets the network provider's last known fix to the given coordinates, stamped with the
	 * current time.
	 */
	static void fix(Context c, double lat, double lng) {
		Location l = new Location(LocationManager.NETWORK_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lng);
		l.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) c.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, l);
	}

	@Test
	public void awayAutomationSwitchesTheAcOffWhenThePhoneLeavesHome() throws Exception {
		final HaixinActivity a = open();
		final String sub = a.getDeviceInfo().getSubSN();
		// This is the home fix that the back-home switch records. The wait at 353 lasts until a
		// longitude is saved for the appliance.
		fix(a, 39.9, 116.4);
		AppRun.click(a, R.id.lin_backhome);
		AppRun.waitForToast("检测成功!");
		assertTrue(a.img_backhome.isSelected());
		assertTrue(AppRun.waitFor(new AppRun.Cond() {
			public boolean ok() {
				return GlobalStatic.getJingdu(a, sub) > 0;
			}
		}));
		// refreshTimer of a.sj is the 4-second poll started by the back-home switch; it is kept
		// here to test afterwards.
		Field timer = SearchJWmodel.class.getDeclaredField("refreshTimer");
		timer.setAccessible(true);
		Timer homePoll = (Timer) timer.get(a.sj);
		AppRun.click(a, R.id.lin_leavehome);
		// the away switch replaces the 4-s poll instead of adding a second one
		try {
			// java.util.Timer throws IllegalStateException when a task is scheduled on a cancelled
			// timer, so reaching fail() means the earlier poll was not cancelled.
			homePoll.schedule(new TimerTask() {
				public void run() {
				}
			}, 0);
			fail("the earlier poll still runs");
		} catch (IllegalStateException cancelled) {
		}
		// Both the back-home flag and the away flag are saved as 1 for the appliance.
		assertEquals(1, GlobalStatic.getHuijia(a, sub));
		assertEquals(1, GlobalStatic.getLijia(a, sub));
		// leaving the screen and coming back keeps the automation running
		a.onPause();
		a.onResume();
		settle();
		assertTrue(a.img_leavehome.isSelected());
		// six fixes beyond the home radius in a row
		fix(a, 39.95, 116.4);
		LocationClient gps = new LocationClient(a);
		gps.registerLocationListener(a.sj.myListener);
		// Each stop and start cycle makes the client deliver a fix to a.sj.myListener. The sleep
		// and idle give the listener time to run before the next cycle.
		for (int i = 0; i < 6; i++) {
			gps.stop();
			gps.start();
			Thread.sleep(100);
			AppRun.idle();
		}
		settle();
		assertTrue(AppRun.waitFor(new AppRun.Cond() {
			public boolean ok() {
				return !a.findViewById(R.id.RightButton).isSelected();
			}
		}));
		// The box itself must be off, not just the screen's power button.
		assertEquals("0", box(a).get("onOffCtrlVal"));
	}

	@Test
	public void familyModeControlsTheBoxOverTheLanAndRefusesCloudParts() throws Exception {
		HaixinActivity a = openFamily();
		// In family mode the grid has 3 cells and the weather strip is hidden.
		assertEquals(3, a.myViewAdapter.getCount());
		assertEquals(View.GONE, a.lin_weather.getVisibility());
		tap(a, R.id.RightButton);
		assertFalse(a.findViewById(R.id.RightButton).isSelected());
		assertEquals("0", box(a).get("onOffCtrlVal"));
		int[] cloud = { R.id.lin_ordercontrol, R.id.lin_sleep, R.id.lin_backhome, R.id.lin_leavehome, R.id.lin_comfort };
		for (int id : cloud) {
			// The toast is reset so that each assertion sees the toast from this click. No screen
			// may be started for any cloud-only entry.
			ShadowToast.reset();
			AppRun.click(a, id);
			assertEquals("请远程登录", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(a).getNextStartedActivity());
		}
	}

	@Test
	public void aControlTheBoxRefusesLeavesTheShownState() throws Exception {
		HaixinActivity a = open();
		// another phone removes the air conditioner from the box
		assertEquals(0, new CmdBox(a, a.getAPIManager()).deleteAppliance(a.getDeviceInfo().getChnlNo(),
				a.getDeviceInfo().getSubSN(), a.getDeviceInfo().getSubId()));
		tap(a, R.id.RightButton);
		assertEquals("智控模块操作失败[1]", ShadowToast.getTextOfLatestToast());
		// After the refusal, the power button keeps its previous selected state.
		assertTrue(a.findViewById(R.id.RightButton).isSelected());
	}
}
