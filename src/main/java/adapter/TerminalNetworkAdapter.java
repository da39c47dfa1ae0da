/*
 * Turns a list of string maps (keys "name", "security" and "quality") into list rows, each showing
 * a title, an encryption icon, a three-level signal icon and a split line. getView inflates a row
 * only when no recycled view is offered and keeps its looked-up views in a
 * TerminalNetworkViewHolder stored as the view's tag. Because rows are reused, every visible
 * property is set again on each bind. The type passed to the constructor decides whether secured
 * networks get their encryption icon switched on.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixralin.hisenseAC.R;
import com.ixralin.utility.TextSizeUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class TerminalNetworkAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * Only the value 1 turns the encryption icon on for secured rows; with any other value a
	 * secured row keeps whatever visibility its inflated or recycled view already had.
	 */
	private int type = 1;
	private ArrayList<HashMap<String, String>> list;
 
    public TerminalNetworkAdapter(Context context, ArrayList<HashMap<String, String>> list,int type) {
        mInflater = LayoutInflater.from(context);        
        this.list = list;
        this.type = type;
    }
 
    @Override
    public boolean isEnabled(int position) {
        return true;
    }
    
	@Override
	public Object getItem(int position) {
		// Row data is not exposed through the adapter, so callers must read the list they passed
		// in by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list asks for no views.
		return list != null?list.size():0;
	}
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		if(list == null){
			return null;
		}
		if(list.size() <= 0){
			return null;
		}
		
        String name = list.get(position).get("name");
        String security = list.get(position).get("security");
        String quality = list.get(position).get("quality");
        // A missing or non-numeric quality makes parseDouble throw, which is swallowed, leaving 0
        // and so the weakest signal icon.
        double dblQuality = 0;
        try{
        	dblQuality = Double.parseDouble(quality);
        }
        catch(Exception ex){
        	
        }

        TerminalNetworkViewHolder holder;
        // A recycled row carries the previous row's icons and text, which is why everything below
        // is reassigned rather than set only on inflation.
        if (convertView == null) {
            holder = new TerminalNetworkViewHolder();
            convertView = mInflater.inflate(R.layout.terminal_network_list_item, null);
            TextSizeUtil.findLayoutViewById(R.id.RelativeLayout1, convertView);
            holder.ivEncrypt = (ImageView) TextSizeUtil.findLayoutViewById(R.id.ivEncrypt, convertView);
            holder.ivSignal = (ImageView) TextSizeUtil.findLayoutViewById(R.id.ivSignal, convertView);
            holder.tvTitle = (TextView) TextSizeUtil.findLayoutViewById(R.id.title, convertView);
            holder.ivSplitLine = (ImageView) TextSizeUtil.findLayoutViewById(R.id.imgSplitLine, convertView);
            convertView.setTag(holder);
        } else {
            holder = (TerminalNetworkViewHolder) convertView.getTag();
        }
        
        if("NONE".equals(security)){
        	holder.ivEncrypt.setVisibility(View.GONE);
        }
        else{
        	if(type == 1){
        		holder.ivEncrypt.setVisibility(View.VISIBLE);
        	}
        }

        holder.ivSignal.setVisibility(View.VISIBLE);
        
        //是否显示分割线
        holder.ivSplitLine.setVisibility(View.VISIBLE);
        
        // setImageResource(0) clears the line. In practice only rows after the first show
        // info_pres: one row shows none, two rows give row 0 none and row 1 a line, and with five
        // rows row 0 has none while rows 1 to 4 have one.
        if(1 == getCount()){
        	holder.ivSplitLine.setImageResource(0);
        }else{
        	if(2 == getCount()){
        		if(position == 0){
        			holder.ivSplitLine.setImageResource(0);
        		}else if(position == 1){
        			holder.ivSplitLine.setImageResource(R.drawable.info_pres);
        		}
        	}else{
        		if(position == 0){
        			// the first row shows no split line
        			holder.ivSplitLine.setImageResource(0);
        		}else if(position == getCount() -1){
        			holder.ivSplitLine.setImageResource(R.drawable.info_pres);
        		}else{
        			holder.ivSplitLine.setImageResource(R.drawable.info_pres);
        		}
        	}
        	
        }
       
        // Quality picks one of three icons: 20 gives wifi0, 50 gives wifi1, and 66.6 or more, for
        // example 70, gives wifi2.
        if(dblQuality < 33.3){
        	holder.ivSignal.setImageResource(R.drawable.wifi0);
        }else if(dblQuality < 66.6){
        	holder.ivSignal.setImageResource(R.drawable.wifi1);
        }else{
        	holder.ivSignal.setImageResource(R.drawable.wifi2);	
        }
		
        holder.tvTitle.setText(name);
        
        // Setting a listener makes the icon clickable, so taps on the icon itself go to this empty
        // handler rather than to the list row.
        holder.ivSignal.setOnClickListener(new View.OnClickListener()
    	{
			public void onClick(View arg0) {
			}
    	});
      
        return convertView;
    }
}
