package com.ixralin.activity.haixinac.seleccity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.ixralin.hisenseAC.R;

@RunWith(RobolectricTestRunner.class)
public class CitySelect1ActivityTest {

	@Test
	public void provinceCityCountyReturnsTheRegionWithItsCode() {
		CitySelect1Activity a = Robolectric.buildActivity(CitySelect1Activity.class).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.lv_city);
		pick(lv, "广东省");
		pick(lv, "深圳市");
		pick(lv, "南山区");
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		City c = shadowOf(a).getResultIntent().getParcelableExtra("city");
		assertEquals("广东省", c.getProvinceName());
		assertEquals("深圳市", c.getCityName());
		assertEquals("南山区", c.getCountyName());
		assertEquals("440305", c.getCountyCode());
	}

	private static void pick(ListView lv, String name) {
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			if (name.equals(lv.getAdapter().getItem(i))) {
				lv.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError(name + " not listed");
	}
}
