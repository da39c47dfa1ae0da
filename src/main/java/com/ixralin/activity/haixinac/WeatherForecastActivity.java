/*
 * Shows the current weather, air quality, comfort indices and an air-conditioner parameter summary
 * for a chosen city and county, and lets the user switch location. The location arrives as an
 * ElectCity in the launching intent, or comes back from WeatherForecastCityActivity through
 * onActivityResult; either way query() starts the asynchronous job handled by the asyn object. Its
 * doCommand runs the weather request and then the comfort-parameter request, and keeps both
 * responses in fields that callBack later reads, so callBack relies on doCommand having run first
 * for the same job. callBack hands the weather map to showweather, which copies it into a
 * WeatherInfo for showinit to render. It hands the comfort map to showAirparam only when that
 * request succeeded.
 */
package com.ixralin.activity.haixinac;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ideal.protocol.Response;
import com.ixralin.activity.haixinac.seleweatherccity.ElectCity;
import com.ixralin.activity.haixinac.seleweatherccity.WeatherInfo;
import com.ixralin.api.APIManagerNullException;
import com.ixralin.api.command.CmdService;
import com.ixralin.base.IAsyn;
import com.ixralin.base.LibNewActivity;
import com.ixralin.hisenseAC.R;
import com.ixralin.utility.Utils;
import com.js.view.TestDate;

import java.util.HashMap;
import java.util.Map;

// 天气预报
public class WeatherForecastActivity extends LibNewActivity {
	
	private Button btnRight;
	/**
	 * Created lazily inside doCommand on first use and reused for every later query.
	 */
	CmdService cmdService;

	LinearLayout lin_weather_topback;
	TextView txt_weather_city, txt_weather_num, txt_weather, txt_datetime,
			txt_among_wendu, txt_pm, txt_liang, txt_liang_num,
			txt_weather_fengli, txt_weather_fengxiang, txt_weather_shidu,
			txt_weather_clotherzhishu, txt_weather_sportzhishu,
			txt_weather_linezhishu, txt_weather_kongtiaocanshu;

	/**
	 * Location being queried; replaced by the intent extra in initView and rebuilt in
	 * onActivityResult when another city is picked.
	 */
	ElectCity electcity = null;
	WeatherInfo weatherinfo = null;
	String cityStr = "", countyStr = "";
	/**
	 * Function id passed to execAsyn and matched in doCommand and callBack to recognise the
	 * weather job.
	 */
	final int queryweather = 10090;
	final int searchAir = 10011;
	/**
	 * Set by doCommand from the comfort-parameter request; callBack shows the air-conditioner
	 * summary only while it is true. It starts true and keeps its last value when the weather
	 * request itself fails, but callBack then shows nothing anyway.
	 */
	private boolean hasZuijia = true;

	@Override
	public void onClick(View v) {
		// Only the right title button is handled: it opens the city picker with the current
		// location and request code 1, and the picker's answer arrives in onActivityResult.
		switch (v.getId()) {
		case R.id.RightButton:
			Intent in = new Intent(this, WeatherForecastCityActivity.class);
			in.putExtra("electcity", electcity);
			startActivityForResult(in, 1);
			break;
		}
	}

	@Override
	public int getContentViewId() {
		return R.layout.weatherforecast;
	}

