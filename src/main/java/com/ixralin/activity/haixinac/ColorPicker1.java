package com.ixralin.activity.haixinac;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.ixralin.hisenseAC.R;
import com.ixralin.utility.TextSizeUtil;

import java.lang.ref.WeakReference;

public class ColorPicker1 extends ImageView {

	/** State information key: angle in radians */
	private static final String STATE_ANGLE = "angle";
	/** State information key: old color */
	private static final String STATE_OLD_COLOR = "color";
	/** State information key: parent state */
	private static final String STATE_PARENT = "parent";
	/** Colors to construct the color wheel using {@link SweepGradient} */
	private static final int[] COLORS = new int[] { 0xFFFF0000, 0xFFFF00FF,
			0xFF0000FF, 0xFF00FFFF, 0xFF00FF00, 0xFFFFFF00, 0xFFFF0000 };

	Bitmap myEditBitmap = null;

	/** Interface definition for a callback to be invoked when the color changed. */
	public interface OnColorChangedListener {
		/**
		 * Called when the color changed
		 * 
		 * @param color
		 *            The argb value that the user selected
		 */
		void onColorChanged(int color);
	}

	/** The paint containing the color wheel. */
	private Paint mColorWheelPaint;
	/** The radius of the color wheel, in pixels. */
	private int mColorWheelRadius;
	/** The width of the color wheel thickness, in pixels. */
	private int mColorWheelThickness;
	/** The radius of the center circle inside the color wheel, in pixels. */
	private int mColorCenterRadius;
	/** The radius of the progressing center semi-transparent rectangular */
	private int mColorCenterHaloRadius;
	/** Stores the initial or user-selected "old" color. */
	private int mCenterOldColor;
	/** The paint containing the old color. */
	private Paint mCenterOldPaint;
	/** Stores the user-selected "new" color. */
	private int mCenterNewColor;
	/** The paint containing the new color. */
	private Paint mCenterNewPaint;
	/** The paint containing the center translucent halo. */
	protected Paint mCenterHaloPaint;
	/** The radius of the color selection pointer, in pixels. */
	private int mColorPointerRadius;
	/** The radius of the preferred color selection pointer halo, in pixels. */
	private int mColorPointerHaloRadius;

	private int color_pointer_halo_halo_radius;
	/**
	 * Stores the user-preferred radius of the color wheel, in pixels. This
	 * value can not be changed, we always reference back to it when
	 * recalculating the size of the color wheel.
	 */
	private int mPreferredColorWheelRadius;
	/**
	 * Stores the user-preferred center-circle radius, in pixels. This value can
	 * not be changed, we always reference back to it when recalculating the
	 * size of the center circle.
	 */
	private int mPreferredColorCenterRadius;
	/**
	 * Stores the user-preferred center-halo radius, in pixels. This value can
	 * not be changed, we always reference back to it when recalculating the
	 * size of the center halo.
	 */
	private int mPreferredColorCenterHaloRadius;

	Canvas bitmapCanvas;
	private int calculateColor;
	private Bitmap progressMark;

	private int progressMarkId;
	/** The rectangle containing our color wheel. */
	private RectF mColorWheelRectangle = new RectF();
	/** The rectangle of the center circle inside our color wheel. */
	private RectF mCenterRectangle = new RectF();
	/** The paint of the color selection pointer. */
	protected Paint mPointerColor;
	/** The paint of the preferred color pointer halo. */
	protected Paint mPointerHaloPaint;
	/** The angle of the pointer, in radians. */

	protected float mAngle;

	/** Whether the user is currently dragging the pointer. */
	protected boolean mUserIsMovingPointer = false;

	private float mOldX;
	protected float mOldAngle;
	float angle;

	private int distinse;
	protected int progress;

	protected boolean notDraw = false;

	protected Context mContext;

	protected int mDiameter = 200;

	// Object used to draw
	protected Paint mRadialWidgetPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * DST_OUT clears the destination wherever the source is drawn, so the arc is cut out of the
	 * background.
	 */
	protected static final Xfermode sXfermode = new PorterDuffXfermode(
			PorterDuff.Mode.DST_OUT);

	private float mRadius = 0;

	/** Offset that pulls the pointer inward from the outer radius. */
	private float mRadiusOffset = 0;

	protected float mTranslationOffset;

	protected RectF mRadialScoreRect = new RectF();

	private boolean CALLED_FROM_ANGLE = false;

