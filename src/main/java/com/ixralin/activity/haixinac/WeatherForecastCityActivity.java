/*
 * Lets the user pick a city for the weather forecast in one of three ways: tapping a preset grid
 * entry, typing into a search box that queries a bundled SQLite city table, or locating the device
 * with the Baidu location client. initView looks up the views, then viewInit wires the search box
 * and opens the database, then initshow fills the grid. Empty search text shows the preset grid,
 * and any other text shows a result list built by getSelectCityNames. A chosen city is saved
 * through GlobalStatic.savaUrban and returned with result code 1 and "county" and "city" extras
 * before the activity finishes. onDestroy stops the location client and closes the database.
 */
package com.ixralin.activity.haixinac;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ixralin.activity.haixinac.seleweatherccity.CityModel;
import com.ixralin.activity.haixinac.seleweatherccity.DBManager;
import com.ixralin.activity.haixinac.seleweatherccity.ElectCity;
import com.ixralin.base.LibApplianceActivity;
import com.ixralin.hisenseAC.R;
import com.ixralin.utility.GlobalStatic;
import com.ixralin.utility.MyToastUtil;
import com.ixralin.utility.TextSizeUtil;
import com.js.network.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WeatherForecastCityActivity extends LibApplianceActivity {
	/**
	 * Latest search results, replaced on every non-empty edit of the search box.
	 */
	private ArrayList<CityModel> mCityNames;
	private ListView mCityLit;
	private TextView overlay;
	private Button btnRight;
	private BaseAdapter adapters;
	private SQLiteDatabase database;
	/**
	 * Both sections and alphaIndexer are rebuilt by each ListAdapter constructor from the list it
	 * is given.
	 */
	private String[] sections;
	private HashMap<String, Integer> alphaIndexer;
	private Handler handler;
	GridView grid_city;
	/**
	 * Preset grid labels from resources; initshow may overwrite the last element in place.
	 */
	private String[] citys;
	private String city;
	CityGridViewAdapter adapter;
	/**
	 * Current selection handed in by the caller through the "electcity" intent extra.
	 */
	ElectCity electcity = null;
	EditText et_searchcity;
	RelativeLayout re_searchcity;
	LinearLayout lin_guanzhucity, lin_city01, lin_city02;
	private TextView txt_remencity;
	ImageView img_location;
	private Intent intent;
	public LocationClient mLocationClient = null;
	/**
	 * Registered on each new LocationClient in showcity and unregistered again in stopLocation.
	 */
	public MyLocationListenner myListener = new MyLocationListenner();
	String cityStr = "";
	String countyStr = "";

	@Override
	protected void initView() {
		setTitleText("添加城市");
		btnRight = (Button) findViewById(R.id.RightButton);
		citys = getResources().getStringArray(R.array.citys);
		electcity = new ElectCity();
		// This replaces the instance created above, and getCity() is called on it next, so callers
		// are expected to pass the "electcity" extra.
		electcity = getIntent()
				.getParcelableExtra("electcity");
		// With no city set, empty strings are substituted so initshow compares and displays
		// non-null county text.
		if (electcity.getCity() == null) {
			electcity = new ElectCity();
			electcity.setCity("");
			electcity.setCouty("");
		}

		grid_city = (GridView) findViewById(R.id.grid_city);
		findViewById(R.id.txt_guanzhucity);
		lin_city01 = (LinearLayout) findViewById(R.id.lin_city01);
		lin_city02 = (LinearLayout) findViewById(R.id.lin_city02);

		re_searchcity = (RelativeLayout) findViewById(R.id.re_searchcity);
		lin_guanzhucity = (LinearLayout) findViewById(R.id.lin_guanzhucity);
		txt_remencity = (TextView) findViewById(R.id.txt_remencity);
		img_location = (ImageView) findViewById(R.id.img_location);
		// Starts in grid mode; viewInit must run before any grid tap, because ClickListener writes
		// into et_searchcity.
		isSearch(1);
		viewInit();
		initshow();
	}

	public void showcity() {

		// Stopping first means a repeated tap on the locate entry does not leave an earlier client
		// running with the same listener attached.
		stopLocation();
		mLocationClient = new LocationClient(this);
		mLocationClient.registerLocationListener(myListener); // 注册监听函数
		setLocationOption();
		// Results arrive later through MyLocationListenner.onReceiveLocation.
		mLocationClient.start();
	}

	private void setLocationOption() {

		LocationClientOption option = new LocationClientOption();

		option.setOpenGps(true); // 是否打开GPS
		option.setServiceName("com.baidu.location.service_v2.9");// 设置所使用的定位服务的名称
		option.setPoiExtraInfo(true); // 返回的定位结果是否包含POI附加信息

		option.setAddrType("all");// 返回的定位结果包含地址信息
		option.setPriority(LocationClientOption.NetWorkFirst);// 设置网络优先 即：返回的是网络定位的结果
		option.setPriority(LocationClientOption.GpsFirst); // 设置定位优先级
		option.setPoiNumber(10); // 最多返回POI个数
		option.disableCache(true); // 禁用缓存
		mLocationClient.setLocOption(option); // 将LocationClientOption对象 设置给 LocationClient
	}

	/**
	 * Makes sure the current county shows in the grid. The loop stops on a match; with no match,
	 * the last slot is overwritten. For example, with {"定位","北京","上海"} and county "杭州", no entry
	 * matches, so at i=2 the array becomes {"定位","北京","杭州"}. Because the array is changed in
	 * place, later calls find the county and leave it as is.
	 */
	public void initshow() {
		for (int i = 0; i < citys.length; i++) {
			if (citys[i].equals(electcity.getCouty())) {
				break;
			}
			if (i == citys.length - 1) {
				citys[i] = electcity.getCouty();
			}
		}
		// A fresh adapter is built on every call, including each time the search text is cleared.
		adapter = new CityGridViewAdapter(this, citys, electcity);
		grid_city.setAdapter(adapter);
		grid_city.setOnItemClickListener(new ClickListener());
	}

	/**
	 * 1.热门城市.2 搜索时候城市出来.
	 * 
	 * @param funId
	 */
	public void isSearch(int funId) {
		// Any funId other than 1 or 2 leaves both panels as they are.
		if (funId == 1) {
			lin_city01.setVisibility(View.VISIBLE);
			lin_city02.setVisibility(View.GONE);
		} else if (funId == 2) {
			lin_city01.setVisibility(View.GONE);
			lin_city02.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 界面初始化
	 */
	private void viewInit() {
		et_searchcity = (EditText) findViewById(R.id.et_searchcity);
		et_searchcity.addTextChangedListener(new TextWatcher() {
			// Text is trimmed first, so input made only of spaces brings the grid back, just as
			// empty input does.
			public void afterTextChanged(Editable s) {
				String str = s.toString().trim();
				if (str.length() == 0) {
					isSearch(1);
					initshow();
				} else if (str.length() > 0) {
					isSearch(2);
					// Each non-empty change runs a new database query and swaps in a new list
					// adapter.
					mCityNames = getSelectCityNames(str);
					setAdapter(mCityNames);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

		});

		mCityLit = (ListView) findViewById(R.id.city_list);
		DBManager dbManager = new DBManager(this);
		// The DBManager open/close pair runs before the direct open of china_city.db under
		// DBManager.DB_PATH. That database handle then stays open until onDestroy.
		dbManager.openDateBase();
		dbManager.closeDatabase();
		database = SQLiteDatabase.openOrCreateDatabase(DBManager.DB_PATH + "/" + "china_city.db", null);
		alphaIndexer = new HashMap<String, Integer>();
		handler = new Handler();

		mCityLit.setOnItemClickListener(new CityListOnItemClick());
	}

	/**
	 * 抽取所有城市数据
	 */
	private ArrayList<CityModel> getCityNames() {
		ArrayList<CityModel> names = new ArrayList<CityModel>();
		// Reads every row in first-letter sort order, walking the cursor by position and copying
		// six columns into each model.
		Cursor cursor = database.rawQuery("SELECT * FROM T_city ORDER BY CountyFirstNameSort", null);
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			CityModel cityModel = new CityModel();
			cityModel.setCode(cursor.getString(cursor.getColumnIndex("code")));
			cityModel.setProvince(cursor.getString(cursor.getColumnIndex("province")));
			cityModel.setCity(cursor.getString(cursor.getColumnIndex("city")));
			cityModel.setCounty(cursor.getString(cursor.getColumnIndex("county")));
			cityModel.setCountyNameSort(cursor.getString(cursor.getColumnIndex("CountyNameSort")));
			cityModel.setCountyFirstNameSort(cursor.getString(cursor.getColumnIndex("CountyFirstNameSort")));
			names.add(cityModel);
		}
		cursor.close();
		return names;
	}

	private void setAdapter(List<CityModel> list) {
		// A null list leaves the current list adapter in place.
		if (list != null) {
			adapters = new ListAdapter(this, list);
			mCityLit.setAdapter(adapters);
		}
	}

	/**
	 * Prefix search. The typed text gets "%" appended and is bound as a query argument, not pasted
	 * into the SQL.
	 */
	private ArrayList<CityModel> getSelectCityNames(String con) {
		ArrayList<CityModel> names = new ArrayList<CityModel>();
		Cursor cursor;
		Pattern p_str = Pattern.compile("[\\u4E00-\\u9FA5]+");// 验证是否是汉字
		Matcher m = p_str.matcher(con);

		String sqlString;
		// Text made only of Chinese characters matches the county column; anything else matches
		// the CountyNameSort column. For example, "杭" gives county LIKE '杭%', and "hang" gives
		// CountyNameSort LIKE 'hang%'. With mixed "杭z", find() matches only "杭", which differs
		// from the whole input, so CountyNameSort is used.
		if (m.find() && m.group(0).equals(con)) {
			sqlString = "SELECT * FROM T_city WHERE county LIKE ?"
					+ " ORDER BY CountyFirstNameSort";
		} else {
			sqlString = "SELECT * FROM T_city WHERE CountyNameSort LIKE ?"
					+ " ORDER BY CountyFirstNameSort";
		}
		cursor = database.rawQuery(sqlString, new String[] { con + "%" });

		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			CityModel cityModel = new CityModel();
			cityModel.setCode(cursor.getString(cursor.getColumnIndex("code")));
			cityModel.setProvince(cursor.getString(cursor.getColumnIndex("province")));
			cityModel.setCity(cursor.getString(cursor.getColumnIndex("city")));
			cityModel.setCounty(cursor.getString(cursor.getColumnIndex("county")));
			cityModel.setCountyNameSort(cursor.getString(cursor.getColumnIndex("CountyNameSort")));
			cityModel.setCountyFirstNameSort(cursor.getString(cursor.getColumnIndex("CountyFirstNameSort")));
			names.add(cityModel);
		}
		cursor.close();
		return names;
	}

	/**
	 * Shows county, province and city rows, with a letter header above the first row of each
	 * first-letter group.
	 */
	private class ListAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<CityModel> list;

		public ListAdapter(Context context, List<CityModel> list) {
			this.inflater = LayoutInflater.from(context);
			this.list = list;

			// sections has one slot per row, but only rows that start a group are filled. For
			// example, keys A,A,B give alphaIndexer {A:0,B:2} and sections {"A",null,"B"}. Row 0
			// is compared with " ", so it starts a group unless its key is " ".
			alphaIndexer = new HashMap<String, Integer>();
			sections = new String[list.size()];

			for (int i = 0; i < list.size(); i++) {
				// 当前汉语拼音首字母
				String currentStr = list.get(i).getCountyFirstNameSort();
				// 上一个汉语拼音首字母，如果不存在为" "
				String previousStr = (i - 1) >= 0 ? list.get(i - 1).getCountyFirstNameSort() : " ";
				if (!previousStr.equals(currentStr)) {
					String name = list.get(i).getCountyFirstNameSort();
					alphaIndexer.put(name, i);
					sections[i] = name;
				}
			}
		}

		@Override
		public int getCount() {
			return this.list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Recycled rows reuse the holder stored in the tag, which avoids repeated view
			// lookups.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_item, null);
				holder = new ViewHolder();
				holder.alpha = (TextView) TextSizeUtil.findLayoutViewById(R.id.alpha, convertView);
				holder.txt_county = (TextView) TextSizeUtil.findLayoutViewById(R.id.txt_county,
						convertView);
				holder.txt_province = (TextView) TextSizeUtil.findLayoutViewById(R.id.txt_province,
						convertView);
				holder.txt_city = (TextView) TextSizeUtil.findLayoutViewById(R.id.txt_city,
						convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.txt_county.setText(list.get(position).getCounty());
			holder.txt_province.setText(list.get(position).getProvince());
			holder.txt_city.setText(list.get(position).getCity());

			// 字母排序
			String currentStr = list.get(position).getCountyFirstNameSort();
			String previousStr = (position - 1) >= 0 ? list.get(position - 1)
					.getCountyFirstNameSort() : " ";
			if (!previousStr.equals(currentStr)) {
				holder.alpha.setVisibility(View.VISIBLE);
				holder.alpha.setText(currentStr);
			} else {
				holder.alpha.setVisibility(View.GONE);
			}
			return convertView;
		}

		private class ViewHolder {
			TextView alpha;
			TextView txt_county;
			TextView txt_province;
			TextView txt_city;
		}
	}

	class CityListOnItemClick implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
			// Reads from whichever adapter is currently set, which holds the latest search
			// results.
			CityModel cityModel = (CityModel) mCityLit.getAdapter().getItem(pos);
			intent = new Intent();
			intent.putExtra("county", cityModel.getCounty());
			intent.putExtra("city", cityModel.getCity());
			GlobalStatic.savaUrban(WeatherForecastCityActivity.this, cityModel.getCity(),
					cityModel.getCounty());
			// Result code 1 with "county" and "city" extras is what the caller receives. The same
			// pair was just stored through savaUrban.
			setResult(1, intent);
			finish();
		}
	}

	class ClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Indexes citys, which initshow may have changed, so the label matches what the grid
			// shows.
			city = citys[position];
			// The "定位" entry starts device location, but only when a network is available.
			if ("定位".equals(city)) {
				// 在利用Baidu定位的时候程序首先判断网络是否链接上
				if (!NetworkUtils.isNetworkAvailable(WeatherForecastCityActivity.this)) {
					MyToastUtil.toastShortShow(WeatherForecastCityActivity.this, "网路异常,请检查网络设置");
				} else {
					showcity();
				}

			} else {
				// Setting the text fires afterTextChanged, which switches to the result list and
				// searches. The selection then moves the cursor to the end.
				et_searchcity.setText(citys[position]);
				et_searchcity.setSelection(et_searchcity.getText().toString().length());
			}
		}

	}

	private class OverlayThread implements Runnable {
		public void run() {
		}
	}

	/**
	 * 百度定位回调，定位成功后以城市名作为结果返回
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null location is ignored, and the activity stays open.
			if (location != null) {
				int locType = location.getLocType();
				if (locType == BDLocation.TypeGpsLocation
						|| locType == BDLocation.TypeNetWorkLocation || locType == 66) {
					Log.d("location", "城市:" + location.getCity() + "郊区:" + location.getDistrict());
					// A result with a null or empty city name is dropped without returning
					// anything.
					if (location.getCity() != null && !location.getCity().equals("")
							&& location.getCity() != null && !location.getCity().equals("")) {

						cityStr = location.getCity();
						countyStr = location.getDistrict();
						if (cityStr.equals("") || cityStr == null) {
							if (!countyStr.equals("") && countyStr != null) {
							} else {
								Log.d("location", "定位无效");
								return;
							}
						}
						if (cityStr.length() > 0) {
							// Removes every "市" character, so "杭州市" becomes "杭州".
							cityStr = cityStr.replace("市", "");
							// 成功去除市的数据

							intent = new Intent();
							// Both extras carry the trimmed city name; the district in countyStr
							// is not returned.
							intent.putExtra("county", cityStr);
							intent.putExtra("city", cityStr);
							GlobalStatic.savaUrban(WeatherForecastCityActivity.this, cityStr, cityStr);
							setResult(1, intent);
							finish();

						}
					}
				} else {
					Log.d("location", "定位无效");
				}
			}

		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	@Override
	public int getContentViewId() {
		// Layout that holds the grid, search box and city list looked up in initView.
		return R.layout.weather_addcity;
	}

	@Override
	public boolean loadScope(Bundle savedInstanceState) {
		// Always reports success, for any saved state.
		return true;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void addEvent() {

	}

	/**
	 * Safe to call repeatedly: after the first call the client is null and later calls do nothing.
	 */
	private void stopLocation() {
		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener(myListener);
			mLocationClient.stop();
			mLocationClient = null;
		}
	}

	@Override
	protected void onDestroy() {
		// Location updates and the database are released before the superclass teardown.
		stopLocation();
		if (database != null) {
			database.close();
			database = null;
		}
		super.onDestroy();
	}
}
