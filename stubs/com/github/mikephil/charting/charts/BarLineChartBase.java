// Stand-in for the chart library's BarLineChartBase: data, y range, axes, pixel/value mapping and touch of a chart with x/y axes.
package com.github.mikephil.charting.charts;

import java.util.HashMap;
import java.util.Map;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.OnChartGestureListener;
import com.github.mikephil.charting.interfaces.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;

public abstract class BarLineChartBase extends View {
	public enum BorderPosition {
		LEFT, TOP, RIGHT, BOTTOM
	}

	/** Paint ids of getPaint. */
	public static final int PAINT_GRID = 3, PAINT_VALUES = 8, PAINT_BORDER = 12;

	protected LineData data;
	protected final XLabels xLabels = new XLabels();
	protected final YLabels yLabels = new YLabels();
	private final Map<Integer, Paint> paints = new HashMap<Integer, Paint>();
	protected ValueFormatter formatter;
	protected String unit = "", description = "", noDataText = "";
	protected boolean drawUnits, startAtZero, drawYValues = true, drawBorder, drawVerticalGrid = true,
			drawGridBackground = true, highlightEnabled = true, touchEnabled = true, invertY;
	protected BorderPosition[] borders = { BorderPosition.BOTTOM, BorderPosition.LEFT };
	private boolean customRange;
	protected float yMin, yMax;
	/** Part of the line drawn so far (animateX). */
	protected float phaseX = 1f;
	protected Entry highlighted;
	protected final float density;
	private OnChartGestureListener gestureListener;
	private OnChartValueSelectedListener selectedListener;
	private final GestureDetector detector;

	public BarLineChartBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				select(e);
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (gestureListener != null)
					gestureListener.onChartSingleTapped(e);
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (gestureListener != null)
					gestureListener.onChartDoubleTapped(e);
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				if (gestureListener != null)
					gestureListener.onChartLongPressed(e);
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				if (gestureListener != null)
					gestureListener.onChartFling(e1, e2, vx, vy);
				return true;
			}
		});
	}

	public void setOnChartGestureListener(OnChartGestureListener l) {
		gestureListener = l;
	}

	public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
		selectedListener = l;
	}

	public void setData(LineData data) {
		this.data = data;
		if (!customRange && data != null) {
			float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
			for (LineDataSet set : data.getDataSets())
				for (Entry e : set.getEntries()) {
					min = Math.min(min, e.getVal());
					max = Math.max(max, e.getVal());
				}
			yMin = startAtZero ? Math.min(0, min) : min;
			yMax = max > yMin ? max : yMin + 1;
		}
		invalidate();
	}

	public void setYRange(float min, float max, boolean invalidate) {
		customRange = true;
		yMin = min;
		yMax = max;
		if (invalidate)
			invalidate();
	}

	public LineDataSet getDataSetByIndex(int i) {
		return data.getDataSets().get(i);
	}

	/** The entry at list position {@code i} of the first data set. */
	public Entry getEntry(int i) {
		return getDataSetByIndex(0).getEntries().get(i);
	}

	public Paint getPaint(int which) {
		// Any id, known or not, gets its own grey paint with 10 dp text, made on first use, where
		// the library hands back the paints it has already set up for its known ids and null for
		// any other.
		Paint p = paints.get(which);
		if (p == null) {
			p = new Paint(Paint.ANTI_ALIAS_FLAG);
			p.setColor(0xffbbbbbb);
			p.setTextSize(10 * density);
			paints.put(which, p);
		}
		return p;
	}

	public void setValueTextColor(int color) {
		getPaint(PAINT_VALUES).setColor(color);
	}

	/** The plot area inside the labels, in pixels. */
	protected RectF content() {
		return new RectF(36 * density, 20 * density, getWidth() - 16 * density, getHeight() - 24 * density);
	}

	/** Number of x positions: the x labels, at least 2. */
	protected int xCount() {
		return Math.max(2, data == null ? 0 : data.getXVals().size());
	}

	protected float xPixel(float index) {
		RectF r = content();
		return r.left + index * r.width() / (xCount() - 1);
	}

	protected float yPixel(float val) {
		RectF r = content();
		float f = (val - yMin) / (yMax - yMin);
		return invertY ? r.top + f * r.height() : r.bottom - f * r.height();
	}

	/** Pixel x,y in place into x index (kept within the data's x range) and y value. */
	public void exchangeTouchVal(float[] pts) {
		RectF r = content();
		float x = (pts[0] - r.left) * (xCount() - 1) / r.width();
		pts[0] = Math.max(0, Math.min(xCount() - 1, x));
		float f = (r.bottom - pts[1]) / r.height();
		pts[1] = yMin + (invertY ? 1 - f : f) * (yMax - yMin);
	}

	/** Selects the point nearest to the touch, when within half an x step and 10% of the y range. */
	private void select(MotionEvent me) {
		if (data == null)
			return;
		float[] pts = { me.getX(), me.getY() };
		exchangeTouchVal(pts);
		highlighted = null;
		int set = 0;
		for (int i = 0; i < data.getDataSets().size() && highlighted == null; i++) {
			Entry e = getDataSetByIndex(i).getEntryForXIndex(Math.round(pts[0]));
			if (e != null && Math.abs(e.getVal() - pts[1]) <= (yMax - yMin) / 10) {
				highlighted = e;
				set = i;
			}
		}
		if (!highlightEnabled)
			highlighted = null;
		if (selectedListener != null) {
			if (highlighted != null)
				selectedListener.onValueSelected(highlighted, set);
			else
				selectedListener.onNothingSelected();
		}
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return touchEnabled && detector.onTouchEvent(event);
	}

	/** Draws the line growing from left to right over {@code ms}. */
	public void animateX(int ms) {
		ValueAnimator a = ValueAnimator.ofFloat(0f, 1f).setDuration(ms);
		a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator va) {
				phaseX = (Float) va.getAnimatedValue();
				invalidate();
			}
		});
		a.start();
	}

	public XLabels getXLabels() {
		return xLabels;
	}

	public YLabels getYLabels() {
		return yLabels;
	}

	public void setValueFormatter(ValueFormatter f) {
		formatter = f;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setDrawUnitsInChart(boolean draw) {
		drawUnits = draw;
	}

	public void setStartAtZero(boolean zero) {
		startAtZero = zero;
	}

	public void setDrawYValues(boolean draw) {
		drawYValues = draw;
	}

	public void setDrawBorder(boolean draw) {
		drawBorder = draw;
	}

	public void setBorderPositions(BorderPosition[] positions) {
		borders = positions;
	}

	public void setDescription(String text) {
		description = text;
	}

	public void setNoDataTextDescription(String text) {
		noDataText = text;
	}

	public void setHighlightEnabled(boolean enabled) {
		highlightEnabled = enabled;
	}

	public void setTouchEnabled(boolean enabled) {
		touchEnabled = enabled;
	}

	public void setDrawVerticalGrid(boolean draw) {
		drawVerticalGrid = draw;
	}

	public void setDrawGridBackground(boolean draw) {
		drawGridBackground = draw;
	}

	public void setInvertYAxisEnabled(boolean invert) {
		invertY = invert;
	}

	// This chart neither pans nor zooms and draws no legend: the three switches below have nothing to turn on.
	public void setDragEnabled(boolean enabled) {
	}

	public void setScaleEnabled(boolean enabled) {
	}

	public void setPinchZoom(boolean enabled) {
	}

	public void setDrawLegend(boolean draw) {
	}
}
