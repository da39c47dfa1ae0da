/*
 * Turns an index into a wheel row. Subclasses supply the item count and each item's text; getItem
 * reuses a passed view or builds a new one, then writes the text into it. A recycled view keeps
 * its layout, and only its text changes.
 */
package com.js.definedViewwheelview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Builds the wheel rows: the item layout (a plain TextView when 0) with getItemText in the text
 * view itemTextResourceId (the row itself when 0).
 */
public abstract class AbstractWheelTextAdapter {
	protected Context context;
	protected LayoutInflater inflater;
	protected int itemResourceId;
	protected int itemTextResourceId;

	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
		this.context = context;
		this.itemResourceId = itemResource;
		this.itemTextResourceId = itemTextResource;
		inflater = LayoutInflater.from(context);
	}

	public void setItemTextResource(int itemTextResourceId) {
		this.itemTextResourceId = itemTextResourceId;
	}

	public abstract int getItemsCount();

	protected abstract CharSequence getItemText(int index);

	public View getItem(int index, View convertView, ViewGroup parent) {
		// An index out of range, including any index when the list is empty, gives null instead of
		// a row.
		if (index < 0 || index >= getItemsCount())
			return null;
		View view = convertView;
		if (view == null) {
			if (itemResourceId != 0) {
				view = inflater.inflate(itemResourceId, parent, false);
			} else {
				TextView text = new TextView(context);
				text.setGravity(Gravity.CENTER);
				text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
				text.setTextColor(0xFF000000);
				// The default row gets 8dp of padding above and below; on a screen of density 2.0
				// that is 16 pixels each.
				int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
				text.setPadding(0, pad, 0, pad);
				view = text;
			}
		}
		TextView text = (TextView) (itemTextResourceId != 0 ? view.findViewById(itemTextResourceId) : view);
		text.setText(getItemText(index));
		return view;
	}
}
