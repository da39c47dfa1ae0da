/*
 * weather() draws every field from one Random seeded by city/county and the day of the year, so
 * the order of the draws fixes the values. comfort() reads back the "t" and "h" strings of that
 * object, or uses the month's mean and humidity 50 when given null, and maps them to one of four
 * modes. adviseCurves() returns three fixed curves per season.
 */
package com.ideal.host;

// Stand-in data source of CloudHost: weather of any city on a day and the comfort settings that
// follow from it, computed from the city name and the date; the recommended sleep curves follow
// from the month.

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;

class CloudWeather {
	// monthly mean temperature (℃), January first
	static final int[] MEAN = { -2, 1, 8, 15, 21, 25, 27, 26, 21, 14, 6, 0 };
	static final String[] SKY = { "晴", "多云", "阴", "小雨", "中雨", "雷阵雨" };
	static final String[] WIND = { "北风", "东北风", "东风", "东南风", "南风", "西南风", "西风", "西北风" };

	static int month() {
		return Calendar.getInstance().get(Calendar.MONTH);
	}

	/** Today's weather of city/county; the same city gives the same weather all day. */
	static JSONObject weather(String city, String county) throws Exception {
		Calendar c = Calendar.getInstance();
		Random r = new Random((city + "/" + county).hashCode() * 31L + c.get(Calendar.DAY_OF_YEAR));
		int t = MEAN[c.get(Calendar.MONTH)] + Math.abs(city.hashCode() % 9) - 4 + r.nextInt(5) - 2;
		int h = 30 + r.nextInt(61);
		int force = 1 + r.nextInt(6);
		int pm25 = 10 + r.nextInt(291);
		String sky = sky(r, t), skyD = sky(r, t), skyN = sky(r, t);
		int hour = c.get(Calendar.HOUR_OF_DAY);
		JSONObject w = new JSONObject();
		w.put("city", city);
		w.put("district", county);
		w.put("t", "" + t);
		w.put("h", "" + h);
		w.put("weather", sky);
		w.put("weather_d", skyD);
		w.put("weather_n", skyN);
		w.put("d_t", "" + (t + 2 + r.nextInt(4)));
		w.put("n_t", "" + (t - 3 - r.nextInt(5)));
		w.put("w_p", "" + force);
		w.put("w_d", WIND[r.nextInt(WIND.length)]);
		w.put("warn_type", force >= 5 ? "大风" : "");
		w.put("warn_level", force >= 5 ? "蓝色" : "");
		w.put("is_day", hour >= 6 && hour < 18 ? "1" : "0");
		w.put("ts", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(c.getTime()));
		w.put("lunar", "");
		w.put("pm25", "" + pm25);
		w.put("pm10", "" + (pm25 + 10 + r.nextInt(60)));
		w.put("co", "" + (4 + r.nextInt(12)) / 10.0);
		w.put("co2", "" + (380 + r.nextInt(60)));
		w.put("o3", "" + (20 + r.nextInt(150)));
		w.put("no2", "" + (10 + r.nextInt(70)));
		boolean sun = sky.equals("晴");
		w.put("uv_lv", sun ? "强" : "弱");
		w.put("uv_desc", sun ? "紫外线较强,外出请涂抹防晒霜。" : "紫外线较弱,无需特别防护。");
		w.put("cold_lv", t < 10 ? "较易发" : "少发");
		w.put("cold_desc", t < 10 ? "天气较凉,注意添加衣物,预防感冒。" : "感冒机率较低,注意作息。");
		String[] dress = t >= 26 ? new String[] { "炎热", "建议穿短衫、短裤等清凉夏季服装。" }
				: t >= 15 ? new String[] { "舒适", "建议穿长袖衬衫、薄外套等。" }
						: t >= 5 ? new String[] { "较冷", "建议穿毛衣、夹克等厚外套。" }
								: new String[] { "寒冷", "建议穿棉衣、羽绒服等冬季服装。" };
		w.put("dress_lv", dress[0]);
		w.put("dress_desc", dress[1]);
		boolean out = sky.indexOf("雨") < 0 && pm25 <= 150;
		w.put("sport_lv", out ? "适宜" : "较不宜");
		w.put("sport_desc", out ? "天气不错,适宜户外运动。" : "建议在室内进行运动。");
		return w;
	}

	static String sky(Random r, int t) {
		String s = SKY[r.nextInt(SKY.length)];
		return t <= 0 && s.indexOf("雨") >= 0 ? "小雪" : s;
	}

	/** "mode=..$tempSet=..$windSpeed=.." for the weather w (null: by the season). */
	static String comfort(JSONObject w) {
		int t = w == null ? MEAN[month()] : Integer.parseInt(w.optString("t"));
		int h = w == null ? 50 : Integer.parseInt(w.optString("h"));
		int mode, temp;
		if (t >= 26) {
			mode = 2;
			temp = 26;
		} else if (t <= 15) {
			mode = 1;
			temp = 22;
		} else if (h >= 80) {
			mode = 3;
			temp = 25;
		} else {
			mode = 4;
			temp = 24;
		}
		return "mode=" + mode + "$tempSet=" + temp + "$windSpeed=0";
	}

	/** Recommended curves: cooling ones from May to September, heating ones otherwise. */
	static JSONArray adviseCurves() throws Exception {
		int m = month();
		boolean cool = m >= 4 && m <= 8;
		String[][] rows = cool ? new String[][] { { "22:00", "26,26,27,27,28,28,27,26" },
				{ "22:30", "25,26,26,27,27,27,26,26" }, { "23:00", "27,27,28,28,28,28,27,27" } }
				: new String[][] { { "22:00", "22,22,21,20,20,20,21,22" },
						{ "22:30", "24,23,22,21,21,21,22,23" }, { "23:00", "20,20,19,18,18,18,19,20" } };
		JSONArray a = new JSONArray();
		for (String[] row : rows)
			a.put(new JSONObject().put("startTime", row[0]).put("sleepInfo", row[1]));
		return a;
	}
}
