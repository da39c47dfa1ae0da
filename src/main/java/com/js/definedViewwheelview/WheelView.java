/*
 * Keeps the text wheel's scrolling and layout but draws each visible item as a row view from the
 * view adapter. setViewAdapter also installs a text adapter over the same items, so the base class
 * still knows each item's count and text. The row height is measured from the first item and
 * cached until the adapter changes. Scroll listeners are wrapped so that they receive this
 * subclass.
 */
package com.js.definedViewwheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.View.MeasureSpec;

import com.js.textviewwheelview.WheelAdapter;

/**
 * The scrolling wheel of com.js.textviewwheelview with rows that are views from an
 * AbstractWheelTextAdapter.
 */
public class WheelView extends com.js.textviewwheelview.WheelView {
	private AbstractWheelTextAdapter viewAdapter;
	// Row views kept by their place from the centre row
	private SparseArray<View> rows = new SparseArray<View>();
	private int rowHeight;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewAdapter(final AbstractWheelTextAdapter adapter) {
		viewAdapter = adapter;
		// The cached rows and measured height belong to the previous adapter, so both are reset
		// before the new one is used.
		rows.clear();
		rowHeight = 0;
		setAdapter(new WheelAdapter() {
			public int getItemsCount() {
				return adapter.getItemsCount();
			}

			public String getItem(int index) {
				CharSequence text = adapter.getItemText(index);
				return text == null ? null : text.toString();
			}

			public int getMaximumLength() {
				return -1;
			}
		});
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public void addScrollingListener(final OnWheelScrollListener listener) {
		super.addScrollingListener(new com.js.textviewwheelview.OnWheelScrollListener() {
			public void onScrollingStarted(com.js.textviewwheelview.WheelView wheel) {
				listener.onScrollingStarted(WheelView.this);
			}

			public void onScrollingFinished(com.js.textviewwheelview.WheelView wheel) {
				listener.onScrollingFinished(WheelView.this);
			}
		});
	}

	@Override
	protected int getItemHeight() {
		if (rowHeight == 0 && viewAdapter != null && viewAdapter.getItemsCount() > 0) {
			View row = viewAdapter.getItem(0, null, null);
			// The first row is measured unconstrained, so the cached height is its natural height;
			// a zero result falls back to the base class height.
			row.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
			rowHeight = row.getMeasuredHeight();
		}
		return rowHeight > 0 ? rowHeight : super.getItemHeight();
	}

	@Override
	protected void drawItem(Canvas canvas, int index, int slot, int top) {
		// The view stored for this slot is passed back as convertView, so each visible slot keeps
		// one view and only its text is rewritten.
		View row = viewAdapter.getItem(index, rows.get(slot), null);
		rows.put(slot, row);
		int h = getItemHeight();
		row.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
		row.layout(0, 0, getWidth(), h);
		canvas.save();
		canvas.translate(0, top);
		row.draw(canvas);
		canvas.restore();
	}
}
