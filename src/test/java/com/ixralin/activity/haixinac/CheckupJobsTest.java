/*
 * Runs the air conditioner check-up from the control screen and waits for it to finish. It then
 * checks the counters, the single abnormal item and the repair action. In cloud mode the action
 * opens a repair report, and in family mode it dials the service phone after a confirmation.
 */
package com.ixralin.activity.haixinac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.ixralin.activity.haixinac.baozhuang.DecorateActivity;
import com.ixralin.api.hx.air.CmdApplianceAirHX;
import com.ixralin.hisenseAC.R;
import com.ixralin.test.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The fault check-up of the air conditioner and the repair report after it. */
@RunWith(RobolectricTestRunner.class)
public class CheckupJobsTest {

	/** Opens the check-up from the control screen, runs it to the end and returns it. */
	static TijianActivity checkup(HaixinActivity a) throws Exception {
		AppRun.click(a, R.id.haixin_tvguzhang);
		TijianActivity t = (TijianActivity) AppRun.next(a);
		final Button run = (Button) t.findViewById(R.id.haixin_bnt_tijian);
		run.performClick();
		// The test first waits for the running label, then for the label to return. Waiting for
		// 开始体检 alone would pass before the check-up even began.
		assertTrue(AppRun.waitFor(new AppRun.Cond() {
			public boolean ok() {
				return run.getText().toString().equals("取消体检");
			}
		}));
		assertTrue(AppRun.waitFor(new AppRun.Cond() {
			public boolean ok() {
				return run.getText().toString().equals("开始体检");
			}
		}));
		return t;
	}

	@Test
	public void checkupListsTheActiveFaultAndOpensARepairOrder() throws Exception {
		HaixinActivity a = ControlJobsTest.open();
		TijianActivity t = checkup(a);
		String f = t.getString(R.string.haixin_tijian_xiangmu);
		// The number of items checked equals the number of entries in CmdApplianceAirHX's list
		// map.
		int items = CmdApplianceAirHX.getListMap().size();
		assertEquals("100%", AppRun.text(t, R.id.haixin_prograss_value));
		assertEquals(String.format(f, items), AppRun.text(t, R.id.tjxiangmuvalue));
		// Exactly one item is abnormal, so the normal count is one less. For example, with 20
		// items this shows 19.
		assertEquals(String.format(f, items - 1), AppRun.text(t, R.id.tjzhengchangvalue));
		assertEquals(String.format(f, 1), AppRun.text(t, R.id.tjyichangvalue));
		assertEquals(1, t.mylist.getAdapter().getCount());
		// Row text is joined with bars, so they are stripped before comparing.
		assertEquals("室内排水泵故障", AppRun.row(t.mylist, 0).replace("|", "").trim());
		assertEquals(View.VISIBLE, t.haixin_bnt_baoxiu.getVisibility());
		t.haixin_bnt_baoxiu.performClick();
		Intent repair = shadowOf(t).getNextStartedActivity();
		assertEquals(DecorateActivity.class.getName(), repair.getComponent().getClassName());
		assertEquals(t.getString(R.string.my_repair), repair.getStringExtra("title"));
		// The repair report is passed the selected appliance's subSN as SN.
		assertEquals(a.getDeviceInfo().getSubSN(), repair.getStringExtra("SN"));
	}

	@Test
	public void familyModeCheckupOffersTheServicePhone() throws Exception {
		TijianActivity t = checkup(ControlJobsTest.openFamily());
		assertEquals("拨打售后电话", t.haixin_bnt_baoxiu.getText().toString());
		t.haixin_bnt_baoxiu.performClick();
		// In family mode the button asks for confirmation first, and only the positive button
		// dials.
		AppRun.clickDialog(DialogInterface.BUTTON_POSITIVE);
		Intent dial = shadowOf(t).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());
	}
}
