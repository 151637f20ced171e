/*
 * Wires activity_setting's inflated views into the abstract settings binding. The public
 * constructor asks mapBindings for an eighteen-slot array using the id table below. The private
 * constructor casts slots 1 to 17 into the parent's fields and slot 0 into the root, and
 * invalidateAll then marks a rebind. This binding has no variables or observed fields, so a rebind
 * does nothing beyond clearing the dirty flag.
 */
package com.telvaro.blesdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telvaro.blesdk.R;

/**
 * Binding for activity_setting with no variables: slot 0 is the root, the others are found by id.
 */
public class ActivitySettingBindingImpl extends ActivitySettingBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each value is both the slot mapBindings writes and the index cast in the private
        // constructor: title at 1 becomes titleView, and tv_logout at 17 becomes logoutText.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.siv_show_hr, 2);
        sViewsWithIds.put(R.id.siv_split_control, 3);
        sViewsWithIds.put(R.id.siv_loop_query, 4);
        sViewsWithIds.put(R.id.siv_print_all_command, 5);
        sViewsWithIds.put(R.id.siv_print_5200, 6);
        sViewsWithIds.put(R.id.siv_delay_get_info, 7);
        // bg_setting at slot 8 is cast to SettingItemView and stored as bgSetting, so the view
        // with this id must be of that type.
        sViewsWithIds.put(R.id.bg_setting, 8);
        sViewsWithIds.put(R.id.siv_connect_all, 9);
        sViewsWithIds.put(R.id.siv_send_code_5000, 10);
        sViewsWithIds.put(R.id.siv_version, 11);
        sViewsWithIds.put(R.id.siv_generate_qr_code, 12);
        sViewsWithIds.put(R.id.siv_feedback, 13);
        sViewsWithIds.put(R.id.tv_privacy_protocol, 14);
        sViewsWithIds.put(R.id.tv_user_protocol, 15);
        sViewsWithIds.put(R.id.tv_cancel_account, 16);
        sViewsWithIds.put(R.id.tv_logout, 17);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    public ActivitySettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eighteen slots: the root plus the seventeen ids, one for each parent field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private ActivitySettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.telvaro.blesdk.widget.TitleView) bindings[1]
                , (com.telvaro.blesdk.widget.SettingItemView) bindings[2]
                , (com.telvaro.blesdk.widget.SettingItemView) bindings[3]
                , (com.telvaro.blesdk.widget.SettingItemView) bindings[4]
                , (com.telvaro.blesdk.widget.SettingItemView) bindings[5]
                , (com.telvaro.blesdk.widget.SettingItemView) bindings[6]
                , (com.telvaro.blesdk.widget.SettingItemView) bindings[7]
                , (com.telvaro.blesdk.widget.SettingItemView) bindings[8]
                , (com.telvaro.blesdk.widget.SettingItemView) bindings[9]
                , (com.telvaro.blesdk.widget.SettingItemView) bindings[10]
                , (com.telvaro.blesdk.widget.SettingItemView) bindings[11]
                , (com.telvaro.blesdk.widget.SettingItemView) bindings[12]
                , (com.telvaro.blesdk.widget.SettingItemView) bindings[13]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[17]);
        rootLayout = (android.widget.LinearLayout) bindings[0];
        // Removes the root's plain tag after mapping; setRootTag then attaches this binding to the
        // root so the binding can be looked up from the view.
        rootLayout.setTag(null);
        setRootTag(root);
        // Runs after every field is set, so a scheduled rebind never sees a half-built binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings resets the flags, because they start at
            // -1 and invalidateAll leaves them at 0x1.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so there is never a field change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
