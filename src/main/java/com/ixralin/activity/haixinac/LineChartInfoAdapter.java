/*
 * Adapter for the saved sleep-curve list: each row shows a map's name, start time, on/off state
 * and sleepInfo, with "--" for any missing key. It keeps the list reference the caller passes in,
 * so changes the caller makes show after notifyDataSetChanged. Row views are reused through a
 * ViewHolder. The on/off icon reports its row position to a listener that the owner registers.
 */
package com.ixralin.activity.haixinac;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixralin.hisenseAC.R;
import com.ixralin.utility.TextSizeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LineChartInfoAdapter extends BaseAdapter {
	/**
	 * Default empty list, replaced by the list passed to the constructor.
	 */
	private List<Map<String, String>> data = new ArrayList<Map<String, String>>();
	/**
	 * Per instance, so each adapter inflates rows with its own activity.
	 */
	private LayoutInflater inflater = null;
	private Activity mContext;
	private int layout;

	public LineChartInfoAdapter(Activity context, int layout,
			List<Map<String, String>> data) {
		this.mContext = context;
		this.layout = layout;
		this.data = data;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public interface OnItemFuncClickListener {
		void OnItemFunckaiguanClick(int position);
	}

	/**
	 * Must be set before any on/off icon is tapped, because the click handler calls it directly.
	 */
	OnItemFuncClickListener mOnItemFuncClickListener;

	public void setOnItemFuncClickListener(
			OnItemFuncClickListener mOnItemFuncClickListener) {
		this.mOnItemFuncClickListener = mOnItemFuncClickListener;
	}

	public void clearData() {
		// Swaps in a new empty list, so the count drops to 0 and the caller's list is no longer
		// shared.
		data = null;
		data = new ArrayList<Map<String, String>>();
	}

	@Override
	public int getCount() {
		return data != null ? data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the row map.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A row is inflated only when no view is offered for reuse; the holder caches its five
		// views so later binds skip the lookups.
		if (convertView == null) {
			convertView = inflater.inflate(layout, null);
			holder = new ViewHolder();
			holder.txt_line_name = (TextView) TextSizeUtil.findLayoutViewById(
					R.id.txt_line_name, convertView);
			holder.txt_starttime = (TextView) TextSizeUtil.findLayoutViewById(
					R.id.txt_starttime, convertView);
			holder.txt_isopen = (TextView) TextSizeUtil.findLayoutViewById(
					R.id.txt_isopen, convertView);
			holder.txt_line_wendu = (TextView) TextSizeUtil.findLayoutViewById(
					R.id.txt_line_wendu, convertView);
			holder.img_isopen = (ImageView) TextSizeUtil.findLayoutViewById(
					R.id.img_isopen, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (data != null) {
			if (data.get(position) != null) {
				if (data.get(position).containsKey("name"))
					holder.txt_line_name.setText(data.get(position).get("name")
							.toString());
				else
					holder.txt_line_name.setText("--");
				if (data.get(position).containsKey("startTime"))
					holder.txt_starttime.setText(data.get(position)
							.get("startTime").toString());
				else
					holder.txt_starttime.setText("--");
				if (data.get(position).containsKey("phyStatus")) {
					// Only "1" counts as on; any other value shows 关 with the icon unselected.
					if (data.get(position).get("phyStatus").equals("1")) {

						holder.img_isopen.setSelected(true);
						holder.txt_isopen.setText("开");
					} else {

						holder.img_isopen.setSelected(false);
						holder.txt_isopen.setText("关");
					}
				} else {
					holder.txt_isopen.setText("--");
					holder.img_isopen.setSelected(false);
				}
				if (data.get(position).containsKey("sleepInfo")) {
					// Each comma gets a degree sign before it and one more is added at the end, so
					// "20,22" shows as "20℃,22℃".
					String wenduStr = data.get(position).get("sleepInfo")
							.toString().replace(",", "℃,");
					holder.txt_line_wendu.setText(wenduStr + "℃");
				} else
					holder.txt_line_wendu.setText("--");
			}
		}
		// The listener is set on every bind, so a reused row reports its current position.
		holder.img_isopen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mOnItemFuncClickListener.OnItemFunckaiguanClick(position);
			}
		});

		return convertView;
	}

	static class ViewHolder {
		TextView txt_line_name = null;
		TextView txt_starttime = null;
		TextView txt_isopen = null;
		TextView txt_line_wendu = null;
		ImageView img_isopen = null;

	}

	/**
	 * Returns 开 for true and 关 for false.
	 */
	public String iskaiguan(boolean open) {
		String result = "";
		result += open ? "开" : "关";
		return result;
	}

}
