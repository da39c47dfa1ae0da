// Stand-in for the pull-to-refresh list library's MyListView: a ListView with one header row that a pull down refreshes.
package com.net.loonggg.listview;

import java.text.SimpleDateFormat;
import java.util.Date;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixralin.hisenseAC.R;

public class MyListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	/** A pull moves the header by half the finger's travel. */
	private static final int RATIO = 2;

	private final View header;
	private final View content;
	private final View arrow;
	private final View progress;
	private final TextView tips;
	private final TextView lastUpdated;
	private final int headerHeight;
	private OnRefreshListener listener;
	private boolean refreshing;
	private float startY = -1;

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = LayoutInflater.from(context).inflate(R.layout.lv_header, null);
		content = header.findViewById(R.id.head_contentLayout);
		arrow = header.findViewById(R.id.lvHeaderArrowIv);
		progress = header.findViewById(R.id.lvHeaderProgressBar);
		tips = (TextView) header.findViewById(R.id.lvHeaderTipsTv);
		lastUpdated = (TextView) header.findViewById(R.id.lvHeaderLastUpdatedTv);
		headerHeight = content.getLayoutParams().height;
		setPull(0);
		addHeaderView(header, null, false);
	}

	public void setonRefreshListener(OnRefreshListener l) {
		listener = l;
	}

	public void onRefreshComplete() {
		refreshing = false;
		progress.setVisibility(View.GONE);
		arrow.setVisibility(View.VISIBLE);
		lastUpdated.setText("最近更新:" + new SimpleDateFormat("MM-dd HH:mm").format(new Date()));
		setPull(0);
	}

	/** Shows the header by {@code pull} pixels (0 hides it). */
	private void setPull(int pull) {
		setHeaderHeight(Math.max(0, Math.min(pull, headerHeight)));
		boolean release = pull >= headerHeight;
		arrow.setRotation(release ? 180 : 0);
		tips.setText(release ? "松开刷新" : "下拉刷新");
	}

	private void setHeaderHeight(int h) {
		ViewGroup.LayoutParams lp = content.getLayoutParams();
		lp.height = h;
		content.setLayoutParams(lp);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!refreshing) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
				break;
			case MotionEvent.ACTION_MOVE:
				if (startY < 0 && getFirstVisiblePosition() == 0)
					startY = ev.getY();
				if (startY >= 0)
					setPull((int) (ev.getY() - startY) / RATIO);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (startY >= 0 && (ev.getY() - startY) / RATIO >= headerHeight
						&& ev.getAction() == MotionEvent.ACTION_UP) {
					refreshing = true;
					setHeaderHeight(headerHeight);
					arrow.setVisibility(View.GONE);
					progress.setVisibility(View.VISIBLE);
					tips.setText("正在刷新...");
					if (listener != null)
						listener.onRefresh();
				} else {
					setPull(0);
				}
				startY = -1;
				break;
			}
		}
		return super.onTouchEvent(ev);
	}
}
