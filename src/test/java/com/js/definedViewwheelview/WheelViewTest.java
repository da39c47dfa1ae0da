/*
 * Drives the WheelView of this package with an ArrayWheelAdapter of four names. The test sets an
 * item, reads its text back through the adapter, then drags the wheel with raw touch events and
 * lets the main looper run the settle. A scroll listener records the start and finish callbacks,
 * so the test can check that each fires once and in order.
 */
package com.js.definedViewwheelview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {
	@Test
	public void viewRowsScrollAndReportTheWheel() {
		final List<String> calls = new ArrayList<String>();
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(RuntimeEnvironment.getApplication(),
				new String[] { "北京市", "天津市", "河北省", "山西省" });
		final WheelView w = new WheelView(RuntimeEnvironment.getApplication());
		w.setVisibleItems(7);
		w.setViewAdapter(adapter);
		w.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
				calls.add("start:" + (wheel == w));
			}

			public void onScrollingFinished(WheelView wheel) {
				calls.add("end:" + wheel.getCurrentItem());
			}
		});
		w.setCurrentItem(1);
		// getItem with a null convert view and a null parent still builds a TextView for the
		// current index.
		assertEquals("天津市", ((TextView) adapter.getItem(w.getCurrentItem(), null, null)).getText().toString());

		// finger up by 1.4 rows: one row further
		int h = w.getItemHeight();
		long t = SystemClock.uptimeMillis();
		// The moves are half a second apart and the finger rests before lifting, so the lift
		// carries no fling; 1.4 rows then settle to one row further, from 1 to 2.
		w.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
		w.onTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 10, 300 - 0.7f * h, 0));
		w.onTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10, 300 - 1.4f * h, 0));
		w.onTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 10, 300 - 1.4f * h, 0));
		// Two seconds of looper time let the settle animation finish and fire onScrollingFinished.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(2, w.getCurrentItem());
		assertEquals("[start:true, end:2]", calls.toString());
	}
}
