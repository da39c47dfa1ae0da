/*
 * Decodes a raw image resource into a drawable at two bytes per pixel with no alpha, half the
 * memory of a four-byte ARGB_8888 bitmap.
 */
package com.ixralin.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/**
 * Large backgrounds decoded as RGB_565 bitmaps; the screens recycle them when they leave.
 */
public class MyDrawableUtil {

	public static Drawable readBitMap(Context ctx, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		InputStream is = ctx.getResources().openRawResource(resId);
		Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
		// The stream is closed once decoding ends; a failing close is ignored because the bitmap
		// is already built.
		try {
			is.close();
		} catch (Exception e) {
		}
		return new BitmapDrawable(ctx.getResources(), bitmap);
	}
}
