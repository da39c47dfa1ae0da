/*
 * Lets a logged-in user pick one of seven appointment days and submit an install, repair or
 * maintenance request built from the shared getLibApplication().passonMap. initView reads the day
 * list stored there under "myMap", fills each day's date and weekday labels through setDate, and
 * chooses the mode from the "title" intent extra. onClick keeps exactly one day selected and
 * refuses days whose label carries 不可预约. On confirmation it writes categoryCode, appoitDate and
 * des back into passonMap and starts execAsyn. doCommand maps the function id to an EnumsRepair
 * request and sends passonMap through CmdRepairSevice, and callBack returns to
 * TerminalListRemoteActivity when errCode is 0.
 */
package com.ixralin.activity.haixinac.baozhuang;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixralin.activity.BaseMainActivity;
import com.ixralin.activity.box.TerminalListRemoteActivity;
import com.ixralin.api.APIManagerNullException;
import com.ixralin.api.EnumProtocol;
import com.ixralin.api.repair.CmdRepairSevice;
import com.ixralin.api.repair.EnumsRepair;
import com.ixralin.hisenseAC.R;
import com.ixralin.utility.GlobalStatic;
import com.ixralin.utility.MyToastUtil;
import com.ixralin.utility.TextSizeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class DecorateInfoActivity extends BaseMainActivity {
	/**
	 * Holds the activity itself so toasts, dialogs and intents can use it inside the anonymous
	 * dialog listener, where this would name the listener.
	 */
	private Context context = this;
	Button btnRemoteyAffirm;
	TextView nowday;
	TextView nowweek;
	TextView tomorrowday;
	TextView tomorrowweek;
	TextView aftertomorrowday;
	TextView aftertomorrowweek;
	TextView fourthday;
	TextView fourthweek;
	TextView fifthday;
	TextView fifthweek;
	TextView sixthday;
	TextView sixthweek;
	TextView seventhday;
	TextView seventhweek;
	EditText edittextdes;

	TextView wentifankui_title;
	LinearLayout wentifankui_valuelayout;
	TextView wentifankui_valuetv;
	List<Map<String, String>> myMap;

	// selectable day layouts
	LinearLayout aftertomorrowdaylayout;
	LinearLayout tomorrowdaylayout;
	LinearLayout nowdaylayout;
	LinearLayout fourthdaylayout;
	LinearLayout fifthdaylayout;
	LinearLayout seventhdaylayout;
	LinearLayout sixthlayout;
	byte[] body = null;
	CmdRepairSevice cmdService;
	TextView txt_appliance_name;

	/**
	 * Function ids compared only in doCommand to pick the request type, so the three values just
	 * need to differ from each other.
	 */
	private int funcDecorate = 10086;
	private int funcRepair = 10087;
	private int funcupkeep = 10088;
	private String title;
	/**
	 * Request code for ResponseCateActivity, matched again in onActivityResult.
	 */
	private static int responseCateRequest = 10089;

	@Override
	public int getContentViewId() {
		return R.layout.my_decorate_info;
	}

	@Override
	protected void initView() {
		txt_appliance_name = (TextView) findViewById(R.id.txt_appliance_name);
		edittextdes = (EditText) findViewById(R.id.edittextdes);
		btnRemoteyAffirm = (Button) findViewById(R.id.btnRemoteyAffirm);
		wentifankui_title = (TextView) findViewById(R.id.wentifankui_title);
		wentifankui_valuelayout = (LinearLayout) findViewById(R.id.wentifankui_valuelayout);
		wentifankui_valuetv = (TextView) findViewById(R.id.wentifankui_valuetv);
		btnRemoteyAffirm = (Button) findViewById(R.id.btnRemoteyAffirm);
		aftertomorrowdaylayout = (LinearLayout) findViewById(R.id.aftertomorrowdaylayout);
		tomorrowdaylayout = (LinearLayout) findViewById(R.id.tomorrowdaylayout);
		nowdaylayout = (LinearLayout) findViewById(R.id.nowdaylayout);
		fourthdaylayout = (LinearLayout) findViewById(R.id.fourthdaylayout);
		fifthdaylayout = (LinearLayout) findViewById(R.id.fifthdaylayout);
		seventhdaylayout = (LinearLayout) findViewById(R.id.seventhdaylayout);
		sixthlayout = (LinearLayout) findViewById(R.id.sixthlayout);
		// Today is preselected before any tap, so a submit without touching a day uses myMap entry
		// 0.
		nowdaylayout.setSelected(true);
		setTitleText(getString(R.string.my_decorate));
		nowday = (TextView) findViewById(R.id.nowday);
		nowweek = (TextView) findViewById(R.id.nowweek);
		tomorrowday = (TextView) findViewById(R.id.tomorrowday);
		tomorrowweek = (TextView) findViewById(R.id.tomorrowweek);
		aftertomorrowday = (TextView) findViewById(R.id.aftertomorrowday);
		aftertomorrowweek = (TextView) findViewById(R.id.aftertomorrowweek);
		fourthday = (TextView) findViewById(R.id.fourthday);
		fourthweek = (TextView) findViewById(R.id.fourthweek);
		fifthday = (TextView) findViewById(R.id.fifthday);
		fifthweek = (TextView) findViewById(R.id.fifthweek);
		sixthday = (TextView) findViewById(R.id.sixthday);
		sixthweek = (TextView) findViewById(R.id.sixthweek);
		seventhday = (TextView) findViewById(R.id.seventhday);
		seventhweek = (TextView) findViewById(R.id.seventhweek);

		// The list must hold at least seven entries, since indices 0 to 6 feed the seven day rows
		// in order; a shorter list throws IndexOutOfBoundsException.
		myMap = (List<Map<String, String>>) getLibApplication().passonMap
				.get("myMap");
		// The appliance name comes only from the first entry's "model" key.
		if (myMap.get(0).get("model") != null) {
			txt_appliance_name.setText(myMap.get(0).get("model"));
		}
		setDate(myMap.get(0), nowday, nowweek);
		setDate(myMap.get(1), tomorrowday, tomorrowweek);
		setDate(myMap.get(2), aftertomorrowday, aftertomorrowweek);
		setDate(myMap.get(3), fourthday, fourthweek);
		setDate(myMap.get(4), fifthday, fifthweek);
		setDate(myMap.get(5), sixthday, sixthweek);
		setDate(myMap.get(6), seventhday, seventhweek);
		// The mode is chosen by comparing this extra with string resources, so it must equal one
		// of them exactly; in decorate mode the category row is hidden and no category is
		// required.
		title = getIntent().getStringExtra("title");
		setTitleText(title);
		if (title.equals(getString(R.string.my_decorate))) {
			wentifankui_valuelayout.setVisibility(View.GONE);
			wentifankui_title.setVisibility(View.GONE);
		}
	}

	/**
	 * Parses the entry's yyyy-MM-dd "date", writes year, month and day back to the day label, and
	 * builds the week label from the weekday character plus an availability suffix.
	 */
	private void setDate(Map<String, String> map, TextView day, TextView week) {
		String mStrWeek;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
			date = sdf.parse(map.get("date"));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar calendar = new GregorianCalendar();
		TimeZone tz = calendar.getTimeZone();
		// setTime takes an absolute instant and the original zone is restored before any field is
		// read, so the fields come out in the device default zone, the same zone the parser used.
		calendar.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));
		calendar.setTime(date);
		calendar.setTimeZone(tz);
		// Calendar.MONTH is zero-based, hence the +1 before formatting.
		day.setText(calendar.get(Calendar.YEAR)
				+ "-"
				+ TextSizeUtil.timeFormat((calendar.get(Calendar.MONTH) + 1))
				+ "-" + TextSizeUtil.timeFormat(calendar.get(Calendar.DATE)));
		mStrWeek = initWeek(calendar.get(Calendar.DAY_OF_WEEK));
		// An "idle" count above 0 means bookable, and timeType 0 to 3 picks the part-of-day
		// suffix, with any other timeType adding none; for a Wednesday, idle "2" with timeType "1"
		// gives 星期三(上午可预约), while idle "0" gives 星期三(不可预约). Non-numeric values throw
		// NumberFormatException.
		if (Integer.parseInt(map.get("idle")) > 0) {
			if (Integer.parseInt(map.get("timeType")) == 0) {
				mStrWeek = mStrWeek + "(全天可预约)";
			} else if (Integer.parseInt(map.get("timeType")) == 1) {
				mStrWeek = mStrWeek + "(上午可预约)";
			} else if (Integer.parseInt(map.get("timeType")) == 2) {
				mStrWeek = mStrWeek + "(下午可预约)";

			} else if (Integer.parseInt(map.get("timeType")) == 3) {
				mStrWeek = mStrWeek + "(晚上可预约)";
			}
		} else {
			mStrWeek = mStrWeek + "(不可预约)";
		}
		week.setText("星期" + mStrWeek);
	}

	@Override
	public void addEvent() {
		// The seven day rows, the confirm button and the category row are all routed to onClick.
		btnRemoteyAffirm.setOnClickListener(this);
		aftertomorrowdaylayout.setOnClickListener(this);
		tomorrowdaylayout.setOnClickListener(this);
		nowdaylayout.setOnClickListener(this);
		fourthdaylayout.setOnClickListener(this);
		fifthdaylayout.setOnClickListener(this);
		sixthlayout.setOnClickListener(this);
		seventhdaylayout.setOnClickListener(this);
		wentifankui_valuelayout.setOnClickListener(this);
	}

	/**
	 * Clears every day row, so the caller's next setSelected(true) leaves exactly one day
	 * selected.
	 */
	private void initState() {
		aftertomorrowdaylayout.setSelected(false);
		nowdaylayout.setSelected(false);
		tomorrowdaylayout.setSelected(false);
		fourthdaylayout.setSelected(false);
		fifthdaylayout.setSelected(false);
		sixthlayout.setSelected(false);
		seventhdaylayout.setSelected(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nowdaylayout:
			// Availability is read back from the label text setDate produced, not from myMap, so
			// the 不可预约 suffix decides; a full day only shows a toast and the earlier selection
			// stays.
			if (nowweek.getText().toString().trim().contains("不可预约")) {
				MyToastUtil.toastShortShow(context, "该天预约人数已满,请选择其他日期");
			} else {
				initState();
				nowdaylayout.setSelected(true);
			}
			break;
		case R.id.tomorrowdaylayout:
			if (tomorrowweek.getText().toString().trim().contains("不可预约")) {
				MyToastUtil.toastShortShow(context, "该天预约人数已满,请选择其他日期");
			} else {
				initState();
				tomorrowdaylayout.setSelected(true);
			}
			break;
		case R.id.aftertomorrowdaylayout:
			if (aftertomorrowweek.getText().toString().trim().contains("不可预约")) {
				MyToastUtil.toastShortShow(context, "该天预约人数已满,请选择其他日期");
			} else {
				initState();
				aftertomorrowdaylayout.setSelected(true);
			}
			break;
		case R.id.fourthdaylayout:
			if (fourthweek.getText().toString().trim().contains("不可预约")) {
				MyToastUtil.toastShortShow(context, "该天预约人数已满,请选择其他日期");
			} else {
				initState();
				fourthdaylayout.setSelected(true);
			}
			break;
		case R.id.fifthdaylayout:
			if (fifthweek.getText().toString().trim().contains("不可预约")) {
				MyToastUtil.toastShortShow(context, "该天预约人数已满,请选择其他日期");
			} else {
				initState();
				fifthdaylayout.setSelected(true);
			}
			break;
		case R.id.sixthlayout:
			if (sixthweek.getText().toString().trim().contains("不可预约")) {
				MyToastUtil.toastShortShow(context, "该天预约人数已满,请选择其他日期");
			} else {
				initState();
				sixthlayout.setSelected(true);
			}
			break;
		case R.id.seventhdaylayout:
			if (seventhweek.getText().toString().trim().contains("不可预约")) {
				MyToastUtil.toastShortShow(context, "该天预约人数已满,请选择其他日期");
			} else {
				initState();
				seventhdaylayout.setSelected(true);
			}
			break;
		case R.id.btnRemoteyAffirm:
			// A category is required only outside decorate mode, and its text is stored under
			// categoryCode for the request.
			if (!title.equals(getString(R.string.my_decorate))) {
				if (wentifankui_valuetv.getText().toString().equals("")) {
					MyToastUtil.toastShortShow(context, "请选择反映类别");
					return;
				}
				getLibApplication().passonMap.put("categoryCode",
						wentifankui_valuetv.getText().toString());
			}
			// Because initState keeps one row selected, exactly one branch below matches and maps
			// that row to the same myMap index used in initView.
			String appoitDate = null;
			if (nowdaylayout.isSelected()) {
				appoitDate = myMap.get(0).get("date");
			} else if (tomorrowdaylayout.isSelected()) {
				appoitDate = myMap.get(1).get("date");
			} else if (aftertomorrowdaylayout.isSelected()) {
				appoitDate = myMap.get(2).get("date");
			} else if (fourthdaylayout.isSelected()) {
				appoitDate = myMap.get(3).get("date");
			} else if (fifthdaylayout.isSelected()) {
				appoitDate = myMap.get(4).get("date");
			} else if (sixthlayout.isSelected()) {
				appoitDate = myMap.get(5).get("date");
			} else if (seventhdaylayout.isSelected()) {
				appoitDate = myMap.get(6).get("date");
			}
			// These passonMap keys, along with categoryCode, reach the server because doCommand
			// submits the whole map.
			getLibApplication().passonMap.put("appoitDate", appoitDate);
			getLibApplication().passonMap.put("des", edittextdes.getText()
					.toString().trim());
			// Nothing is sent until the user confirms, and cancel passes no listener.
			GlobalStatic.showConfirmDialog(context,
					context.getString(R.string.confirm),
					context.getString(R.string.cancel), "您确定要提交当前信息吗?",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The title is matched again to choose the function id; a title
							// matching none of the three resources starts no request.
							if (title
									.equals(getString(R.string.my_decorate))) {
								execAsyn(funcDecorate, "正在提交报装信息", asyn);
							} else if (title.equals(getString(R.string.my_repair))) {
								execAsyn(funcRepair, "正在提交报修信息", asyn);
							} else if (title.equals(getString(R.string.my_upkeep))) {
								execAsyn(funcupkeep, "正在提交保养信息", asyn);
							}
						}
					}, null);
			break;
		case R.id.wentifankui_valuelayout:
			// Opens the category picker with the same title, and its result arrives in
			// onActivityResult; this case then falls through to default, which only breaks.
			Intent intent = new Intent(context, ResponseCateActivity.class);
			intent.putExtra("title", title);
			startActivityForResult(intent, responseCateRequest);
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the request code and a non-null intent are checked, not resultCode, and the "type"
		// extra becomes the category text later sent as categoryCode.
		if (requestCode == responseCateRequest && data != null) {
			wentifankui_valuetv.setText(data.getStringExtra("type"));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean loadScope(Bundle savedInstanceState) {
		// The screen loads only when the API manager reports a login.
		return getAPIManager().isLogin() == true;
	}

	/**
	 * Maps a Calendar weekday constant to its Chinese numeral, and any value outside the seven
	 * constants falls back to 一.
	 */
	private String initWeek(int i) {
		return i == Calendar.MONDAY ? "一" : (i == Calendar.TUESDAY ? "二"
				: (i == Calendar.WEDNESDAY ? "三" : (i == Calendar.THURSDAY ? "四"
						: (i == Calendar.FRIDAY ? "五" : (i == Calendar.SATURDAY ? "六"
								: (i == Calendar.SUNDAY ? "日" : "一"))))));
	}

	@Override
	public int doCommand(int funId, String cmd, int enc)
			throws APIManagerNullException {

		// The service is created on first use and reused for later submits.
		if (cmdService == null) {
			cmdService = new CmdRepairSevice(context, getAPIManager());
		}
		// An unknown funId leaves myEnum null and still reaches the submit call.
		EnumProtocol.BaseEnum myEnum = null;
		if (funId == funcDecorate) {
			myEnum = EnumsRepair.CreateInstallReport;
		} else if (funId == funcRepair) {
			myEnum = EnumsRepair.CreateRepairReport;
		} else if (funId == funcupkeep) {
			myEnum = EnumsRepair.CreateMaintenance;
		}
		// The result's error code is returned as-is, and callBack then receives it.
		return cmdService.submitCreateInstallReportInfor(myEnum,
				getLibApplication().passonMap).getErrCode();
	}

	@Override
	public void callBack(int funId, int errCode) {
		// Only errCode 0 is handled here: passonMap, including the day list, is emptied and
		// FLAG_ACTIVITY_CLEAR_TOP brings TerminalListRemoteActivity to the front. Other codes do
		// nothing in this method.
		if (errCode == 0) {
			MyToastUtil.toastShortShow(context, "提交成功");
			getLibApplication().passonMap.clear();
			Intent intent = new Intent(context, TerminalListRemoteActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			getLibApplication().passonMap.clear();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
