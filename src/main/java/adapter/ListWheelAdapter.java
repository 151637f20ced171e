/*
 * Exposes a list to a wheel picker. The item count is the list's size, and each index reads
 * straight through to the list the constructor was given.
 */
package adapter;

import com.contrarywind.adapter.WheelAdapter;

import java.util.List;

/**
 * Wheel adapter over a list of items.
 */
public class ListWheelAdapter<T> implements WheelAdapter<T> {
    private final List<T> items;

    public ListWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public T getItem(int index) {
        return items.get(index);
    }
}
