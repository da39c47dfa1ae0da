/*
 * Passes 0 for both resources, so every row is the plain centred TextView, and the item count is
 * the array length.
 */
package com.js.definedViewwheelview;

import android.content.Context;

/**
 * Wheel rows showing the items' toString.
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
	private T items[];

	public ArrayWheelAdapter(Context context, T items[]) {
		super(context, 0, 0);
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	protected CharSequence getItemText(int index) {
		return items[index].toString();
	}
}
