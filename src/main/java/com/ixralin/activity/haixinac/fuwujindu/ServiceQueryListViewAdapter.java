/*
 * Binds each order map in the shared list to a servicequerylist_item row. getView reuses views
 * through ServiceQueryListViewHolder and builds a status line from setStateTv and setCategory. It
 * also formats createTime to local time and shows or hides the sequence-number and evaluation
 * blocks per row. The list is held by reference, so the owner's clear-and-refill followed by
 * notifyDataSetChanged is what updates the rows.
 */
package com.ixralin.activity.haixinac.fuwujindu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixralin.hisenseAC.R;
import com.ixralin.utility.MyDateUtil;

import java.util.List;
import java.util.Map;

public class ServiceQueryListViewAdapter extends BaseAdapter {

	 /** 布局加载器 */
	private LayoutInflater mInflater;

	/**
	 * The same instance as ServiceQueryListActivity.list, so getCount reads its current size.
	 */
	private List<Map<String, String>> list;

	public ServiceQueryListViewAdapter(Context context,
			List<Map<String, String>> list) {

		this.mInflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ServiceQueryListViewHolder mViewHolder;

		// A new row inflates the layout once and stores its views in the holder tag. Recycled rows
		// read the holder back instead.
		if (convertView == null) {

			mViewHolder = new ServiceQueryListViewHolder();

			convertView = this.mInflater.inflate(
					R.layout.servicequerylist_item, null);

			mViewHolder.tv_jiedanstate = (TextView) convertView
					.findViewById(R.id.tv_jiedanstate);

			mViewHolder.tv_time = (TextView) convertView
					.findViewById(R.id.tv_time);
			mViewHolder.tv_gongdan = (TextView) convertView
					.findViewById(R.id.tv_gongdan);
			mViewHolder.layout_danhaoshu = (LinearLayout) convertView
					.findViewById(R.id.layout_danhaoshu);
			mViewHolder.tv_danhaoshu = (TextView) convertView
					.findViewById(R.id.tv_danhaoshu);

			mViewHolder.tiaoma = (TextView) convertView
					.findViewById(R.id.tiaoma);

			mViewHolder.tv_des = (TextView) convertView
					.findViewById(R.id.tv_des);
			
			mViewHolder.tv_pinjia = (TextView) convertView
					.findViewById(R.id.tv_pinjia);
			mViewHolder.layout_pinjia = (LinearLayout) convertView
					.findViewById(R.id.layout_pinjia);
			
			

			convertView.setTag(mViewHolder);

		} else {
			mViewHolder = (ServiceQueryListViewHolder) convertView.getTag();
		}

		Map<String, String> map = list.get(position);

		String status ;
		// Builds the combined text. Status "2" with category "3" gives 已派单(保养), and a row with
		// neither key gives 等待受理(报装).
		if (map.get("status") != null) {
         
			status=setStateTv(Integer.parseInt(map.get("status")));
		} else {
			status="等待受理";
		}
		
		if (map.get("category") != null) {
         
			int category=Integer.parseInt(map.get("category"));  
			String categoryValue = setCategory(category);  
			status=status+"("+categoryValue+")";
		} else {
			// A missing category shows as 报装. A category outside 1–3 falls back to 等待受理 through
			// setCategory.
			status=status+"(报装)";
		}
		
		mViewHolder.tv_jiedanstate.setText(status);
		

		if (map.get("createTime") != null) {
			mViewHolder.tv_time.setText(MyDateUtil.chageUtcDateToLocalStr(map
					.get("createTime")));
		} else {
			// Each field is set on both branches because a recycled view still holds the previous
			// row's text.
			mViewHolder.tv_time.setText("");
		}

		if (map.get("orderNo") != null) {
			mViewHolder.tv_gongdan.setText(map.get("orderNo"));
		} else {
			mViewHolder.tv_gongdan.setText("");
		}
		if (map.get("sn") != null) {
			mViewHolder.tiaoma.setText(map.get("sn"));
		} else {
			mViewHolder.tiaoma.setText("");
		}
		if (map.get("des") != null) {
			mViewHolder.tv_des.setText(map.get("des"));
		} else {
			mViewHolder.tv_des.setText("");
		}

		// "0" hides the block, any other value is shown as it is, and a missing value shows 1.
		if (map.get("sequenceNumber") != null) {
			if (map.get("sequenceNumber").equals("0")) {
				mViewHolder.layout_danhaoshu.setVisibility(View.GONE);
			} else {
				mViewHolder.layout_danhaoshu.setVisibility(View.VISIBLE);
				mViewHolder.tv_danhaoshu.setText(map.get("sequenceNumber"));
			}
		} else {
			mViewHolder.layout_danhaoshu.setVisibility(View.VISIBLE);
			mViewHolder.tv_danhaoshu.setText("1");
		}
		

		// The evaluation block appears only when npsdes is present.
		if (map.get("npsdes") != null) {

			mViewHolder.tv_pinjia.setText(map.get("npsdes"));
			mViewHolder.layout_pinjia.setVisibility(View.VISIBLE);
		}else{
			mViewHolder.layout_pinjia.setVisibility(View.GONE);
		}
		return convertView;
	}

	// 设置服务种类
	private String setCategory(int category) {
		// Default for any category other than 1, 2 and 3.
		String result = "等待受理";
		switch (category) {
		case 1:
			result = "报装";
			break;
		case 2:
			result = "报修";
			break;
		case 3:
			result = "保养";
			break;
		
		}
		return result;
	}

	// 工单状态对应的文字
	private String setStateTv(int status) {
		// Same mapping as RefuseReasonActivity.setStateTv, where unknown codes give 等待受理.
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
	public int getCount() {

		return list.size();
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}
	

}
