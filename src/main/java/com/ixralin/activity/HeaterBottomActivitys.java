/*
 * Shows a bottom wheel picker whose contents, preselection and result all pass through the
 * application's shared passonMap. onCreate only binds views, reads the title and wires the two
 * buttons. The list itself is built on the first window-focus gain, from either a string-array
 * resource id under "resourceName" or a String[] under "resource". Marker keys choose an image
 * adapter, a description adapter or a plain text adapter. Confirming writes "selectIndex" and
 * "selectValue" back into the map for the caller, while cancel, back or an unconsumed touch clears
 * the whole map.
 */
package com.ixralin.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixralin.base.BaseHWActivity;
import com.ixralin.base.LibApplication;
import com.ixralin.hisenseAC.R;
import com.js.definedViewwheelview.AbstractWheelTextAdapter;
import com.js.definedViewwheelview.ArrayWheelAdapter;
import com.js.definedViewwheelview.WheelView;

public class HeaterBottomActivitys extends BaseHWActivity implements
		View.OnClickListener {
	/**
	 * Guards onWindowFocusChanged so the wheel is built only on the first focus gain, although
	 * focus can be gained again many times during the activity's life.
	 */
	private boolean isFirst = true;
	private WheelView wheelview;
	private LinearLayout llClock;
	private TextView title;
	private Button leftbutton, rightbutton;
	private LibApplication libApplication;
	String[] items;
	private Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.heaterbottom_main);
		this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		libApplication = (LibApplication) getApplication();
		isFirst = true;
		initView();

		setListen();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus && isFirst) {
			isFirst = false;
			int iSelectIndex = 0;
			Object obj = libApplication.passonMap.get("resourceName");
			if (obj != null) {
				// "resourceName" holds the resource id as text, so a non-numeric value makes
				// parseInt throw NumberFormatException.
				int res = Integer.parseInt(obj.toString());
				// A non-positive id ends setup with no adapter set, and because isFirst is already
				// false, later focus changes do not retry.
				if (res <= 0) {
					return;
				}
				items = getResources().getStringArray(res);// 加载内容集合
			} else {
				obj = libApplication.passonMap.get("resource");// 加载内容集合
				items = (String[]) obj;
			}
			obj = libApplication.passonMap.get("selectValue");

			String[] leves = new String[items.length];
			if (obj != null) {
				String value = (String) obj;
				// Scans from the end, so with duplicate entries the highest matching index wins;
				// if nothing matches, iSelectIndex stays 0.
				for (int i = items.length - 1; i >= 0; i--) {
					if (value.equals(items[i])) {
						iSelectIndex = i;
						break;
					} else {
						leves[i] = "12345";
					}
				}
			} else {
				// Without "selectValue", "selectIndex" must be present, because a missing key
				// makes toString be called on null.
				iSelectIndex = Integer.parseInt(libApplication.passonMap.get(
						"selectIndex").toString());
			}
			// Only the presence of a marker key matters, not its value, and "shangxiafengmen6" is
			// checked before "Sleep4".
			if (libApplication.passonMap.get("shangxiafengmen6") != null) {
				wheelview.setViewAdapter(new CountryAdapter(context));
				wheelview.setVisibleItems(5);
			} else if (libApplication.passonMap.get("Sleep4") != null) {
				wheelview.setViewAdapter(new SleepAdapter(context));
				wheelview.setVisibleItems(3);
			} else {
				wheelview.setViewAdapter(new ArrayWheelAdapter<String>(context,
						items));
				wheelview.setVisibleItems(5);
			}
			// Index 0 is never passed to setCurrentItem, so the wheel stays at the position it
			// starts with.
			if (iSelectIndex > 0)
				wheelview.setCurrentItem(iSelectIndex);
		}
	}

	private void initView() {
		llClock = (LinearLayout) findViewById(R.id.llClock);
		wheelview = (WheelView) findViewById(R.id.wheelview);
		title = (TextView) findViewById(R.id.title);
		// Because the title is removed right after reading, a later picker that shares the map
		// shows it only if the caller sets it again.
		title.setText((String) libApplication.passonMap.get("selectTitleName"));
		libApplication.passonMap.remove("selectTitleName");
		leftbutton = (Button) findViewById(R.id.leftbutton);
		rightbutton = (Button) findViewById(R.id.rightbutton);
	}

	private void setListen() {

		leftbutton.setOnClickListener(this);
		rightbutton.setOnClickListener(this);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Any touch not consumed by a child view closes the picker as a cancel and clears every
		// key in the shared map, including the ones the caller set.
		this.finish();
		libApplication.passonMap.clear();
		return true;
	}

	@Override
	public void onBackPressed() {
		finish();
		libApplication.passonMap.clear();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.leftbutton:
			finish();
			libApplication.passonMap.clear();
			break;

		case R.id.rightbutton:
			// The stored value is read from items at the wheel position, not from the adapter
			// text, so items must line up with the entries of whichever adapter is shown.
			libApplication.passonMap.put("selectIndex",
					wheelview.getCurrentItem());
			libApplication.passonMap.put("selectValue",
					items[wheelview.getCurrentItem()]);
			// Unlike the cancel paths, this one leaves the map intact so the caller can read the
			// result back.
			finish();
			break;

		default:
			break;
		}

	}

	/**
	 * Pairs each of eight labels with the drawable at the same index. getItem indexes flags by a
	 * position counted from countries, so the two arrays must keep equal length.
	 */
	private class CountryAdapter extends AbstractWheelTextAdapter {

		// Countries names
		private String countries[] = new String[] { "扫略  ", "自动  ", "角度1",
				"角度2", "角度3", "角度4", "角度5", "角度6" };

		// Countries flags
		private int flags[] = new int[] { R.drawable.shangxiafengmen6_img1,
				R.drawable.shangxiafengmen6_img2,
				R.drawable.shangxiafengmen6_img8,
				R.drawable.shangxiafengmen6_img7,
				R.drawable.shangxiafengmen6_img6,
				R.drawable.shangxiafengmen6_img5,
				R.drawable.shangxiafengmen6_img4,
				R.drawable.shangxiafengmen6_img3 };

		/**
		 * Constructor
		 */
		protected CountryAdapter(Context context) {
			super(context, R.layout.country_layout, 0);
			setItemTextResource(R.id.country_name);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			View view = super.getItem(index, cachedView, parent);
			ImageView img = (ImageView) view.findViewById(R.id.flag);
			img.setImageResource(flags[index]);
			return view;
		}

		@Override
		public int getItemsCount() {
			return countries.length;
		}

		@Override
		protected CharSequence getItemText(int index) {
			return countries[index];
		}
	}

	/**
	 * Five sleep options, each paired by index with a description line. Option 0 has an empty
	 * description.
	 */
	private class SleepAdapter extends AbstractWheelTextAdapter {

		// Sleep mode descriptions
		private String des[] = new String[] { "", "(适用于大多数人群 )",
				"(适用于老年、妇女等人群)", "(适用于中青年人群)", "(适用于青少年儿童人群)" };

		private String sleep[] = new String[] { "关", "睡眠一", "睡眠二", "睡眠三",
				"睡眠四" };

		/**
		 * Constructor
		 */
		protected SleepAdapter(Context context) {
			super(context, R.layout.sleep_layout, 0);
			setItemTextResource(R.id.country_name);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			View view = super.getItem(index, cachedView, parent);
			TextView tv = (TextView) view.findViewById(R.id.des);
			// The description view is hidden for option 0 and shown for every other option, and
			// the visibility is reset each time because cached views are reused.
			if (index == 0)
				tv.setVisibility(View.GONE);
			else
				tv.setVisibility(View.VISIBLE);
			tv.setText(des[index]);
			return view;
		}

		@Override
		public int getItemsCount() {
			return sleep.length;
		}

		@Override
		protected CharSequence getItemText(int index) {
			return sleep[index];
		}
	}

}