	private OnColorChangedListener onColorChangedListener;

	private int maxProgress = 100;

	protected OnSeekChangeListener mListener;

	private int progressPercent;
	private int maxValue = 100;
	private int minValue = 100;

	public int getMaxProgress() {
		return maxProgress;
	}

	public void setMaxProgress(int maxProgress) {
		this.maxProgress = maxProgress;
	}

	/**
	 * Sets a callback for receiving notifications of color changes.
	 * 
	 * @param listener
	 *            the callback
	 */
	public void setOnColorChangedListener(OnColorChangedListener listener) {
		onColorChangedListener = listener;
	}

	/**
	 * Obtain the OnColorChangeListener that has been registered for updates
	 * from this view. Note that only one can be registered at a time.
	 * 
	 * 
	 * @return The registered listener
	 */
	public OnColorChangedListener getOnColorChangedListener() {
		return onColorChangedListener;
	}

	/**
	 * Creates a new instance.
	 * 
	 * @param context
	 *            the Context
	 */
	public ColorPicker1(Context context) {
		super(context);
		mContext = context;
		init(null, 0);
	}

	/**
	 * Creates a new instance.
	 * 
	 * @param context
	 *            the Context
	 * @param attrs
	 *            the AttributeSet
	 */
	public ColorPicker1(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init(attrs, 0);
	}

	/**
	 * Creates a new instance.
	 * 
	 * @param context
	 *            the Context
	 * @param attrs
	 *            the AttributeSet
	 * @param defStyle
	 *            the style resource id to use when styling this view
	 */
	public ColorPicker1(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init(attrs, defStyle);
	}

	/**
	 * mListener must be assigned before setProgress(50) below, because setProgress calls
	 * mListener.onProgressChange unconditionally.
	 */
	private void init(AttributeSet attrs, int defStyle) {
		mListener = new OnSeekChangeListener() {
			@Override
			public void onProgressChange(ColorPicker1 view, int newProgress) {
			}

			@Override
			public void onStartTrackingTouch(ColorPicker1 view) {
			}

			@Override
			public void onStopTrackingTouch(ColorPicker1 view) {
			}

			@Override
			public void notDrawToast(ColorPicker1 colorPicker) {
			}
		};
		// Load the styled attributes and set their properties
		final TypedArray attributes = getContext().obtainStyledAttributes(
				attrs, R.styleable.ColorPicker, defStyle, 0);
		final Resources resources = getContext().getResources();
		// The styleable indices 0 to 9 are read by position. Only the wheel radius and the two
		// pointer radii are multiplied by getMinScale; thickness and the centre radii are used as
		// read.
		mColorWheelThickness = attributes
				.getDimensionPixelSize(
						1,
						resources
								.getDimensionPixelSize(R.dimen.color_wheel_thickness));
		mColorWheelRadius = (int) (attributes.getDimensionPixelSize(
				0,
				resources.getDimensionPixelSize(R.dimen.color_wheel_radius)) * TextSizeUtil
				.getMinScale(mContext));
		mPreferredColorWheelRadius = mColorWheelRadius;
		mColorCenterRadius = attributes
				.getDimensionPixelSize(2,
						resources
								.getDimensionPixelSize(R.dimen.color_center_radius));
		mPreferredColorCenterRadius = mColorCenterRadius;
		mColorCenterHaloRadius = attributes
				.getDimensionPixelSize(
						3,
						resources
								.getDimensionPixelSize(R.dimen.color_center_halo_radius));
		mPreferredColorCenterHaloRadius = mColorCenterHaloRadius;
		mColorPointerRadius = (int) (attributes.getDimensionPixelSize(
				4,
				resources.getDimensionPixelSize(R.dimen.color_pointer_radius)) * TextSizeUtil
				.getMinScale(mContext));
		mColorPointerHaloRadius = (int) (attributes.getDimensionPixelSize(
				5, resources
						.getDimensionPixelSize(R.dimen.color_pointer_halo_radius)) * TextSizeUtil
				.getMinScale(mContext));

		color_pointer_halo_halo_radius = (int) (attributes
				.getDimensionPixelSize(
						6, 0) * TextSizeUtil
				.getMinScale(mContext));

		calculateColor = attributes.getColor(
				8, Color.WHITE);

		mRadiusOffset = attributes.getInteger(
				9, 50);
		attributes.recycle();

		// This runs before the paints exist. setProgress only sets angle fields and calls
		// invalidate, so it does not touch them.
		setProgress(50);

		// Initialize the color wheel
		Shader s = new SweepGradient(0, 0, COLORS, null);

		mColorWheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mColorWheelPaint.setShader(s);
		mColorWheelPaint.setStyle(Paint.Style.STROKE);
		mColorWheelPaint.setStrokeWidth(mColorWheelThickness);

		// Initialize the pointer halos
		mPointerHaloPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPointerHaloPaint.setColor(0xfff7fafd);

		// Initialize the pointer color
		mPointerColor = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPointerColor.setColor(calculateColor(mAngle));

		// Initialize the center "new" color
		mCenterNewPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mCenterNewPaint.setColor(calculateColor(mAngle));
		mCenterNewPaint.setStyle(Paint.Style.FILL);

		// Initialize the center "old" color
		mCenterOldPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mCenterOldPaint.setColor(calculateColor(mAngle));
		mCenterOldPaint.setStyle(Paint.Style.FILL);

		// Initialize the center halo gradient
		mCenterHaloPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mCenterHaloPaint.setColor(0xff000000);
		mCenterHaloPaint.setAlpha(0x00);
	}

