/*
 * Shows each map in a list as one row of a caller-chosen layout, with a fixed title, a start time
 * and a temperature line built from a comma-separated value. Each row view is inflated once; its
 * child views are found then, kept in a ViewHolder and stored as the view's tag, so recycled rows
 * skip the lookups. Taps on a row's image are passed, with that row's position, to the listener
 * given to setOnItemFuncClickListener.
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

public class LineChartInfoRemoteAdapter extends BaseAdapter {
	private Activity mContext;
	private List<Map<String, String>> data = new ArrayList<Map<String, String>>();
	private int layout;
	/**
	 * Each adapter keeps its own inflater, taken from the Activity it was built with.
	 */
	private LayoutInflater inflater = null;
	
	/**
	 * Callback for taps on a row's image; it receives the adapter position of the row that was
	 * tapped.
	 */
	public interface OnItemFuncClickListener {
		public void OnItemFuncaddClick(int position);
	}

	OnItemFuncClickListener mOnItemFuncClickListener;

	public void setOnItemFuncClickListener(OnItemFuncClickListener onItemFuncClickListener) {
		this.mOnItemFuncClickListener = onItemFuncClickListener;
	}

	/**
	 * The caller's list is held by reference, so rows added to or removed from it by the caller
	 * appear after notifyDataSetChanged.
	 */
	public LineChartInfoRemoteAdapter(Activity context, int rLayout, List<Map<String, String>> Dataorder) {
		mContext = context;
		layout = rLayout;
		this.data = Dataorder;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Only this adapter's field is replaced with a new empty list; the list the caller passed in
	 * keeps its entries.
	 */
	public void clearData() {
		this.data = null;
		this.data = new ArrayList<Map<String, String>>();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list view draws nothing instead of calling
		// getView.
		return data != null ? data.size() : 0;

	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new view is inflated and its children looked up only when no recycled view is offered;
		// otherwise the holder saved in the tag is reused.
		if (convertView == null) {
			convertView = inflater.inflate(layout, null);
			holder = new ViewHolder();
			holder.txt_line_name = (TextView) TextSizeUtil.findLayoutViewById(R.id.txt_line_name, convertView); // 曲线名称
			holder.txt_starttime = (TextView) TextSizeUtil.findLayoutViewById(R.id.txt_starttime, convertView); // 开始时间
			holder.txt_isopen = (TextView) TextSizeUtil.findLayoutViewById(R.id.txt_isopen, convertView); // 开关
			holder.txt_line_wendu = (TextView) TextSizeUtil.findLayoutViewById(R.id.txt_line_wendu, convertView); // 温度线
			holder.img_isopen = (ImageView) TextSizeUtil.findLayoutViewById(R.id.img_isopen, convertView); //开关
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// When the row's map is null, the texts already on the reused view stay as they were.
		if (data != null && data.get(position) != null) {
			
			holder.txt_line_name.setText("今日推荐曲线");
			if (data.get(position).containsKey("startTime")) {
				holder.txt_starttime.setText(data.get(position).get("startTime").toString());
			}else{
				holder.txt_starttime.setText("--");
			}
			// INVISIBLE hides this text but keeps its space in the row layout.
			holder.txt_isopen.setVisibility(View.INVISIBLE);
			if (data.get(position).containsKey("sleepInfo")) {
				String wenduStr = data.get(position).get("sleepInfo").toString();
				// A unit is added after every comma and once more at the end, so "20,22,24"
				// becomes "20℃,22℃,24℃".
				wenduStr = wenduStr.replace(",", "℃,");
				holder.txt_line_wendu.setText(wenduStr+"℃");
			}else{
				holder.txt_line_wendu.setText("--");
			}
		}
		// The listener is set again on every bind so the position it captures matches the row this
		// recycled view now shows.
		holder.img_isopen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mOnItemFuncClickListener.OnItemFuncaddClick(position);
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

}
