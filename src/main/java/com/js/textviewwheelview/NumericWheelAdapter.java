package com.js.textviewwheelview;

/**
 * Numbers from min to max. With setHasGuanBi(true) an extra "关" item comes first, so the number
 * at index i is min + i - 1.
 */
public class NumericWheelAdapter implements WheelAdapter {
	private int minValue;
	private int maxValue;
	private boolean hasGuanBi;

	public NumericWheelAdapter(int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	public void setHasGuanBi(boolean hasGuanBi) {
		this.hasGuanBi = hasGuanBi;
	}

	public String getItem(int index) {
		if (index < 0 || index >= getItemsCount())
			return null;
		if (hasGuanBi) {
			if (index == 0)
				return "关";
			index--;
		}
		return String.valueOf(minValue + index);
	}

	public int getItemsCount() {
		return maxValue - minValue + 1 + (hasGuanBi ? 1 : 0);
	}

	public int getMaximumLength() {
		return Math.max(String.valueOf(maxValue).length(), String.valueOf(minValue).length());
	}
}
