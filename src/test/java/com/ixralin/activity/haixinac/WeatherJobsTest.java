/*
 * Tests the weather forecast page, its city screen and the province/city picker against the
 * weather service. forecast() saves a city, opens the control screen and follows its weather
 * panel; expected() rebuilds, from the service's own answers, the texts the page should show, and
 * page() reads what the page shows, so each comparison checks every field at once. Changing city
 * runs through cities() to open the city screen and back() to hand its result to the forecast page
 * and wait for the reload.
 */
package com.ixralin.activity.haixinac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;

import com.ixralin.activity.WeatherForecastChageCityActivity;
import com.ixralin.api.command.CmdService;
import com.ixralin.hisenseAC.R;
import com.ixralin.test.AppRun;
import com.ixralin.utility.GlobalStatic;
import com.js.definedViewwheelview.WheelView;
import com.js.view.TestDate;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The weather forecast page, its city screen and the province/city picker. */
@RunWith(RobolectricTestRunner.class)
public class WeatherJobsTest {

	/** Opens the forecast page from the control screen's weather panel (city chosen earlier). */
	static WeatherForecastActivity forecast(String city) throws Exception {
		// The same name is saved as city and county, so the page shows it as the place.
		GlobalStatic.savaUrban(RuntimeEnvironment.getApplication(), city, city);
		final HaixinActivity h = ControlJobsTest.open();
		assertTrue(AppRun.waitFor(new AppRun.Cond() {
			public boolean ok() {
				// The control screen fills its city label only after loading; clicking the weather
				// panel before then would be too early.
				return h.haixin_txt_city.getText().length() > 0;
			}
		}));
		AppRun.click(h, R.id.lin_weather);
		return shown((WeatherForecastActivity) AppRun.next(h));
	}

	/** Waits until the page shows the weather of the city it names. */
	static WeatherForecastActivity shown(final WeatherForecastActivity w) throws Exception {
		assertTrue(AppRun.waitFor(new AppRun.Cond() {
			public boolean ok() {
				// The air-conditioner suggestion is filled last from the service, so a non-empty
				// text means the page has finished loading.
				return w.txt_weather_kongtiaocanshu.getText().length() > 0;
			}
		}));
		return w;
	}

	static String page(Activity a) {
		return AppRun.texts(a.findViewById(R.id.lin_weather_topback).getRootView());
	}

	/** The page as it shows what the weather service reports for the place now. */
	static String expected(Context c, String city, String county) throws Exception {
		// Builds the page from the same service calls the page makes, so the expectation follows
		// whatever the service reports today.
		CmdService s = new CmdService(c, ((WeatherForecastActivity) c).getAPIManager());
		Map<String, String> m = s.queryWeatherToMap("", city, county).getT();
		String p = s.getAPCComfortParam("172").getT().get("params");
		// The digit at index 5 of the params picks a two-character mode name from the joined list:
		// digit 1 gives substring(2) = 制热制冷除湿自动, whose first two characters are 制热.
		String mode = "送风制热制冷除湿自动".substring(2 * (p.charAt(5) - '0')).substring(0, 2);
		// The suggested temperature is the text between tempSet= and the last $ of the params.
		return "返回|天气预报|切换城市|" + county + "|" + new TestDate().NowDate() + "|" + m.get("t") + "|℃|" + m.get("weather") + "|" + m.get("n_t") + "℃~" + m.get("d_t") + "℃|PM2.5|"
				+ m.get("pm25") + "|" + new WeatherForecastActivity().showdesc(Integer.parseInt(m.get("pm25")))
				+ "|风力|" + m.get("w_p") + "级|风向|" + m.get("w_d") + "|湿度|" + m.get("h") + "%|穿衣指数|"
				+ m.get("dress_lv") + "|运动指数|" + m.get("sport_lv") + "|紫外线指数|" + m.get("uv_lv") + "|空调建议|" + mode
				+ "、" + p.substring(p.indexOf("tempSet=") + 8, p.lastIndexOf('$')) + "℃|";
	}

	@Test
	public void forecastShowsTheCitysWeatherIndicesAndSuggestedSetting() throws Exception {
		WeatherForecastActivity w = forecast("青岛");
		assertEquals(expected(w, "青岛", "青岛"), page(w));
		WeatherForecastActivity bands = new WeatherForecastActivity();
		// The band edges: 200 is still 中度污染, 201 through 300 are 重度污染, and 301 is 严重污染.
		assertEquals("中度污染", bands.showdesc(200));
		assertEquals("重度污染", bands.showdesc(201));
		assertEquals("重度污染", bands.showdesc(300));
		assertEquals("严重污染", bands.showdesc(301));
	}

