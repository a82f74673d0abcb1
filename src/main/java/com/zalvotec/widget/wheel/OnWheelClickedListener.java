package com.zalvotec.widget.wheel;

/**
 * An interface which defines method to handler onclicked 
 */
public interface OnWheelClickedListener {
	/**
	 * Invoke when an item is clicked
	 * @param wheel wheel view
	 * @param itemIndex item index
	 */
	public void onItemClicked(WheelView wheel, int itemIndex);
}
