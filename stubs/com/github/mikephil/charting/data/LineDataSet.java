// Stand-in for the chart library's LineDataSet: the entries of one line and how it is drawn.
package com.github.mikephil.charting.data;

import java.util.ArrayList;

public class LineDataSet {
	final ArrayList<Entry> entries;
	final String label;
	public int color = 0xff8cc3ff, circleColor = 0xff8cc3ff, fillColor = 0xff8cc3ff, highLightColor = 0xffff0000;
	public float circleSize = 4f;
	public boolean drawFilled;

	public LineDataSet(ArrayList<Entry> entries, String label) {
		this.entries = entries;
		this.label = label;
	}

	public ArrayList<Entry> getEntries() {
		return entries;
	}

	/** The entry at x index {@code x}, or null. */
	public Entry getEntryForXIndex(int x) {
		for (Entry e : entries)
			if (e.getXIndex() == x)
				return e;
		return null;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setCircleColor(int color) {
		circleColor = color;
	}

	public void setFillColor(int color) {
		fillColor = color;
	}

	public void setCircleSize(float size) {
		circleSize = size;
	}

	public void setHighLightColor(int color) {
		highLightColor = color;
	}

	public void setDrawFilled(boolean filled) {
		drawFilled = filled;
	}
}
