/*
 * Draws an angle picker on top of ColorPicker1: each frame renders the wheel drawable into a
 * mutable copy of a cached bitmap, paints an arc that depends on the pointer angle, then draws the
 * pointer and its halo. Touch events change the shared mAngle (radians, from atan2), and onDraw
 * clamps it to 0.95–2.2 before drawing. A drag must start near the pointer, and each move passes a
 * degree value to setAngle.
 */
package com.ixralin.activity.haixinac;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.ixralin.hisenseAC.R;
import com.ixralin.utility.TextSizeUtil;

import java.lang.ref.WeakReference;

public class ColorPicker2 extends com.ixralin.activity.haixinac.ColorPicker1 {
	
	/**
	 * Pointer radii in pixels, read from attributes 4 and 5 by initRadius, scaled and truncated to
	 * whole pixels.
	 */
	private float mColorSecendPointerRadius;
	private int mColorSecendPointerHaloRadius;

	@Override
	protected void onDraw(Canvas canvas) {
		if (isInEditMode()) {
			super.onDraw(canvas);
			return;
		}
		
		try{
		Bitmap canvasBitmap = mWeakBitmap!=null?mWeakBitmap.get():null;
		final Drawable mColorWheelImage = getDrawable();
		
		if (canvasBitmap == null || canvasBitmap.isRecycled()) {
			canvasBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
			mWeakBitmap = new WeakReference<Bitmap>(canvasBitmap);
		}
		
		// The cached bitmap is held only weakly, so a mutable copy is drawn on each frame and the
		// cache is recreated once it has been collected or recycled.
		final Bitmap myEditBitmap = canvasBitmap.copy(canvasBitmap.getConfig(), true);

		bitmapCanvas = new Canvas(myEditBitmap);
		mColorWheelImage.setBounds(0, 0, mDiameter, mDiameter);
		mColorWheelImage.draw(bitmapCanvas);
		
		mRadialWidgetPaint.reset();
		mRadialWidgetPaint.setFilterBitmap(false);
		mRadialWidgetPaint.setXfermode(sXfermode);
		
		// Clamp the pointer angle to the allowed range
		if(mAngle < 0.95f || mAngle > 2.2f){
			// Only out-of-range values get here: above 2.2 becomes 2.2, below 0.95 becomes 0.95,
			// so -1.0 becomes 0.95.
			if(mAngle>2.0f)
				mAngle = 2.2f;
			else
				mAngle = 0.95f;
		}
		// Start is the angle in degrees; for mAngle 0.95 the start is about 54.43 and the sweep
		// about -360 + 77.35 = -282.65.
		bitmapCanvas.drawArc(mRadialScoreRect, 
				(float)(mAngle*180f/Math.PI), 
				-360f + (131.78029f - (float)(mAngle*180f/Math.PI)), true, mRadialWidgetPaint);
		
		canvas.drawBitmap(myEditBitmap, 0.0f, 0.0f, null);
		canvas.translate(mTranslationOffset, mTranslationOffset);
		final float[] pointerPosition = calculatePointerPosition(mAngle);
		
		canvas.drawCircle(pointerPosition[0], pointerPosition[1], mColorSecendPointerRadius, mPointerColor);
		canvas.drawCircle(pointerPosition[0], pointerPosition[1], mColorSecendPointerHaloRadius, mPointerHaloPaint);
		}catch(Exception e){
			Log.e("ColorPicker2", "onDraw failed", e);
			// A drawing failure is logged and skips the rest of this frame instead of crashing.
			System.gc();
		}
	}

	
	private void initRadius(AttributeSet attrs,int defStyle )
	{
		final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ColorPicker, defStyle, 0);
		final Resources resources = getContext().getResources();
		float scale = TextSizeUtil.getMinScale(mContext);
		mColorSecendPointerRadius = (int) (a.getDimensionPixelSize(4,
				resources.getDimensionPixelSize(R.dimen.color_secend_pointer_radius)) * scale);
		
		mColorSecendPointerHaloRadius = (int) (a.getDimensionPixelSize(5,
				resources.getDimensionPixelSize(R.dimen.color_secend_pointer_halo_radius)) * scale);
					
		a.recycle();
		// Runs after the radii are set, so it is called once per constructor.
		setProgress(11);
	}
	
	public ColorPicker2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initRadius(attrs,defStyle);
	}

	public ColorPicker2(Context context, AttributeSet attrs) {
		super(context, attrs);
		initRadius(attrs,0);
	}

	public ColorPicker2(Context context) {
		super(context);
		initRadius(null,0);
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		getParent().requestDisallowInterceptTouchEvent(true);
		// Convert coordinates to our internal coordinate system
		float x = event.getX() - mTranslationOffset;
		float y = event.getY() - mTranslationOffset;

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Check whether the user pressed on (or near) the pointer
			float[] pointerPosition = calculatePointerPosition(mAngle);
			// Hit test is a square around the pointer with half-side four halo radii, so a halo
			// radius of 10 accepts presses within 40 px on each axis.
			if (x >= (pointerPosition[0] - mColorSecendPointerHaloRadius * 4) && x <= (pointerPosition[0] + mColorSecendPointerHaloRadius * 4)
					&& y >= (pointerPosition[1] - mColorSecendPointerHaloRadius * 4) && y <= (pointerPosition[1] + mColorSecendPointerHaloRadius * 4)) {
				// When drawing is disabled, the listener is told and the gesture is released to
				// the parent.
				if(notDraw)
				{
					mListener.notDrawToast(this);
					getParent().requestDisallowInterceptTouchEvent(false);
						return false;
					
				}
				mUserIsMovingPointer = true;
				float pressAngle = (float) (mAngle / Math.PI * 180);
				// Maps the atan2 range to the setAngle scale: -135 becomes 315 and 0 becomes 90.
				if(-180f<=pressAngle&&pressAngle<=-90f)
				{
					pressAngle = pressAngle + 450f;
				}else{
					pressAngle = pressAngle + 90f;
				}
				setAngle(pressAngle);
			}else {
				getParent().requestDisallowInterceptTouchEvent(false);
				return false;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mUserIsMovingPointer) {
				// Move the pointer on the wheel
				mOldAngle = mAngle;
				mAngle = (float) Math.atan2(y, x);
				angle = (float) (mAngle / Math.PI * 180);
				if(-180f<=angle&&angle<=-90f)
				{
					angle = angle + 450f;
				}else{
					angle = angle + 90f;
				}
				setAngle(angle);	
			} else {
				// Do nothing - The user is not allowed to move the pointer
				getParent().requestDisallowInterceptTouchEvent(false);
				return false;
			}
			break;
		case MotionEvent.ACTION_UP:
			// The user is not moving the pointer anymore
			mListener.onStopTrackingTouch(this);
			setPressed(false);
			mUserIsMovingPointer = false;
			// Hides the center halo again once the finger lifts.
			mCenterHaloPaint.setAlpha(0);
			invalidate();
			break;
		}
		return true;
	}
	

}