	@Override
	protected void initView() {

		electcity = new ElectCity();
		
		this.setTitleText("天气预报");
		
		btnRight = (Button) findViewById(R.id.RightButton);
		btnRight.setText("切换城市");

		txt_weather_city = (TextView) findViewById(R.id.txt_weather_city);
		lin_weather_topback = (LinearLayout) findViewById(R.id.lin_weather_topback);
		findViewById(R.id.lin_city);
		findViewById(R.id.txt_du);
		findViewById(R.id.lin_fengli);
		findViewById(R.id.lin_fengxiang);
		findViewById(R.id.lin_shidu);
		findViewById(R.id.lin_clothezhishu);
		findViewById(R.id.lin_sportzhishu);
		findViewById(R.id.lin_linezhishu);
		findViewById(R.id.lin_kongtiaocanshu);
		txt_weather_num = (TextView) findViewById(R.id.txt_weather_num);
		txt_weather = (TextView) findViewById(R.id.txt_weather);
		txt_datetime = (TextView) findViewById(R.id.txt_datetime);
		txt_among_wendu = (TextView) findViewById(R.id.txt_among_wendu);
		txt_pm = (TextView) findViewById(R.id.txt_pm);
		txt_liang = (TextView) findViewById(R.id.txt_liang);
		txt_liang_num = (TextView) findViewById(R.id.txt_liang_num);
		txt_weather_fengli = (TextView) findViewById(R.id.txt_weather_fengli);
		txt_weather_fengxiang = (TextView) findViewById(R.id.txt_weather_fengxiang);
		txt_weather_shidu = (TextView) findViewById(R.id.txt_weather_shidu);
		txt_weather_clotherzhishu = (TextView) findViewById(R.id.txt_weather_clotherzhishu);
		txt_weather_sportzhishu = (TextView) findViewById(R.id.txt_weather_sportzhishu);
		txt_weather_linezhishu = (TextView) findViewById(R.id.txt_weather_linezhishu);
		txt_weather_kongtiaocanshu = (TextView) findViewById(R.id.txt_weather_kongtiaocanshu);

		weatherinfo = new WeatherInfo();
		// 获取弹出的城市
		electcity = this.getIntent().getParcelableExtra(
				"electcity");

		// The launching intent must carry an ElectCity under "electcity", because the extra
		// replaces the instance created above; the label shows the county name, but only when a
		// city is set.
		if (electcity.getCity().length() > 0) {
			txt_weather_city.setText(electcity.getCouty());
		}
		// Starts the first weather load; onResume also queries each time the screen comes to the
		// foreground.
		query();

	}

	/**
	 * Runs asyn under the queryweather id with a progress message; initial load, resume and city
	 * changes all go through here.
	 */
	public void query() {
		execAsyn(queryweather, "正在查询天气", asyn);

	}

	/**
	 * Holds the map most recently passed to showweather.
	 */
	Map<String, String> itemmapview;

	/*** 处理异步请求 */
	private IAsyn asyn = new IAsyn() {
		// Responses stored by doCommand for callBack to read: resNet holds the weather map,
		// responseNet the comfort parameters.
		Response<Map<String, String>> resNet, responseNet;
		// Persists between jobs and starts at -1; for a funId other than queryweather, doCommand
		// returns whatever value this field last held.
		int errCode = -1;

		@Override
		public int doCommand(int funId, String cmd, int enc)
				throws APIManagerNullException {

			if (cmdService == null)
				cmdService = new CmdService(WeatherForecastActivity.this,
						getAPIManager());

			if (funId == queryweather) {

				Log.d("wxdebugsss", "城市:" + electcity.getCity() + "郊区:"
						+ electcity.getCouty());
				// The first argument is passed empty; city and county come from the current
				// electcity.
				resNet = cmdService.queryWeatherToMap("", electcity.getCity(),
						electcity.getCouty());
				errCode = resNet.getErrCode();
				// The comfort-parameter request "172" is only sent after a successful weather
				// query; its outcome decides whether callBack shows it.
				if (errCode == 0) {
					//执行异步请求
					responseNet = cmdService.getAPCComfortParam("172");
					Log.d("", "wxdebug" + responseNet.getErrCode());
					if (responseNet.getErrCode() == 0) {
						hasZuijia = true;
						return 0;
					} else {
						// The air-conditioner parameters are then skipped in callBack; the method
						// falls through and returns the weather query's code (0).
						hasZuijia = false;
					}
				}
			}

			return errCode;
		}

		@Override
		public void callBack(int funId, int errCode)
				throws APIManagerNullException {
			// Nothing on screen changes unless the job reported 0, so after a failed query the
			// previous values stay displayed.
			if (errCode == 0) {
				if (funId == queryweather) {
					showweather(resNet.getT());
					if (hasZuijia) {
						showAirparam(responseNet.getT());
					}

				}
			}
		}
	};

