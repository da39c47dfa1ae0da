// Stand-in for the side-menu library's SlidingMenu: a frame holding the activity's content and a left menu shown beside it.
package com.slidingmenu.lib;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int SLIDING_CONTENT = 1;

	private final FrameLayout menuFrame;
	private View content;
	private int touchMode;
	private int shadowWidth;
	private Drawable shadow;
	private int behindOffset;
	private float fadeDegree;
	private float downX, downY;
	private boolean dragging;

	public SlidingMenu(Activity activity) {
		super(activity);
		menuFrame = new FrameLayout(activity);
		menuFrame.setVisibility(View.GONE);
		addView(menuFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setTouchModeAbove(int mode) {
		touchMode = mode;
	}

	public void setShadowWidthRes(int res) {
		shadowWidth = getResources().getDimensionPixelSize(res);
	}

	public void setShadowDrawable(int res) {
		shadow = getResources().getDrawable(res);
	}

	public void setBehindOffsetRes(int res) {
		behindOffset = getResources().getDimensionPixelSize(res);
	}

	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	/** Moves the activity's content view into this frame and puts the frame in its place. */
	public void attachToActivity(Activity activity, int slideStyle) {
		// The slideStyle argument is ignored in this stub, which always moves only the content
		// view; the library uses it to choose between sliding the whole window and sliding just
		// the content.
		ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
		content = parent.getChildAt(0);
		parent.removeView(content);
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		parent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Inflates the menu layout into this frame, so it is part of the activity's view tree. */
	public void setMenu(int layout) {
		menuFrame.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layout, menuFrame, true);
	}

	public boolean isMenuShowing() {
		return menuFrame.getVisibility() == View.VISIBLE;
	}

	public void toggle() {
		if (isMenuShowing())
			showContent();
		else
			showMenu();
	}

	public void showContent() {
		menuFrame.setVisibility(View.GONE);
		if (content != null)
			content.setTranslationX(0);
	}

	/**
	 * This method is private in this stub, unlike the library, where showMenu() is public. Here
	 * the content also jumps to its offset at once instead of scrolling there.
	 */
	private void showMenu() {
		int w = getWidth() - behindOffset;
		menuFrame.setLayoutParams(new LayoutParams(w > 0 ? w : LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		menuFrame.setVisibility(View.VISIBLE);
		menuFrame.setAlpha(1f - fadeDegree / 2);
		menuFrame.animate().alpha(1f).setDuration(250);
		if (content != null)
			content.setTranslationX(w > 0 ? w : 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			dragging = false;
			// a tap on the visible strip of content closes the menu
			return isMenuShowing() && content != null && ev.getX() >= content.getTranslationX();
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			// Only TOUCHMODE_FULLSCREEN lets a drag be intercepted here. The library's other touch
			// modes, such as margin dragging, are not imitated.
			if (touchMode == TOUCHMODE_FULLSCREEN && Math.abs(dx) > 3 * Math.abs(ev.getY() - downY)
					&& Math.abs(dx) > getWidth() / 6) {
				dragging = true;
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_MOVE && !dragging && Math.abs(ev.getX() - downX) > getWidth() / 6)
			dragging = true;
		if (action == MotionEvent.ACTION_UP) {
			if (!dragging)
				showContent();
			else if (ev.getX() - downX > 0 && !isMenuShowing())
				showMenu();
			else if (ev.getX() - downX < 0)
				showContent();
			dragging = false;
		}
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (isMenuShowing() && shadow != null && content != null) {
			int x = (int) content.getTranslationX();
			shadow.setBounds(x - shadowWidth, 0, x, getHeight());
			shadow.draw(canvas);
		}
	}
}
