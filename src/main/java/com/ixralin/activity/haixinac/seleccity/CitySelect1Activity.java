/*
 * Region picker with three levels. onCreate loads every row of raw city, then show lists the
 * distinct names for the current level, filtered by the chosen province and city. Picking a county
 * looks up its row and returns it as a City. The radio buttons step back to an earlier level.
 */
package com.ixralin.activity.haixinac.seleccity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import com.ixralin.hisenseAC.R;

/**
 * Region picker: province, then city, then county; returns the region under "city" (a City).
 * Regions come from raw city, lines "countyCode,province,city,county". Starts at the cities of
 * the province of the City given under "city", if any.
 */
public class CitySelect1Activity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Each entry is {countyCode, province, city, county}.
	 */
	private List<String[]> regions = new ArrayList<String[]>();
	/**
	 * Shared with the adapter, so show refills this list in place and then notifies the adapter.
	 */
	private List<String> names = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	private RadioButton rbProvince, rbCity, rbDistrict;
	/** 0 provinces, 1 cities, 2 counties. */
	private int level;
	private String province, city;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_city2);
		readRegions();
		rbProvince = (RadioButton) findViewById(R.id.rb_province);
		rbCity = (RadioButton) findViewById(R.id.rb_city);
		rbDistrict = (RadioButton) findViewById(R.id.rb_district);
		rbProvince.setOnClickListener(this);
		rbCity.setOnClickListener(this);
		rbDistrict.setOnClickListener(this);
		ListView lv = (ListView) findViewById(R.id.lv_city);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);
		// A given province opens at its cities. The city stays null, so the county tab needs a
		// city to be picked first.
		City given = getIntent().getParcelableExtra("city");
		if (given != null && given.getProvinceName() != null) {
			province = given.getProvinceName();
			show(1);
		} else {
			show(0);
		}
	}

	private void readRegions() {
		BufferedReader in = new BufferedReader(new InputStreamReader(getResources()
				.openRawResource(R.raw.city)));
		try {
			String line;
			while ((line = in.readLine()) != null) {
				// Only lines with exactly four fields are kept. Because split drops trailing empty
				// fields, "x,a,b," gives three fields and is skipped.
				String[] f = line.trim().split(",");
				if (f.length == 4) {
					regions.add(f);
				}
			}
			in.close();
		} catch (IOException e) {
			// keep what was read
		}
	}

	/** Lists the names of one level, under the province and city chosen. */
	private void show(int level) {
		this.level = level;
		names.clear();
		for (String[] r : regions) {
			// The column is level + 1: province at level 0, city at 1, county at 2.
			String name = r[level + 1];
			// Filters by the chosen province from level 1 and by the chosen city at level 2.
			// Duplicates are dropped, so names keep the order of their first appearance.
			if ((level < 1 || r[1].equals(province)) && (level < 2 || r[2].equals(city))
					&& !names.contains(name)) {
				names.add(name);
			}
		}
		adapter.notifyDataSetChanged();
		rbProvince.setText(level > 0 ? province : "省份");
		rbCity.setText(level > 1 ? city : "城市");
		rbDistrict.setText("区县");
		(level == 0 ? rbProvince : level == 1 ? rbCity : rbDistrict).setChecked(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rb_province:
			show(0);
			break;
		case R.id.rb_city:
			// The city tab falls back to provinces when no province has been picked.
			show(province == null ? 0 : 1);
			break;
		case R.id.rb_district:
			// Without a city, the county tab redisplays the current level.
			show(city == null ? level : 2);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String name = names.get(position);
		if (level == 0) {
			province = name;
			// A new province clears the old city, so its counties are not shown under another
			// province.
			city = null;
			show(1);
		} else if (level == 1) {
			city = name;
			show(2);
		} else {
			// The first row with this province, city and county supplies the county code.
			for (String[] r : regions) {
				if (r[1].equals(province) && r[2].equals(city) && r[3].equals(name)) {
					setResult(RESULT_OK, new Intent().putExtra("city", new City(r[1], r[2], r[3], r[0])));
					finish();
					return;
				}
			}
		}
	}
}
