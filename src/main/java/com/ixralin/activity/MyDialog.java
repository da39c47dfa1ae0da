package com.ixralin.activity;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog drawn with the given theme (R.style.MyDialog); the caller sets its content.
 */
public class MyDialog extends Dialog {

	public MyDialog(Context context, int theme) {
		super(context, theme);
	}
}
