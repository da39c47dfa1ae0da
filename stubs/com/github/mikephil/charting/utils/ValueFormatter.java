// Stand-in for the chart library's ValueFormatter: the text drawn for a value.
package com.github.mikephil.charting.utils;

public interface ValueFormatter {
	String getFormattedValue(float value);
}
