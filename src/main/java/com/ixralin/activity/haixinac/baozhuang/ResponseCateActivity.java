/*
 * Lists complaint categories in a ListView built in code. Tapping a row returns its text under
 * "type" with RESULT_OK.
 */
package com.ixralin.activity.haixinac.baozhuang;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixralin.hisenseAC.R;

/**
 * Complaint category picker: the maintenance categories for a maintenance order (title
 * my_upkeep), the repair categories otherwise. Returns the picked text under "type".
 */
public class ResponseCateActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		String title = getIntent().getStringExtra("title");
		// The list depends on the "title" extra: if it matches my_upkeep, array_fanyingleibie1 is
		// shown; a missing or any other title shows array_fanyingleibie.
		final String[] items = getResources().getStringArray(
				getString(R.string.my_upkeep).equals(title) ? R.array.array_fanyingleibie1
						: R.array.array_fanyingleibie);
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Returns the shown text itself, not an index.
				setResult(RESULT_OK, new Intent().putExtra("type", items[position]));
				finish();
			}
		});
		setContentView(list);
	}
}
