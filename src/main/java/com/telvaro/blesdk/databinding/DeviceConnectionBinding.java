/*
 * Connects the views of a device-connection layout to the fields that ActivityMainBinding
 * declares, and puts one click listener on three text views. The constructor maps the layout into
 * a 22-slot array, passes the views to the superclass in a fixed order and marks everything dirty.
 * Setters record what changed in mDirtyFlags and request a rebind. executeBindings later reads and
 * clears those flags under the same lock and reapplies the listener. The view model is only stored
 * and never reaches the views.
 */
package com.telvaro.blesdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telvaro.blesdk.adapter.ClickBindingAdapter;
import com.telvaro.blesdk.ui.viewModel.MainViewModel;
import com.telvaro.blesdk.widget.TitleView;

public class DeviceConnectionBinding extends ActivityMainBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slots 0 to 3 have no entry here, so
     * mapBindings finds those views by their tags instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.telvaro.blesdk.R.id.title, 4);
        sViewsWithIds.put(com.telvaro.blesdk.R.id.cl_device, 5);
        sViewsWithIds.put(com.telvaro.blesdk.R.id.iv_device, 6);
        sViewsWithIds.put(com.telvaro.blesdk.R.id.tv_connect_device_info, 7);
        sViewsWithIds.put(com.telvaro.blesdk.R.id.tv_device_type, 8);
        sViewsWithIds.put(com.telvaro.blesdk.R.id.tv_device_name, 9);
        sViewsWithIds.put(com.telvaro.blesdk.R.id.device_switcher, 10);
        sViewsWithIds.put(com.telvaro.blesdk.R.id.cl_band_device, 11);
        sViewsWithIds.put(com.telvaro.blesdk.R.id.iv_band, 12);
        sViewsWithIds.put(com.telvaro.blesdk.R.id.tv_connect_band_info, 13);
        sViewsWithIds.put(com.telvaro.blesdk.R.id.tv_band_type, 14);
        sViewsWithIds.put(com.telvaro.blesdk.R.id.tv_band_name, 15);
        sViewsWithIds.put(com.telvaro.blesdk.R.id.band_switcher, 16);
        sViewsWithIds.put(com.telvaro.blesdk.R.id.view_assist, 17);
        sViewsWithIds.put(com.telvaro.blesdk.R.id.iv_empty, 18);
        sViewsWithIds.put(com.telvaro.blesdk.R.id.tv_empty, 19);
        sViewsWithIds.put(com.telvaro.blesdk.R.id.group_operation, 20);
        sViewsWithIds.put(com.telvaro.blesdk.R.id.group_empty, 21);
    }

    /**
     * The root view, taken from slot 0 of the bindings array.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    // 0x2: click handler changed, 0x4: everything invalidated
    private long mDirtyFlags = -1L;

    public DeviceConnectionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 22 slots, indices 0 to 21, which covers every index used below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root,
                22, sIncludes, sViewsWithIds));
    }

    private DeviceConnectionBinding(DataBindingComponent bindingComponent, View root,
                                    Object[] bindings) {
        // The order of these casts must match the superclass constructor's parameter order. Each
        // slot's view must also have the cast type, or a ClassCastException is thrown.
        super(bindingComponent, root, 0
                , (Switch) bindings[16]
                , (ConstraintLayout) bindings[11]
                , (ConstraintLayout) bindings[5]
                , (Switch) bindings[10]
                , (Group) bindings[21]
                , (Group) bindings[20]
                , (ImageView) bindings[12]
                , (ImageView) bindings[6]
                , (ImageView) bindings[18]
                , (TitleView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[15]
                , (TextView) bindings[14]
                , (TextView) bindings[13]
                , (TextView) bindings[7]
                , (TextView) bindings[9]
                , (TextView) bindings[8]
                , (TextView) bindings[19]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (View) bindings[17]
        );
        rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tags on the root and on the three click targets, which are the views with no
        // entry in the id map.
        rootLayout.setTag(null);
        tvAdd.setTag(null);
        tvStart.setTag(null);
        tvUnConnect.setTag(null);
        // Attaches this binding to the root view so it can be found from that view later.
        setRootTag(root);
        // Replaces the initial all-ones flags with 0x4 and schedules the first pass, which binds
        // the click handler even while it is still null.
        invalidateAll();
    }

    @Override
    public void setClickHandler(@Nullable View.OnClickListener clickHandler) {
        // The field is written before the flag is raised, so the rebind that follows reads the new
        // listener.
        this.clickHandler = clickHandler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        // Schedules executeBindings. Without it, the views would keep the old listener until some
        // other change triggers a pass.
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable MainViewModel viewModel) {
        // Only stores the value. No dirty bit is set and executeBindings never reads it, so no
        // rebind follows.
        this.viewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing in one locked step means a setter running meanwhile leaves its bit
        // for the next pass instead of having it wiped out unseen.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener clickHandler = this.clickHandler;

        // 0x6 matches either bit. After invalidateAll the flags are 0x4, and 0x4 & 0x6 = 0x4, so
        // the listener is bound. After only setClickHandler they are 0x2, which also passes.
        if ((dirtyFlags & 0x6L) != 0) {
            ClickBindingAdapter.bindClick(this.tvAdd, clickHandler);
            ClickBindingAdapter.bindClick(this.tvStart, clickHandler);
            ClickBindingAdapter.bindClick(this.tvUnConnect, clickHandler);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the -1L the field holds before the
            // constructor's invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x2 is dropped. 0x4 alone still passes the 0x6
            // test and rebinds all three views.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding was created with zero local fields, so there are no observed fields to react
        // to.
        return false;

    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {

        boolean variableSet = true;
        // Variable ID 3 goes to setViewModel, ID 1 goes to setClickHandler, and any other ID
        // returns false. A value of the wrong type throws ClassCastException at the cast.
        if (3 == variableId) {
            setViewModel((MainViewModel) variable);
        } else if (1 == variableId) {
            setClickHandler((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