	/**
	 * Maps the mode code from the comfort parameters to its label: "0" 送风, "1" 制热, "2" 制冷, "3" 除湿,
	 * "4" 自动. Any other string gives "--". The checks are separate ifs, but the codes differ, so
	 * at most one of them matches.
	 */
	public String GetModel(String num) {
		String result = "--";
		if (num.equals("1")) {
			result = "制热";
		}
		if (num.equals("2")) {
			result = "制冷";
		}
		if (num.equals("3")) {
			result = "除湿";
		}
		if (num.equals("4")) {
			result = "自动";
		}
		if (num.equals("0")) {
			result = "送风";
		}
		return result;
	}

	/**
	 * Builds the air-conditioner summary from the "params" entry: the mode label, then the
	 * R.string.monday text, then the set temperature with ℃, using "--" for any part that is
	 * absent. For example, a params string whose mode value is "2" and tempSet value is "26"
	 * yields 制冷, then that string, then 26℃. Without a params key the label reads "-- --". A null
	 * or empty map leaves the label unchanged.
	 */
	public void showAirparam(Map<String, String> itemmaps) {
		if (itemmaps != null) {
			if (itemmaps.size() > 0) {
				String mode = "", tempSet = "";
				String airparams = "";
				if (itemmaps.containsKey("params")) {
					String param = itemmaps.get("params");

					// Presence is tested by a plain substring search, so any occurrence of "mode"
					// anywhere in the string counts.
					if (param.indexOf("mode") >= 0) {
						mode = this.GetModel(Utils.getValueBykey(param, "mode"));
						airparams += mode + getResources().getString(R.string.monday);
					} else {
						airparams += "--"+ getResources().getString(R.string.monday);
					}

					if (param.indexOf("tempSet") >= 0) {
						tempSet = Utils.getValueBykey(param, "tempSet");
						airparams += tempSet + "℃";
					} else {
						airparams += "--";
					}

				} else {
					airparams += "-- --";
				}
				txt_weather_kongtiaocanshu.setText(airparams);

			}

		}
	}

