/*
 * Adds no behaviour to ColorPicker1: each constructor passes its arguments through, and onDraw
 * only calls the parent drawing.
 */
package com.ixralin.activity.haixinac;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class ColorPickerTijian extends ColorPicker1 {
	public ColorPickerTijian(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ColorPickerTijian(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ColorPickerTijian(Context context) {
		super(context);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
}
