/*
 * Shows an editable eight-point temperature curve as a line chart, with one point per hour from
 * the start time, and sends it as a sleep curve when the right button is pressed. sendCommand sets
 * up the chart, reads the curve fields from the intent extras, and builds the data through
 * generateDataLine and getHourLabels. showListener lets the user drag a point up or down.
 * sendCommandExe joins the points into wenduStr and starts an add or update through execAsyn;
 * doCommand then builds the request, and callBack returns to LineChartInfoActivity on success. The
 * editenum extra picks the mode.
 */
package com.ixralin.activity.haixinac;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.OnChartGestureListener;
import com.github.mikephil.charting.interfaces.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;
import com.ixralin.api.APIManagerNullException;
import com.ixralin.api.command.CmdService;
import com.ixralin.hisenseAC.R;
import com.ixralin.utility.GlobalStatic;
import com.ixralin.utility.MyToastUtil;
import com.ixralin.utility.TextSizeUtil;

import java.util.ArrayList;

public class LineChartActivity extends DemoBase implements
		OnChartGestureListener, OnChartValueSelectedListener {
	private LineChart mChart;
	TextView title, txt_danwei;
	/**
	 * Reused buffer for one touch point: it holds pixel x and y before exchangeTouchVal and the
	 * converted x index and value after it.
	 */
	float[] pts = new float[2];
	/**
	 * Index of the point being dragged, or -1 when none is selected; ACTION_DOWN sets it and
	 * ACTION_UP clears it.
	 */
	int selectPositio = -1;
	Activity linactivity = this;
	String nameStr = "", startTimeStr = "", endTimeStr = "", wenduStr = "",
			phyStatusStr = "", sidStr = "";
	LinearLayout lin_cir;
	Button btnRight, btnleft;
	/**
	 * Mode from the extras: 1 and 4 are sent as additions, 2 as an update, and 3 blocks both
	 * editing and sending; mode 4 also starts every point at 26.
	 */
	int editenum = -1;
	/**
	 * Function ids passed to execAsyn and matched again in doCommand and callBack to tell an add
	 * from an update.
	 */
	int addOrder = 1, updateOrder = 2;
	CmdService cmdService;
	String[] wendu = new String[8];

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
		return R.layout.activity_linechart;
	}

	@Override
	protected void initView() {
		lin_cir = (LinearLayout) TextSizeUtil.findLayoutViewById(
				R.id.lin_cir, linactivity);
		title = (TextView) findViewById(R.id.Title);
		title.setText("专家睡眠");
		btnleft = (Button) findViewById(R.id.LeftButton);
		btnleft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		btnRight = (Button) findViewById(R.id.RightButton);
		btnRight.setText("完成");
		btnRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		txt_danwei = (TextView) TextSizeUtil.findLayoutViewById(
				R.id.txt_danwei, linactivity);
		sendCommand();
	}

	public void sendCommand() {
		mChart = (LineChart) TextSizeUtil.findLayoutViewById(R.id.chart1,
				linactivity);
		mChart.setOnChartGestureListener(this);
		mChart.setOnChartValueSelectedListener(this);

		mChart.setUnit("");
		mChart.setDrawUnitsInChart(false);
		// 禁止拖曳
		mChart.setDragEnabled(false);
		mChart.setStartAtZero(true);

		mChart.setDrawYValues(true);
		// 数值显示为整数
		mChart.setValueFormatter(new ValueFormatter() {
			@Override
			public String getFormattedValue(float value) {
				return (int) value + "";
			}
		});

		// 显示边界
		mChart.setDrawBorder(true);
		mChart.setBorderPositions(new BarLineChartBase.BorderPosition[] {
				BarLineChartBase.BorderPosition.BOTTOM,
				BarLineChartBase.BorderPosition.LEFT });
		mChart.getPaint(12).setColor(
				getResources().getColor(android.R.color.white));
		// 设置value的颜色
		mChart.setValueTextColor(getResources().getColor(
				android.R.color.white));
		mChart.setDescription("");
		// if no data
		mChart.setNoDataTextDescription("You need to provide data for the chart.");

		// enable / disable highlight indicators (the lines that indicate the
		// highlighted Entry)
		mChart.setHighlightEnabled(true);

		// enable touch gestures
		mChart.setTouchEnabled(true);

		// disable dragging (moving the chart if it's bigger than the chart
		// view)
		mChart.setDragEnabled(false);
		// disable scaling
		mChart.setScaleEnabled(false);

		// if disabled, scaling can be done on x- and y-axis separately
		mChart.setPinchZoom(false);

		mChart.setDrawVerticalGrid(false);

		mChart.setDrawGridBackground(false);
		// The value axis is fixed at 18 to 33, and the drag handler keeps values between 18 and
		// 32, inside this range.
		mChart.setYRange(18f, 33f, false);

		XLabels xl = mChart.getXLabels();
		xl.setCenterXLabelText(false);
		xl.setPosition(XLabels.XLabelPosition.BOTTOM);

		xl.setTextSize(10f); // 设置字体
		xl.setTextColor(getResources().getColor(R.color.white));

		// set the Y-Label count to 20
		YLabels yl = mChart.getYLabels();
		yl.setLabelCount(20);
		yl.setTextSize(13f);
		yl.setTextColor(getResources().getColor(R.color.white));

		mChart.setInvertYAxisEnabled(false);
		// animate calls invalidate()...
		mChart.animateX(1000);
		mChart.setDrawLegend(false);
		
		// The extras must be present, and wenduStr must hold at least eight comma-separated fields
		// unless editenum is 4. Split with limit -1 keeps trailing empty fields, which
		// generateDataLine turns into 18.
		Bundle b = getIntent().getExtras();
		editenum = b.getInt("editenum");
		nameStr = b.getString("nameStr");
		startTimeStr = b.getString("startTimeStr");
		endTimeStr = b.getString("endTimeStr");
		wenduStr = b.getString("wenduStr");
		title.setText(nameStr);
		// Mode 4 arrives without wenduStr, so a null array tells generateDataLine to use the
		// default value for every point.
		if(editenum==4){
			wendu=null;
      }else{
    	  wendu = wenduStr.split(",", -1);
      }
		mChart.setData(generateDataLine(wendu));
		showListener();
	}

	public void sendCommandExe() {
		nameStr = "";
		startTimeStr = "";
		endTimeStr = "";
		wenduStr = "";
		phyStatusStr = "";
		sidStr = "";
		nameStr = title.getText().toString();
		// Times, physical status and sid are read again from the extras, and the name comes from
		// the title that sendCommand set. In add mode, sidStr and phyStatusStr may be absent;
		// doCommand reads them only for an update.
		Bundle b = getIntent().getExtras();

		startTimeStr = b.getString("startTimeStr");
		endTimeStr = b.getString("endTimeStr");
		phyStatusStr = b.getString("phyStatusStr");
		sidStr = b.getString("sidStr");

		// Reads the eight entries in x order and joins their integer values with commas, e.g.
		// "24,25,26,...,26,". The trailing comma is stripped below.
		for (int i = 0; i < 8; i++) {
			Entry s1 = mChart.getEntry(i);
			wenduStr = wenduStr + (int) s1.getVal() + ",";
		}
		if (!wenduStr.equals("") && wenduStr.length() > 0) {
			wenduStr = wenduStr.substring(0, wenduStr.length() - 1);
		}
		// Mode 3 only shows a toast, and any other mode sends nothing.
		if (editenum == 1||editenum==4) {
			execAsyn(addOrder, "正在添加曲线", asyn);
		} else if (editenum == 2) {
			execAsyn(updateOrder, "正在修改曲线", asyn);
		} else if (editenum == 3) {
			MyToastUtil.toastShortShow(LineChartActivity.this,
					"推荐曲线不能执行操作!");
		}

	}

	/**
	 * Creates the CmdService on first use, then sends the same sleep-curve request for both ids.
	 * An add passes an empty sid and status 1. An update passes sidStr and phyStatusStr, which
	 * must parse as an integer or parseInt throws NumberFormatException.
	 */
	@Override
	public int doCommand(int funId, String cmd, int enc)
			throws APIManagerNullException {

		if (cmdService == null) {
			cmdService = new CmdService(this, getAPIManager());
		}
		if (funId == addOrder) {
			return cmdService.getStartSleepCurve(getDeviceInfo().getBrand(), "172",
					"", getSmartBox().getSerial(), getDeviceInfo().getSubSN(),
					nameStr, startTimeStr, endTimeStr, 1, "8", 60, "1", "1", 1,
					wenduStr, "2");
		} else if (funId == updateOrder) {
			return cmdService.getStartSleepCurve(getDeviceInfo().getBrand(), "172",
					sidStr, getSmartBox().getSerial(), getDeviceInfo()
							.getSubSN(), nameStr, startTimeStr, endTimeStr, 1,
					"8", 60, "1", "1", Integer.parseInt(phyStatusStr),
					wenduStr, "2");
		}
		// Any other funId sends nothing.
		return 0;
	}

	/**
	 * Only a zero errCode is acted on: it shows the add or update message and returns to
	 * LineChartInfoActivity. Any other code leaves the screen as it is.
	 */
	@Override
	public void callBack(int funId, int errCode) {
		if (errCode == 0) {
			if (funId == addOrder) {
				showMsg("添加成功");
			} else if (funId == updateOrder) {
				showMsg("修改成功");
			}
			GlobalStatic.gobackToActivity(LineChartActivity.this,
					LineChartInfoActivity.class);

		}
	}

	/**
	 * Returning true consumes every touch event. In mode 3, every event only shows the read-only
	 * toast.
	 */
	public void showListener() {
		mChart.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (editenum == 3) {
					MyToastUtil.toastShortShow(LineChartActivity.this,
							"推荐曲线不能执行操作!");
				} else {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// 按下点靠近某个数据点时选中该点
						pts[0] = event.getX();
						pts[1] = event.getY();
						// After conversion, pts[0] is treated as the x index and pts[1] as the
						// temperature.
						mChart.exchangeTouchVal(pts);
						float x = pts[0];
						float y = pts[1];
						// A point is picked only when the touch is within 0.33 of its index and
						// within 1.2 of its value. For example, x 2.2 rounds to 2 (off by 0.2),
						// and y 24.5 against a value of 24 (off by 0.5), so point 2 is selected.
						int position = Math.round(pts[0]);
						if (position >= 0 && position < 8
								&& Math.abs(x - position) <= 0.33
								&& Math.abs(y
										- mChart.getEntry(position).getVal()) <= 1.2) {
							selectPositio = position;
						}
						break;

					case MotionEvent.ACTION_UP:
						selectPositio = -1;
						break;
					case MotionEvent.ACTION_MOVE:
						// 拖动选中的点，温度限制在18到32之间
						if (selectPositio != -1) {
							pts[0] = event.getX();
							pts[1] = event.getY();
							mChart.exchangeTouchVal(pts);
							// The value is floored, so 27.8 becomes 27. It is applied only when it
							// differs from the current value and lies in 18 to 32, and invalidate
							// then redraws the chart.
							int newValue = (int) Math.floor(pts[1]);
							if (newValue != mChart
									.getEntry(selectPositio).getVal()
									&& newValue >= 18 && newValue <= 32) {
							
								mChart.getDataSetByIndex(0)
										.getEntryForXIndex(selectPositio)
										.setVal(newValue);
								mChart.invalidate();
							}
						}
						break;
					}
				}
				return true;
			}
		});
	}

	/**
	 * Builds one filled orange data set of eight entries with x indexes 0 to 7. With no array,
	 * every point is 26. Otherwise an empty field or a value outside 18 to 32 becomes 18, e.g.
	 * "35" becomes 18. A non-numeric field makes parseInt throw, and fewer than eight fields
	 * overrun the array.
	 */
	private LineData generateDataLine(String[] wendu) {
		ArrayList<Entry> e1 = new ArrayList<Entry>();
		if(editenum==4&&wendu==null){
			for (int i = 0; i < 8; i++) {
				e1.add(new Entry(26, i));
			}
      }else{
		for (int i = 0; i < 8; i++) {
			if (wendu[i].length() == 0 || wendu[i].equals("")) {
				wendu[i] = "18";
			} else {
				if (Integer.parseInt(wendu[i]) < 18
						|| Integer.parseInt(wendu[i]) > 32) {
					wendu[i] = "18";
				}
			}

			e1.add(new Entry(Integer.parseInt(wendu[i]), i));

		}
      }

		LineDataSet d1 = new LineDataSet(e1, "");
		d1.setColor(getResources().getColor(android.R.color.holo_orange_light));
		d1.setCircleColor(getResources().getColor(
				android.R.color.holo_orange_light));
		d1.setFillColor(getResources().getColor(android.R.color.white));
		d1.setCircleSize(5);
		d1.setHighLightColor(Color.rgb(244, 117, 117));
		d1.setDrawFilled(true);
		ArrayList<LineDataSet> sets = new ArrayList<LineDataSet>();
		sets.add(d1);

		return new LineData(getHourLabels(), sets);
	}

	/**
	 * Wraps an hour past 23 by subtracting 24 once, e.g. 26 becomes 2; this holds for inputs up to
	 * 47.
	 */
	public int timeInt(int num) {
		if (num > 23) {
			return num - 24;
		}
		return num;
	}

	/**
	 * Pads values below 10 with a leading zero, e.g. 4 becomes "04".
	 */
	public String timeStr(int time) {
		if (time < 10) {
			return "0" + time;
		}
		return time + "";
	}

	/**
	 * Parses startTimeStr as hour:minute and produces eight hourly labels with the same minute:
	 * "21:30" gives 21:30, 22:30, 23:30, 00:30 and so on through 04:30. A string without a colon
	 * makes substring throw.
	 */
	private ArrayList<String> getHourLabels() {
		ArrayList<String> labels = new ArrayList<String>();
		int hour = Integer.parseInt(startTimeStr.substring(0,
				startTimeStr.indexOf(":")));
		int minite = Integer.parseInt(startTimeStr.substring(
				startTimeStr.indexOf(":") + 1, startTimeStr.length()));
		for (int i = 0; i < 8; i++) {
			labels.add(timeStr(timeInt(hour + i)) + ":" + timeStr(minite));
		}
		return labels;
	}

	@Override
	public void addEvent() {
		// Routes RightButton clicks to onClick, which calls sendCommandExe.
		btnRight.setOnClickListener(this);
	}

	/**
	 * The gesture and value-selection callbacks below only write log messages.
	 */
	@Override
	public void onChartLongPressed(MotionEvent me) {
		Log.i("LongPress", "Chart longpressed.");
	}

	@Override
	public void onChartDoubleTapped(MotionEvent me) {
		Log.i("DoubleTap", "Chart double-tapped.");
	}

	@Override
	public void onChartSingleTapped(MotionEvent me) {
		Log.i("SingleTap", "Chart single-tapped.");
	}

	@Override
	public void onChartFling(MotionEvent me1, MotionEvent me2,
			float velocityX, float velocityY) {
		Log.i("Fling", "Chart flinged. VeloX: " + velocityX + ", VeloY: "
				+ velocityY);
	}

	@Override
	public void onValueSelected(Entry e, int dataSetIndex) {
		Log.i("Entry selected", e.toString());
	}

	@Override
	public void onNothingSelected() {
		Log.i("Nothing selected", "Nothing selected.");
	}

}
