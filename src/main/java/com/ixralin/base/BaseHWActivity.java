package com.ixralin.base;

import android.app.Activity;

import com.ixralin.utility.TextSizeUtil;

/**
 * Root of the screens: UI scale against a 360x640 dp design. Sets no layout itself.
 */
public abstract class BaseHWActivity extends Activity {

	public float getScale() {
		return TextSizeUtil.getMinScale(this);
	}

	public float getScaleMax() {
		return TextSizeUtil.getMaxScale(this);
	}
}
