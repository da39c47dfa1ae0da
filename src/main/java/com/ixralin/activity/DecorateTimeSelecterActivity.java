/*
 * Dialog-style date picker that lets the user pick a year, month and day no later than today and
 * returns it to the caller. onCreate binds the views and listeners, then initData reads today's
 * date, fixes the year range from 1990 to the current year, and builds three wheels. Listeners on
 * the year and month wheels rebuild the day wheel's range for 28, 29, 30 or 31 days and clamp the
 * selected day. On confirm, getTime formats the selection as yyyy-MM-dd, or returns an empty
 * string if the date is after today, and sendCommand returns the text with result code 2.
 */
package com.ixralin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixralin.base.BaseHWActivity;
import com.ixralin.hisenseAC.R;
import com.ixralin.utility.MyToastUtil;
import com.js.textviewwheelview.NumericWheelAdapter;
import com.js.textviewwheelview.OnWheelChangedListener;
import com.js.textviewwheelview.WheelView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class DecorateTimeSelecterActivity extends BaseHWActivity implements
		OnClickListener {
	Intent intent;
	private TextView title;
	private LinearLayout layout;
	private Button leftbutton;
	private Button rightbutton;
	private Context context=this;
	public int screenheight;

	private WheelView wv_year;
	private WheelView wv_month;
	private WheelView wv_day;


	/**
	 * Static and 0 until initData sets them; every wheel index is converted to a year by adding
	 * START_YEAR.
	 */
	private static int START_YEAR = 0, END_YEAR = 0;
	/**
	 * Month numbers are kept as strings and matched with String.valueOf(month+1), because wheel
	 * indexes and Calendar months both start at 0.
	 */
	String months_big[] = { "1", "3", "5", "7", "8", "10", "12" };
	String months_little[] = { "4", "6", "9", "11" };

	final List<String> list_big = Arrays.asList(months_big);
	final List<String> list_little = Arrays.asList(months_little);

	/**
	 * Today's date captured in initData; months stays zero-based as returned by Calendar.MONTH.
	 */
	int years=0;
	int months=0;
	int days=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.decoratechagetime_main);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		intent=getIntent();
		initView();
		setListen();
		initData();
	}

	/**
	 * month is zero-based and day is one-based; for example (2024, 2, 10) selects March on the
	 * month wheel and index 9 (the 10th) on the day wheel.
	 */
	public void initDateTimePicker(int year,int month,int day) {
		wv_year = (WheelView) findViewById(R.id.yearWheelview);
		wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 设置"年"的显示数据
		wv_year.setCyclic(false);// 不可循环滚动
		wv_year.setLabel("年");// 添加文字
		wv_year.setCurrentItem(year - START_YEAR);// 初始化时显示的数据 

		wv_month = (WheelView) findViewById(R.id.monthWheelview);
		wv_month.setAdapter(new NumericWheelAdapter(1, 12));
		wv_month.setCyclic(false);
		wv_month.setLabel("月");
		wv_month.setCurrentItem(month);

		wv_day = (WheelView) findViewById(R.id.dayWheelview);
		wv_day.setCyclic(false);
		// 判断大小月及是否闰年,用来确定"日"的数据
		if (list_big.contains(String.valueOf(month+1))) {
			wv_day.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (list_little.contains(String.valueOf(month+1))) {
			wv_day.setAdapter(new NumericWheelAdapter(1, 30));
		} else {
			// 闰年
			if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
				wv_day.setAdapter(new NumericWheelAdapter(1, 29));
			else
				wv_day.setAdapter(new NumericWheelAdapter(1, 28));
		}
		wv_day.setLabel("日");
		wv_day.setCurrentItem(day - 1);

		//重新加载数据
		OnWheelChangedListener wheelListener_year =new OnWheelChangedListener() {
			// Rebuilds the day range for the new year and clamps the day index to the new last
			// index. For example, going from 2024 to 2023 with February 29 (index 28) selected
			// moves the selection to index 27 (the 28th). Only February's length depends on the
			// year.
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int year_num = newValue + START_YEAR;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (list_big.contains(String.valueOf(wv_month.getCurrentItem()+1))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (list_little.contains(String.valueOf(wv_month.getCurrentItem()+1))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 30));
					if(wv_day.getCurrentItem()>29){
						wv_day.setCurrentItem(29);
					}
				} else {
					if (((year_num % 4 == 0) && (year_num % 100 != 0))
							|| (year_num % 400 == 0)){
						wv_day.setAdapter(new NumericWheelAdapter(1, 29));
						if(wv_day.getCurrentItem()>28){
							wv_day.setCurrentItem(28);
						}
					}
					else{
						wv_day.setAdapter(new NumericWheelAdapter(1, 28));
						if(wv_day.getCurrentItem()>27){
							wv_day.setCurrentItem(27);
						}
					}
				}
			}
		};

		OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
			// Rebuilds the day range for the newly selected month, taking the year from the year
			// wheel. For example, moving from January 31 (index 30) to April clamps the index to
			// 29, the 30th.
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int month_num = newValue + 1;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (list_big.contains(String.valueOf(month_num))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (list_little.contains(String.valueOf(month_num))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 30));
					if(wv_day.getCurrentItem()>29){
						wv_day.setCurrentItem(29);
					}
				} else {
					if ((((wv_year.getCurrentItem() + START_YEAR) % 4 == 0) && ((wv_year
							.getCurrentItem()
							+ START_YEAR)
							% 100 != 0))
							|| ((wv_year.getCurrentItem() + START_YEAR) % 400 == 0)){
						wv_day.setAdapter(new NumericWheelAdapter(1, 29));
						if(wv_day.getCurrentItem()>28){
							wv_day.setCurrentItem(28);
						}
					}
					else{
						wv_day.setAdapter(new NumericWheelAdapter(1, 28));
						if(wv_day.getCurrentItem()>27){
							wv_day.setCurrentItem(27);
						}
					}
				}
			}
		};
		// Listeners are attached after the initial items are set, so setting up the wheels does
		// not trigger these rebuilds.
		wv_year.addChangingListener(wheelListener_year);
		wv_month.addChangingListener(wheelListener_month);
	}
	int get_years=0;
	int get_months=0;
	int get_days=0;
	/**
	 * Returns the selection only when it is on or before today, comparing year, then month
	 * (months+1 because months is zero-based), then day. Example with today 2024-03-10: 2024-03-10
	 * gives "2024-03-10", while 2024-03-11 and 2024-04-01 fall through and give "". Any year below
	 * the current one always passes.
	 */
	public String getTime() {
		StringBuffer sb = new StringBuffer();
		get_years=wv_year.getCurrentItem()+ START_YEAR;
		get_months=wv_month.getCurrentItem() + 1;
		get_days=wv_day.getCurrentItem()+1;
		
		if(get_years<years){
			sb.append(get_years).append("-").append(timeStr(get_months)).append("-").append(timeStr(get_days));
		}else if(get_years==years){
			if(get_months<months+1){
				sb.append(get_years).append("-").append(timeStr(get_months)).append("-").append(timeStr(get_days));
			}else if(get_months==months+1){
				if(get_days<=days){
					sb.append(get_years).append("-").append(timeStr(get_months)).append("-").append(timeStr(get_days));
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Pads to two digits so the result keeps a fixed yyyy-MM-dd width: 5 becomes "05" and 12 stays
	 * "12".
	 */
	public String timeStr(int time){
		return time< 10?"0"+time:new StringBuilder().append(time).toString();
	}

	private void initData() {
		Calendar c = Calendar.getInstance();
		
		years =(c.get(Calendar.YEAR));  //获取年份
		months=(c.get(Calendar.MONTH));  //获取月份
		days=(c.get(Calendar.DAY_OF_MONTH));  //获取天数
		
		// START_YEAR and END_YEAR must be set before initDateTimePicker, which reads them to build
		// the year adapter and compute the initial index.
		START_YEAR=1990;
		END_YEAR=years;

		initDateTimePicker(years,months,days);

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}


	private void initView() {
		title = (TextView) findViewById(R.id.title);
		title.setText("");
		leftbutton=(Button) findViewById(R.id.leftbutton);
		rightbutton=(Button) findViewById(R.id.rightbutton);
		layout=(LinearLayout) findViewById(R.id.layout);
	}

	private void setListen() {
		layout.setOnClickListener(this);
		leftbutton.setOnClickListener(this);
		rightbutton.setOnClickListener(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.leftbutton:
			finish();
			break;
		case R.id.rightbutton:
			sendCommand();
			break;
		}
	}
	public void sendCommand(){
		// getTime is evaluated again for the check and for the extra; the wheels do not change in
		// between, so both give the same string.
		if(!getTime().equals("")&&getTime()!=null){
			Intent itent=new Intent();
			itent.putExtra("decorateDate", getTime());

			// Result code 2 with the "decorateDate" extra is what the calling activity receives;
			// leftbutton closes the picker without calling setResult.
			setResult(2, itent);
			finish();
		}else{
			MyToastUtil.toastShortShow(this, "时间不能大于当前日期");
		}
	}
}
