/*
 * Shows the details of one refused service order. initView reads the orderId and status extras and
 * starts the query. doCommand then fetches the order's status records with queryOrderStatusInfo
 * into list. On a successful reply, callBack fills the five text views from one of those records,
 * and setStateTv turns its numeric status into a label.
 */
package com.ixralin.activity.haixinac.fuwujindu;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ideal.protocol.Response;
import com.ixralin.activity.BaseMainActivity;
import com.ixralin.api.APIManagerNullException;
import com.ixralin.api.repair.CmdRepairSevice;
import com.ixralin.hisenseAC.R;
import com.ixralin.utility.MyDateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RefuseReasonActivity extends BaseMainActivity {
	private Context context = this;

	/**
	 * Index of the record that searchReason shows. Nothing in this class changes it, so the first
	 * record returned is the one displayed.
	 */
	int mPosition = 0;

	@Override
	public void onClick(View v) {

	}

	@Override
	public boolean loadScope(Bundle savedInstanceState) {

		return getAPIManager().isLogin();

	}

	CmdRepairSevice cmdService;

	/**
	 * Created on the first doCommand and afterwards only cleared and refilled, so the same
	 * instance persists across queries.
	 */
	List<Map<String, String>> list;
	String orderId;
	String status;

	@Override
	public int doCommand(int funId, String tag, int backCall)
			throws APIManagerNullException {
		int nResult = 0;

		if (cmdService == null) {
			cmdService = new CmdRepairSevice(context, getAPIManager());
		}
		if (list == null) {
			list = new ArrayList<Map<String, String>>();
		}

		// Only queryFun issues a request. Any other id returns 0 and leaves list untouched.
		if (funId == queryFun) {

			Response<List<Map<String, String>>> res = cmdService
					.queryOrderStatusInfo(orderId, "", status);
			if (res.getErrCode() == 0) {
				if (res.getT().size() == 0) {
					// An empty result returns before list is cleared. Because callBack acts only
					// on 0, the screen then stays blank and no message is shown.
					return -18888;
				} else {
					list.clear();
					list.addAll(res.getT());
				}
			}

			nResult = res.getErrCode();

		}
		return nResult;
	}

	@Override
	public void callBack(int funId, int backCall) {
		if (funId == queryFun && backCall == 0) {
			showMsg("查询成功!");
			searchReason();
		}
	}

	public void searchReason() {
		// Runs only after a successful reply with at least one row, so index 0 exists.
		Map<String, String> map = list.get(mPosition);
		if (map.containsKey("sn")) {
			txt_sn.setText(map.get("sn") + "");
		} else {
			txt_sn.setText("");
		}

		if (map.containsKey("model")) {
			txt_product.setText(map.get("model") + "");
		} else {
			txt_product.setText("");
		}

		if (map.containsKey("status")) {
			// The status value must be a decimal integer string, otherwise Integer.parseInt
			// throws.
			txt_status.setText(setStateTv(Integer.parseInt(map.get("status"))) + "");
		} else {
			txt_status.setText("");
		}
		if (map.containsKey("dateTime")) {
			txt_refusetime.setText(MyDateUtil.chageUtcDateToLocalStr(map
					.get("dateTime")) + "");
		} else {
			txt_refusetime.setText("");
		}
		if (map.containsKey("info")) {
			txt_refusereason.setText(map.get("info") + "");
		} else {
			txt_refusereason.setText("");
		}
	}

	@Override
	public int getContentViewId() {

		return R.layout.refuse_reason;
	}

	TextView txt_sn, txt_status, txt_refusetime, txt_refusereason,
			txt_product;

	// 工单状态对应的文字
	private String setStateTv(int status) {
		// Codes outside 0–8 keep this default label. Codes 5 and 6 share the closed label, so "6"
		// shows 已结单.
		String result = "等待受理";
		switch (status) {
		case 0:
			result = "等待受理";
			break;
		case 1:
			result = "已受理";
			break;
		case 2:
			result = "已派单";
			break;
		case 3:
			result = "处理中";
			break;
		case 4:
			result = "挂起";
			break;
		case 5:
			result = "已结单";
			break;
		case 6:
			result = "已结单";
			break;
		case 7:
			result = "拒绝受理";
			break;
		case 8:
			result = "接单确认 ";
			break;
		}
		return result;
	}

	@Override
	protected void initView() {
		setTitleText("拒绝原因");
		txt_sn = (TextView) findViewById(R.id.txt_sn);
		txt_refusereason = (TextView) findViewById(R.id.txt_refusereason);
		txt_status = (TextView) findViewById(R.id.txt_status);
		txt_refusetime = (TextView) findViewById(R.id.txt_refusetime);
		txt_product = (TextView) findViewById(R.id.txt_product);
		// ServiceQueryListActivity fills this extra with the row's orderNo, not its id. It fills
		// status with the row's status, which is 7 on that path.
		orderId = getIntent().getStringExtra("orderId");
		status = getIntent().getStringExtra("status");
		// Must come after the extras are read, because doCommand sends orderId and status.
		query();

	}

	void query() {
		execQueryAsyn("正在查询工单信息");
	}

	@Override
	public void addEvent() {

	}

}
