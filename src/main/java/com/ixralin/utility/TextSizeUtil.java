/*
 * Scales views relative to a 360 by 640 dp reference screen. getMinScale compares the display's
 * size in dp with that reference. findLayoutViewById looks up a view and multiplies its text size,
 * positive width and height, and margins by that factor. timeFormat pads small numbers for
 * display.
 */
package com.ixralin.utility;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TextSizeUtil {
	
	public static View findLayoutViewById(int id,Activity activity){
		return findLayoutViewById(id,activity.getWindow().getDecorView());
	}
	/**
	 * 屏幕像素
	 * @param context
	 * @return
	 */
	public static int getmWidth(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int mWidth = dm.widthPixels;
		return mWidth;
	}

	public static int getmHeight(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int mHeight = dm.heightPixels;
		return mHeight;
	}
	public static float getmDensity(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		float mDensity = dm.density;
		return mDensity;
	}
	public static float getmXDensity(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		
		// 160 dpi is Android's baseline density, so 320 xdpi gives 2.0.
		float mDensity = dm.xdpi/160.0f;
		Log.i("hw",dm.xdpi+","+dm.ydpi+","+dm.density);
		return mDensity;
	}
	public static float getmYDensity(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		float mDensity = dm.ydpi/160.0f;
		
		return mDensity;
	}
	/**
	 * 获取缩放尺
	 * @return 缩放系数
	 */
	public static float getMinScale(Context context){
        // Example: 1080x2340 pixels at density 2.75 gives 1080/990 ≈ 1.09 and 2340/1760 ≈ 1.33, so
        // the minimum 1.09 keeps scaled content within both dimensions.
        float scaleWidth = getmWidth(context)/(360.0f*getmDensity(context));
	    float scaleHeight = getmHeight(context)/(640.0f*getmDensity(context));
		float scale = Math.min(scaleWidth,scaleHeight);
		return scale;
	}
	
	/**
	 * 获取缩放尺
	 * @return 缩放系数
	 */
	public static float getMaxScale(Context context){
		float scaleWidth = getmWidth(context)/(360.0f*getmDensity(context));
		float scaleHeight = getmHeight(context)/(640.0f*getmDensity(context));
		float scale = Math.max(scaleWidth,scaleHeight);
		return scale;
	}
	
	
	public static View findLayoutViewById(int id,View prentView){
		Context context = prentView.getContext();
		float scale = getMinScale(context);
		View view = prentView.findViewById(id);
		// getTextSize returns pixels, so the size is set back in COMPLEX_UNIT_PX to avoid applying
		// density twice; passing the same view again scales it again.
		if(view instanceof TextView){
			((TextView)view).setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,((TextView)view).getTextSize()*scale);
        }else if(view instanceof Button){
        	((Button)view).setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,((Button)view).getTextSize()*scale);
        }
		// The id must resolve to a view inside prentView, or view is null here.
		android.view.ViewGroup.LayoutParams ll=view.getLayoutParams();
        // Only explicit sizes scale; MATCH_PARENT and WRAP_CONTENT are negative and stay as they
        // are.
        if(ll.height>0)
        	ll.height = (int)(ll.height * scale);
        if(ll.width>0)
        	ll.width = (int)(ll.width * scale);
		view.setLayoutParams(ll);
		// Margins scale only for these three parent types; other layout params keep their margins.
		if(view.getLayoutParams() instanceof RelativeLayout.LayoutParams){
			setMargin(view,1,context);
        }else if(view.getLayoutParams() instanceof LinearLayout.LayoutParams){
        	setMargin(view,0,context);
        }else if(view.getLayoutParams() instanceof FrameLayout.LayoutParams){
        	setMargin(view,2,context);
        }
       return view;
	}
	
	private static void setMargin(View view,int i,Context context){
		ViewGroup.MarginLayoutParams pra = null;
		// 0, 1 and 2 pick the LayoutParams class the caller already matched; all three are
		// MarginLayoutParams.
		switch (i) {
		case 0:
			pra = (LinearLayout.LayoutParams)view.getLayoutParams();
			break;
		case 1:
			pra = (RelativeLayout.LayoutParams)view.getLayoutParams();
			break;
		case 2:
			pra = (FrameLayout.LayoutParams)view.getLayoutParams();
			break;
		default:
			break;
		}
		// Each margin uses the same factor as findLayoutViewById, e.g. 16px at 1.09 becomes 17.
		pra.setMargins((int)(pra.leftMargin*getMinScale(context)),(int)(pra.topMargin*getMinScale(context)),
				(int)(pra.rightMargin*getMinScale(context)),(int)(pra.bottomMargin*getMinScale(context)));
		view.setLayoutParams(pra);
	}
	/**
	 * 0到9之间的值补零为两位
	 * @param value
	 * @return
	 */
	public static String timeFormat(int value){
		// Example: 5 gives "05", 12 gives "12", and -3 stays "-3" because negatives skip padding.
		if(value<10 && value>=0)
			return "0"+value;
		else 
			return String.valueOf(value);
	}
}
