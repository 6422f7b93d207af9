package com.sydatro.hwj_1.wheel;

public interface WheelAdapter {
	/**
	 * Gets count of items
	 * 
	 * @return the count of wheel items
	 */
	int getItemsCount();

	/**
	 * Gets a wheel item by index
	 * 
	 * @param index
	 *            the item index
	 * @return the wheel item text or null
	 */
	String getItem(int index);
}
