/*
 * Draws adapter items as a vertical wheel around currentItem and moves them with touch and
 * animation. Drags go from the GestureDetector to doScroll, which adds to scrollingOffset and
 * moves currentItem one whole row at a time. Flings and settling run a Scroller that a main-looper
 * Handler polls every FRAME_DELAY ms, feeding each change back into doScroll. When a fling ends,
 * justify animates to the nearest row; when that ends, finishScrolling clears the offset. Changed
 * listeners hear each step of currentItem, and scroll listeners hear once per gesture or
 * animation.
 */
package com.js.textviewwheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of text items. The centre row is the current item; dragging or flinging scrolls
 * the items and the wheel then settles on the nearest one.
 */
public class WheelView extends View {
	/**
	 * Length in ms of both the animated setCurrentItem scroll and the justify scroll.
	 */
	private static final int SCROLLING_DURATION = 400;
	/**
	 * Delay in ms between two polls of the Scroller, roughly one frame.
	 */
	private static final int FRAME_DELAY = 16;
	/**
	 * The message kind records what runs when the Scroller stops: justify after MESSAGE_SCROLL,
	 * finishScrolling after MESSAGE_JUSTIFY.
	 */
	private static final int MESSAGE_SCROLL = 0;
	private static final int MESSAGE_JUSTIFY = 1;

	private WheelAdapter adapter;
	private int currentItem = 0;
	private boolean cyclic = false;
	private String label;
	/** Rows shown, the current one in the middle. */
	protected int visibleItems = 5;
	/**
	 * Set from 40 dp in the constructor; at density 2 this is 80 px.
	 */
	private int itemHeight;
	// Pixels the rows are moved down from their rest place
	private int scrollingOffset;
	/**
	 * Set by startScrolling and cleared by finishScrolling, so the scroll listeners hear one start
	 * and one finish per movement.
	 */
	private boolean isScrollingPerformed;
	/**
	 * Last Scroller y the handler has applied. It is reset to the start y before every new
	 * Scroller run, so the first delta is measured from that start.
	 */
	private int lastScrollY;
	private Scroller scroller;
	private GestureDetector gestureDetector;
	private TextPaint itemPaint;
	private TextPaint valuePaint;
	private TextPaint labelPaint;
	private Paint linePaint;
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float d = context.getResources().getDisplayMetrics().density;
		itemHeight = (int) (40 * d);
		itemPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		itemPaint.setTextSize(18 * d);
		itemPaint.setColor(0xFF888888);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		// The value and label paints copy the item paint and then change only size, colour or
		// alignment.
		valuePaint = new TextPaint(itemPaint);
		valuePaint.setTextSize(22 * d);
		valuePaint.setColor(0xFF000000);
		labelPaint = new TextPaint(valuePaint);
		labelPaint.setTextAlign(Paint.Align.LEFT);
		linePaint = new Paint();
		linePaint.setColor(0xFFCCCCCC);
		gestureDetector = new GestureDetector(context, gestureListener);
		// With long press off, a finger held still and then moved still produces onScroll events.
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// The offset is cleared, but currentItem is left as it is.
		scrollingOffset = 0;
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void setLabel(String label) {
		this.label = label;
		requestLayout();
		invalidate();
	}

