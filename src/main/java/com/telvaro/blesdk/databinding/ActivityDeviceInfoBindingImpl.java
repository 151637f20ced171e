/*
 * Concrete binding for activity_device_info that wires nine layout views into the abstract class's
 * fields and carries no variables or observable fields. Construction runs mapBindings to collect
 * the views into an array, hands them to the superclass, then schedules a first bind. dirtyFlags
 * only records whether that pending bind has run, because executeBindings updates no view.
 */
package com.telvaro.blesdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telvaro.blesdk.R;

public class ActivityDeviceInfoBindingImpl extends ActivityDeviceInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // dirty flags
    private long dirtyFlags = -1L;

    static {
        includedLayouts = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, so the ids take
        // slots 1 to 9. For example, siv_drag_info maps to 7, and bindings[7] becomes
        // dragInfoItem.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.title, 1);
        viewsWithIds.put(R.id.bg_info, 2);
        viewsWithIds.put(R.id.siv_device_date, 3);
        viewsWithIds.put(R.id.siv_total_distance, 4);
        viewsWithIds.put(R.id.siv_speed_info, 5);
        viewsWithIds.put(R.id.siv_slope_info, 6);
        viewsWithIds.put(R.id.siv_drag_info, 7);
        viewsWithIds.put(R.id.siv_version_info, 8);
        viewsWithIds.put(R.id.tv_ota, 9);
    }

    public ActivityDeviceInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 10 sizes the array as one root slot plus nine mapped views. It has to be at
        // least one more than the largest index in viewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includedLayouts, viewsWithIds));
    }

    private ActivityDeviceInfoBindingImpl(DataBindingComponent bindingComponent, View root, java.lang.Object[] bindings) {
        // _localFieldCount is 0 because no observable fields are watched, which is why
        // onFieldChange can always return false.
        super(bindingComponent, root, 0
                , (android.view.View) bindings[2]
                , (com.telvaro.blesdk.widget.SettingItemView) bindings[3]
                , (com.telvaro.blesdk.widget.SettingItemView) bindings[7]
                , (com.telvaro.blesdk.widget.SettingItemView) bindings[6]
                , (com.telvaro.blesdk.widget.SettingItemView) bindings[5]
                , (com.telvaro.blesdk.widget.SettingItemView) bindings[4]
                , (com.telvaro.blesdk.widget.SettingItemView) bindings[8]
                , (com.telvaro.blesdk.widget.TitleView) bindings[1]
                , (android.widget.TextView) bindings[9]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag, which mapBindings used to find the layout root. setRootTag then
        // records this binding on root so the binding can be looked up from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A non-zero value means a bind is still pending. It is -1 before the constructor
            // finishes, 1 after invalidateAll, and 0 once executeBindings has run.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Nothing is stored for any id or value, and the call always reports true.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no variables there is nothing to push into views. Clearing the flags under the
            // lock is the only step, and it is what makes hasPendingBindings turn false.
            this.dirtyFlags = 0;
        }
    }
}
