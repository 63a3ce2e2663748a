// Stand-in for com.contrarywind (wheelview, not served): the rows a WheelView shows.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);
}
