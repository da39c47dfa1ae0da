/*
 * Lets the user pick an hour (0–23) and a minute (0–59) on two wheels, preset from the launching
 * intent's "hour" and "minite" extras, and returns the choice as the activity result. When the
 * intent carries a "hasguan" extra, both adapters get setHasGuanBi(true), both wheels report
 * scroll ends to onScrollingFinished, and the returned values are shifted down by one. The left
 * button or any touch the activity receives closes it without a result.
 */
package com.ixralin.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixralin.base.BaseHWActivity;
import com.ixralin.hisenseAC.R;
import com.js.data.NewCodeList;
import com.js.textviewwheelview.NumericWheelAdapter;
import com.js.textviewwheelview.OnWheelScrollListener;
import com.js.textviewwheelview.WheelView;

import java.util.List;

public class TimeSelecterActivity extends BaseHWActivity implements
		View.OnClickListener, OnWheelScrollListener
{
	// ///////////////////////////////////////////////////////////////////////
	// 变量
	// ///////////////////////////////////////////////////////////////////////

	private Button leftbutton;
	private TextView title;
	private Button rightbutton;
	private WheelView hourWheelview;
	private WheelView miniteWheelview;
	private LinearLayout layout;
	private Context context = TimeSelecterActivity.this;
	List<NewCodeList> myList;
	Intent intent;

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weatherforecastchagecity_main);
		// Full width and content height, so the picker does not fill the screen.
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		intent = getIntent();
		initView();
		setListen();
		initData();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
	}

	private void initView()
	{
		hourWheelview = (WheelView) findViewById(R.id.provinceWheelview);
		hourWheelview.setInterpolator(new AnticipateOvershootInterpolator());
		miniteWheelview = (WheelView) findViewById(R.id.citysWheelview);
		miniteWheelview.setInterpolator(new AnticipateOvershootInterpolator());
		title = (TextView) findViewById(R.id.title);
		title.setText("");
		leftbutton = (Button) findViewById(R.id.leftbutton);
		rightbutton = (Button) findViewById(R.id.rightbutton);
		layout = (LinearLayout) findViewById(R.id.layout);
	}

	private void setListen()
	{
		layout.setOnClickListener(this);
		leftbutton.setOnClickListener(this);
		rightbutton.setOnClickListener(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Any touch reaching the activity itself, not consumed by a child view, closes it without
		// setting a result.
		finish();
		return true;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.leftbutton:
			finish();
			break;
		case R.id.rightbutton:

			Intent itent = new Intent();
			if (intent.getStringExtra("hasguan") != null)
			{
				itent.putExtra("hasguan", "1");
				// In "hasguan" mode the wheel positions are reduced by one before returning, so
				// item 3 is sent as 2 and item 0 as -1.
				itent.putExtra("hour", hourWheelview.getCurrentItem() - 1);
				itent.putExtra("minite", miniteWheelview.getCurrentItem() - 1);
			}
			else
			{
				itent.putExtra("hour", hourWheelview.getCurrentItem());
				itent.putExtra("minite", miniteWheelview.getCurrentItem());
			}
			// Callers must check for RESULT_FIRST_USER + 1 to pick up the hour and minute.
			setResult(Activity.RESULT_FIRST_USER + 1, itent);
			finish();
			break;
		default:
			break;
		}
	}

	private void initData()
	{
		NumericWheelAdapter hour = new NumericWheelAdapter(0, 23);
		NumericWheelAdapter minite = new NumericWheelAdapter(0, 59);
		if (intent.getStringExtra("hasguan") != null)
		{
			minite.setHasGuanBi(true);
			hour.setHasGuanBi(true);
			// Scroll listeners are added only in "hasguan" mode, so the wheel coupling below
			// applies only there.
			hourWheelview.addScrollingListener(this);
			miniteWheelview.addScrollingListener(this);
		}
		hourWheelview.setAdapter(hour);
		miniteWheelview.setAdapter(minite);
		// Missing extras default to item 0 on both wheels.
		hourWheelview.setCurrentItem(intent.getIntExtra("hour", 0));
		miniteWheelview.setCurrentItem(intent.getIntExtra("minite", 0));
	}

	@Override
	public void onScrollingStarted(WheelView wheel)
	{
	}

	@Override
	public void onScrollingFinished(WheelView wheel)
	{

		switch (wheel.getId())
		{
		case R.id.provinceWheelview:

			// After the hour wheel stops: off item 0 with the minute wheel on 0, the minute wheel
			// moves to 1; on item 0, the minute wheel is forced to 0. Either way both wheels end
			// up on 0 or both off it.
			if (wheel.getCurrentItem() != 0)
			{
				if (miniteWheelview.getCurrentItem() == 0)
				{
					miniteWheelview.setCurrentItem(1, true);
				}
			}
			else
			{
				miniteWheelview.setCurrentItem(0, true);
			}
			break;

		case R.id.citysWheelview:
			// Mirror of the hour-wheel case: the minute wheel stopping decides whether the hour
			// wheel goes to 0 or leaves 0 for 1.
			if (wheel.getCurrentItem() != 0)
			{
				if (hourWheelview.getCurrentItem() == 0)
				{
					hourWheelview.setCurrentItem(1, true);
				}
			}
			else
			{
				hourWheelview.setCurrentItem(0, true);
			}
			break;

		default:
			break;
		}
	}
}
