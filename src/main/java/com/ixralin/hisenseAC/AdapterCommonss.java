/*
 * ListView adapter that draws each AdapterViewModels entry as a vlists row. A row shows the left
 * text, an online indicator, a delete icon and four status fields decoded from the model's string
 * map. Row views are looked up once into a ViewHolder stored as the view's tag and reused on
 * recycling. Delete taps are forwarded with the row position to the registered
 * OnItemFuncClickListener.
 */
package com.ixralin.hisenseAC;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixralin.activity.box.TerminalListRemoteActivity;
import com.ixralin.utility.TextSizeUtil;

import java.util.List;
import java.util.Map;

public class AdapterCommonss extends BaseAdapter {
	/**
	 * Set only by the two-argument constructor, which casts, so that constructor requires a
	 * TerminalListRemoteActivity.
	 */
	TerminalListRemoteActivity context;
	List<AdapterViewModels> list;
	private LayoutInflater mInflater;

	public List<AdapterViewModels> getList() {
		return list;
	}

	OnItemFuncClickListener mOnItemFuncClickListener;

	public void setOnItemFuncClickListener(
			OnItemFuncClickListener mOnItemFuncClickListener) {
		this.mOnItemFuncClickListener = mOnItemFuncClickListener;
	}

	public interface OnItemFuncClickListener {

		public abstract void OnItemFuncDeleteClick(int position);

	}

	/**
	 * Leaves list and mInflater unset, so init must be called before any row is drawn.
	 */
	public AdapterCommonss() {

	}

	public AdapterCommonss(Context context, List<AdapterViewModels> list) {
		this.context = (TerminalListRemoteActivity) context;
		init(context, list);

	}

	/**
	 * Also attaches this adapter to listView and removes its divider.
	 */
	public AdapterCommonss(Context context, List<AdapterViewModels> list,
			ListView listView) {
		this(context, list);

		listView.setAdapter(this);
		listView.setDivider(null);

	}

	public void init(Context context, List<AdapterViewModels> list) {

		mInflater = LayoutInflater.from(context);

		this.list = list;
	}

	public int getLayout() {
		return R.layout.vlists;
	}

	static class ViewHolder {

		public TextView tvInfo1;
		public ImageView imgon;

		public TextView txt_Model;
		public TextView txt_FengSu;
		public TextView txt_InTemp;
		public TextView txt_OutTemp;

		public ImageView delete;
	}

	/**
	 * Looks up every row view once so recycled rows skip repeated searches.
	 */
	public ViewHolder getViewHolder(View convertView) {

		ViewHolder holder = new ViewHolder();
		TextSizeUtil.findLayoutViewById(R.id.info1tt1, convertView);
		TextSizeUtil.findLayoutViewById(R.id.info1tt2, convertView);
		TextSizeUtil.findLayoutViewById(R.id.info2tt1, convertView);
		TextSizeUtil.findLayoutViewById(R.id.info2tt2, convertView);
		TextSizeUtil.findLayoutViewById(R.id.lin_edit, convertView);
		TextSizeUtil
				.findLayoutViewById(R.id.linearLayout_edit, convertView);

		holder.tvInfo1 = (TextView) TextSizeUtil.findLayoutViewById(
				R.id.info1, convertView);
		holder.imgon = (ImageView) TextSizeUtil.findLayoutViewById(
				R.id.imgon, convertView);
		holder.delete = (ImageView) TextSizeUtil.findLayoutViewById(
				R.id.img_delete, convertView);

		holder.txt_Model = (TextView) TextSizeUtil.findLayoutViewById(
				R.id.txt_Model, convertView);
		holder.txt_FengSu = (TextView) TextSizeUtil.findLayoutViewById(
				R.id.txt_FengSu, convertView);
		holder.txt_InTemp = (TextView) TextSizeUtil.findLayoutViewById(
				R.id.txt_InTemp, convertView);
		holder.txt_OutTemp = (TextView) TextSizeUtil.findLayoutViewById(
				R.id.txt_OutTemp, convertView);

		return holder;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View view = null;
		if (list != null && list.size() > 0) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.vlists, null);
				holder = getViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			AdapterViewModels model = list.get(position);

			holder.tvInfo1.setText(model.getLeftText());

			// A new listener on each bind captures this row's position. setOnItemFuncClickListener
			// must have been called before a delete is tapped.
			holder.delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					mOnItemFuncClickListener.OnItemFuncDeleteClick(position);
				}
			});

			String rightText = model.rightText;

			Map<String, String> map = model.getMap();
			// Reset first because a recycled view still shows the previous row's values. Missing
			// keys leave "--".
			holder.txt_Model.setText("--");
			holder.txt_FengSu.setText("--");
			holder.txt_InTemp.setText("--");
			holder.txt_OutTemp.setText("--");

			if (map != null) {
				int value;
				String modle = null;
				if (map.containsKey("model")) {
					// parseInt throws on non-numeric text, and nothing here catches it. Values 0
					// to 3 pick a mode label, and any other number keeps "自动".
					value = Integer.parseInt(map.get("model"));
					modle = "自动";
					switch (value) {
					case 0:
						modle = "送风";
						break;

					case 1:
						modle = "制热";
						break;
					case 2:
						modle = "制冷";
						break;

					case 3:
						modle = "除湿";
						break;

					}
					holder.txt_Model.setText(modle);
				}

				if (map.containsKey("fengSu")) {
					// Values 0 to 4 pick a label, and any other number shows "--".
					value = Integer.parseInt(map.get("fengSu"));
					modle = "--";
					switch (value) {
					case 0:
						modle = "自动风";
						break;

					case 1:
						modle = "静音风";
						break;
					case 2:
						modle = "低风";
						break;

					case 3:
						modle = "中风";
						break;
					case 4:
						modle = "高风";
						break;

					}
					holder.txt_FengSu.setText(modle);
				}

				if (map.containsKey("inTemp")) {
					value = Integer.parseInt(map.get("inTemp"));

					// Values up to 100, negatives included, are shown as the raw string plus ℃,
					// e.g. "26" becomes "26℃". Larger values show "--℃".
					if (value <= 100) {
						holder.txt_InTemp.setText(map.get("inTemp") + "℃");
					} else {
						holder.txt_InTemp.setText("--℃");
					}

				}

				if (map.containsKey("shiDu")) {
					value = Integer.parseInt(map.get("shiDu"));
					// Only values strictly between 0 and 100 are shown, with a percent sign, in
					// txt_OutTemp. E.g. 45 gives "45%", while 0 or 100 gives "--".
					if (value > 0 && value < 100) {
						holder.txt_OutTemp.setText(value + "%");
					} else {
						holder.txt_OutTemp.setText("--");
					}
				}
			}
			// Set both ways because recycled views keep the previous row's selected state.
			if (model.isOnLine()) {

				holder.imgon.setSelected(true);
			} else {
				holder.imgon.setSelected(false);
			}

			view = convertView;
		}
		return view;
	}
}
