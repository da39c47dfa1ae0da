// Stand-in for the swipe-menu list library's SwipeMenuListView: a row swiped left shows its menu; a tap on an item reaches the listener.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class SwipeMenuListView extends ListView {

	public interface OnMenuItemClickListener {
		boolean onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	private SwipeMenuCreator creator;
	private OnMenuItemClickListener menuListener;
	private float downX, downY;
	private Row touched, opened;
	private boolean swiping;

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMenuCreator(SwipeMenuCreator creator) {
		this.creator = creator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener l) {
		menuListener = l;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter == null ? null : new Wrapper(adapter));
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			swiping = false;
			int pos = pointToPosition((int) downX, (int) downY);
			View v = pos == INVALID_POSITION ? null : getChildAt(pos - getFirstVisiblePosition());
			touched = v instanceof Row ? (Row) v : null;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			if (!swiping && touched != null && Math.abs(dx) > 2 * Math.abs(ev.getY() - downY)
					&& Math.abs(dx) > getWidth() / 8) {
				swiping = true;
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
				if (opened != null && opened != touched)
					opened.setOpen(false);
				touched.setOpen(dx < 0);
				opened = touched;
			}
			break;
		}
		if (swiping)
			return true;
		return super.onTouchEvent(ev);
	}

	/** Full remaining width, the height the row's own layout asks for. */
	private static LinearLayout.LayoutParams contentParams(View content) {
		ViewGroup.LayoutParams lp = content.getLayoutParams();
		return new LinearLayout.LayoutParams(0, lp == null ? LayoutParams.WRAP_CONTENT : lp.height, 1);
	}

	/** A list row: the adapter's view with the menu beside it on the right, hidden until swiped. */
	private class Row extends LinearLayout {
		final SwipeMenu menu = new SwipeMenu();
		final LinearLayout menuView;
		int position;

		Row(Context context, View content) {
			super(context);
			addView(content, contentParams(content));
			menuView = new LinearLayout(context);
			menuView.setVisibility(GONE);
			addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
			if (creator != null)
				creator.create(menu);
			for (int i = 0; i < menu.items.size(); i++) {
				final int index = i;
				SwipeMenuItem item = menu.items.get(i);
				ImageView iv = new ImageView(context);
				iv.setScaleType(ImageView.ScaleType.CENTER);
				iv.setFocusable(false);
				iv.setBackgroundDrawable(item.background);
				if (item.icon != 0)
					iv.setImageResource(item.icon);
				iv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The menu closes before the listener runs, and the listener's result is
						// ignored, unlike the library, where a listener returning true keeps the
						// menu open.
						setOpen(false);
						if (menuListener != null)
							menuListener.onMenuItemClick(position, menu, index);
					}
				});
				menuView.addView(iv, new LayoutParams(item.width > 0 ? item.width : LayoutParams.WRAP_CONTENT,
						LayoutParams.MATCH_PARENT));
			}
		}

		void setOpen(boolean open) {
			// The menu appears and disappears at once by visibility, where the library slides the
			// row aside with an animation.
			menuView.setVisibility(open && menuView.getChildCount() > 0 ? VISIBLE : GONE);
		}
	}

	/** Puts each row of the given adapter into a Row. */
	private class Wrapper extends BaseAdapter {
		private final ListAdapter inner;

		Wrapper(ListAdapter inner) {
			this.inner = inner;
		}

		@Override
		public int getCount() {
			return inner.getCount();
		}

		@Override
		public Object getItem(int position) {
			return inner.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return inner.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return inner.hasStableIds();
		}

		@Override
		public boolean isEnabled(int position) {
			return inner.isEnabled(position);
		}

		@Override
		public int getViewTypeCount() {
			return inner.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			return inner.getItemViewType(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			inner.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			inner.unregisterDataSetObserver(observer);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Row row = convertView instanceof Row ? (Row) convertView : null;
			View old = row == null ? null : row.getChildAt(0);
			View v = inner.getView(position, old, parent);
			if (row == null) {
				row = new Row(parent.getContext(), v);
			} else if (v != old) {
				row.removeViewAt(0);
				row.addView(v, 0, contentParams(v));
			}
			row.position = position;
			row.setOpen(false);
			return row;
		}
	}
}
