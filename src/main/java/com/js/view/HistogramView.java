/*
 * Draws one half-transparent filled rectangle whose size comes from the constructor and whose
 * colour is picked by a mode string; all values are fixed before the view is first drawn.
 */
package com.js.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class HistogramView extends View {

	private Paint paint;
	private float startHeight = 27;
	private float viewWidth = 34;
	private float fillHight = 34;

	public HistogramView(Context context, double width, double startHeight,
			double height, String mode) {
		super(context);
		this.startHeight = (float) startHeight;
		this.viewWidth = (float) width;
		this.fillHight = (float) height;
		init(mode);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The bar is startHeight tall with its bottom edge at fillHight; with the defaults 27 and
		// 34 it spans y from 7 to 34.
		canvas.drawRect(0, fillHight - startHeight, viewWidth, fillHight, paint);
	}

	private void init(String mode) {
		paint = new Paint();
		// Modes "2" and "4" get their own colours; any other mode falls back to black at the same
		// alpha.
		if (mode.equals(String.valueOf(2))) {
			paint.setARGB(128, 5, 194, 228);
		} else if (mode.equals(String.valueOf(4))) {
			paint.setARGB(128, 255, 246, 8);
		} else {
			paint.setARGB(128, 0, 0, 0);
		}
		invalidate();

	}

}
