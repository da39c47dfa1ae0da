/*
 * Shows the progress timeline of one service order and can lead on to the evaluation screen.
 * ServiceQueryListActivity puts values in the shared passonMap: the status records under
 * ServiceQueryInfoValue, the order number under Title, and the id under orderId for a closed order
 * with no evaluation. initView reads and removes each key, and getList turns the records into six
 * fixed timeline rows for TimeAxisAdapter. The next-step button forwards orderId to
 * ServiceQueryPinJiaActivity. This activity makes no request of its own, since doCommand returns
 * 0.
 */
package com.ixralin.activity.haixinac.fuwujindu;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.ixralin.activity.BaseMainActivity;
import com.ixralin.api.APIManagerNullException;
import com.ixralin.hisenseAC.R;
import com.ixralin.utility.MyDateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceQueryInfoActivity extends BaseMainActivity {
	/**
	 * When no records were passed, returns an empty list rather than six placeholder rows.
	 * Otherwise each record's updateTime is converted to local time and appended to the label of
	 * its step.
	 */
	public ArrayList<HashMap<String, Object>> getList() {
		ArrayList<HashMap<String, Object>> list;
		if (getLibApplication().passonMap.get("ServiceQueryInfoValue") != null) {
			list = initList();
			@SuppressWarnings("unchecked")
			List<Map<String, Object>> info = (List<Map<String, Object>>) getLibApplication().passonMap
					.get("ServiceQueryInfoValue");
			// Records are applied in list order, so a later record for the same row overwrites an
			// earlier one. Statuses 4, 5 and 6 all write the sixth row.
			for (Map<String, Object> map : info) {
				// status must be stored as a String holding an integer, or the cast or parseInt
				// throws. Codes matched by no branch, such as 7, change no row.
				int i = Integer.parseInt((String) map.get("status"));

				if (i == 0) {
					list.get(0).put(
							"content",
							"等待受理: "
									+ MyDateUtil.chageUtcDateToLocalStr((String) map
											.get("updateTime")));
				} else if (i == 1) {
					list.get(1).put(
							"content",
							"已  受  理: "
									+ MyDateUtil.chageUtcDateToLocalStr((String) map
											.get("updateTime")));
				} else if (i == 2) {
					list.get(2).put(
							"content",
							"已  派  单: "
									+ MyDateUtil.chageUtcDateToLocalStr((String) map
											.get("updateTime")));
				} else if (i == 8) {
					list.get(3).put(
							"content",
							"接单确认: "
									+ MyDateUtil.chageUtcDateToLocalStr((String) map
											.get("updateTime")));
				} else if (i == 3) {
					list.get(4).put(
							"content",
							"处  理  中: "
									+ MyDateUtil.chageUtcDateToLocalStr((String) map
											.get("updateTime")));
				} else if (i == 4) {
					list.get(5).put("content",
							"挂        起: " + MyDateUtil.chageUtcDateToLocalStr((String) map.get("updateTime")));
				} else if (i == 5 || i == 6) {
					list.get(5).put(
							"content",
							"已  结  单: "
									+ MyDateUtil.chageUtcDateToLocalStr((String) map
											.get("updateTime")));
				}
			}

			// Because the key is removed, a second getList call returns an empty list unless the
			// records are stored again.
			getLibApplication().passonMap.remove("ServiceQueryInfoValue");

		} else {
			list = new ArrayList<HashMap<String, Object>>();
		}
		return list;

	}

	private ListView listView;

	private TimeAxisAdapter mTimeAxisAdapter;

	/**
	 * Builds six rows, indexed 0 to 5, whose content holds only the step label until getList
	 * appends a time.
	 */
	private ArrayList<HashMap<String, Object>> initList() {
		ArrayList<HashMap<String, Object>> listChild = new ArrayList<HashMap<String, Object>>();

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("content", "等待受理");
		listChild.add(map);

		HashMap<String, Object> map1 = new HashMap<String, Object>();
		map1.put("content", "已  受  理");
		listChild.add(map1);

		HashMap<String, Object> map2 = new HashMap<String, Object>();
		map2.put("content", "已  派  单");
		listChild.add(map2);

		HashMap<String, Object> map3 = new HashMap<String, Object>();
		map3.put("content", "接单确认");
		listChild.add(map3);

		HashMap<String, Object> map4 = new HashMap<String, Object>();
		map4.put("content", "处  理  中");
		listChild.add(map4);

		HashMap<String, Object> map5 = new HashMap<String, Object>();
		map5.put("content", "已  结  单");
		listChild.add(map5);

		return listChild;
	}

	Button btn_next_step;
	private String orderId;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next_step:// 下一步
			// The id is handed on through passonMap, not as an intent extra.
			getLibApplication().passonMap.put("orderId", orderId);
			goActicity(ServiceQueryPinJiaActivity.class);
			break;

		default:
			break;
		}

	}

	@Override
	public int doCommand(int funId, String tag, int backCall)
			throws APIManagerNullException {
		return 0;
	}

	@Override
	public void callBack(int funId, int backCall) {

	}

	@Override
	public int getContentViewId() {
		return R.layout.servicequeryinfo_main;
	}

	@Override
	protected void initView() {
		listView = (ListView) findViewById(R.id.listView);
		listView.setDividerHeight(0);
		mTimeAxisAdapter = new TimeAxisAdapter(this, getList());
		listView.setAdapter(mTimeAxisAdapter);// 为ListView绑定适配器
		String title = (String) getLibApplication().passonMap.get("Title");
		btn_next_step = (Button) findViewById(R.id.btn_next_step);
		// The key is present only for closed orders with no evaluation, so in every other case the
		// button is hidden.
		if (getLibApplication().passonMap.get("orderId") == null) {
			btn_next_step.setVisibility(View.GONE);
		} else {
			orderId = (String) getLibApplication().passonMap.get("orderId");
			getLibApplication().passonMap.remove("orderId");
		}

		if (title != null) {
			txtTitle.setText(title);
			getLibApplication().passonMap.remove("Title");
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public boolean loadScope(Bundle savedInstanceState) {
		return getAPIManager().isLogin();
	}

	@Override
	public void addEvent() {

		// Relies on initView having already assigned btn_next_step.
		btn_next_step.setOnClickListener(this);
	}

}