	public void setInterpolator(Interpolator interpolator) {
		// Stops the old Scroller before replacing it, so that no handler poll reads a half-run
		// animation from it.
		scroller.forceFinished(true);
		scroller = new Scroller(getContext(), interpolator);
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/**
	 * Out-of-range indexes wrap on a cyclic wheel and are ignored otherwise.
	 */
	public void setCurrentItem(int index, boolean animated) {
		int count = getItemsCount();
		if (count == 0)
			return;
		if (index < 0 || index >= count) {
			if (!cyclic)
				return;
			// Wraps from either side; with count 10, index -3 gives ((-3 % 10) + 10) % 10 = 7.
			index = ((index % count) + count) % count;
		}
		if (index == currentItem)
			return;
		if (animated) {
			scroller.forceFinished(true);
			lastScrollY = 0;
			// A positive dy makes the handler apply negative deltas, which move the rows up and
			// raise currentItem. From 2 to 4 with h = 80, the Scroller covers 160 px and doScroll
			// lands on item 4.
			scroller.startScroll(0, 0, 0, (index - currentItem) * getItemHeight(), SCROLLING_DURATION);
			setNextMessage(MESSAGE_SCROLL);
			startScrolling();
		} else {
			// Jumping clears any leftover scroll, so the new item sits exactly in the centre row.
			scrollingOffset = 0;
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener l : changingListeners)
				l.onChanged(this, old, currentItem);
			invalidate();
		}
	}

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	protected int getItemHeight() {
		return itemHeight;
	}

	// The adapter index shown at position i, or -1 for an empty row
	private int itemIndex(int i) {
		int count = getItemsCount();
		if (count == 0)
			return -1;
		// Cyclic wheels wrap in both directions; with 5 items, position -1 shows index 4.
		if (cyclic)
			return ((i % count) + count) % count;
		return i >= 0 && i < count ? i : -1;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// One character more than the adapter's longest value, or 4 characters when there is no
		// usable length.
		int chars = adapter == null || adapter.getMaximumLength() < 0 ? 4 : adapter.getMaximumLength() + 1;
		int width = (int) (valuePaint.measureText("0") * chars
				+ (label == null ? 0 : 2 * labelPaint.measureText(label)))
				+ getPaddingLeft() + getPaddingRight();
		// Asks for the height of visibleItems rows, for example 5 × 40 dp. The parent's spec can
		// still shrink it.
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(getItemHeight() * visibleItems, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int h = getItemHeight();
		// Top edge of the centre row, so that this row sits midway down the view.
		int top = getHeight() / 2 - h / 2;
		// Draws one row beyond the visible ones on each side, so rows that slide in during a
		// scroll are already painted. With 5 visible rows, i runs from -3 to 3.
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = itemIndex(currentItem + i);
			if (index >= 0)
				drawItem(canvas, index, i, top + i * h + scrollingOffset);
		}
		// The two lines frame the centre row at its rest place. They do not move with
		// scrollingOffset.
		canvas.drawLine(0, top, getWidth(), top, linePaint);
		canvas.drawLine(0, top + h, getWidth(), top + h, linePaint);
	}

	/**
	 * Draws one row; slot is its place from the centre row (0), top its upper edge.
	 */
	protected void drawItem(Canvas canvas, int index, int slot, int top) {
		String text = adapter.getItem(index);
		if (text == null)
			return;
		TextPaint paint = slot == 0 ? valuePaint : itemPaint;
		float x = getWidth() / 2;
		// ascent is negative, so this baseline puts the glyphs' vertical middle on the row's
		// middle.
		float y = top + getItemHeight() / 2 - (paint.ascent() + paint.descent()) / 2;
		canvas.drawText(text, x, y, paint);
		if (slot == 0 && label != null)
			canvas.drawText(label, x + paint.measureText(text) / 2 + 8, y, labelPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null)
			return true;
		// On ACTION_UP the detector reports true when onFling ran, and that fling justifies when
		// it ends. A plain release falls through to justify here.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP)
			justify();
		// Returning true even with no adapter keeps the rest of each touch sequence coming to this
		// view.
		return true;
	}

