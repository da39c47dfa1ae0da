// Stand-in for the spring-menu library's ImageButtonExtend: a button with its icon as the top compound drawable (android:drawableTop).
package com.spring.menu.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class ImageButtonExtend extends Button {
	public ImageButtonExtend(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
