/*
 * Implements RegisterActivityBinding for activity_register, putting one click listener on both
 * password fields and on the confirm text. setClickListener stores the listener, raises bit 0x1
 * and requests a rebind, while invalidateAll sets 0x2. executeBindings takes and clears the flags
 * under the lock and rebinds all three views when either bit is set.
 */
package com.telvaro.blesdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telvaro.blesdk.adapter.ClickBindingAdapter;
import com.telvaro.blesdk.widget.TitleView;

public class RegisterActivityBindingImpl extends RegisterActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;


    static {
        // Only title and tv_tips are mapped by id. Slots 0 to 3 hold the root, the two password
        // fields and tvConfirm.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.telvaro.blesdk.R.id.title, 4);
        sViewsWithIds.put(com.telvaro.blesdk.R.id.tv_tips, 5);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    // 0x1: click listener changed, 0x2: everything invalidated
    private long mDirtyFlags = -1L;

    public RegisterActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for six slots, indices 0 to 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root,
                6, sIncludes, sViewsWithIds));
    }

    private RegisterActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 and 2 are the password fields, 4 is the title, 3 is tvConfirm and 5 is the tips
        // text, cast in the order the superclass constructor expects.
        super(bindingComponent, root, 0
                , (EditText) bindings[1]
                , (EditText) bindings[2]
                , (TitleView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[5]
        );
        // Clears the tags on the views that have no entry in the id map.
        etPsw.setTag(null);
        etPswConfirm.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        tvConfirm.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x2, so the first pass binds the listener even while it is still null.
        invalidateAll();
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener clickHandler) {
        this.clickListener = clickHandler;
        synchronized (this) {
            // OR keeps any invalidate bit that is still pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing in one locked step keeps a concurrent setter's bit for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.clickListener;

        // 0x3 matches either bit: 0x1 after setClickListener, 0x2 after invalidateAll. For
        // example, 0x2 & 0x3 = 0x2, so all three views are rebound.
        if ((dirtyFlags & 0x3L) != 0) {
            ClickBindingAdapter.bindClick(this.etPsw, clickListener);
            ClickBindingAdapter.bindClick(this.etPswConfirm, clickListener);
            ClickBindingAdapter.bindClick(this.tvConfirm, clickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment drops any pending 0x1. 0x2 alone still rebinds every view.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Created with zero local fields, so nothing is observed.
        return false;

    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {

        boolean variableSet = true;
        // Only variable ID 1 is accepted and forwarded to setClickListener. A value that is not an
        // OnClickListener throws at the cast, and other IDs return false.
        if (1 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
