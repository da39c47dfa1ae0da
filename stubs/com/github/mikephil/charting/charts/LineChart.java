// Stand-in for the chart library's LineChart: draws grid, labels and the lines of its data.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.XLabels;

public class LineChart extends BarLineChartBase {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * This stub draws the grid, axis labels, lines and description itself but no legend, which the
	 * chart library's LineChart draws by default.
	 */
	@Override
	protected void onDraw(Canvas c) {
		RectF r = content();
		Paint text = getPaint(PAINT_VALUES);
		text.setTextAlign(Paint.Align.CENTER);
		if (data == null) {
			c.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, text);
			return;
		}
		if (drawGridBackground) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(0xfff0f0f0);
			c.drawRect(r, paint);
		}
		drawAxes(c, r);
		c.save();
		c.clipRect(r.left - 20 * density, 0, r.left + (r.width() + 40 * density) * phaseX, getHeight());
		for (LineDataSet set : data.getDataSets())
			drawSet(c, r, set, text);
		c.restore();
		if (description.length() > 0) {
			text.setTextAlign(Paint.Align.RIGHT);
			c.drawText(description, getWidth() - 4 * density, getHeight() - 4 * density, text);
		}
	}

	private void drawAxes(Canvas c, RectF r) {
		Paint grid = getPaint(PAINT_GRID);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(yLabels.textSize * density);
		paint.setColor(yLabels.textColor);
		paint.setTextAlign(Paint.Align.RIGHT);
		float step = niceStep((yMax - yMin) / Math.max(1, yLabels.labelCount));
		for (float v = (float) Math.ceil(yMin / step) * step; v <= yMax + step / 100; v += step) {
			float y = yPixel(v);
			c.drawLine(r.left, y, r.right, y, grid);
			c.drawText(step >= 1 ? String.valueOf(Math.round(v)) : String.format("%.1f", v), r.left - 4 * density,
					y + paint.getTextSize() / 3, paint);
		}
		paint.setTextSize(xLabels.textSize * density);
		paint.setColor(xLabels.textColor);
		paint.setTextAlign(Paint.Align.CENTER);
		float half = xLabels.centerText ? (xPixel(1) - xPixel(0)) / 2 : 0;
		float ly = xLabels.position == XLabels.XLabelPosition.TOP ? r.top - 6 * density : r.bottom + paint.getTextSize() + 4 * density;
		for (int i = 0; i < data.getXVals().size(); i++) {
			float x = xPixel(i);
			if (drawVerticalGrid)
				c.drawLine(x, r.top, x, r.bottom, grid);
			c.drawText(data.getXVals().get(i), x + half, ly, paint);
		}
		if (drawBorder) {
			Paint b = getPaint(PAINT_BORDER);
			b.setStrokeWidth(density);
			for (BorderPosition p : borders) {
				if (p == BorderPosition.LEFT)
					c.drawLine(r.left, r.top, r.left, r.bottom, b);
				else if (p == BorderPosition.RIGHT)
					c.drawLine(r.right, r.top, r.right, r.bottom, b);
				else if (p == BorderPosition.TOP)
					c.drawLine(r.left, r.top, r.right, r.top, b);
				else
					c.drawLine(r.left, r.bottom, r.right, r.bottom, b);
			}
		}
	}

	/** The smallest of 1, 2, 5 times a power of ten that is at least {@code raw}. */
	private static float niceStep(float raw) {
		float pow = (float) Math.pow(10, Math.floor(Math.log10(raw)));
		for (int m : new int[] { 1, 2, 5, 10 })
			if (m * pow >= raw)
				return m * pow;
		return 10 * pow;
	}

	private void drawSet(Canvas c, RectF r, LineDataSet set, Paint text) {
		if (set.getEntries().isEmpty())
			return;
		Path line = new Path();
		for (Entry e : set.getEntries()) {
			float x = xPixel(e.getXIndex()), y = yPixel(e.getVal());
			if (line.isEmpty())
				line.moveTo(x, y);
			else
				line.lineTo(x, y);
		}
		if (set.drawFilled) {
			Path fill = new Path(line);
			fill.lineTo(xPixel(set.getEntries().get(set.getEntries().size() - 1).getXIndex()), r.bottom);
			fill.lineTo(xPixel(set.getEntries().get(0).getXIndex()), r.bottom);
			fill.close();
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(set.fillColor);
			paint.setAlpha(85);
			c.drawPath(fill, paint);
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2 * density);
		paint.setColor(set.color);
		c.drawPath(line, paint);
		paint.setStyle(Paint.Style.FILL);
		for (Entry e : set.getEntries()) {
			float x = xPixel(e.getXIndex()), y = yPixel(e.getVal());
			if (e == highlighted) {
				paint.setColor(set.highLightColor);
				c.drawLine(x, r.top, x, r.bottom, paint);
				c.drawLine(r.left, y, r.right, y, paint);
			}
			paint.setColor(set.circleColor);
			c.drawCircle(x, y, set.circleSize * density, paint);
			if (drawYValues) {
				String s = formatter != null ? formatter.getFormattedValue(e.getVal()) : String.valueOf(e.getVal());
				c.drawText(drawUnits ? s + unit : s, x, y - (set.circleSize + 4) * density, text);
			}
		}
	}
}
