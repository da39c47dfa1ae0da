/*
 * Binds a list of string maps, one per scheduled order, to list rows, reusing inflated rows
 * through a ViewHolder kept as the row's tag. getView reads fixed keys from each row's map and
 * turns coded values into text through GetModel, GetWind and GetweekDay, with placeholders for
 * absent keys. The constructor keeps the caller's list by reference. Taps on a row's status image
 * go to the registered OnItemFuncClickListener with the row position.
 */
package com.ixralin.activity.haixinac;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixralin.hisenseAC.R;
import com.ixralin.utility.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderControlAdapter extends BaseAdapter {
	/**
	 * One inflater per instance, taken from the Activity passed to the constructor.
	 */
	private LayoutInflater inflater = null;
	private List<Map<String, String>> data = new ArrayList<Map<String, String>>();
	private Activity mContext;
	/**
	 * Layout inflated for each new row; it must contain every view id looked up in getView.
	 */
	private int layout;

	public OrderControlAdapter(Activity context, int layout,
			List<Map<String, String>> dataorder) {
		this.mContext = context;
		this.layout = layout;
		data = dataorder;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	OnItemFuncClickListener mOnItemFuncClickListener;

	public void setOnItemFuncClickListener(
			OnItemFuncClickListener mOnItemFuncClickListener) {
		this.mOnItemFuncClickListener = mOnItemFuncClickListener;
	}

	/**
	 * Swaps in a new empty list rather than clearing the caller's list, so that list keeps its
	 * items and is no longer shared; rows change only after notifyDataSetChanged.
	 */
	public void clearData() {
		data = null;
		data = new ArrayList<Map<String, String>>();
	}

	public int getCount() {
		if (data != null)
			return data.size();
		else
			return 0;
	}

	/**
	 * Returns the position itself, not the row's map.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Each branch below sets every field's text or visibility, because a recycled row would
	 * otherwise keep values from the row it showed before.
	 */
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(layout, null);
			holder = new ViewHolder();
			holder.txt_main_name = (TextView) convertView
					.findViewById(R.id.txt_main_name);
			holder.txt_temperature = (TextView) convertView
					.findViewById(R.id.txt_temperature);

			holder.txt_model = (TextView) convertView
					.findViewById(R.id.txt_model);

			holder.txt_windspeed = (TextView) convertView
					.findViewById(R.id.txt_windspeed);

			holder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
			
			holder.txt_isopen=(TextView) convertView.findViewById(R.id.txt_isopen);
			
			
			holder.txt_order_week = (TextView) convertView
					.findViewById(R.id.txt_order_week);
			holder.img_isopen = (ImageView) convertView.findViewById(R.id.img_isopen);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (data != null && data.get(position) != null) {

			if (data.get(position).containsKey("name")) {
				data.get(position).get("name").toString();

				holder.txt_main_name.setText(data.get(position).get("name")
						.toString());
			} else {
				holder.txt_main_name.setText("--");
			}

			// A setting is shown if its key name occurs anywhere in param, since indexOf matches
			// substrings; a param holding only tempSet shows the temperature and hides mode and
			// fan speed.
			if (data.get(position).containsKey("param")) {
				String param = data.get(position).get("param").toString();

				if (param.indexOf("tempSet") >= 0) {
					holder.txt_temperature.setVisibility(View.VISIBLE);
					holder.txt_temperature.setText("温度:"
							+ Utils.getValueBykey(param, "tempSet") + "℃");
				} else {
					holder.txt_temperature.setVisibility(View.GONE);
				}

				if (param.indexOf("mode") >= 0) {
					holder.txt_model.setVisibility(View.VISIBLE);
					holder.txt_model.setText("模式:"
							+ GetModel(Utils.getValueBykey(param, "mode") + ""));
				} else {
					holder.txt_model.setVisibility(View.GONE);
				}

				if (param.indexOf("windSpeed") >= 0) {
					holder.txt_windspeed.setVisibility(View.VISIBLE);
					holder.txt_windspeed
							.setText("风速:"
									+ GetWind(Utils
											.getValueBykey(param, "windSpeed")
											+ ""));
				} else {
					holder.txt_windspeed.setVisibility(View.GONE);
				}
			} else {
				// With no param key, all three rows are forced visible with placeholders, undoing
				// any GONE left on a recycled row.
				holder.txt_temperature.setVisibility(View.VISIBLE);
				holder.txt_model.setVisibility(View.VISIBLE);
				holder.txt_windspeed.setVisibility(View.VISIBLE);
				holder.txt_temperature.setText("--");
				holder.txt_model.setText("--");
				holder.txt_windspeed.setText("--");
			}

			if (data.get(position).containsKey("setTime")) {
				holder.txt_time.setText(data.get(position).get("setTime")
						.toString());
			} else {
				holder.txt_time.setText("");
			}

			if (data.get(position).containsKey("kaiguan")) {
				// Only the exact string 1 gives the first label; any other value gives the second.
				if (data.get(position).get("kaiguan").equals("1")) {
					holder.txt_isopen.setText("开");
				} else {
					holder.txt_isopen.setText("关");
				}
			} else {
				holder.txt_isopen.setText("--");
			}

			if (data.get(position).containsKey("status")) {
				if (data.get(position).get("status").equals("1")) {
					holder.img_isopen.setSelected(true);
				} else {
					holder.img_isopen.setSelected(false);
				}
			} else {
				// A missing key deselects the image so a recycled row does not keep an old state.
				holder.img_isopen.setSelected(false);
			}

			if (data.get(position).containsKey("xingqi")) {
				holder.txt_order_week
						.setText(GetweekDay(data.get(position).get("xingqi")
								.toString()));
			} else {
				holder.txt_order_week.setText("");
			}

		}

		// A listener is attached on every bind so the captured position matches the row the
		// recycled view now shows.
		holder.img_isopen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mOnItemFuncClickListener.OnItemFunckaiguanClick(position);
			}
		});

		return convertView;
	}

	/**
	 * Reads the first seven characters as day flags, index 0 for Sunday to index 6 for Saturday,
	 * and joins the labels of those set to 1; for 0100001 indexes 1 and 6 are joined. Fewer than
	 * seven characters makes substring throw.
	 */
	public String GetweekDay(String num) {
		String result = "";
		if (num.substring(0, 1).equals("1")) {
			result += "周日" + mContext.getResources().getString(R.string.monday);
		}
		if (num.substring(1, 2).equals("1")) {
			result += "周一" + mContext.getResources().getString(R.string.monday);
		}
		if (num.substring(2, 3).equals("1")) {
			result += "周二" + mContext.getResources().getString(R.string.monday);
		}
		if (num.substring(3, 4).equals("1")) {
			result += "周三" + mContext.getResources().getString(R.string.monday);
		}
		if (num.substring(4, 5).equals("1")) {
			result += "周四" + mContext.getResources().getString(R.string.monday);
		}
		if (num.substring(5, 6).equals("1")) {
			result += "周五" + mContext.getResources().getString(R.string.monday);
		}
		if (num.substring(6, 7).equals("1")) {
			result += "周六";
		}
		return result;
	}

	/**
	 * Maps mode codes 0 to 4 to labels; for example 2 gives the cooling label and 7 stays at --.
	 */
	public String GetModel(String num) {
		String result = "--";
		if (num.equals("1")) {
			result = "制热";
		}
		if (num.equals("2")) {
			result = "制冷";
		}
		if (num.equals("3")) {
			result = "除湿";
		}
		if (num.equals("4")) {
			result = "自动";
		}
		if (num.equals("0")) {
			result = "送风";
		}
		return result;
	}

	/**
	 * Same scheme for fan speeds 0 to 4, but an unknown code yields an empty string.
	 */
	public String GetWind(String num) {
		String result = "";
		if (num.equals("1")) {
			result = "静音风";
		}
		if (num.equals("2")) {
			result = "低风";
		}
		if (num.equals("3")) {
			result = "中风";
		}
		if (num.equals("4")) {
			result = "高风";
		}
		if (num.equals("0")) {
			result = "自动风";
		}
		return result;
	}

	static class ViewHolder {
		TextView txt_main_name = null;
		TextView txt_temperature = null;
		TextView txt_model = null;
		TextView txt_windspeed = null;
		TextView txt_time = null;
		TextView txt_isopen = null;
		TextView txt_order_week = null;
		ImageView img_isopen = null;
	}

	/**
	 * Receives the adapter position of the row whose status image was tapped.
	 */
	public interface OnItemFuncClickListener {
		void OnItemFunckaiguanClick(int id);
	}
}
