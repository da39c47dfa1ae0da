/*
 * Lists a device's appointments fetched from the server in a swipeable list and lets the user add,
 * edit, switch on or off, and delete them. Each server call goes through execAsyn with the shared
 * asyn object: doCommand chooses a CmdService call by function id and returns its error code, and
 * on code 0 callBack updates dataorder and redraws the list. The list is queried in initView and
 * again in every onResume. Row actions pass the row through fields: deleteposition and
 * openposition hold the position, and ninit copies the row's values into string fields. These must
 * be set before the matching command runs.
 */
package com.ixralin.activity.haixinac;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.ideal.protocol.Response;
import com.ixralin.api.APIManagerNullException;
import com.ixralin.api.command.CmdService;
import com.ixralin.base.IAsyn;
import com.ixralin.base.LibApplianceActivity;
import com.ixralin.hisenseAC.R;
import com.ixralin.utility.DialogUtils;
import com.ixralin.utility.MyToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderControlActivity extends LibApplianceActivity {
	private Button btnRight;

	SwipeMenuListView listquery;
	List<Map<String, String>> dataorder = null;
	OrderControlAdapter adapter;
	Dialog exitDialog;
	Dialog exitDialogs;
	CmdService cmdService;
	private Button btn_cancels;
	private Button btn_oks;
	/**
	 * Passed as "editenum" to OrderControlAddActivity: editenum1 when adding a new appointment and
	 * editenum2 when editing an existing one.
	 */
	int editenum1 = 1;
	int editenum2 = 2;
	String nameStr = "";
	String starttimeStr = "";
	String kaiguanStr = "";
	String statusStr = "";
	String weekStr = "";
	String modelStr = "";
	String windStr = "";
	String wenduStr = "";
	String paramStr = "";
	String controlAppointIdStr = "";

	private EditText txt_yuyue_name;
	TextView dialogtitle;

	/**
	 * Function ids given to execAsyn. updateOrder and isOpenOrder only select branches in
	 * goActivity and isOpenExcute and have no branch in doCommand.
	 */
	int searchOrder = 0x01;
	int startOrder = 0x02;
	int closeOrder = 0x03;
	int updateOrder = 0x04;
	int deleteOrder = 0x05;
	int isOpenOrder = 0x06;

	private Context mContext = this;
	int deleteposition = 0;
	/**
	 * Set when a row's switch is toggled and read by callBack when the start or close succeeds.
	 */
	int openposition = 0;

	@Override
	public int getContentViewId() {
		return R.layout.ordercontrol_list;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.RightButton: // 右上角增加
			showAddDialog();
			break;
		}
	}

	public void showAddDialog() {
		View exitView = getLayoutInflater().inflate(R.layout.showdialogcir, null);
		btn_cancels = (Button) exitView.findViewById(R.id.btn_cancel);
		btn_oks = (Button) exitView.findViewById(R.id.btn_ok);
		txt_yuyue_name = (EditText) exitView.findViewById(R.id.txt_quxian_name);
		dialogtitle = (TextView) exitView.findViewById(R.id.dialogtitle);
		exitDialogs = new Dialog(this, R.style.myBottomdialog);
		exitDialogs.setContentView(exitView);
		dialogtitle.setText("预约名称");
		btn_cancels.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				exitDialogs.dismiss();
			}
		});
		btn_oks.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The name must be non-empty and at most 20 characters. A 21-character name shows
				// a toast and leaves the dialog open.
				if (!txt_yuyue_name.getText().toString().equals("") && txt_yuyue_name.getText().toString() != null) {
					if (txt_yuyue_name.getText().toString().length() > 20) {
						MyToastUtil.toastShortShow(OrderControlActivity.this, ("预约名称不能大于20个字符,请重新输入预约名称!"));
					} else {
						Intent intent = new Intent();
						intent.setClass(OrderControlActivity.this, OrderControlAddActivity.class);
						Bundle bundle = new Bundle();
						// A new appointment carries only the mode and its name; the other values
						// are entered on the next screen.
						bundle.putSerializable("editenum", editenum1);
						bundle.putSerializable("nameStr", txt_yuyue_name.getText().toString());
						intent.putExtras(bundle);
						startActivity(intent);
						exitDialogs.dismiss();
					}
				} else {
					MyToastUtil.toastShortShow(OrderControlActivity.this, ("预约名称不能为空!"));
				}
			}
		});
		exitDialogs.show();
	}

	@Override
	protected void initView() {
		setTitleText(getString(R.string.haixin_ordercontrol_jiemian));
		btnRight = (Button) findViewById(R.id.RightButton);
		btnRight.setText("新增");
		listquery = (SwipeMenuListView) findViewById(R.id.listquery);
		query();
	}

	public void query() {
		execAsyn(searchOrder, "正在查询预约的内容", asyn);
	}

	/**
	 * doCommand returns the server error code and callBack receives it. Only 0 changes the screen.
	 * errCode keeps the last value it was given, so a funId with no branch returns the previous
	 * command's code.
	 */
	private IAsyn asyn = new IAsyn() {
		Response<List<Map<String, String>>> response;
		int errCode = -1;

		@Override
		public int doCommand(int funId, String cmdStr, int arg0) throws APIManagerNullException {
			// The CmdService is created on the first command and reused for all later ones.
			if (cmdService == null)
				cmdService = new CmdService(OrderControlActivity.this, getAPIManager());
			if (funId == searchOrder) { // 查询
				// The response is kept in a field because callBack reads its list after doCommand
				// has returned.
				response = cmdService.getControlAppointsInfo(getDeviceInfo().getSubSN(), getSmartBox().getSerial());
				errCode = response.getErrCode();
			} else if (funId == startOrder) { // 开启
				errCode = cmdService.getControlAppointStart(controlAppointIdStr);
			} else if (funId == closeOrder) { // 关闭
				errCode = cmdService.getControlAppointClose(controlAppointIdStr);
			} else if (funId == deleteOrder) { // 删除
				// The id is read when the command runs, from the row chosen in the delete
				// confirmation.
				controlAppointIdStr = dataorder.get(deleteposition).get("controlAppointId").toString();
				errCode = cmdService.getControlAppointDelete(controlAppointIdStr);
			}
			return errCode;
		}

		@Override
		public void callBack(int funId, int Errcode) throws APIManagerNullException {

			if (Errcode == 0) {
				if (funId == searchOrder) { // 查询
					searchOrder(response.getT());
				} else if (funId == startOrder) { // 开启
					showMsg("当前预约开启成功!");
					// "1" means on and "2" means off, the same values that isOpenExcute tests.
					dataorder.get(openposition).put("status", "1");
				} else if (funId == closeOrder) { // 关闭
					showMsg("当前预约关闭成功!");
					dataorder.get(openposition).put("status", "2");
				} else if (funId == deleteOrder) {
					showMsg("当前预约删除成功!");
					dataorder.remove(deleteposition);
				}
				// This runs after every successful command, so start and close redraw the status
				// written into the row above.
				adapter.notifyDataSetChanged();
			}
		}
	};

	public void searchOrder(List<Map<String, String>> listorder) {
		// A new list and adapter are built on each query, skipping null entries. A server list of
		// three entries with one null gives two rows. The listeners below are attached again to
		// the new adapter.
		dataorder = new ArrayList<Map<String, String>>();
		for (int i = 0; i < listorder.size(); i++) {
			if (listorder.get(i) != null) {
				dataorder.add(listorder.get(i));
			}
		}
		adapter = new OrderControlAdapter(this, R.layout.ordercontrol_list_item, dataorder);
		listquery.setAdapter(adapter);
		listquery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				goActivity(updateOrder, position);
			}
		});

		listquery.setMenuCreator(new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
				// The delete item has a red background and a width of 90 dp, converted to pixels.
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25))); // set item background
				deleteItem.setWidth(dp2px(90)); // set item width
				deleteItem.setIcon(R.drawable.ic_delete); // set item icon
				menu.addMenuItem(deleteItem);
			}
		});
		listquery.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
				DialogUtils.confirmDialog("请确定是否要删除此预约", OrderControlActivity.this, new DialogUtils.DialogCallBack() {

					@Override
					public void onPositiveButton(Object objectT) {
						// The position is stored only when the user confirms, so cancelling leaves
						// deleteposition unchanged.
						deleteposition = position;
						execAsyn(deleteOrder, "正在删除当前预约", asyn);
					}
				});
				return true;
			}
		});

		adapter.setOnItemFuncClickListener(new OrderControlAdapter.OnItemFuncClickListener() {

			@Override
			public void OnItemFunckaiguanClick(int position) {
				isOpenExcute(isOpenOrder, position);
			}
		});
	}

	private int dp2px(int dp) {
		// Scales dp by the screen density; at density 2.0, 90 dp gives 180 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	@Override
	public void addEvent() {
		btnRight.setOnClickListener(this);
	}

	@Override
	public boolean loadScope(Bundle savedInstanceState) {
		// The screen loads only when the API manager reports a logged-in user.
		return getAPIManager().isLogin();
	}

	/**
	 * Status "1" becomes "2" and sends a close request. Status "2" or "0" becomes "1" and sends a
	 * start request. Any other value sends nothing. The new status is written into the row only
	 * after the server reports success.
	 */
	public void isOpenExcute(int funID, int position) {
		// ninit must run first so statusStr holds the row's current status. openposition tells
		// callBack which row to update.
		ninit(position);
		openposition = position;
		if (funID == isOpenOrder) { // 开关修改
			if (statusStr.equals("1")) {
				statusStr = "2";
				execAsyn(closeOrder, "正在关闭当前预约的内容", asyn);
			} else if (statusStr.equals("2") || statusStr.equals("0")) {
				statusStr = "1";
				execAsyn(startOrder, "正在开启当前预约的内容", asyn);
			}
		}
	}

	/**
	 * Each field is reset to "" and then filled from the row's keys "controlAppointId", "name",
	 * "setTime", "kaiguan", "status", "xingqi" and "param". A missing key leaves its field as "".
	 * modelStr, windStr and wenduStr are not set here.
	 */
	public void ninit(int position) {
		nameStr = "";
		starttimeStr = "";
		kaiguanStr = "";
		statusStr = "";
		weekStr = "";
		paramStr = "";
		controlAppointIdStr = "";
		if (dataorder.get(position).containsKey("controlAppointId")) {
			controlAppointIdStr = dataorder.get(position).get("controlAppointId").toString();
		}
		if (dataorder.get(position).containsKey("name")) {
			nameStr = dataorder.get(position).get("name").toString();
		}
		if (dataorder.get(position).containsKey("setTime")) {
			starttimeStr = dataorder.get(position).get("setTime").toString();
		}
		if (dataorder.get(position).containsKey("kaiguan")) {
			kaiguanStr = dataorder.get(position).get("kaiguan").toString();
		}
		if (dataorder.get(position).containsKey("status")) {
			statusStr = dataorder.get(position).get("status").toString();
		}
		if (dataorder.get(position).containsKey("xingqi")) {
			weekStr = dataorder.get(position).get("xingqi").toString();
		}
		if (dataorder.get(position).containsKey("param")) {
			paramStr = dataorder.get(position).get("param").toString();
		}
	}

	/**
	 * Any funId other than updateOrder runs ninit and does nothing more.
	 */
	public void goActivity(int funId, int position) {
		ninit(position);
		if (funId == updateOrder) { // 修改
			Intent intent = new Intent();
			intent.setClass(OrderControlActivity.this, OrderControlAddActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("editenum", editenum2);
			bundle.putSerializable("controlAppointIdStr", controlAppointIdStr);
			bundle.putSerializable("nameStr", nameStr);
			bundle.putSerializable("starttimeStr", starttimeStr);
			bundle.putSerializable("kaiguanStr", kaiguanStr);
			bundle.putSerializable("weekStr", weekStr);
			bundle.putSerializable("paramStr", paramStr);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list is queried again on every resume, so changes made in OrderControlAddActivity
		// appear when the user comes back.
		query();
	}
}
