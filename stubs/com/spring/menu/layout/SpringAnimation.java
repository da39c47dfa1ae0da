// Stand-in for the spring-menu library's SpringAnimation: shows (sliding in) or hides the buttons of a menu wrapper.
package com.spring.menu.layout;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

public class SpringAnimation {
	/**
	 * open: each child becomes visible and springs up from {@code width} pixels below its place, one
	 * after the other. close: the children are hidden at once. {@code screen} is not needed here.
	 */
	public static void startAnimations(ViewGroup wrapper, boolean open, int[] screen, int width) {
		for (int i = 0; i < wrapper.getChildCount(); i++) {
			View child = wrapper.getChildAt(i);
			child.animate().cancel();
			if (open) {
				child.setVisibility(View.VISIBLE);
				child.setAlpha(0f);
				child.setTranslationY(width);
				child.animate().alpha(1f).translationY(0).setStartDelay(40 * i).setDuration(250)
						.setInterpolator(new OvershootInterpolator());
			} else {
				child.setAlpha(1f);
				child.setTranslationY(0);
				child.setVisibility(View.GONE);
			}
		}
	}
}
