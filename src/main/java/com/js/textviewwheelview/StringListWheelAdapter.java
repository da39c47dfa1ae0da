package com.js.textviewwheelview;

import java.util.ArrayList;

/**
 * The simple string list wheel adapter
 */
public class StringListWheelAdapter implements WheelAdapter {
    
    /** The default items length */
    public static final int DEFAULT_LENGTH = -1;
    
    // items
    private ArrayList<String> mItems;
    // length
    private int length;

    /**
     * Constructor
     * @param lst the items
     */
    public StringListWheelAdapter(ArrayList<String> lst) {
        // The list is kept, not copied, so later changes to it show up in the wheel.
        this.mItems = lst;
        length = lst.size();
    }
    
    public String getItem(int index) {
        return index >= 0 && index < mItems.size() ? mItems.get(index).toString() : null;
    }

    public int getItemsCount() {
    	return mItems.size();
    }
    
    /**
     * Reports the length of the current longest item.
     */
    public int getMaximumLength() {
    	int max = 0;
    	for (String item : mItems) {
    		max = Math.max(max, item.length());
    	}
    	return max;
    }
}
