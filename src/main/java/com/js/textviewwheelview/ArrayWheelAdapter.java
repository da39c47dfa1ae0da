package com.js.textviewwheelview;

/**
 * The simple Array wheel adapter
 * @param <T> the element type
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {
    
    /** The default items length */
    public static final int DEFAULT_LENGTH = -1;
    
    // items
    private T items[];
    // length
    private int length;

    /**
     * Constructor
     * @param items the items
     * @param length the maximum items length
     */
    public ArrayWheelAdapter(T items[], int length) {
        this.items = items;
        this.length = length;
    }
    
    /**
     * Contructor
     * @param items the items
     */
    public ArrayWheelAdapter(T items[]) {
        this(items, DEFAULT_LENGTH);
    }
    
    /**
     * Returns null for any index outside 0 to items.length - 1 instead of throwing.
     */
    public String getItem(int index) {
        return index >= 0 && index < items.length ? items[index].toString() : null;
    }

    public int getItemsCount() {
        return items.length;
    }
    
    public int getMaximumLength() {
        return length;
    }
    
    public void updateArrayData(T items[], int length) {
    	this.items = items;
    	this.length = length;
    }
    
	/**
	 * Returns the index of the first item whose text equals name exactly, or -1 if none does.
	 */
	public int getStringItemIndex(String name) {
		int index = -1;
		// Scans every item in the array, regardless of the maximum text length.
		for (int i = 0; i < items.length; i++) {
			if (items[i].toString().compareTo(name) == 0) {
				index = i;
				break;
			}
		}
		return index;
	}
    
}
