// Stand-in for the chart library's YLabels: how the y labels are drawn.
package com.github.mikephil.charting.utils;

public class YLabels {
	public int labelCount = 6;
	public float textSize = 10f;
	public int textColor = 0xff000000;

	/** At most this many labels. */
	public void setLabelCount(int count) {
		labelCount = count;
	}

	/** In dp. */
	public void setTextSize(float size) {
		textSize = size;
	}

	public void setTextColor(int color) {
		textColor = color;
	}
}