	private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
		public boolean onDown(MotionEvent e) {
			// A finger that lands during an animation stops it where it is, so the drag continues
			// from the shown position.
			if (isScrollingPerformed) {
				scroller.forceFinished(true);
				animationHandler.removeMessages(MESSAGE_SCROLL);
				animationHandler.removeMessages(MESSAGE_JUSTIFY);
			}
			return true;
		}

		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			startScrolling();
			// distanceY is the old y minus the new y, so negating it makes a downward drag a
			// positive, downward row shift.
			doScroll((int) -distanceY);
			return true;
		}

		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// Fling positions are absolute pixels, so the start is the current row's y plus the
			// partial offset.
			lastScrollY = currentItem * getItemHeight() + scrollingOffset;
			// A cyclic wheel gets nearly unlimited room in both directions. Otherwise the fling is
			// held between 0 and count × itemHeight.
			int maxY = cyclic ? 0x3FFFFFFF : getItemsCount() * getItemHeight();
			int minY = cyclic ? -maxY : 0;
			scroller.fling(0, lastScrollY, 0, (int) -velocityY / 2, 0, 0, minY, maxY);
			setNextMessage(MESSAGE_SCROLL);
			return true;
		}
	};

	private Handler animationHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			scroller.computeScrollOffset();
			int currY = scroller.getCurrY();
			// Scroller y rising gives a negative delta, which moves the rows up. This matches the
			// sign in onFling and setCurrentItem.
			int delta = lastScrollY - currY;
			lastScrollY = currY;
			if (delta != 0)
				doScroll(delta);
			// Ends the Scroller once the final y has been reached, so the finished branch below
			// runs in this same message.
			if (currY == scroller.getFinalY())
				scroller.forceFinished(true);
			if (!scroller.isFinished())
				sendEmptyMessageDelayed(msg.what, FRAME_DELAY);
			else if (msg.what == MESSAGE_SCROLL)
				justify();
			else
				finishScrolling();
		}
	};

	private void setNextMessage(int message) {
		// Clearing both kinds keeps a single polling loop running at a time.
		animationHandler.removeMessages(MESSAGE_SCROLL);
		animationHandler.removeMessages(MESSAGE_JUSTIFY);
		animationHandler.sendEmptyMessage(message);
	}

	// Moves the rows by delta pixels (down when positive), changing the current item on the way
	private void doScroll(int delta) {
		int h = getItemHeight();
		int count = getItemsCount();
		scrollingOffset += delta;
		// Integer division truncates toward zero. With h = 80 and scrollingOffset -170, steps is
		// -2.
		int steps = scrollingOffset / h;
		int pos = currentItem - steps;
		if (cyclic && count > 0) {
			pos = ((pos % count) + count) % count;
		} else if (pos < 0) {
			steps = currentItem;
			pos = 0;
		} else if (pos >= count) {
			steps = currentItem - count + 1;
			pos = count - 1;
		}
		// Saved because setCurrentItem(pos, false) sets scrollingOffset to 0.
		int offset = scrollingOffset;
		if (pos != currentItem)
			setCurrentItem(pos, false);
		else
			invalidate();
		// Keeps only the part below one row. Continuing the example from item 5: the wheel moves
		// to item 7 and the offset becomes -170 + 160 = -10.
		scrollingOffset = offset - steps * h;
	}

	// Settles on the row nearest the centre
	private void justify() {
		if (adapter == null)
			return;
		lastScrollY = 0;
		int offset = scrollingOffset;
		int h = getItemHeight();
		// A positive offset leads toward the previous item and a negative one toward the next.
		// canMove checks that such an item exists.
		boolean canMove = offset > 0 ? currentItem > 0 : currentItem < getItemsCount() - 1;
		if ((cyclic || canMove) && Math.abs(offset) > h / 2)
			offset += offset < 0 ? h : -h;
		if (offset != 0) {
			scroller.forceFinished(true);
			scroller.startScroll(0, 0, 0, offset, SCROLLING_DURATION);
			setNextMessage(MESSAGE_JUSTIFY);
		} else {
			finishScrolling();
		}
	}

	private void startScrolling() {
		if (!isScrollingPerformed) {
			isScrollingPerformed = true;
			for (OnWheelScrollListener l : scrollingListeners)
				l.onScrollingStarted(this);
		}
	}

	private void finishScrolling() {
		scrollingOffset = 0;
		invalidate();
		if (isScrollingPerformed) {
			isScrollingPerformed = false;
			for (OnWheelScrollListener l : scrollingListeners)
				l.onScrollingFinished(this);
		}
	}
}
