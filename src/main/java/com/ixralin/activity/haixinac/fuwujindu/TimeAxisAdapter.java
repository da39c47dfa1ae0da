/*
 * Renders a vertical timeline from a list of maps, one row per map, using each map's "content"
 * value as the row text. Rows whose text contains ":" get the green dot, an active line colour and
 * highlighted text, and all other rows get the white dot and muted colours. The first row hides
 * its connecting top line. Rows are recycled through a ViewHolder stored in each view's tag.
 */
package com.ixralin.activity.haixinac.fuwujindu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixralin.hisenseAC.R;
import com.ixralin.utility.TextSizeUtil;

import java.util.HashMap;
import java.util.List;

public class TimeAxisAdapter extends BaseAdapter{
	private Context context;
	/**
	 * Held by reference and read on every getCount/getView call; each map needs a non-null
	 * "content" value, or getView throws a NullPointerException.
	 */
	private List<HashMap<String, Object>> list;

	public TimeAxisAdapter(Context context,
			List<HashMap<String, Object>> list) {
		super();
		this.context = context;
		this.list = list;
	}

	/**
	 * Returns null for every position, and getItemId returns 0, so callers must read the row data
	 * from their own list.
	 */
	@Override
	public Object getItem(int position) {
		
		return null;
	}

	@Override
	public long getItemId(int position) {
		
		return 0;
	}

	@Override
	public int getCount() {
		
		return list.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A new row is inflated only when no recycled view is offered; otherwise its cached holder
		// is reused.
		if (convertView == null) {
			viewHolder = new ViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.time_item, null);
			viewHolder.tvContent = (TextView)TextSizeUtil.findLayoutViewById(R.id.tv_content,convertView);
			viewHolder.top_line = convertView.findViewById(R.id.top_line);
			viewHolder.img_icon =(ImageView) convertView.findViewById(R.id.img_icon);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		//点亮点
		String content=list.get(position).get("content").toString();
		viewHolder.tvContent.setText(content);
		// Every property is set in both branches, because a recycled row may still carry the other
		// state.
		if(content.contains(":")){
			viewHolder.img_icon.setImageResource(R.drawable.timeline_green);
			viewHolder.top_line.setBackgroundColor(context.getResources().getColor(R.color.top_lineable));
			viewHolder.tvContent.setTextColor(context.getResources().getColor(R.color.tijiantv));
		}else{
			viewHolder.img_icon.setImageResource(R.drawable.timeline_white);
			viewHolder.top_line.setBackgroundColor(context.getResources().getColor(R.color.top_linedisable));
			viewHolder.tvContent.setTextColor(context.getResources().getColor(R.color.tvContentcolor));
		}
		// The top line is hidden only on row 0, where nothing sits above it; it is reset to
		// visible elsewhere for recycled rows.
		if(position==0){
			viewHolder.top_line.setVisibility(View.GONE);
		}else{
			viewHolder.top_line.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	@SuppressWarnings("unused")
	private String setStateTv(int state) {
		String msg="等待受理";
		switch (state) {
		case 0:
			msg = "等待受理";
			break;
		case 1:
			msg = "已受理";
			break;
		case 2:
			msg = "已派单";
			break;
		case 3:
			msg = "处理中";
			break;
		case 4:
			msg = "挂起";
			break;
		case 5:
			msg = "已结单";
			break;
		case 6:
			msg = "已结单";
			break;
		case 7:
			msg = "拒绝受理";
			break;
		case 8:
			msg = "接单确认 ";
			break;
		default:
			msg = "等待受理";
		}
		return msg;
	}
	private static class ViewHolder {
		private ImageView img_icon;
		private View top_line;
		private TextView tvContent;
	}
}
