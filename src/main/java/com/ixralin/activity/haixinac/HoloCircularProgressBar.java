/*
 * Draws a ring progress bar. Stroke width, start progress and both colours come from XML
 * attributes, with defaults. onDraw paints a full background ring, then a progress arc starting at
 * the top and sweeping clockwise. setProgress clamps the value and redraws.
 */
package com.ixralin.activity.haixinac;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ixralin.hisenseAC.R;

/**
 * Ring progress (0..1) of the check-up: a background ring with an arc from the top, clockwise.
 */
public class HoloCircularProgressBar extends View {

	private float progress;
	private float strokeWidth;
	private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	public HoloCircularProgressBar(Context context, AttributeSet attrs) {
		// Uses the theme attribute circularProgressBarStyle as the default style.
		this(context, attrs, R.attr.circularProgressBarStyle);
	}

	public HoloCircularProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HoloCircularProgressBar,
				defStyle, 0);
		// The default is 10dp, so on a density-2 screen the stroke is 20px.
		strokeWidth = a.getDimension(R.styleable.HoloCircularProgressBar_stroke_width,
				10 * getResources().getDisplayMetrics().density);
		progress = a.getFloat(R.styleable.HoloCircularProgressBar_progress, 0f);
		progressPaint.setColor(a.getColor(R.styleable.HoloCircularProgressBar_progress_color,
				0xFF33B5E5));
		backgroundPaint.setColor(a.getColor(
				R.styleable.HoloCircularProgressBar_progress_background_color, 0xFFDDDDDD));
		// TypedArray must be recycled once all its values are read.
		a.recycle();
		backgroundPaint.setStyle(Paint.Style.STROKE);
		backgroundPaint.setStrokeWidth(strokeWidth);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeWidth(strokeWidth);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Insets the oval by half the stroke so the stroke is not clipped at the edge. For a
		// 200x100 view with a 10px stroke: size 100, left 50, top 0, oval (55,5,145,95).
		float half = strokeWidth / 2;
		float size = Math.min(getWidth(), getHeight());
		float left = (getWidth() - size) / 2, top = (getHeight() - size) / 2;
		oval.set(left + half, top + half, left + size - half, top + size - half);
		canvas.drawArc(oval, 0, 360, false, backgroundPaint);
		// An angle of -90 is the top, since 0 points to 3 o'clock; progress 0.25 sweeps 90
		// degrees.
		canvas.drawArc(oval, -90, 360 * progress, false, progressPaint);
	}

	public void setProgress(float progress) {
		// Clamped to 0..1, so 1.3 draws a full ring and -0.2 draws nothing.
		this.progress = Math.max(0f, Math.min(1f, progress));
		invalidate();
	}

	public float getProgress() {
		return progress;
	}
}
