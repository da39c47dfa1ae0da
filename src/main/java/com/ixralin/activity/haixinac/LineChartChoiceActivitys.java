/*
 * Time-picker screen with an hour wheel (0–23) and a minute wheel (0–59) that returns the chosen
 * values to the screen that started it. onCreate calls initView, then setListen, then initData,
 * because the later two use fields that initView fills. When a wheel stops, onScrollingFinished
 * keeps the two wheels either both at index 0 or both above it. The confirm button packs the wheel
 * indices into an Intent and returns it with result code 2. Cancel, or any touch that reaches the
 * activity itself, closes the screen without setting a result.
 */
package com.ixralin.activity.haixinac;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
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

//选择时间 ---编辑
public class LineChartChoiceActivitys extends BaseHWActivity implements View.OnClickListener,
        OnWheelScrollListener {
    private WheelView hourWheelview;
    private WheelView miniteWheelview;
    private Button leftbutton;
    private Button rightbutton;
    private TextView title;

    private LinearLayout layout;
    /**
     * Starting Intent, kept so the confirm handler can check it for the "hasguan" extra.
     */
    Intent intent;
    private Context context = this;
    List<NewCodeList> myList;

    // onCreate, 创建activity时执行
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 加载布局信息
        this.setContentView(R.layout.linechart_choicetime);
        intent = this.getIntent();
        // 初始化控件
        initView();
        // 设置监听器
        setListen();
        // 初始化数据信息
        initData();
    }

    /**
     * 窗口焦点变化时执行
     *
     * @param hasFocus
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // 创建WheelView
        hourWheelview = (WheelView) findViewById(R.id.provinceWheelview);
        // 选择完毕时的滚动效果
        hourWheelview.setInterpolator(new AnticipateOvershootInterpolator());
        miniteWheelview = (WheelView) findViewById(R.id.citysWheelview);
        miniteWheelview.setInterpolator(new AnticipateOvershootInterpolator());

        title = (TextView) findViewById(R.id.title);
        title.setText("专家睡眠");
        // 初始化控件
        leftbutton = (Button) findViewById(R.id.leftbutton);
        rightbutton = (Button) findViewById(R.id.rightbutton);
        layout = (LinearLayout) findViewById(R.id.layout);
    }

    private void setListen() {
        // A click on the layout falls into default in onClick, so it does nothing; the listener
        // also makes the layout clickable, so its touches are consumed and never reach
        // onTouchEvent.
        layout.setOnClickListener(this);
        leftbutton.setOnClickListener(this);
        rightbutton.setOnClickListener(this);
    }

    // 屏幕触摸事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // 关闭
        this.finish();

        // Activity.onTouchEvent only gets touches that no view consumed, such as those outside the
        // wheels and buttons, so those touches dismiss the picker.
        return true;
    }

    // 点击事件
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // 取消
            case R.id.leftbutton:
                // 关闭
                this.finish();
                break;

            // 确定
            case R.id.rightbutton:
                Intent itent = new Intent();
                // With "hasguan" present, one is subtracted from each index, so hour index 8 and
                // minute index 30 are returned as 7 and 29; the reply also carries "hasguan" as
                // "1".
                if (intent.getStringExtra("hasguan") != null) {
                    itent.putExtra("hasguan", "1");
                    itent.putExtra("hour", hourWheelview.getCurrentItem() - 1);
                    itent.putExtra("minite", miniteWheelview.getCurrentItem() - 1);
                } else {
                    itent.putExtra("hour", hourWheelview.getCurrentItem());
                    itent.putExtra("minite", miniteWheelview.getCurrentItem());
                }
                // The caller must check for result code 2 to read the reply; the Intent is filled
                // before finish so that it is delivered.
                this.setResult(2, itent);
                this.finish();
                break;

            default:
                break;
        }
    }

    /**
     * 初始化数据信息
     */
    private void initData() {
        // Both ranges are inclusive, giving 24 hour items and 60 minute items.
        NumericWheelAdapter hour = new NumericWheelAdapter(0, 23);
        NumericWheelAdapter minite = new NumericWheelAdapter(0, 59);

        // 给小时设置适配器
        hourWheelview.setAdapter(hour);

        // 给分钟设置适配器
        miniteWheelview.setAdapter(minite);

        // Both wheels report to this activity, and onScrollingFinished tells them apart by view
        // id.
        hourWheelview.addScrollingListener(this);
        miniteWheelview.addScrollingListener(this);
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    // 滚动完毕时
    @Override
    public void onScrollingFinished(WheelView wheel) {

        switch (wheel.getId()) {
            // 左边滚轮
            case R.id.provinceWheelview:

                // Hour index 0 pulls the minute wheel to 0; any other hour lifts a zero minute to
                // 1, so hour 5 with minute 0 ends as 5 and 1.
                if (wheel.getCurrentItem() == 0) {
                    // 将右边的值设置为0
                    miniteWheelview.setCurrentItem(0, true);
                } else {
                    if (miniteWheelview.getCurrentItem() == 0) {
                        miniteWheelview.setCurrentItem(1, true);
                    }
                }
                break;

            // 右边滚轮
            case R.id.citysWheelview:
                // Same rule from the minute side: minute index 0 forces the hour to 0, and
                // otherwise a zero hour is raised to 1.
                if (wheel.getCurrentItem() == 0) {
                    // 将左边的值设置为0
                    hourWheelview.setCurrentItem(0, true);
                } else {
                    if (hourWheelview.getCurrentItem() == 0) {
                        hourWheelview.setCurrentItem(1, true);
                    }

                }
                break;

            default:
                break;
        }
    }
}
