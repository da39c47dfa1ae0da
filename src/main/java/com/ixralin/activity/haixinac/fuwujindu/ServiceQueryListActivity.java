/*
 * Lists the user's service orders and lets the user search for one by order number. query and
 * pull-to-refresh load every order, while the search button loads only the typed number. doCommand
 * stores the rows in loaded, and callBack copies them into list, which ServiceQueryListViewAdapter
 * displays. Tapping a refused order (status 7) opens RefuseReasonActivity. Tapping any other order
 * fetches its status history through controlFun and hands it through passonMap to
 * ServiceQueryInfoActivity.
 */
package com.ixralin.activity.haixinac.fuwujindu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.ideal.protocol.Response;
import com.ixralin.activity.BaseMainActivity;
import com.ixralin.api.APIManagerNullException;
import com.ixralin.api.repair.CmdRepairSevice;
import com.ixralin.hisenseAC.R;
import com.ixralin.utility.MyToastUtil;
import com.net.loonggg.listview.MyListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ServiceQueryListActivity extends BaseMainActivity {

	Intent intent;

	private Context context = this;

	@Override
	public boolean loadScope(Bundle savedInstanceState) {
		return getAPIManager().isLogin();
	}

	// 查询工单列表信息
	final int seachgdFunId = 10086;

	EditText etTerminalSerialNumber;// 条码信息

	@Override
	public int getContentViewId() {

		return R.layout.search_appraise_main;
	}

	MyListView haixin_serch_appraise_listview;// 查询的结果ListView
	Button seachButton;// 查询按钮

	@Override
	protected void initView() {
		etTerminalSerialNumber = (EditText) findViewById(R.id.etTerminalSerialNumber);
		haixin_serch_appraise_listview = (MyListView) findViewById(R.id.haixin_serch_appraise_listview);
		txtTitle.setText("服务进度查询");
		seachButton = (Button) findViewById(R.id.seachButton);

		haixin_serch_appraise_listview.setonRefreshListener(new MyListView.OnRefreshListener() {

            @Override
            public void onRefresh() {

                query();
            }
        });
	}

	@Override
	public void addEvent() {
		seachButton.setOnClickListener(this);
		query();
	}

	/**
	 * Trimmed text of the last search, which doCommand sends with the search request.
	 */
	String terminalSerialNumber;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.seachButton:// 查询按钮点击事件
			// A blank or whitespace-only entry shows a toast and sends no request.
			if (etTerminalSerialNumber.getText().toString().trim()
					.equals("")) {
				MyToastUtil.toastShortShow(context, "工单号不能为空");
			} else {

				terminalSerialNumber = etTerminalSerialNumber.getText()
						.toString().trim();
				execAsyn(seachgdFunId, "正在查询工单信息", asyn);
			}

			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {

		super.onResume();
		// 如果评价过的直接进行查询,如果没有评价过不进行查询

		if (getLibApplication().passonMap.get("isseach") != null) {
			getLibApplication().passonMap.remove("isseach");
			execQueryAsyn("正在更新工单信息");
		}
	}

	void query() {
		execQueryAsyn("正在查询工单信息");
	}

	CmdRepairSevice cmdService;

	List<Map<String, String>> list;
	// rows fetched by doCommand, moved into list on the UI thread (the adapter holds list)
	List<Map<String, String>> loaded;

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

		if (funId == seachgdFunId) {

			Response<List<Map<String, String>>> res = cmdService
					.SeachServiceProg("", terminalSerialNumber);
			if (res.getErrCode() == 0) {
				// Only the search reports an empty result, returning -18888. The full-list query
				// below accepts zero rows.
				if (res.getT().size() == 0) {
					return -18888;
				} else {
					loaded = res.getT();
				}
			}
			nResult = res.getErrCode();

		} else if (funId == queryFun) {

			Response<List<Map<String, String>>> res = cmdService
					.SeachServiceProg("", "");
			if (res.getErrCode() == 0) {
				// An empty list is stored as well, so a successful empty reply clears the rows
				// shown.
				loaded = res.getT();
			}
			nResult = res.getErrCode();
		} else if (funId == controlFun) {
			// mPosition is set by the item click just before this request is started.
			Map<String, String> map = list.get(mPosition);
			Response<List<Map<String, String>>> res = cmdService
					.QueryOrderStatus(map.get("id"));
			// On -10086 nothing is written to passonMap, and callBack shows a toast instead of
			// opening ServiceQueryInfoActivity.
			if (res.getT() == null || res.getT().size() == 0) {
				nResult = -10086;
			} else {
				getLibApplication().passonMap.put("ServiceQueryInfoValue",
						res.getT());
				// orderNo为服务工单号
				getLibApplication().passonMap
						.put("Title", (map.get("orderNo")));

				// orderId is set only for a closed order (status 5 or 6) with no npsdes. For
				// example, status "5" with no evaluation qualifies. This key is what makes
				// ServiceQueryInfoActivity show its next-step button.
				if (map.get("npsdes") == null
						&& (Integer.parseInt(map.get("status")) == 5 || Integer
								.parseInt(map.get("status")) == 6)) {
					getLibApplication().passonMap.put("orderId", map.get("id"));
				}

				nResult = res.getErrCode();
			}

		}
		return nResult;
	}

	ServiceQueryListViewAdapter mAdapter;
	/**
	 * Row chosen by the last item click, read by the controlFun request.
	 */
	int mPosition = 0;

	@Override
	public void callBack(int funId, int backCall) {
		// Every reply of the list or the search ends the pull-to-refresh, rows or not.
		if (funId == queryFun || funId == seachgdFunId) {
			haixin_serch_appraise_listview.onRefreshComplete();
		}
		if (funId == seachgdFunId && backCall == -18888) {
			MyToastUtil.toastShortShow(context, "服务器未查询到该信息编号");
		} else if (funId == queryFun || funId == seachgdFunId) {
			// loaded stays null after a failed reply, so the old rows remain. Resetting it
			// afterwards keeps one result from being applied twice.
			if (loaded != null) {
				list.clear();
				list.addAll(loaded);
			}
			loaded = null;
			// Failures leave the current rows as they are; an empty list only refreshes the adapter.
			if (backCall != 0 || list.size() == 0) {
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
			} else {
				// The adapter holds this same list instance, which is only cleared and refilled
				// above, so later loads need just notifyDataSetChanged.
				if (mAdapter == null) {
					// The adapter, and with it the click listener, is created only after the first
					// successful non-empty load.
					mAdapter = new ServiceQueryListViewAdapter(context, list);
					haixin_serch_appraise_listview.setAdapter(mAdapter);
					haixin_serch_appraise_listview
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									// position:实际标的下标+1
									// 拒绝受理的工单跳转拒绝原因页面
									if(Integer.parseInt(list.get(position-1).get("status"))==7){
										Intent intent = new Intent(context, RefuseReasonActivity.class);
										// RefuseReasonActivity receives the orderNo under the
										// orderId key.
										intent.putExtra("orderId", list.get(position-1).get("orderNo"));
										intent.putExtra("status", list.get(position-1).get("status"));
										startActivity(intent);
									}else{
										mPosition = position - 1;
										// 请求接口取得一个集合
										execControlAsyn("正在查询工单过程状态");
									}
								}
							});
				} else {
					mAdapter.notifyDataSetChanged();
				}
			}
		} else if (funId == controlFun && backCall == 0) {
			goActicity(ServiceQueryInfoActivity.class);
		} else if (funId == controlFun && backCall == -10086) {
			MyToastUtil.toastShortShow(context, "服务器未查询到工单过程状态");
		}
	}
}