	/**
	 * Copies each known key from the weather map into a new WeatherInfo, storing "" for every
	 * missing key so that showinit's length checks find an empty value rather than a missing one.
	 */
	public void showweather(Map<String, String> itemmap) {

		itemmapview = new HashMap<String, String>();
		itemmapview = itemmap;
		if (itemmapview != null && itemmapview.size() > 0) {
			weatherinfo = new WeatherInfo();

			// d_t and n_t are set here only as a pair, but the separate checks further down set
			// each one again on its own. Each therefore ends up with its own value, or "" if
			// absent, independently of the other.
			if (itemmapview.containsKey("d_t")
					&& itemmapview.containsKey("n_t")) {
				weatherinfo.setD_t(itemmapview.get("d_t"));
				weatherinfo.setN_t(itemmapview.get("n_t"));
			} else {
				weatherinfo.setD_t("");
				weatherinfo.setN_t("");
			}
			if (itemmapview.containsKey("t")) {
				weatherinfo.setT(itemmapview.get("t"));
			} else {
				weatherinfo.setT("");
			}
			if (itemmapview.containsKey("h")) {
				weatherinfo.setH(itemmapview.get("h"));
			} else {
				weatherinfo.setH("");
			}
			if (itemmapview.containsKey("weather")) {
				weatherinfo.setWeather(itemmapview.get("weather"));
			} else {
				weatherinfo.setWeather("");
			}
			if (itemmapview.containsKey("w_p")) {
				weatherinfo.setW_p(itemmapview.get("w_p"));
			} else {
				weatherinfo.setW_p("");
			}
			if (itemmapview.containsKey("w_d")) {
				weatherinfo.setW_d(itemmapview.get("w_d"));
			} else {
				weatherinfo.setW_d("");
			}
			if (itemmapview.containsKey("d_t")) {
				weatherinfo.setD_t(itemmapview.get("d_t"));
			} else {
				weatherinfo.setD_t("");
			}
			if (itemmapview.containsKey("n_t")) {
				weatherinfo.setN_t(itemmapview.get("n_t"));
			} else {
				weatherinfo.setN_t("");
			}
			if (itemmapview.containsKey("warn_type")) {
				weatherinfo.setWarn_type(itemmapview.get("warn_type"));
			} else {
				weatherinfo.setWarn_type("");
			}
			if (itemmapview.containsKey("warn_level")) {
				weatherinfo.setWarn_level(itemmapview.get("warn_level"));
			} else {
				weatherinfo.setWarn_level("");
			}
			if (itemmapview.containsKey("weather_d")) {
				weatherinfo.setWeather_d(itemmapview.get("weather_d"));
			} else {
				weatherinfo.setWeather_d("");
			}
			if (itemmapview.containsKey("weather_n")) {
				weatherinfo.setWeather_n(itemmapview.get("weather_n"));
			} else {
				weatherinfo.setWeather_n("");
			}
			if (itemmapview.containsKey("is_day")) {
				weatherinfo.setIs_day(itemmapview.get("is_day"));
			} else {
				weatherinfo.setIs_day("");
			}
			if (itemmapview.containsKey("pm25")) {
				weatherinfo.setPm25(itemmapview.get("pm25"));
			} else {
				weatherinfo.setPm25("");
			}
			if (itemmapview.containsKey("pm10")) {
				weatherinfo.setPm10(itemmapview.get("pm10"));
			} else {
				weatherinfo.setPm10("");
			}
			if (itemmapview.containsKey("co")) {
				weatherinfo.setCo(itemmapview.get("co"));
			} else {
				weatherinfo.setCo("");
			}
			if (itemmapview.containsKey("co2")) {
				weatherinfo.setCo2(itemmapview.get("co2"));
			} else {
				weatherinfo.setCo2("");
			}
			if (itemmapview.containsKey("o3")) {
				weatherinfo.setO3(itemmapview.get("o3"));
			} else {
				weatherinfo.setO3("");
			}
			if (itemmapview.containsKey("no2")) {
				weatherinfo.setN02(itemmapview.get("no2"));
			} else {
				weatherinfo.setN02("");
			}
			if (itemmapview.containsKey("lunar")) {
				weatherinfo.setLunar(itemmapview.get("lunar"));
			} else {
				weatherinfo.setLunar("");
			}
			if (itemmapview.containsKey("dress_lv")) {
				weatherinfo.setDress_lv(itemmapview.get("dress_lv"));
			} else {
				weatherinfo.setDress_lv("");
			}
			if (itemmapview.containsKey("dress_desc")) {
				weatherinfo.setDress_desc(itemmapview.get("dress_desc"));
			} else {
				weatherinfo.setDress_desc("");
			}
			if (itemmapview.containsKey("sport_lv")) {
				weatherinfo.setSport_lv(itemmapview.get("sport_lv"));
			} else {
				weatherinfo.setSport_lv("");
			}
			if (itemmapview.containsKey("sport_desc")) {
				weatherinfo.setSport_desc(itemmapview.get("sport_desc"));
			} else {
				weatherinfo.setSport_desc("");
			}
			if (itemmapview.containsKey("uv_lv")) {
				weatherinfo.setUv_lv(itemmapview.get("uv_lv"));
			} else {
				weatherinfo.setUv_lv("");
			}
			if (itemmapview.containsKey("uv_desc")) {
				weatherinfo.setUv_desc(itemmapview.get("uv_desc"));
			} else {
				weatherinfo.setUv_desc("");
			}
			if (itemmapview.containsKey("cold_lv")) {
				weatherinfo.setCold_lv(itemmapview.get("cold_lv"));
			} else {
				weatherinfo.setCold_lv("");
			}
			if (itemmapview.containsKey("cold_desc")) {
				weatherinfo.setCold_desc(itemmapview.get("cold_desc"));
			} else {
				weatherinfo.setCold_desc("");
			}
			if (itemmapview.containsKey("city")) {
				weatherinfo.setCity(itemmapview.get("city"));
			} else {
				weatherinfo.setCity("");
			}
			if (itemmapview.containsKey("district")) {
				weatherinfo.setDistrict(itemmapview.get("district"));
			} else {
				weatherinfo.setDistrict("");
			}
			if (itemmapview.containsKey("ts")) {
				weatherinfo.setTs(itemmapview.get("ts"));
			} else {
				weatherinfo.setTs("");
			}
			this.showinit(weatherinfo);
		} else {
			// A null or empty map still goes through showinit with a fresh WeatherInfo, which
			// refreshes the date label.
			weatherinfo = new WeatherInfo();
			this.showinit(weatherinfo);
		}

	}

