/*
 * Base binding for activity_ble_scan_list. It keeps each view of the layout in a final field, so
 * callers reach the views without findViewById. A concrete subclass finds the views and passes
 * them to the constructor, together with the binding component, root and local field count that
 * ViewDataBinding needs.
 */
package com.telvaro.blesdk.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Abstract holder for activity_ble_scan_list (the scan list: band and machine lists under pull to refresh).
 */
public abstract class ActivityBleScanListBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView bandRecyclerView;
    @NonNull
    public final RecyclerView deviceRecyclerView;
    @NonNull
    public final ImageView ivLoading;
    @NonNull
    public final SwipeRefreshLayout swipeLayout;
    @NonNull
    public final TextView tvBand;
    @NonNull
    public final TextView tvDevice;
    @NonNull
    public final TextView tvSearch;

    /**
     * The view arguments map onto the fields in the same order. Swapping two of one type, such as
     * the two RecyclerViews or the three TextViews, still compiles but binds the wrong view.
     */
    protected ActivityBleScanListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView bandRecyclerView,
            RecyclerView deviceRecyclerView,
            ImageView ivLoading,
            SwipeRefreshLayout swipeLayout,
            TextView tvBand,
            TextView tvDevice,
            TextView tvSearch) {
        // ViewDataBinding keeps the component, root and field count; the fields are assigned once
        // here and never change.
        super(_bindingComponent, _root, _localFieldCount);
        this.bandRecyclerView = bandRecyclerView;
        this.deviceRecyclerView = deviceRecyclerView;
        this.ivLoading = ivLoading;
        this.swipeLayout = swipeLayout;
        this.tvBand = tvBand;
        this.tvDevice = tvDevice;
        this.tvSearch = tvSearch;
    }
}