	@Override
	public void invalidate() {
		super.invalidate();
	}

	public void notDraw() {
		notDraw = true;
	}

	public void draws() {
		synchronized (this) {
			notDraw = false;
		}
	}

	protected WeakReference<Bitmap> mWeakBitmap;

	/**
	 * Only the cached base bitmap is recycled; the next onDraw rebuilds it.
	 */
	public void onRecycle() {
		Bitmap bitmap = null;
		if (mWeakBitmap != null) {
			bitmap = mWeakBitmap.get();
		}

		// recycle it when it is useless
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!isInEditMode()) {
			try {
				// The erase below is destructive, so each frame works on a fresh mutable copy of
				// the cached base bitmap. The previous frame's copy is recycled first.
				if (myEditBitmap != null) {
					myEditBitmap.recycle();
					myEditBitmap = null;
					System.gc();
				}
				Bitmap bitmap = null;
				if (mWeakBitmap != null) {
					bitmap = mWeakBitmap.get();
				}
				// The base bitmap is held weakly and rebuilt from the drawable whenever it has
				// been collected or recycled, for example after onRecycle.
				if (bitmap == null || bitmap.isRecycled()) {
					final Drawable d = getDrawable();

					if (d != null) {
						bitmap = Bitmap.createBitmap(getWidth(), getHeight(),
								Bitmap.Config.ARGB_8888);
						bitmapCanvas = new Canvas(bitmap);
						d.setBounds(0, 0, mDiameter, mDiameter);
						d.draw(bitmapCanvas);
						mWeakBitmap = new WeakReference<Bitmap>(bitmap);
					}
				}

				if (bitmap.getConfig() != null) {
					myEditBitmap = bitmap.copy(bitmap.getConfig(), true);
					bitmapCanvas = new Canvas(myEditBitmap);
				}
				mRadialWidgetPaint.reset();
				mRadialWidgetPaint.setFilterBitmap(false);
				mRadialWidgetPaint.setXfermode(sXfermode);
				// Clamp the pointer to the ends of the arc
				if (progress <= 15) {
					angle = 234;
				} else if (progress >= 85) {
					angle = 127;
				}

				float pointerDegrees = angle - 90;

				mAngle = (float) (pointerDegrees * Math.PI / 180);
				// The start plus the sweep is (angle - 90) + (593 - angle) = 503, which is 143
				// degrees mod 360, so the erased sector always ends at 143. Example: angle 127
				// starts at 37 and sweeps 106.
				float sweepAngle = (593 - angle) % 360;
				// Cut the unselected part of the arc out of the background
				bitmapCanvas.drawArc(mRadialScoreRect, angle - 90, sweepAngle, true,
						mRadialWidgetPaint);
				canvas.drawBitmap(myEditBitmap, 0, 0, null);

				// Put the canvas into the right spot
				canvas.translate(mTranslationOffset, mTranslationOffset);
				float[] pointerPosition = calculatePointerPosition(mAngle);
				// Draw the pointer's "halo"
				canvas.drawCircle(pointerPosition[0], pointerPosition[1],
						mColorPointerHaloRadius, mPointerHaloPaint);
				canvas.drawCircle(pointerPosition[0], pointerPosition[1],
						mColorPointerRadius, mPointerColor);
			} catch (Exception ex) {
				Log.e("ColorPicker1", "onDraw failed", ex);
				System.gc();
			}

		} else {
			super.onDraw(canvas);
		}

	}

	private float getXFromAngle(float markPointX) {
		return markPointX - progressMark.getWidth() / 2;
	}

	private float getYFromAngle(float markPointY) {
		return markPointY - progressMark.getHeight() / 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Work out the minimum width/height
		int minimumWidth = (mPreferredColorWheelRadius + mColorPointerHaloRadius) * 2;

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthAllowed = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightAllowed = MeasureSpec.getSize(heightMeasureSpec);

		final int width;
		final int height;

		// Work out the width
		if (widthMode == MeasureSpec.EXACTLY) {
			// Width has been specified exactly by the parent
			width = widthAllowed;
		} else if (widthMode == MeasureSpec.AT_MOST) {
			// Wrap_content set
			width = Math.min(minimumWidth, widthAllowed);
		} else {
			// Otherwise use the minimum size
			width = minimumWidth;
		}

		// Work out the height
		if (heightMode == MeasureSpec.EXACTLY) {
			// Height has been specified exactly by the parent
			height = heightAllowed;
		} else if (heightMode == MeasureSpec.AT_MOST) {
			// Wrap_content set
			height = Math.min(minimumWidth, heightAllowed);
		} else {
			// Otherwise use the minimum size
			height = minimumWidth;
		}

		mDiameter = Math.min(width, height);
		// Diameter is depending both on height and width

		// Initialize the rect
		mRadius = mDiameter / 2 - (getPaddingLeft() + getPaddingRight());
		int left = mDiameter / 2 - (int) mRadius + getPaddingLeft();
		int right = mDiameter / 2 + (int) mRadius - getPaddingRight();
		int top = mDiameter / 2 - (int) mRadius + getPaddingTop();
		int bottom = mDiameter / 2 + (int) mRadius - getPaddingBottom();

		mRadialScoreRect.set(left, top, right, bottom);

		// The view is always square, using the smaller of the resolved width and height.
		setMeasuredDimension(mDiameter, mDiameter);

		mTranslationOffset = mDiameter * 0.5f;
		mColorWheelRadius = mDiameter / 2 - mColorWheelThickness
				- mColorPointerHaloRadius;
		mColorWheelRectangle.set(-mColorWheelRadius, -mColorWheelRadius,
				mColorWheelRadius, mColorWheelRadius);

		// The centre radii scale with the measured wheel radius. Example: a preferred wheel of 100
		// measured at 80 turns a preferred centre of 50 into 40.
		mColorCenterRadius = (int) (mPreferredColorCenterRadius * ((float) mColorWheelRadius / mPreferredColorWheelRadius));
		mColorCenterHaloRadius = (int) (mPreferredColorCenterHaloRadius * ((float) mColorWheelRadius / mPreferredColorWheelRadius));
		mCenterRectangle.set(-mColorCenterRadius, -mColorCenterRadius,
				mColorCenterRadius, mColorCenterRadius);
	}

	private int ave(int s, int d, float p) {
		return s + Math.round(p * (d - s));
	}

	/**
	 * Returns the configured pointer color; the angle is not used.
	 * 
	 * @param angle
	 *            The selected position expressed as angle (in rad).
	 * @return The configured ARGB pointer color.
	 */
	private int calculateColor(float angle) {
		return calculateColor;
	}

	public int getColor() {
		return mCenterNewColor;
	}

	public void setColor(int color) {

		mAngle = colorToAngle(color);
		setAngleFromPointer();
		mCenterNewColor = color;
		mPointerColor.setColor(calculateColor(mAngle));
		invalidate();
	}

	/**
	 * Sets the angle field from the pointer's mAngle. This converts radians to setAngle's degree
	 * scale: -90 (top) becomes 360 and 0 (right) becomes 90. It is the inverse of the conversion
	 * in setProgress.
	 */
	private void setAngleFromPointer() {
		float angle = (float) (mAngle / Math.PI * 180);
		if (-180 <= angle && angle <= -90) {
			angle += 360 + 90;
		} else {
			angle += 90;
		}
		setAngle(angle);
	}

	private float colorToAngle(int color) {
		float[] colors = new float[3];
		Color.colorToHSV(color, colors);
		// The hue is negated and returned in radians. Example: hue 120 gives -2π/3.
		return (float) Math.toRadians(-colors[0]);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Convert coordinates to our internal coordinate system
		getParent().requestDisallowInterceptTouchEvent(true);
		float x = event.getX() - mTranslationOffset;
		float y = event.getY() - mTranslationOffset;

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Check whether the user pressed on (or near) the pointer
			float[] pointerPosition = calculatePointerPosition(mAngle);
			// The hit area is a square reaching 1.5 halo radii from the pointer centre on each
			// side.
			if (x >= pointerPosition[0] - mColorPointerHaloRadius * 1.5
					&& x <= pointerPosition[0] + mColorPointerHaloRadius * 1.5
					&& y >= pointerPosition[1] - mColorPointerHaloRadius * 1.5
					&& y <= pointerPosition[1] + mColorPointerHaloRadius * 1.5) {
				// While drawing is disabled, the press is rejected and the listener is told
				// through notDrawToast.
				if (notDraw) {
					mListener.notDrawToast(ColorPicker1.this);
					getParent().requestDisallowInterceptTouchEvent(false);
					return false;
				}
				mOldX = x;
				mRevolutions = 0;
				mUserIsMovingPointer = true;
				setAngleFromPointer();
			} else {
				getParent().requestDisallowInterceptTouchEvent(false);
				return false;
			}
			break;
		case MotionEvent.ACTION_MOVE:

			if (mUserIsMovingPointer) {
				updateRevolutions(x, y);

				// Position runs 0 to 1 around the centre. Right gives 0.25, top 0.5 and left 0.75.
				float position = (float) ((Math.atan2(-x, -y) + Math.PI) / (2.0 * Math.PI));
				final float absPosition = mRevolutions + position;

				// Once the finger has passed an end through the lower side, only the drawn angle
				// is pinned. Progress and the listener are left unchanged.
				if (absPosition < 0.0f) {
					angle = 127;
					mOldX = x;
					invalidate();
					return true;
				} else if (absPosition > 1.0f) {
					angle = 234;
					mOldX = x;
					invalidate();
					return true;
				} else {
					// Convert to radians
					mAngle = (float) Math.atan2(y, x);
					float angle = (float) (mAngle / Math.PI * 180);
					if (-180 <= angle && angle <= -90) {
						angle += 360 + 90;
					} else {
						angle += 90;
					}
					// Move the pointer on the wheel
					mPointerColor.setColor(calculateColor(mAngle));
					setNewCenterColor(mCenterNewColor = calculateColor(mAngle));
					setAngle(angle);
				}
			} else {
				getParent().requestDisallowInterceptTouchEvent(false);
				return false;
			}
			break;
		case MotionEvent.ACTION_UP:
			mListener.onStopTrackingTouch(this);
			setPressed(false);
			mUserIsMovingPointer = false;
			mCenterHaloPaint.setAlpha(0x00);
			invalidate();
			break;
		}
		// Every handled event updates mOldX so the next move can detect side crossings.
		mOldX = x;
		return true;
	}

	protected float[] calculatePointerPosition(float angle) {
		// The pointer sits inside mRadius by mRadiusOffset/420 of it. Example: offset 50 and
		// mRadius 180 give about 158.6.
		float x = (float) ((mRadius - mRadiusOffset * mRadius / (7 * 60)) * Math
				.cos(angle));
		float y = (float) ((mRadius - mRadiusOffset * mRadius / (7 * 60)) * Math
				.sin(angle));

		return new float[] { x, y };
	}

	public void setNewCenterColor(int color) {
		mCenterNewColor = color;
		mCenterNewPaint.setColor(color);
		// An old colour of 0 counts as unset, so the first new colour also becomes the old one.
		if (mCenterOldColor == 0) {
			mCenterOldColor = color;
			mCenterOldPaint.setColor(color);
		}
		if (onColorChangedListener != null) {
			// The listener is called on every change, including during restore.
			onColorChangedListener.onColorChanged(color);
		}
		invalidate();
	}

	public void setOldCenterColor(int color) {
		mCenterOldColor = color;
		mCenterOldPaint.setColor(color);
		invalidate();
	}

	public int getOldCenterColor() {
		return mCenterOldColor;
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		Bundle state = new Bundle();
		state.putParcelable(STATE_PARENT, superState);
		state.putFloat(STATE_ANGLE, mAngle);
		state.putInt(STATE_OLD_COLOR, mCenterOldColor);

		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// The cast holds only for state produced by onSaveInstanceState above.
		Bundle savedState = (Bundle) state;

		Parcelable superState = savedState.getParcelable(STATE_PARENT);
		super.onRestoreInstanceState(superState);

		mAngle = savedState.getFloat(STATE_ANGLE);
		setAngleFromPointer();
		setOldCenterColor(savedState.getInt(STATE_OLD_COLOR));

		int color = calculateColor(mAngle);
		mPointerColor.setColor(color);
		setNewCenterColor(color);
	}

	public void setSeekBarChangeListener(OnSeekChangeListener l) {
		mListener = l;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {

		if (this.progress != progress) {
			this.progress = progress;
			if (!CALLED_FROM_ANGLE) {
				// A requested value of 0 is raised to 1 because 0 would give autoAngle 180, which
				// setAngle reads back as full progress: la = 360 % 360 = 0, so pro = 100. With 1
				// (max 100), autoAngle = (int)(540 - 356.4) = 183, which reads back as 1.
				float val = (float) ((progress + 0.0) * 100 / getMaxProgress());
				int autoAngle = 0;
				if (val > 50) {
					float posi = (100 - val) / 100 * 360;
					autoAngle = (int) (540 - posi);
					autoAngle = autoAngle - 360;
				} else {
					if (val == 0)
						val = 1;

					float posi = (100 - val) / 100 * 360;
					autoAngle = (int) (540 - posi);
				}

				// setAngle re-enters setProgress with CALLED_FROM_ANGLE set, so the inner call
				// stores the rounded value without recomputing the angle and clears the flag. The
				// listener and invalidate then run in both the inner and the outer call.
				setAngle(autoAngle);
				// This converts from setAngle's degree scale to radians measured from the positive
				// x axis, as used by calculatePointerPosition. Example: 360 (progress 50) becomes
				// -90, the top of the circle. 90 (progress 75) becomes 0, the right side.
				if (270 <= autoAngle && autoAngle <= 360) {
					autoAngle -= 450;
				} else {
					autoAngle -= 90;
				}
				mAngle = (float) (autoAngle * Math.PI / 180);
			}
		}
		CALLED_FROM_ANGLE = false;
		mListener.onProgressChange(this, getProgress());
		invalidate();
	}

	protected void setAngle(float angle) {
		this.angle = angle;

		// This maps degrees to a share of maxProgress. Example with max 100: 180 gives la 0 and
		// progress 100, 360 gives 50, 270 gives 25, and 90 gives 75.
		float la = (540 - angle) % 360;
		float pro = 100 - (float) (la / 360.0 * 100);
		float val = pro / 100 * getMaxProgress();
		// The flag tells the nested setProgress not to turn the progress back into an angle, which
		// would otherwise recurse.
		CALLED_FROM_ANGLE = true;
		setProgress(Math.round(val));
	}

	private int mRevolutions = 0;

	private void updateRevolutions(float x, float y) {
		// Check for quadrant change
		boolean topLeft = y > 0 && mOldX >= 0 && x < 0;
		boolean topRight = y > 0 && mOldX <= 0 && x > 0;

		// Increment/decrement
		if (topLeft) {
			--mRevolutions;
		} else if (topRight) {
			++mRevolutions;
		}

		// The count is kept within -1 to 1, so one step past either end is enough to detect
		// overshoot.
		mRevolutions = Math.max(-1, Math.min(+1, mRevolutions));
	}

	public interface OnSeekChangeListener {

		/**
		 * Notification that the progress level has changed.
		 * 
		 * @param SeekHandle
		 *            The SeekHandle whose progress has changed
		 * @param progress
		 *            The current progress level.
		 */
		void onProgressChange(ColorPicker1 SeekHandle, int progress);

		/**
		 * Notification that the user has started a touch gesture. Clients may want
		 * to use this to disable advancing the seekbar.
		 * 
		 * @param SeekHandle
		 *            The SeekHandle in which the touch gesture began
		 */
		void onStartTrackingTouch(ColorPicker1 SeekHandle);

		/**
		 * Notification that the user has finished a touch gesture. Clients may
		 * want to use this to re-enable advancing the SeekHandle.
		 * 
		 * @param SeekHandle
		 *            The SeekHandle in which the touch gesture began
		 */
		void onStopTrackingTouch(ColorPicker1 SeekHandle);

		void notDrawToast(ColorPicker1 colorPicker);
	}

}
