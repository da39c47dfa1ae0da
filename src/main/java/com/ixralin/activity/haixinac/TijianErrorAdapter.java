/*
 * Shows each string of the caller's list as one row, using the haixin_guzhuang_item layout.
 */
package com.ixralin.activity.haixinac;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixralin.hisenseAC.R;

/**
 * Fault list of the check-up: one fault text a row, over the caller's live list.
 */
public class TijianErrorAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Kept by reference, so the caller's later edits appear after notifyDataSetChanged.
	 */
	private List<String> list;

	public TijianErrorAdapter(Context context, List<String> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just its position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a row only when there is no recycled view to reuse.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.haixin_guzhuang_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.text)).setText(list.get(position));
		return convertView;
	}
}
