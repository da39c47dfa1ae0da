// Stand-in for the chart library's LineData: the x labels and the line data sets of a chart.
package com.github.mikephil.charting.data;

import java.util.ArrayList;

public class LineData {
	final ArrayList<String> xVals;
	final ArrayList<LineDataSet> sets;

	public LineData(ArrayList<String> xVals, ArrayList<LineDataSet> sets) {
		this.xVals = xVals;
		this.sets = sets;
	}

	public ArrayList<String> getXVals() {
		return xVals;
	}

	public ArrayList<LineDataSet> getDataSets() {
		return sets;
	}
}
