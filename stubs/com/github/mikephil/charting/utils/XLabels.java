// Stand-in for the chart library's XLabels: how the x labels are drawn.
package com.github.mikephil.charting.utils;

public class XLabels {
	public enum XLabelPosition {
		TOP, BOTTOM
	}

	public boolean centerText = true;
	public XLabelPosition position = XLabelPosition.TOP;
	public float textSize = 10f;
	public int textColor = 0xff000000;

	/** true: a label sits midway to the next point; false: under its point. */
	public void setCenterXLabelText(boolean center) {
		centerText = center;
	}

	public void setPosition(XLabelPosition position) {
		this.position = position;
	}

	/** In dp. */
	public void setTextSize(float size) {
		textSize = size;
	}

	public void setTextColor(int color) {
		textColor = color;
	}
}
