/*
 * Serves a fixed array to a wheel, reporting its length as the item count and each element's
 * toString as the item text.
 */
package com.sydatro.hwj_1.wheel;

public class ArrayWheelAdapter implements WheelAdapter {

    // items
    private Object items[];
    private int index;

    /**
     * Constructor
     * 
     * @param items
     *            the items
     */
    public ArrayWheelAdapter(Object items[]) {
        this(items, -1);
    }

    /**
     * Constructor
     * 
     * @param items
     *            the items
     * @param index
     */
    public ArrayWheelAdapter(Object items[], int index) {
        this.items = items;
        this.index = index;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public String getItem(int index) {
        // Out-of-range indexes such as -1 or items.length return null instead of throwing.
        if (index >= 0 && index < items.length) {
            return  items[index].toString();
        }
        return null;
    }
}
