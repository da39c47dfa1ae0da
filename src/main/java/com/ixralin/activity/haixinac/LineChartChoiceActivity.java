/*
 * Collects a curve name and start time before the curve editor opens. An hour wheel (0 to 23) and
 * a minute wheel (00 or 30) set the start, and the end time shown is seven hours later. initData
 * fills the wheels from the extras according to editenum, and onScrollingFinished refreshes the
 * end time. sendCommandExe checks the name and starts LineChartActivity with the chosen fields,
 * passing editenum on.
 */
package com.ixralin.activity.haixinac;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixralin.base.LibNewActivity;
import com.ixralin.hisenseAC.R;
import com.js.textviewwheelview.ArrayWheelAdapter;
import com.js.textviewwheelview.NumericWheelAdapter;
import com.js.textviewwheelview.OnWheelScrollListener;
import com.js.textviewwheelview.WheelView;

public class LineChartChoiceActivity extends LibNewActivity implements
		View.OnClickListener, OnWheelScrollListener {
	Button btnRight;
	private WheelView hourWheelview;
	private WheelView miniteWheelview;
	private Button leftbutton;
	private Button rightbutton;
	private LinearLayout layout;
	TextView txt_endTime;
	private Context context = this;
	EditText et_linename;
	/**
	 * Minute wheel values; the chosen wheel index is mapped back through this array to build the
	 * start and end times.
	 */
	String[] items = new String[] { "00", "30" };
	Intent intent;
	/**
	 * Mode from the extras, passed on unchanged. Modes 1, 2 and 4 lead to LineChartActivity; any
	 * other value, including 3, starts nothing from sendCommandExe.
	 */
	int editenum=-1;
	String nameStr="",startTimeStr="",endTimeStr="",wenduStr="",phyStatusStr="",sidStr="";
 
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.RightButton:
			sendCommandExe();
			break;
		}
	}

	@Override
	public int getContentViewId() {
		return R.layout.linechart_choicetime;
	}

	@Override
	protected void initView() {
		setTitleText("专家睡眠");
		btnRight = (Button) findViewById(R.id.RightButton);
		btnRight.setText("下一步");
		hourWheelview = (WheelView) findViewById(R.id.provinceWheelview);
		hourWheelview.setInterpolator(new AnticipateOvershootInterpolator());
		miniteWheelview = (WheelView) findViewById(R.id.citysWheelview);
		miniteWheelview.setInterpolator(new AnticipateOvershootInterpolator());
		et_linename = (EditText) findViewById(R.id.et_linename);
		txt_endTime = (TextView) findViewById(R.id.txt_endTime);
		findViewById(R.id.lin_time);
		Bundle extras=getIntent().getExtras();
		editenum=extras.getInt("editenum");
		initData(editenum);
	}
	public void sendCommandExe(){
		nameStr="";
		startTimeStr="";
		endTimeStr="";
		wenduStr="";
		phyStatusStr="";
		sidStr="";
		// wenduStr, sidStr and phyStatusStr are copied from the incoming extras. The name, start
		// and end come from the screen, with the start formatted like "21:30".
		Bundle b = getIntent().getExtras();
		wenduStr= b.getString("wenduStr");
		sidStr=b.getString("sidStr");
		phyStatusStr=b.getString("phyStatusStr");
		nameStr=et_linename.getText().toString();
		startTimeStr=timeStr(hourWheelview.getCurrentItem())+":"+items[miniteWheelview.getCurrentItem()];
		endTimeStr=txt_endTime.getText().toString();
		// A name must be non-empty and at most 20 characters; otherwise only a message is shown.
		if(nameStr.equals("")||nameStr==null){
			showMsg("曲线名称不能为空");
		}else if(nameStr.length()>20){
			showMsg("曲线名称不能大于20个字符");
			
		}else if(editenum==1){
			 Intent intent = new Intent();
	  		   intent.setClass(LineChartChoiceActivity.this, LineChartActivity.class);
	  		   Bundle bundle = new Bundle();
	  		   bundle.putSerializable("editenum", editenum);
	  		   bundle.putSerializable("nameStr", nameStr);
	  		   bundle.putSerializable("startTimeStr", startTimeStr);
	  		   bundle.putSerializable("endTimeStr", endTimeStr);
	  		   bundle.putSerializable("wenduStr", wenduStr);

	  		   intent.putExtras(bundle);
	  		   startActivity(intent);
		}else if(editenum==2){
			 Intent intent = new Intent();
	  		   intent.setClass(LineChartChoiceActivity.this, LineChartActivity.class);
	  		   Bundle bundle = new Bundle();
	  		   bundle.putSerializable("editenum", editenum);
	  		   bundle.putSerializable("nameStr", nameStr);
	  		   bundle.putSerializable("startTimeStr", startTimeStr);
	  		   bundle.putSerializable("endTimeStr", endTimeStr);
	  		   bundle.putSerializable("wenduStr", wenduStr);
	  		   bundle.putSerializable("phyStatusStr", phyStatusStr);
	  		   bundle.putSerializable("sidStr", sidStr);
	  		   intent.putExtras(bundle);
	  		   startActivity(intent);
	    
		}else if(editenum==4){
			Intent intent = new Intent();
	  		   intent.setClass(LineChartChoiceActivity.this, LineChartActivity.class);
	  		   Bundle bundle = new Bundle();
	  		   bundle.putSerializable("editenum", editenum);
	  		   bundle.putSerializable("nameStr", nameStr);
	  		   bundle.putSerializable("startTimeStr", startTimeStr);
	  		   bundle.putSerializable("endTimeStr", endTimeStr);
	  		  
	  		   intent.putExtras(bundle);
	  		   startActivity(intent);
      }
		}
	/**
	 * The minite extra selects "00" only when it is 0 and "30" for any other value. Modes 1 and 2
	 * restore the hour and minute from the extras, and mode 2 also restores the name with the
	 * cursor at its end. Mode 4 starts at 21:00.
	 */
	private void initData(int funId) {
		NumericWheelAdapter hour = new NumericWheelAdapter(0, 23);
		ArrayWheelAdapter minute = new ArrayWheelAdapter<String>(items);
		hourWheelview.setAdapter(hour);
		hourWheelview.setCyclic(true);
		miniteWheelview.setAdapter(minute);
		miniteWheelview.setCyclic(true);
		hourWheelview.addScrollingListener(this);
		miniteWheelview.addScrollingListener(this);
		Bundle b = getIntent().getExtras();
		int nums=b.getInt("minite");
		if(nums==0){
			nums=0;
		}else{
			nums=1;
		}

		if(funId==1){
			hourWheelview.setCurrentItem(b.getInt("hour"));
			miniteWheelview.setCurrentItem(nums);
		}else if(funId==2){
			hourWheelview.setCurrentItem(b.getInt("hour"));
			miniteWheelview.setCurrentItem(nums);
			et_linename.setText(b.getString("nameStr"));
			et_linename.setSelection(b.getString("nameStr").length());
		}else if(funId==4){
			hourWheelview.setCurrentItem(21);
			miniteWheelview.setCurrentItem(0);
      }
		// The end time is the start hour plus 7, wrapped past midnight, with the same minute; a
		// 21:00 start shows 04:00. parseInt and timeStr turn "00" into 0 and back into "00".
		txt_endTime.setText(timeStr(timeInt(hourWheelview.getCurrentItem()+7))+":"+timeStr(Integer.parseInt(items[miniteWheelview.getCurrentItem()])));
	}

	/**
	 * Subtracting 24 once is enough here, because hour + 7 is at most 30.
	 */
	public int timeInt(int num) {
		if (num > 23) {
			return num - 24;
		}
		return num;
	}

	@Override
	public void addEvent() {
		btnRight.setOnClickListener(this);
	}
	@Override
	public boolean loadScope(Bundle savedInstanceState) {
		// Returns whether the API manager reports a logged-in user.
		return getAPIManager().isLogin();
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {

	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		// Recomputes the end time whenever either wheel stops; for example, 23 and "30" give
		// 06:30.
		int hour = hourWheelview.getCurrentItem();
		int minute = miniteWheelview.getCurrentItem();
		txt_endTime.setText(timeStr(timeInt(hour+7))+":"+items[minute]);
	}
	/**
	 * Pads values below 10 with a leading zero, e.g. 6 becomes "06".
	 */
	public String timeStr(int time){
        if(time<10){
           return "0"+time;
        }
        return time+"";
	}
}
