/*
 * Shows a form for creating or editing a timed appliance appointment: start time, on/off switch,
 * weekdays, operating mode, wind speed and temperature. initView reads the int extra "editenum"
 * and sendCommand fills the form, either with defaults (1) or from string extras (2). Each click
 * goes through onClick, which toggles weekday buttons or updates the mode and wind groups, where
 * the pair of views for one option is selected at a time. The right button runs sendCommandExe,
 * which turns the view states into shared string fields and starts asyn under addOrder or
 * updateOrder. asyn.doCommand sends those fields through CmdService, and a zero error code returns
 * to OrderControlActivity.
 */
package com.ixralin.activity.haixinac;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixralin.activity.TimeSelecterActivity;
import com.ixralin.api.APIManagerNullException;
import com.ixralin.api.command.CmdService;
import com.ixralin.base.IAsyn;
import com.ixralin.base.LibApplianceActivity;
import com.ixralin.hisenseAC.R;
import com.ixralin.utility.GlobalStatic;
import com.ixralin.utility.MyToastUtil;
import com.ixralin.utility.TextSizeUtil;
import com.ixralin.utility.Utils;

public class OrderControlAddActivity extends LibApplianceActivity implements
		SeekBar.OnSeekBarChangeListener {
	private Button btnRight;
	LinearLayout lin_addstart_time;
	TextView txt_addstart_time;
	// ---------------星期，模式
	Button btn_week01;
	Button btn_week02;
	Button btn_week03;
	Button btn_week04;
	Button btn_week05;
	Button btn_week06;
	Button btn_week07;

	LinearLayout lin_zhire;
	LinearLayout lin_auto;
	LinearLayout lin_chushi;
	LinearLayout lin_zhileng;
	LinearLayout lin_songfeng;
	ImageView img_zhire;
	ImageView img_auto;
	ImageView img_chushi;
	ImageView img_zhileng;
	ImageView img_songfeng;
	TextView txt_zhire;
	TextView txt_auto;
	TextView txt_chushi;
	TextView txt_zhileng;
	TextView txt_songfeng;
	// 风速
	LinearLayout lin_jingyin;
	LinearLayout lin_lowwind;
	LinearLayout lin_minddlewind;
	LinearLayout lin_tallwind;
	LinearLayout lin_autowind;
	ImageView img_jingyin;
	ImageView img_lowwind;
	ImageView img_minddlewind;
	ImageView img_tallwind;
	ImageView img_autowind;
	TextView txt_jingyin;
	TextView txt_lowwind;
	TextView txt_minddlewind;
	TextView txt_tallwind;
	TextView txt_autowind;
	// 温度
	LinearLayout lin_set_wendu;

	// 空调开关
	LinearLayout lin_kongtiao_isopen;
	ImageView img_isopen;
	
	
	// seekBar
	TextView txt_seekbar_num;
	SeekBar mSeekBar;
	// 请求
	int startTimeRequest;
	/**
	 * Temperature bounds used by both chageValue2SeekbarProgress and onProgressChanged; their
	 * 14-degree span is spread over seekbar progress 0 to 100.
	 */
	int maxnum = 32;
	int minnum = 18;

	private Context context = OrderControlAddActivity.this;
	/**
	 * Built on first use inside asyn.doCommand and reused for later requests.
	 */
	CmdService cmdService;
	// 修改对话框

	Button btn_cancels;
	Button btn_oks;
	TextView dialogtitle;
	EditText txt_yuyue_name;
	private TextView title;
	Dialog exitDialogs;
	// 添加预约跟修改预约的接收参数
	int editenum = -1;// nums=1表示用添加预约传过来的方式，num=2表表示用修改预约传过来的方式
	/**
	 * These strings are shared state: sendCommand fills them from extras, sendCommandExe rebuilds
	 * them from the views, and asyn.doCommand reads them when the request runs.
	 */
	String nameStr = "";
	String starttimeStr = "";
	String kaiguanStr = "";
	String weekStr = "";
	String modelStr = "";
	String chongfuStr = "";
	String fengsuStr = "";
	String wenduStr = "";
	String paramStr = "";
	String controlAppointIdStr = "";

	/**
	 * Routes every registered click; the int passed to each helper picks the button or option
	 * inside that helper, not a protocol value.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.RightButton:
			sendCommandExe();
			break;
		case R.id.lin_addstart_time:
			// The start-time text must be "HH:MM" with a colon, which sendCommand and
			// onActivityResult always write; "08:30" gives hour 8 and minite 30 for the picker's
			// initial value.
			starttimeStr = txt_addstart_time.getText().toString();
			int hour = Integer.parseInt(starttimeStr.substring(0,
					starttimeStr.indexOf(":")));
			int minite = Integer.parseInt(starttimeStr.substring(
					starttimeStr.indexOf(":") + 1, starttimeStr.length()));
			Intent intent = new Intent(OrderControlAddActivity.this,
					TimeSelecterActivity.class);
			intent.putExtra("hour", hour);
			intent.putExtra("minite", minite);
			startActivityForResult(intent, startTimeRequest);

			break;
		case R.id.lin_kongtiao_isopen:
			// Only the selected flag changes; sendCommandExe later reads it as kaiguanStr "1" or
			// "0".
			img_isopen.setSelected(img_isopen.isSelected() ? false : true);
			break;
		case R.id.btn_week07:// 周日
			sendCommandControl(7);
			break;
		case R.id.btn_week01:// 周一
			sendCommandControl(1);
			break;
		case R.id.btn_week02:// 周二
			sendCommandControl(2);
			break;
		case R.id.btn_week03:// 周三
			sendCommandControl(3);
			break;
		case R.id.btn_week04:// 周四
			sendCommandControl(4);
			break;
		case R.id.btn_week05:// 周五
			sendCommandControl(5);
			break;
		case R.id.btn_week06:// 周六
			sendCommandControl(6);
			break;
		// funId 1 to 5 here are positions inside sendCommandModel; the mode codes sent to the
		// device are set separately in initeCommand and sendCommandExe.
		case R.id.lin_zhire:
			sendCommandModel(1);
			break;
		case R.id.lin_auto:
			sendCommandModel(2);
			break;
		case R.id.lin_chushi:
			sendCommandModel(3);
			break;
		case R.id.lin_zhileng:
			sendCommandModel(4);
			break;
		case R.id.lin_songfeng:
			sendCommandModel(5);
			break;
		// The silent option uses funId 5 and the other wind options use 1 to 4, matching the
		// branches in sendCommandWindModel.
		case R.id.lin_jingyin:
			sendCommandWindModel(5);
			break;
		case R.id.lin_lowwind:
			sendCommandWindModel(1);
			break;
		case R.id.lin_minddlewind:
			sendCommandWindModel(2);
			break;
		case R.id.lin_tallwind:
			sendCommandWindModel(3);
			break;
		case R.id.lin_autowind:
			sendCommandWindModel(4);
			break;
		default:
			break;
		}
	}

	/**
	 * 风速选择
	 */
	public void inteWindModel() {
		// Clears both the icon and the label of every wind option so a caller can then select
		// exactly one pair.
		img_jingyin.setSelected(false);
		txt_jingyin.setSelected(false);
		img_lowwind.setSelected(false);
		txt_lowwind.setSelected(false);
		img_minddlewind.setSelected(false);
		txt_minddlewind.setSelected(false);
		img_tallwind.setSelected(false);
		txt_tallwind.setSelected(false);
		img_autowind.setSelected(false);
		txt_autowind.setSelected(false);
	}

	public void sendCommandWindModel(int funId) {
		// Refreshes modelStr from the mode icons first, because the field may still hold a value
		// from an earlier call or from the edit extras.
		initeCommand();
		if (!modelStr.equals("") && modelStr.length() > 0) {
			// Mode code "3" (img_chushi) blocks every wind change; sendCommandModel already forces
			// the autowind pair on when that mode is chosen.
			if (modelStr.equals("3")) {
				showMsg("该模式不支持切换风速!");
				return;
			}
			// Each branch works as a toggle: tapping an unselected option clears the group and
			// selects it, while tapping the selected one leaves the group empty.
			if (funId == 1) {
				if (!img_lowwind.isSelected()) {
					inteWindModel();
					img_lowwind.setSelected(true);
					txt_lowwind.setSelected(true);

				} else {
					img_lowwind.setSelected(false);
					txt_lowwind.setSelected(false);
				}

			}
			if (funId == 2) {
				if (!img_minddlewind.isSelected()) {
					inteWindModel();
					img_minddlewind.setSelected(true);
					txt_minddlewind.setSelected(true);

				} else {
					img_minddlewind.setSelected(false);
					txt_minddlewind.setSelected(false);
				}

			}
			if (funId == 3) {
				if (!img_tallwind.isSelected()) {
					inteWindModel();
					img_tallwind.setSelected(true);
					txt_tallwind.setSelected(true);

				} else {
					img_tallwind.setSelected(false);
					txt_tallwind.setSelected(false);
				}
			}
			if (funId == 4) {
				// 送风模式不支持自动风
				if (modelStr.equals("0")) {
					showMsg("该模式不支持切换自动风!");
					return;
				}
				if (!img_autowind.isSelected()) {
					inteWindModel();
					img_autowind.setSelected(true);
					txt_autowind.setSelected(true);
				} else {
					img_autowind.setSelected(false);
					txt_autowind.setSelected(false);
				}
			}
			if (funId == 5) {
				// Mode code "4" belongs to img_auto, which cannot take the silent option;
				// selecting img_auto in sendCommandModel clears jingyin for the same reason.
				if (modelStr.equals("4")) {
					showMsg("该模式不支持切换静音风!");
				} else {
					if (!img_jingyin.isSelected()) {
						inteWindModel();
						img_jingyin.setSelected(true);
						txt_jingyin.setSelected(true);

					} else {
						img_jingyin.setSelected(false);
						txt_jingyin.setSelected(false);
					}

				}
			}

		} else {
			// With no mode selected, modelStr stays "" and every wind tap ends here without
			// changing any view.
			showMsg("请先选择一个模式!");
			return;
		}

	}

	/**
	 * 模式选择
	 */
	public void intStateModel() {
		// Clears both icon and label of every mode option so only one mode pair stays selected.
		img_zhire.setSelected(false);
		txt_zhire.setSelected(false);
		img_auto.setSelected(false);
		txt_auto.setSelected(false);
		img_chushi.setSelected(false);
		txt_chushi.setSelected(false);
		img_zhileng.setSelected(false);
		txt_zhileng.setSelected(false);
		img_songfeng.setSelected(false);
		txt_songfeng.setSelected(false);
	}

	public void sendCommandModel(int funId) {
		// The temperature row is shown first and then hidden again in the branches that deselect a
		// mode or pick img_songfeng.
		lin_set_wendu.setVisibility(View.VISIBLE);
		if (funId == 1) {// 制热
			if (!img_zhire.isSelected()) {
				intStateModel();
				img_zhire.setSelected(true);
				txt_zhire.setSelected(true);

			} else {
				img_zhire.setSelected(false);
				txt_zhire.setSelected(false);
				inteWindModel();
				lin_set_wendu.setVisibility(View.INVISIBLE);
			}
		}
		if (funId == 2) {// 自动
			// Choosing img_auto also drops the silent wind choice, keeping the pair of
			// restrictions checked in sendCommandWindModel.
			if (!img_auto.isSelected()) {
				intStateModel();
				img_auto.setSelected(true);
				txt_auto.setSelected(true);
				// Only jingyin is cleared, so a low, middle, high or auto wind choice made earlier
				// survives the switch.
				img_jingyin.setSelected(false);
				txt_jingyin.setSelected(false);
			} else {
				img_auto.setSelected(false);
				txt_auto.setSelected(false);
				inteWindModel();
				lin_set_wendu.setVisibility(View.INVISIBLE);
			}

		}
		if (funId == 3) {// 除湿
			// Both groups are cleared before selecting, so this mode always ends with autowind
			// selected and no other wind option.
			if (!img_chushi.isSelected()) {
				intStateModel();
				inteWindModel();
				img_chushi.setSelected(true);
				txt_chushi.setSelected(true);
				img_autowind.setSelected(true);
				txt_autowind.setSelected(true);
			} else {
				img_chushi.setSelected(false);
				txt_chushi.setSelected(false);
				inteWindModel();
				lin_set_wendu.setVisibility(View.INVISIBLE);
			}

		}
		if (funId == 4) {// 制冷
			if (!img_zhileng.isSelected()) {
				intStateModel();
				img_zhileng.setSelected(true);
				txt_zhileng.setSelected(true);

			} else {
				img_zhileng.setSelected(false);
				txt_zhileng.setSelected(false);
				inteWindModel();
				lin_set_wendu.setVisibility(View.INVISIBLE);
			}

		}
		if (funId == 5) {// 送风
			if (!img_songfeng.isSelected()) {
				intStateModel();
				img_songfeng.setSelected(true);
				txt_songfeng.setSelected(true);
				// Autowind is not allowed with this mode, so it is cleared while any other wind
				// choice is kept.
				img_autowind.setSelected(false);
				txt_autowind.setSelected(false);
			} else {
				img_songfeng.setSelected(false);
				txt_songfeng.setSelected(false);
				inteWindModel();
			}
			// Unlike the other modes, the temperature row is hidden whether img_songfeng was just
			// selected or deselected, since no tempSet is sent for mode code "0".
			lin_set_wendu.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 星期选择
	 * 
	 * @param funId
	 *            选择星期
	 */

	public void sendCommandControl(int funId) {
		// Each funId flips one weekday button; funId 7 maps to btn_week07, which sendCommandExe
		// writes first in weekStr.
		if (funId == 1) {
			btn_week01.setSelected(btn_week01.isSelected() ? false : true);
		}
		if (funId == 2) {

			btn_week02.setSelected(btn_week02.isSelected() ? false : true);
		}
		if (funId == 3) {
			btn_week03.setSelected(btn_week03.isSelected() ? false : true);
		}
		if (funId == 4) {
			btn_week04.setSelected(btn_week04.isSelected() ? false : true);
		}
		if (funId == 5) {
			btn_week05.setSelected(btn_week05.isSelected() ? false : true);
		}
		if (funId == 6) {
			btn_week06.setSelected(btn_week06.isSelected() ? false : true);
		}
		if (funId == 7) {
			btn_week07.setSelected(btn_week07.isSelected() ? false : true);

		}

	}

	// 在startActivityForResult中获取回传的数据
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Any returned Intent is handled only when requestCode matches startTimeRequest; a
		// cancelled picker returning null leaves the time unchanged.
		super.onActivityResult(requestCode, resultCode, data);

		// 如果回传的数据不空
		if (data != null) {

			// 取出Intent中附加的数据
			if (requestCode == startTimeRequest) {

				// Missing extras fall back to 0, so a bare result shows "00:00".
				int hour = data.getIntExtra("hour", 0);
				int minute = data.getIntExtra("minite", 0);
				txt_addstart_time.setText(timeStr(hour) + ":" + timeStr(minute));
			}

		}

	}

	public String timeStr(int time) {
		// Pads a value under 10 with one zero: 7 becomes "07", while 12 stays "12", giving the
		// "HH:MM" shape that onClick later parses.
		return time < 10 ? "0" + time : time + "";
	}

	@Override
	public int getContentViewId() {
		return R.layout.ordercontrol_add;
	};

	@Override
	protected void initView() {
		// Finds every view the other methods use; the fields stay null until this runs, so every
		// handler depends on it.
		btnRight = (Button) findViewById(R.id.RightButton);
		btnRight.setText(getString(R.string.haixin_ordercontrol_finish));
		lin_addstart_time = (LinearLayout) findViewById(R.id.lin_addstart_time);
		title = (TextView) findViewById(R.id.Title);
		txt_addstart_time = (TextView) findViewById(R.id.txt_addstart_time);
		// 星期
		btn_week01 = (Button) findViewById(R.id.btn_week01);
		btn_week02 = (Button) findViewById(R.id.btn_week02);
		btn_week03 = (Button) findViewById(R.id.btn_week03);
		btn_week04 = (Button) findViewById(R.id.btn_week04);
		btn_week05 = (Button) findViewById(R.id.btn_week05);
		btn_week06 = (Button) findViewById(R.id.btn_week06);
		btn_week07 = (Button) findViewById(R.id.btn_week07);
		// 模式选择
		lin_zhire = (LinearLayout) findViewById(R.id.lin_zhire);
		lin_auto = (LinearLayout) findViewById(R.id.lin_auto);
		lin_chushi = (LinearLayout) findViewById(R.id.lin_chushi);
		lin_zhileng = (LinearLayout) findViewById(R.id.lin_zhileng);
		lin_songfeng = (LinearLayout) findViewById(R.id.lin_songfeng);
		img_zhire = (ImageView) findViewById(R.id.img_zhire);
		img_auto = (ImageView) findViewById(R.id.img_auto);
		img_chushi = (ImageView) findViewById(R.id.img_chushi);
		img_zhileng = (ImageView) findViewById(R.id.img_zhileng);
		img_songfeng = (ImageView) findViewById(R.id.img_songfeng);

		txt_zhire = (TextView) findViewById(R.id.txt_zhire);
		txt_auto = (TextView) findViewById(R.id.txt_auto);
		txt_chushi = (TextView) findViewById(R.id.txt_chushi);
		txt_zhileng = (TextView) findViewById(R.id.txt_zhileng);
		txt_songfeng = (TextView) findViewById(R.id.txt_songfeng);

		// 风速选择
		lin_jingyin = (LinearLayout) findViewById(R.id.lin_jingyin);
		lin_lowwind = (LinearLayout) findViewById(R.id.lin_lowwind);
		lin_minddlewind = (LinearLayout) findViewById(R.id.lin_minddlewind);
		lin_tallwind = (LinearLayout) findViewById(R.id.lin_tallwind);
		lin_autowind = (LinearLayout) findViewById(R.id.lin_autowind);

		img_jingyin = (ImageView) findViewById(R.id.img_jingyin);
		img_lowwind = (ImageView) findViewById(R.id.img_lowwind);
		img_minddlewind = (ImageView) findViewById(R.id.img_minddlewind);
		img_tallwind = (ImageView) findViewById(R.id.img_tallwind);
		img_autowind = (ImageView) findViewById(R.id.img_autowind);
		txt_jingyin = (TextView) findViewById(R.id.txt_jingyin);
		txt_lowwind = (TextView) findViewById(R.id.txt_lowwind);
		txt_minddlewind = (TextView) findViewById(R.id.txt_minddlewind);
		txt_tallwind = (TextView) findViewById(R.id.txt_tallwind);
		txt_autowind = (TextView) findViewById(R.id.txt_autowind);

		// 温度设置
		lin_set_wendu = (LinearLayout) findViewById(R.id.lin_set_wendu);
		// 空调开关
		lin_kongtiao_isopen = (LinearLayout) findViewById(R.id.lin_kongtiao_isopen);
		img_isopen = (ImageView) findViewById(R.id.img_isopen);

		// seekBar
		txt_seekbar_num = (TextView) findViewById(R.id.txt_seekbar_num);
		mSeekBar = (SeekBar) findViewById(R.id.mSeekBar);
		mSeekBar.setOnSeekBarChangeListener(this);
		// Scales the thumb offset by the factor TextSizeUtil.getMinScale returns for this context.
		mSeekBar.setThumbOffset((int) (TextSizeUtil.getMinScale(context)
				* mSeekBar.getThumbOffset()));
		// 获取添加预约还是修改预约过来的标识 1:添加预约 2：修改预约
		Bundle bundle1 = getIntent().getExtras();
		// The launching Intent must carry extras; editenum 1 opens a blank add form and 2 an edit
		// form, and any other value leaves the form unfilled and makes sendCommandExe send
		// nothing.
		editenum = bundle1.getInt("editenum");
		sendCommand(editenum);
	}

	/**
	 * 根据当前选中的模式设置modelStr
	 */

	public void initeCommand() {
		// Maps the selected mode icon to its code: img_zhire "1", img_zhileng "2", img_chushi "3",
		// img_auto "4", img_songfeng "0"; nothing selected leaves "".
		modelStr = "";
		if (img_zhire.isSelected()) {
			modelStr = "1";
		} else if (img_auto.isSelected()) {
			modelStr = "4";
		} else if (img_chushi.isSelected()) {
			modelStr = "3";
		} else if (img_zhileng.isSelected()) {
			modelStr = "2";
		} else if (img_songfeng.isSelected()) {
			modelStr = "0";
		}
	}

	/**
	 * 发送命令
	 */
	public void sendCommandExe() {

		// Every shared field is rebuilt from the current views so stale values from sendCommand or
		// an earlier attempt are not sent.
		kaiguanStr = "";
		weekStr = "";
		nameStr = "";
		fengsuStr = "";
		modelStr = "";
		// The name comes from the title view, so a rename made in showAddDialog is what gets sent.
		nameStr = title.getText().toString();
		paramStr = "";
		starttimeStr = txt_addstart_time.getText().toString();
		kaiguanStr = kaiguanStr + (img_isopen.isSelected() ? "1" : "0");
		// weekStr holds seven '0'/'1' flags, btn_week07 first and then btn_week01 to btn_week06;
		// selecting only btn_week01 and btn_week03 gives "0101000", the same layout
		// initeweek(String) reads.
		weekStr = weekStr + (btn_week07.isSelected() ? "1" : "0");
		weekStr = weekStr + (btn_week01.isSelected() ? "1" : "0");
		weekStr = weekStr + (btn_week02.isSelected() ? "1" : "0");
		weekStr = weekStr + (btn_week03.isSelected() ? "1" : "0");
		weekStr = weekStr + (btn_week04.isSelected() ? "1" : "0");
		weekStr = weekStr + (btn_week05.isSelected() ? "1" : "0");
		weekStr = weekStr + (btn_week06.isSelected() ? "1" : "0");
		// At least one weekday must be selected; "0000000" shows a message and stops before any
		// request.
		if (weekStr.equals("0000000")
				|| (weekStr.equals("") && !weekStr.matches("1"))) {
			showMsg("请选择一个日期!");
			return;
		}
		// The repeat flag is always "1" here; doCommand sends it as an int for add and as a string
		// for update.
		chongfuStr = "1";
		if (img_zhire.isSelected()) {
			modelStr = "1";
		} else if (img_auto.isSelected()) {
			modelStr = "4";
		} else if (img_chushi.isSelected()) {
			modelStr = "3";
		} else if (img_zhileng.isSelected()) {
			modelStr = "2";
		} else if (img_songfeng.isSelected()) {
			modelStr = "0";
		}
		// Wind codes: jingyin "1", lowwind "2", minddlewind "3", tallwind "4", autowind "0"; with
		// nothing selected fengsuStr stays "".
		if (img_jingyin.isSelected()) {
			fengsuStr = "1";
		} else if (img_lowwind.isSelected()) {
			fengsuStr = "2";
		} else if (img_minddlewind.isSelected()) {
			fengsuStr = "3";
		} else if (img_tallwind.isSelected()) {
			fengsuStr = "4";
		} else if (img_autowind.isSelected()) {
			fengsuStr = "0";
		}
		// The temperature is taken from the label that onProgressChanged keeps in step with the
		// seekbar.
		wenduStr = txt_seekbar_num.getText().toString();

		// tempSet is written only for a selected mode other than "0", so img_songfeng schedules
		// carry no temperature.
		if (!modelStr.equals("") && modelStr.length() > 0
				&& !modelStr.equals("0")) {

			paramStr += "tempSet=" + wenduStr;
		}
		// The "$" separator comes before mode only when tempSet was written first: heating at 25
		// with low wind gives "tempSet=25$mode=1$windSpeed=2", and img_songfeng with auto wind
		// gives "mode=0$windSpeed=0".
		if (!modelStr.equals("") && modelStr.length() > 0) {
			if (modelStr.equals("0")) {
				paramStr += "mode=" + modelStr;
			} else {

				paramStr += "$mode=" + modelStr;
			}
		}
		if (!fengsuStr.equals("") && fengsuStr.length() > 0) {
			paramStr += "$windSpeed=" + fengsuStr;
		}
		// addOrder or updateOrder becomes the funId that asyn.doCommand and asyn.callBack branch
		// on.
		if (editenum == 1) {
			execAsyn(addOrder, "正在添加预约", asyn);
		} else if (editenum == 2) {
			execAsyn(updateOrder, "正在修改预约", asyn);
		}
	}

	/**
	 * 获取之前设置的预约信息
	 * 
	 * @param funId
	 */
	public void sendCommand(int funId) {
		// Fills the form either with defaults or with the values of the appointment being edited;
		// it runs once from initView.
		Bundle bundle2 = getIntent().getExtras();
		if (funId == 1) {
			nameStr = bundle2.getString("nameStr");
			// Add-mode defaults: start time 00:00, switch off, no weekdays, no mode or wind, and
			// 25 degrees with the temperature row hidden.
			txt_addstart_time.setText("00:00");
			img_isopen.setSelected(false);
			initeweek();
			intStateModel();
			inteWindModel();
			lin_set_wendu.setVisibility(View.INVISIBLE);
			mSeekBar.setProgress(chageValue2SeekbarProgress(25));
			txt_seekbar_num.setText("25");
			setTitleText(nameStr);

		} else if (funId == 2) {
			// Only in edit mode does tapping the title open the rename dialog.
			title.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showAddDialog();
				}
			});

			nameStr = bundle2.getString("nameStr");
			starttimeStr = bundle2.getString("starttimeStr");
			kaiguanStr = bundle2.getString("kaiguanStr");
			weekStr = bundle2.getString("weekStr");
			paramStr = bundle2.getString("paramStr");
			controlAppointIdStr = bundle2.getString("controlAppointIdStr");
			setTitleText(nameStr);
			// Null or empty extras fall back to the same defaults as add mode.
			if (starttimeStr != null && !starttimeStr.equals("")) {
				txt_addstart_time.setText(starttimeStr + "");
			} else {
				txt_addstart_time.setText("00:00");
			}
			if (kaiguanStr != null && !kaiguanStr.equals("")) {
				if (kaiguanStr.equals("1")) {
					img_isopen.setSelected(true);
				} else {

					img_isopen.setSelected(false);

				}
			} else {
				img_isopen.setSelected(false);
			}
			// 星期选择
			if (weekStr != null && !weekStr.equals("")) {

				// A non-empty weekStr must hold at least seven characters, or substring inside
				// initeweek throws.
				initeweek(weekStr);
			} else {
				initeweek();
			}
			String tempSet = "";// 设定温度
			String mode = "";// 空调工作模式
			String windSpeed = "";// 风速
			// Each key is looked up only if its text appears in paramStr, so a missing key keeps
			// its value "".
			if (paramStr != null && !paramStr.equals("")) {
				paramStr.indexOf("tempSet");
				if (paramStr.indexOf("tempSet") >= 0) {
					tempSet = Utils.getValueBykey(paramStr, "tempSet");
				}
				if (paramStr.indexOf("mode") >= 0) {
					mode = Utils.getValueBykey(paramStr, "mode");
				}
				if (paramStr.indexOf("windSpeed") >= 0) {
					windSpeed = Utils.getValueBykey(paramStr, "windSpeed");
				}
				// 温度显示
				if (!tempSet.equals("") && tempSet.length() > 0) {
					// tempSet must parse as a whole number, or Integer.parseInt throws
					// NumberFormatException.
					mSeekBar.setProgress(chageValue2SeekbarProgress(Integer
							.parseInt(tempSet)));
					txt_seekbar_num.setText(tempSet);
				} else {
					mSeekBar.setProgress(chageValue2SeekbarProgress(25));
					txt_seekbar_num.setText(25 + "");
				}
				// The row is shown here and hidden again below when mode is "0" or unrecognised.
				lin_set_wendu.setVisibility(View.VISIBLE);
				// 模式选择
				if (mode.equals("1")) {
					// Modes use the same codes that sendCommandExe writes, so a saved appointment
					// reopens with the same choices.
					img_zhire.setSelected(true);
					txt_zhire.setSelected(true);
				} else if (mode.equals("2")) {

					img_zhileng.setSelected(true);
					txt_zhileng.setSelected(true);
				} else if (mode.equals("3")) {

					img_chushi.setSelected(true);
					txt_chushi.setSelected(true);
				} else if (mode.equals("4")) {

					img_auto.setSelected(true);
					txt_auto.setSelected(true);
				} else if (mode.equals("0")) {

					img_songfeng.setSelected(true);
					txt_songfeng.setSelected(true);
					lin_set_wendu.setVisibility(View.INVISIBLE);
				} else {
					lin_set_wendu.setVisibility(View.INVISIBLE);
					intStateModel();

				}
				// 风速

				if (windSpeed.equals("1")) {
					// Wind codes match sendCommandExe: "1" jingyin, "2" lowwind, "3" minddlewind,
					// "4" tallwind, "0" autowind; any other value clears the group.
					img_jingyin.setSelected(true);
					txt_jingyin.setSelected(true);
				} else if (windSpeed.equals("2")) {

					img_lowwind.setSelected(true);
					txt_lowwind.setSelected(true);
				} else if (windSpeed.equals("3")) {

					img_minddlewind.setSelected(true);
					txt_minddlewind.setSelected(true);
				} else if (windSpeed.equals("4")) {

					img_tallwind.setSelected(true);
					txt_tallwind.setSelected(true);
				} else if (windSpeed.equals("0")) {
					img_autowind.setSelected(true);
					txt_autowind.setSelected(true);
				} else {
					inteWindModel();
				}
			} else {
				// An empty or missing paramStr leaves no mode or wind selected and hides the
				// temperature row; the seekbar keeps its current position.
				intStateModel();
				inteWindModel();
				lin_set_wendu.setVisibility(View.INVISIBLE);
			}

		}
	}

	/**
	 * 修改预约对话框
	 */
	public void showAddDialog() {
		// Each call inflates a new view and Dialog and rebinds the dialog fields, so the previous
		// dialog objects are replaced.
		View exitView = getLayoutInflater()
				.inflate(R.layout.showdialogcir, null);
		nameStr = title.getText().toString();
		btn_cancels = (Button) exitView.findViewById(R.id.btn_cancel);
		btn_oks = (Button) exitView.findViewById(R.id.btn_ok);
		txt_yuyue_name = (EditText) exitView.findViewById(R.id.txt_quxian_name);
		dialogtitle = (TextView) exitView.findViewById(R.id.dialogtitle);
		exitDialogs = new Dialog(OrderControlAddActivity.this,
				R.style.myBottomdialog);
		exitDialogs.setContentView(exitView);
		dialogtitle.setText("预约名称");
		txt_yuyue_name.setText(nameStr);
		// Puts the cursor after the current name so typing appends to it.
		txt_yuyue_name.setSelection(nameStr.length());

		btn_cancels.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				exitDialogs.dismiss();
			}
		});
		btn_oks.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty name shows a toast and leaves the dialog open.
				if (txt_yuyue_name.getText().toString().equals("")
						|| txt_yuyue_name.getText().toString() == null) {
					MyToastUtil
							.toastShortShow(OrderControlAddActivity.this,
									"请输入预约名称");
				} else {
					// More than 20 characters also keeps the dialog open; only a name of 1 to 20
					// characters updates the title and closes it.
					if (txt_yuyue_name.getText().toString().length() > 20) {
						MyToastUtil
								.toastShortShow(OrderControlAddActivity.this,
										"预约名称不能大于20个字符,请重新输入预约名称!");
					} else {
						title.setText(txt_yuyue_name.getText().toString());
						exitDialogs.dismiss();
					}
				}
			}
		});
		exitDialogs.show();
	}

	/**
	 * 设置星期显示初始化
	 */
	public void initeweek(String numStr) {
		// Reads the seven weekday flags in the order sendCommandExe writes them: index 0 for
		// btn_week07, then indexes 1 to 6 for btn_week01 to btn_week06.
		if (numStr.substring(0, 1).equals("1")) {
			btn_week07.setSelected(true);
		} else {
			btn_week07.setSelected(false);
		}
		if (numStr.substring(1, 2).equals("1")) {
			btn_week01.setSelected(true);
		} else {
			btn_week01.setSelected(false);
		}

		if (numStr.substring(2, 3).equals("1")) {
			btn_week02.setSelected(true);
		} else {
			btn_week02.setSelected(false);
		}
		if (numStr.substring(3, 4).equals("1")) {
			btn_week03.setSelected(true);
		} else {
			btn_week03.setSelected(false);
		}
		if (numStr.substring(4, 5).equals("1")) {
			btn_week04.setSelected(true);
		} else {
			btn_week04.setSelected(false);
		}
		if (numStr.substring(5, 6).equals("1")) {
			btn_week05.setSelected(true);
		} else {
			btn_week05.setSelected(false);
		}
		if (numStr.substring(6, 7).equals("1")) {
			btn_week06.setSelected(true);
		} else {
			btn_week06.setSelected(false);
		}
	}

	/**
	 * 设置星期显示初始化
	 */
	public void initeweek() {
		// Deselects all seven weekday buttons.
		btn_week01.setSelected(false);
		btn_week02.setSelected(false);
		btn_week03.setSelected(false);
		btn_week04.setSelected(false);
		btn_week05.setSelected(false);
		btn_week06.setSelected(false);
		btn_week07.setSelected(false);
	}

	private int chageValue2SeekbarProgress(int value) {
		// Maps a temperature to seekbar progress with integer division: 25 gives (25 - 18) * 100 /
		// 14 = 50.
		int validValue = maxnum - minnum;
		return (value - minnum) * 100 / validValue;
	}

	@Override
	public void addEvent() {

		// The activity itself handles each click and passes it through onClick by view id.
		lin_addstart_time.setOnClickListener(this);
		btn_week01.setOnClickListener(this);
		btn_week02.setOnClickListener(this);
		btn_week03.setOnClickListener(this);
		btn_week04.setOnClickListener(this);
		btn_week05.setOnClickListener(this);
		btn_week06.setOnClickListener(this);
		btn_week07.setOnClickListener(this);

		lin_zhire.setOnClickListener(this);
		lin_auto.setOnClickListener(this);
		lin_chushi.setOnClickListener(this);
		lin_zhileng.setOnClickListener(this);
		lin_songfeng.setOnClickListener(this);
		lin_kongtiao_isopen.setOnClickListener(this);
		btnRight.setOnClickListener(this);

		lin_jingyin.setOnClickListener(this);
		lin_lowwind.setOnClickListener(this);
		lin_minddlewind.setOnClickListener(this);
		lin_tallwind.setOnClickListener(this);
		lin_autowind.setOnClickListener(this);
	}

	/**
	 * 已登录时才加载
	 */
	@Override
	public boolean loadScope(Bundle savedInstanceState) {
		// The screen loads only while the API manager reports a logged-in session.
		return getAPIManager().isLogin();
	}

	/**
	 * 异步执行添加预约或修改预约
	 */
	private IAsyn asyn = new IAsyn() {
		// Holds the result of the last request; a funId that matches neither branch returns the
		// previous value.
		int num = -1;

		@Override
		public int doCommand(int funId, String cmd, int enc)
				throws APIManagerNullException {
			// The service is created lazily on first use and then reused.
			if (cmdService == null) {
				cmdService = new CmdService(OrderControlAddActivity.this,
						getAPIManager());
			}
			if (funId == addOrder) {

				// kaiguanStr and chongfuStr must be numeric strings, which sendCommandExe
				// guarantees with "0", "1" and "1".
				num = cmdService.getControlAppointAdd(
						getDeviceInfo().getBrand(), "172",
						getSmartBox().getSerial(), getDeviceInfo().getSubId(),
						getDeviceInfo().getSubSN(), nameStr,
						Integer.parseInt(kaiguanStr), starttimeStr, weekStr,
						Integer.parseInt(chongfuStr), 8, paramStr);

			} else if (funId == updateOrder) {
				// Edit mode needs controlAppointIdStr from the launching extras to identify the
				// appointment being updated.
				num = cmdService.getControlAppointUpdate(controlAppointIdStr,
						nameStr, kaiguanStr, starttimeStr, weekStr,
						chongfuStr, "8", paramStr);

			}
			return num;
		}

		@Override
		public void callBack(int funId, int errCode)
				throws APIManagerNullException {
			// Only error code 0 is handled; any other code leaves the form open with no message
			// from here.
			if (0 == errCode) {
				if (funId == addOrder) {
					showMsg("添加预约成功!");
				} else if (funId == updateOrder) {
					showMsg("修改预约成功!");
				}
				// After either success message, control returns to OrderControlActivity.
				GlobalStatic.gobackToActivity(OrderControlAddActivity.this,
						OrderControlActivity.class);

			}
		};
	};

	/**
	 * Request ids passed to execAsyn and compared in asyn; they match the editenum values 1 and 2
	 * checked in sendCommandExe.
	 */
	int addOrder = 1;// 添加预约
	int updateOrder = 2;// 修改预约

	/**
	 * seekbar滑动事件处理函数
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (seekBar.getId() == R.id.mSeekBar) {
			int value = (maxnum - minnum);
			// Inverse of chageValue2SeekbarProgress with integer division: progress 50 gives 18 +
			// 50 * 14 / 100 = 18 + 7 = 25, progress 0 gives 18 and progress 100 gives 32.
			value = minnum + (Integer.parseInt((progress * value / 100) + ""));
			txt_seekbar_num.setText(value + "");
		}

	}

	/**
	 * Only progress changes update the label, so touch start and stop need no handling.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

}
