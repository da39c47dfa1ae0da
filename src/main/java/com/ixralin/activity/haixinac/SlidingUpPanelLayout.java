/*
 * Lays out two children: the first fills the view, and the second is a bottom panel whose top
 * depends on slideOffset. Dragging goes through the touch handlers. Programmatic moves go through
 * slideTo, which animates the offset; each change passes through setOffset to requestLayout and
 * then onLayout. When a slide finishes without being cancelled, the listener is told whether the
 * panel collapsed, expanded or anchored.
 */
package com.ixralin.activity.haixinac;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Two children: the first is the main content (full size), the second a bottom panel that slides
 * up over it. Collapsed, only the panel's handle shows: its first child when the panel is a
 * ViewGroup. The panel is dragged by its visible part or moved with expandPane/collapsePane.
 */
public class SlidingUpPanelLayout extends ViewGroup {

	public interface PanelSlideListener {
		void onPanelSlide(View panel, float slideOffset);

		void onPanelExpanded(View panel);

		void onPanelCollapsed(View panel);

		void onPanelAnchored(View panel);
	}

	private PanelSlideListener listener;
	private boolean slidingEnabled = true;
	private boolean dragViewTouchEvents = false;
	/**
	 * Only a value strictly between 0 and 1 acts as an anchor; anything else opens the panel
	 * fully.
	 */
	private float anchorPoint = 0f;
	/** 0 collapsed .. 1 expanded. */
	private float slideOffset = 0f;
	/**
	 * Set when a slide starts, not when it ends; it is also true for a slide to the anchor.
	 */
	private boolean expanded = false;
	private ValueAnimator animator;
	/**
	 * Vertical distance a finger must move before a touch counts as a drag.
	 */
	private final int touchSlop;
	/**
	 * Offset and finger position at ACTION_DOWN, the base for each drag step.
	 */
	private float downY, downOffset;
	private boolean dragging;

	public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setSlidingEnabled(boolean enabled) {
		slidingEnabled = enabled;
	}

	/** true: the panel's own views keep their touches until the finger moves. */
	public void setEnableDragViewTouchEvents(boolean enabled) {
		dragViewTouchEvents = enabled;
	}

	/** Offset (0..1) where expandPane stops; 0 for none (fully open). */
	public void setAnchorPoint(float anchorPoint) {
		this.anchorPoint = anchorPoint;
	}

	public void setPanelSlideListener(PanelSlideListener listener) {
		this.listener = listener;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void expandPane() {
		// With anchor 0.6 the panel opens to 0.6; with anchor 0 or 1 it opens to 1.
		slideTo(anchorPoint > 0f && anchorPoint < 1f ? anchorPoint : 1f);
	}

	public void collapsePane() {
		slideTo(0f);
	}

	private View panel() {
		return getChildCount() > 1 ? getChildAt(1) : null;
	}

	/**
	 * The handle's height is the panel's top padding plus its first child's height. With no such
	 * child it is 0, so a collapsed panel sits entirely below the view.
	 */
	private int collapsedHeight() {
		View panel = panel();
		if (panel instanceof ViewGroup && ((ViewGroup) panel).getChildCount() > 0) {
			return panel.getPaddingTop() + ((ViewGroup) panel).getChildAt(0).getMeasuredHeight();
		}
		return 0;
	}

	/**
	 * The distance the panel can travel: a 400px panel with a 60px handle gives 340.
	 */
	private int slideRange() {
		View panel = panel();
		return panel == null ? 0 : Math.max(0, panel.getMeasuredHeight() - collapsedHeight());
	}

	private void slideTo(float target) {
		if (animator != null) {
			// Cancels any running slide so two animations don't both write slideOffset.
			animator.cancel();
		}
		final float end = target;
		expanded = end > 0f;
		animator = ValueAnimator.ofFloat(slideOffset, end);
		animator.setDuration(250);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public void onAnimationUpdate(ValueAnimator a) {
				setOffset((Float) a.getAnimatedValue());
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			// onAnimationEnd also runs after a cancel, so this flag keeps an interrupted slide
			// from reporting that it settled.
			private boolean cancelled;

			@Override
			public void onAnimationCancel(Animator a) {
				cancelled = true;
			}

			@Override
			public void onAnimationEnd(Animator a) {
				if (!cancelled) {
					settled(end);
				}
			}
		});
		animator.start();
	}

	private void setOffset(float offset) {
		slideOffset = offset;
		// The new offset only takes effect through onLayout, which reads slideOffset.
		requestLayout();
		if (listener != null && panel() != null) {
			listener.onPanelSlide(panel(), offset);
		}
	}

	private void settled(float offset) {
		if (listener == null || panel() == null) {
			return;
		}
		if (offset <= 0f) {
			listener.onPanelCollapsed(panel());
		} else if (offset >= 1f) {
			listener.onPanelExpanded(panel());
		} else {
			listener.onPanelAnchored(panel());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Children get the full width. The main child is forced to the full height; the panel
			// may be at most that tall.
			int mode = i == 0 ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST;
			child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, mode));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int height = b - t;
		if (getChildCount() > 0) {
			View main = getChildAt(0);
			main.layout(0, 0, main.getMeasuredWidth(), main.getMeasuredHeight());
		}
		View panel = panel();
		if (panel != null) {
			// For height 800, handle 60, range 340 and offset 0.5: top = 800 - 60 - 170 = 570.
			int top = height - collapsedHeight() - (int) (slideOffset * slideRange());
			panel.layout(0, top, panel.getMeasuredWidth(), top + panel.getMeasuredHeight());
		}
	}

	private boolean overPanel(MotionEvent ev) {
		View panel = panel();
		// A touch counts as on the panel anywhere at or below its current top.
		return panel != null && ev.getY() >= panel.getTop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!slidingEnabled || panel() == null) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			dragging = false;
			downY = ev.getY();
			downOffset = slideOffset;
			// without drag view touch events the panel takes every touch on it
			return overPanel(ev) && !dragViewTouchEvents;
		case MotionEvent.ACTION_MOVE:
			// Takes the gesture from the panel's children once it moves past the touch slop.
			return overPanel(ev) && Math.abs(ev.getY() - downY) > touchSlop;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// When the range is 0 (no panel, or a panel no taller than its handle), there is nothing
		// to drag.
		if (!slidingEnabled || panel() == null || slideRange() == 0) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			return overPanel(ev);
		case MotionEvent.ACTION_MOVE:
			if (animator != null) {
				animator.cancel();
			}
			dragging = true;
			// Moving the finger up raises the offset: from 0, a 170px move over a 340px range
			// gives 0.5.
			float offset = downOffset + (downY - ev.getY()) / slideRange();
			setOffset(Math.max(0f, Math.min(1f, offset)));
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				// On release the panel snaps to the nearer end: past halfway it opens (to the
				// anchor if one is set), otherwise it closes.
				if (slideOffset > 0.5f) {
					expandPane();
				} else {
					collapsePane();
				}
			}
			dragging = false;
			return true;
		}
		return true;
	}
}
