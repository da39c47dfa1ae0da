/*
 * Tests this package's WheelView: direct and animated item setting, the range check, dragging and
 * settling, and width measuring. Every wheel is built by wheel(), which records change and scroll
 * callbacks into the shared calls list as old>new, start and end:item, so a test can assert the
 * exact order of events.
 */
package com.js.textviewwheelview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {
	/**
	 * JUnit creates a new instance for each test, so the two tests never see each other's recorded
	 * events.
	 */
	private final List<String> calls = new ArrayList<String>();

	private WheelView wheel(WheelAdapter adapter) {
		WheelView w = new WheelView(RuntimeEnvironment.getApplication());
		w.setAdapter(adapter);
		w.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				calls.add(oldValue + ">" + newValue);
			}
		});
		w.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
				calls.add("start");
			}

			public void onScrollingFinished(WheelView wheel) {
				calls.add("end:" + wheel.getCurrentItem());
			}
		});
		return w;
	}

	/** Drags the finger by dy pixels, slowly enough not to fling, and lets the wheel settle. */
	static void drag(android.view.View v, float dy) {
		long t = SystemClock.uptimeMillis();
		v.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
		// Four moves half a second apart, each a quarter of dy, followed by a lift a second after
		// the last move, keep the speed low enough that no fling starts.
		for (int i = 1; i <= 4; i++)
			v.onTouchEvent(MotionEvent.obtain(t, t + i * 500, MotionEvent.ACTION_MOVE, 10, 300 + dy * i / 4, 0));
		v.onTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, 10, 300 + dy, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	@Test
	public void setAndAnimatedSetAndDrag() {
		WheelView w = wheel(new NumericWheelAdapter(0, 23));
		w.setCurrentItem(5);
		// 24 is one past the last item of 0..23.
		w.setCurrentItem(24); // out of range, not cyclic: ignored
		assertEquals(5, w.getCurrentItem());

		w.setCurrentItem(7, true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(7, w.getCurrentItem());

		// finger up by 2.6 rows: settles 3 rows further
		drag(w, -2.6f * w.getItemHeight());
		assertEquals(10, w.getCurrentItem());
		// The plain set fires one change, 0>5, and no scroll events. The animated set and the drag
		// each fire start, then one change per row crossed, then end.
		assertEquals("[0>5, start, 5>6, 6>7, end:7, start, 7>8, 8>9, 9>10, end:10]", calls.toString());

		// past the first row on a non-cyclic wheel: stops at 0
		drag(w, 20f * w.getItemHeight());
		assertEquals(0, w.getCurrentItem());
	}

	@Test
	public void stringListWheelIsAsWideAsItsLongestItem() {
		WheelView cities = wheel(new StringListWheelAdapter(new ArrayList<String>(Arrays.asList("北京", "乌鲁木齐"))));
		// A one-item adapter with a length of 4 reserves four characters of width, which the test
		// expects to match the longest city name, also four characters.
		WheelView four = wheel(new ArrayWheelAdapter<String>(new String[] { "0" }, 4));
		// A spec of 0 is UNSPECIFIED with size 0, so each wheel takes its own preferred size.
		cities.measure(0, 0);
		four.measure(0, 0);
		assertEquals(four.getMeasuredWidth(), cities.getMeasuredWidth());
	}
}
