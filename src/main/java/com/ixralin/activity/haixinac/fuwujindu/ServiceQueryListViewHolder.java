/*
 * Caches the views of one list row so getView can rebind a recycled row without looking them up
 * again.
 */
package com.ixralin.activity.haixinac.fuwujindu;

import android.widget.LinearLayout;
import android.widget.TextView;

final class ServiceQueryListViewHolder {
	public TextView tv_jiedanstate;
	public TextView tv_time;
	public TextView tv_gongdan;
	public LinearLayout  layout_danhaoshu;
	public TextView tv_danhaoshu;

	public TextView tiaoma;
	public TextView tv_des;
	 public TextView tv_pinjia;
	 public LinearLayout layout_pinjia;

}
