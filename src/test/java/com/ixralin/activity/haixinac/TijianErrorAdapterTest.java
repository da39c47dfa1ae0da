package com.ixralin.activity.haixinac;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.ixralin.hisenseAC.R;

@RunWith(RobolectricTestRunner.class)
public class TijianErrorAdapterTest {

	@Test
	public void showsFaultsAddedToTheLiveList() {
		List<String> faults = new ArrayList<String>();
		ListView parent = new ListView(RuntimeEnvironment.getApplication());
		TijianErrorAdapter adapter = new TijianErrorAdapter(RuntimeEnvironment.getApplication(), faults);
		assertEquals(0, adapter.getCount());
		faults.add("室内温度传感器故障");
		faults.add("压缩机过流保护");
		adapter.notifyDataSetChanged();
		assertEquals(2, adapter.getCount());
		TextView row = (TextView) adapter.getView(1, null, parent).findViewById(R.id.text);
		assertEquals("压缩机过流保护", row.getText().toString());
	}
}
