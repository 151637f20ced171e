/*
 * Wires the views of a device settings screen into the fields its superclass holds; the layout has
 * no binding expressions, so only the dirty-flag bookkeeping of the data binding runtime runs. The
 * public constructor has mapBindings walk the inflated tree and fill a 13-slot array, with the
 * root in slot 0 and each id in sViewsWithIds at its listed slot. The private constructor then
 * casts those slots and passes them to the superclass constructor. invalidateAll,
 * hasPendingBindings and executeBindings share mDirtyFlags under the instance lock: the first sets
 * it, the second reads it and the third clears it.
 */
package com.telvaro.blesdk.databinding;

import android.view.View;

import com.telvaro.blesdk.R;

public class ActivityDeviceSettingBinding extends ActivityGenerateQrCodeBinding {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots must be unique, run from 1 to 12 and stay below the array size of 13 passed to
        // mapBindings, because slot 0 is kept for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.bg_setting, 2);
        sViewsWithIds.put(R.id.siv_bluetooth, 3);
        sViewsWithIds.put(R.id.siv_source, 4);
        sViewsWithIds.put(R.id.siv_type, 5);
        sViewsWithIds.put(R.id.siv_fixed1, 6);
        sViewsWithIds.put(R.id.siv_fixed2, 7);
        sViewsWithIds.put(R.id.siv_device_type, 8);
        sViewsWithIds.put(R.id.bg_qrcode, 9);
        sViewsWithIds.put(R.id.tv_qrcode_title, 10);
        sViewsWithIds.put(R.id.tv_qrcode, 11);
        sViewsWithIds.put(R.id.view_bottom, 12);
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityDeviceSettingBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityDeviceSettingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views go to the superclass by argument position, not by slot order: bg_qrcode (9) comes
        // first and view_bottom (12) comes last, so a changed index here hands a view to the wrong
        // field.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[2]
            , (com.telvaro.blesdk.widget.SettingItemView) bindings[3]
            , (com.telvaro.blesdk.widget.SettingItemView) bindings[8]
            , (com.telvaro.blesdk.widget.SettingItemView) bindings[6]
            , (com.telvaro.blesdk.widget.SettingItemView) bindings[7]
            , (com.telvaro.blesdk.widget.SettingItemView) bindings[4]
            , (com.telvaro.blesdk.widget.SettingItemView) bindings[5]
            , (com.telvaro.blesdk.widget.TitleView) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[12]);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding tag on the root layout, and then setRootTag ties the root to this
        // binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value of mDirtyFlags with 0x1 and asks for a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
