package com.contrarywind.adapter;

/**
 * Stand-in for com.contrarywind:wheelview's WheelAdapter (the library is not on Maven Central):
 * the items a WheelView shows.
 */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);
}