	/**
	 * Always refreshes the date label, then updates each weather label only when its value is
	 * non-empty, so labels keep their earlier text for missing values. The range is written low to
	 * high as night then day temperature: for example, n_t 18 and d_t 26 give 18℃~26℃. Wind force
	 * gets 级 appended and humidity gets %.
	 */
	public void showinit(WeatherInfo weatherinfo) {
		if (weatherinfo != null) {
			txt_datetime.setText(new TestDate().NowDate());
			if (weatherinfo.getT().length() > 0) {
				txt_weather_num.setText(weatherinfo.getT());
			}

			if (weatherinfo.getWeather().length() > 0) {
				txt_weather.setText(weatherinfo.getWeather());
			}

			if (weatherinfo.getD_t().length() > 0
					&& weatherinfo.getN_t().length() > 0) {
				txt_among_wendu.setText(weatherinfo.getN_t() + "℃" + "~"
						+ weatherinfo.getD_t() + "℃");
			}

			if (weatherinfo.getW_p().length() > 0) {
				txt_weather_fengli.setText(weatherinfo.getW_p() + "级");
			}

			if (weatherinfo.getW_d().length() > 0) {
				txt_weather_fengxiang.setText(weatherinfo.getW_d());
			}

			if (weatherinfo.getH().length() > 0) {
				txt_weather_shidu.setText(weatherinfo.getH() + "%");
			}

			if (weatherinfo.getDress_lv().length() > 0) {
				txt_weather_clotherzhishu.setText(weatherinfo.getDress_lv());
			}

			if (weatherinfo.getSport_lv().length() > 0) {
				txt_weather_sportzhishu.setText(weatherinfo.getSport_lv());
			}

			if (weatherinfo.getUv_lv().length() > 0) {
				txt_weather_linezhishu.setText(weatherinfo.getUv_lv());
			}

			// pm25 must be an integer string, since Integer.parseInt throws on anything else. For
			// example, "120" shows 120 and the band 轻度污染.
			if (weatherinfo.getPm25().length() > 0) {
				txt_liang_num.setText(weatherinfo.getPm25());

				txt_liang.setText(showdesc(Integer.parseInt(weatherinfo
						.getPm25())));

			}

		}
	}

	/**
	 * Bands: 0–50 优, 51–100 良, 101–150 轻度污染, 151–200 中度污染, 201–300 重度污染. Anything else,
	 * including negatives, gives 严重污染. For example, 75 gives 良.
	 */
	public String showdesc(int num) {
		String result;
		if (num >= 0 && num <= 50) {
			result = "优";
		} else if (num >= 51 && num <= 100) {
			result = "良";
		} else if (num >= 101 && num <= 150) {
			result = "轻度污染";
		} else if (num >= 151 && num <= 200) {
			result = "中度污染";
		} else if (num >= 201 && num <= 300) {
			result = "重度污染";
		} else {
			result = "严重污染";
		}
		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Acts only on resultCode 1 with non-null data, and requestCode is not checked. The
		// picker's county and city strings replace electcity, update the city label and trigger a
		// new query; super is called on every path.
		if (data != null) {
			if (resultCode == 1) {
				countyStr = data.getStringExtra("county");
				cityStr = data.getStringExtra("city");
				electcity = new ElectCity();
				electcity.setCity(cityStr);
				electcity.setCouty(countyStr);
				txt_weather_city.setText(countyStr);
				Log.d("wxdebug", "城市:" + cityStr + "郊区:" + countyStr);
				query();
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void addEvent() {
		btnRight.setOnClickListener(this);
	}
	
	@Override
	public boolean loadScope(Bundle savedInstanceState) {
		// Answers loadScope with the API manager's login state.
		return getAPIManager().isLogin();
	}
	
	/**
	 * Queries again whenever the activity resumes, including after the city picker closes, so the
	 * weather is refreshed each time the screen is shown.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		query();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