	/** Opens the city screen from the forecast page's "切换城市". */
	static Activity cities(WeatherForecastActivity w) throws Exception {
		AppRun.click(w, R.id.RightButton);
		// The city screen is started for a result, so it is launched from the recorded intent for
		// that request.
		return AppRun.start(shadowOf(w).peekNextStartedActivityForResult().intent);
	}

	/** Hands the city screen's result back to the forecast page and waits for its new weather. */
	static void back(WeatherForecastActivity w, Activity c) throws Exception {
		assertTrue(c.isFinishing());
		// Clearing the suggestion first makes shown() wait for the new city's weather instead of
		// returning at once on the old text.
		w.txt_weather_kongtiaocanshu.setText("");
		AppRun.result(w, shadowOf(w).getNextStartedActivityForResult().intent, c);
		shown(w);
	}

	@Test
	public void changeCityFromTheGridAndBySearch() throws Exception {
		WeatherForecastActivity w = forecast("青岛");
		Activity c = cities(w);
		GridView grid = (GridView) c.findViewById(R.id.grid_city);
		// Grid cell 2 is 上海; tapping it searches and lists the matching place.
		assertEquals("上海|", AppRun.texts(grid.getChildAt(2)));
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		ListView found = (ListView) c.findViewById(R.id.city_list);
		// Drops the row's first two characters, the leading field, and compares the place fields.
		assertEquals("上海|上海|上海|", AppRun.row(found, 0).substring(2));
		found.performItemClick(found.getChildAt(0), 0, 0);
		back(w, c);
		assertEquals(expected(w, "上海", "上海"), page(w));
		assertEquals("上海", GlobalStatic.getUrbanCity(w));

		c = cities(w);
		// A pinyin search yields one match; typing the character then shows the county 朝阳 under
		// 北京.
		AppRun.type(c, R.id.et_searchcity, "chao");
		found = (ListView) c.findViewById(R.id.city_list);
		assertEquals(1, found.getAdapter().getCount());
		AppRun.type(c, R.id.et_searchcity, "朝");
		assertEquals("C|朝阳|北京|北京|", AppRun.row(found, 0));
		found.performItemClick(found.getChildAt(0), 0, 0);
		back(w, c);
		assertEquals(expected(w, "北京", "朝阳"), page(w));
		assertEquals("朝阳", GlobalStatic.getUrbanCounty(w));
	}

	/**
	 * A city found by location that is absent from the app's own grid is still shown: the GPS fix
	 * is faked, and the city name the location lookup returns is set through a system property.
	 */
	@Test
	public void locateTheCityOutsideTheAppsOwnCityList() throws Exception {
		WeatherForecastActivity w = forecast("青岛");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(29.65);
		fix.setLongitude(91.13);
		shadowOf((LocationManager) w.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		try {
			System.setProperty("baidu.location.city", "拉萨市");
			final Activity c = cities(w);
			((GridView) c.findViewById(R.id.grid_city)).performItemClick(null, 0, 0);
			// The city screen finishes only after the location lookup answers, so the test waits
			// for that before collecting its result.
			assertTrue(AppRun.waitFor(new AppRun.Cond() {
				public boolean ok() {
					return c.isFinishing();
				}
			}));
			back(w, c);
			assertEquals(expected(w, "拉萨", "拉萨"), page(w));
		} finally {
			// Cleared in finally so the property cannot leak into other tests when an assertion
			// fails.
			System.clearProperty("baidu.location.city");
		}
	}

	@Test
	public void provinceAndCityPickerReturnsTheChosenCity() throws Exception {
		GlobalStatic.savaUrban(RuntimeEnvironment.getApplication(), "成都", "成都");
		Activity p = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), WeatherForecastChageCityActivity.class));
		WheelView province = (WheelView) p.findViewById(R.id.provinceWheelview);
		WheelView city = (WheelView) p.findViewById(R.id.citysWheelview);
		// the saved city starts selected: 四川省 (the tenth province of the list), 成都
		assertEquals(9, province.getCurrentItem());
		assertEquals(0, city.getCurrentItem());
		// Province item 7 and city item 1 are 山东省 and 青岛, as the result extras below show; each
		// turn idles two seconds so the wheel's animation settles.
		province.setCurrentItem(7, true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		city.setCurrentItem(1, true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		AppRun.click(p, R.id.rightbutton);
		assertTrue(p.isFinishing());
		// The picker answers with RESULT_FIRST_USER and returns the city and province under
		// chagecity and chageProvince.
		assertEquals(Activity.RESULT_FIRST_USER, shadowOf(p).getResultCode());
		assertEquals("青岛", shadowOf(p).getResultIntent().getStringExtra("chagecity"));
		assertEquals("山东省", shadowOf(p).getResultIntent().getStringExtra("chageProvince"));
	}
}
