/*
 * Adapter for a grid of city names that inflates weather_addcity_item for each cell and reuses
 * cells through a ViewHolder kept in the view's tag. Each cell shows citys[position]. The img_ok
 * mark appears only when that name is non-empty and equals elctcity.getCouty(), and never in the
 * first cell.
 */
package com.ixralin.activity.haixinac;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixralin.activity.haixinac.seleweatherccity.ElectCity;
import com.ixralin.hisenseAC.R;
import com.ixralin.utility.TextSizeUtil;

public class CityGridViewAdapter extends BaseAdapter {

	private Context mContext;
	
	private String[] citys;
	
	/**
	 * The constructor replaces this default instance with the one passed in.
	 */
	ElectCity elctcity = new ElectCity();
	public CityGridViewAdapter(Context context,String[] citys2,ElectCity elctcity2) {
		mContext = context;
		citys=citys2;
		elctcity = elctcity2;
	}
	public int getCount() {
		return citys.length;
	}

	/**
	 * Returns the position itself rather than the city string.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	private int layout;

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.weather_addcity_item, null);
			holder = new ViewHolder();
			holder.txt_weather_city = (TextView) TextSizeUtil.findLayoutViewById(R.id.txt_weather_city,
					convertView);
			holder.img_ok=(ImageView) TextSizeUtil.findLayoutViewById(R.id.img_ok,convertView);
			holder.haixin_layout_location=(LinearLayout) TextSizeUtil.findLayoutViewById(R.id.haixin_layout_location,convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
			holder.txt_weather_city.setText(citys[position]);
		
		// Recycled cells may carry an old mark, so both branches set the visibility explicitly.
		if (position > 0) {
		if (citys[position].equals(elctcity.getCouty()) && !citys[position].equals("")){
			holder.img_ok.setVisibility(View.VISIBLE);
		}else{
			holder.img_ok.setVisibility(View.INVISIBLE);
		 }
		}
		 // The first cell always hides the mark, even when its name matches.
		 if (position == 0) {
			 holder.img_ok.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	final class ViewHolder {
		TextView txt_weather_city = null;
		LinearLayout haixin_layout_location;
		ImageView img_ok;
	}
}
