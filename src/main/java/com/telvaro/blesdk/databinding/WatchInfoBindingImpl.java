/*
 * Concrete binding, extending ActivityDeviceDetailBinding, that gathers twenty-seven views plus
 * the root and routes one click handler to sixteen of them. mapBindings fills a 28-slot array:
 * slots 17 to 27 come from the id table, and slots 1 to 16 are found through view tags. The click
 * handler is the only variable. It flows in through setVariable or setClickHandler, which set a
 * dirty bit and request a rebind. executeBindings then reads and clears the bits under the lock,
 * and when either the handler bit or the invalidate bit is set it passes the handler to
 * ClickBindingAdapter.bindClick for each of the sixteen clickable views.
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

public class WatchInfoBindingImpl extends ActivityDeviceDetailBinding {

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
        // Covers slots 17 to 27 only. Slots 1 to 16 are absent from this table, so mapBindings
        // locates those views by the tags that the constructor later clears.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.view_immer, 17);
        viewsWithIds.put(R.id.tv_status_txt, 18);
        viewsWithIds.put(R.id.tv_status, 19);
        viewsWithIds.put(R.id.iv_watch, 20);
        viewsWithIds.put(R.id.tv_watch, 21);
        viewsWithIds.put(R.id.group_watch, 22);
        viewsWithIds.put(R.id.tv_heart, 23);
        viewsWithIds.put(R.id.tv_countdown, 24);
        viewsWithIds.put(R.id.bg_info, 25);
        viewsWithIds.put(R.id.recycler_view, 26);
        viewsWithIds.put(R.id.light_divider, 27);
    }

    public WatchInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 28 slots are laid out as: root at 0, tagged views at 1 to 16, and id-mapped views at
        // 17 to 27.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, includedLayouts, viewsWithIds));
    }

    private WatchInfoBindingImpl(DataBindingComponent bindingComponent, View root, java.lang.Object[] bindings) {
        // The arguments follow the superclass's parameter order, not slot order, so each index
        // must match its parameter position. For example, slot 25 (bg_info) goes first and slot 17
        // (view_immer) goes last.
        super(bindingComponent, root, 0
                , (android.view.View) bindings[25]
                , (androidx.constraintlayout.widget.Group) bindings[22]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[15]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.ImageView) bindings[14]
                , (android.widget.ImageView) bindings[12]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.ImageView) bindings[20]
                , (android.view.View) bindings[16]
                , (android.view.View) bindings[27]
                , (androidx.recyclerview.widget.RecyclerView) bindings[26]
                , (com.telvaro.blesdk.widget.NumberTypeFaceTextView) bindings[24]
                , (com.telvaro.blesdk.widget.NameValueTextView) bindings[3]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[21]
                , (android.view.View) bindings[17]
        );
        // Clears the tags that mapBindings relied on to find slots 1 to 16. These same sixteen
        // views later receive the click handler in executeBindings.
        this.ivBack.setTag(null);
        this.ivHeart.setTag(null);
        this.ivInfo.setTag(null);
        this.ivPause.setTag(null);
        this.ivReset.setTag(null);
        this.ivResume.setTag(null);
        this.ivStart.setTag(null);
        this.ivStop.setTag(null);
        this.lightBg.setTag(null);
        // The root is read from slot 0 only after the superclass has been built, because a field
        // assignment cannot come before super.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvDistance.setTag(null);
        this.tvDragDown.setTag(null);
        this.tvDragUp.setTag(null);
        this.tvSlopeDown.setTag(null);
        this.tvSlopeUp.setTag(null);
        this.tvSpeedDown.setTag(null);
        this.tvSpeedUp.setTag(null);
        // setRootTag lets the binding be found from its root view. invalidateAll then sets bit 0x2
        // and schedules the first bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                // Non-zero while bit 0x1 (handler changed) or bit 0x2 (full invalidate) is still
                // unhandled. The initial -1 also counts as pending.
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns 0x2 instead of OR-ing it in, so a pending 0x1 is dropped. executeBindings
            // still rebinds the handler, because it tests both bits the same way through the 0x3
            // mask.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id 1 is the click handler
        if (1 == variableId) {
            // A null listener passes the cast. Any other non-listener object under id 1 throws
            // ClassCastException.
            setClickHandler((android.view.View.OnClickListener) variable);
        }
        else {
            // Any other id is rejected with false, which tells the caller the variable was not
            // recognised.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable android.view.View.OnClickListener ClickHandler) {
        // The field is written before the bit is set under the lock. A later executeBindings that
        // sees the bit, having taken the same lock, also sees the new handler.
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Property id 1 matches the variable id accepted by setVariable, which lets observers of
        // this binding react to the new handler.
        notifyPropertyChanged(1);
        // Schedules executeBindings instead of running it now. Several calls made before it runs
        // collapse into one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // _localFieldCount was 0, so there are no observable fields to report changes for.
        return false;
    }

    @Override
    protected void executeBindings() {
        // This local copy shadows the field so the bits can still be tested after the lock is
        // released.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing inside the same lock means a setClickHandler that arrives during binding
            // sets a fresh bit and triggers another pass, rather than being lost.
            this.dirtyFlags = 0;
        }
        android.view.View.OnClickListener ClickHandler = this.mClickHandler;
        // Mask 0x3 covers both bits. For example, right after construction the flags are 2, and 2
        // & 3 = 2, so all sixteen views are bound even if the handler is still null.
        if ((dirtyFlags & 0x3L) != 0) {
            // The same listener is given to all sixteen views, so it must use the View passed to
            // onClick to tell which one was pressed.
            com.telvaro.blesdk.adapter.ClickBindingAdapter.bindClick(this.ivBack, ClickHandler);
            com.telvaro.blesdk.adapter.ClickBindingAdapter.bindClick(this.ivHeart, ClickHandler);
            com.telvaro.blesdk.adapter.ClickBindingAdapter.bindClick(this.ivInfo, ClickHandler);
            com.telvaro.blesdk.adapter.ClickBindingAdapter.bindClick(this.ivPause, ClickHandler);
            com.telvaro.blesdk.adapter.ClickBindingAdapter.bindClick(this.ivReset, ClickHandler);
            com.telvaro.blesdk.adapter.ClickBindingAdapter.bindClick(this.ivResume, ClickHandler);
            com.telvaro.blesdk.adapter.ClickBindingAdapter.bindClick(this.ivStart, ClickHandler);
            com.telvaro.blesdk.adapter.ClickBindingAdapter.bindClick(this.ivStop, ClickHandler);
            com.telvaro.blesdk.adapter.ClickBindingAdapter.bindClick(this.lightBg, ClickHandler);
            com.telvaro.blesdk.adapter.ClickBindingAdapter.bindClick(this.tvDistance, ClickHandler);
            com.telvaro.blesdk.adapter.ClickBindingAdapter.bindClick(this.tvDragDown, ClickHandler);
            com.telvaro.blesdk.adapter.ClickBindingAdapter.bindClick(this.tvDragUp, ClickHandler);
            com.telvaro.blesdk.adapter.ClickBindingAdapter.bindClick(this.tvSlopeDown, ClickHandler);
            com.telvaro.blesdk.adapter.ClickBindingAdapter.bindClick(this.tvSlopeUp, ClickHandler);
            com.telvaro.blesdk.adapter.ClickBindingAdapter.bindClick(this.tvSpeedDown, ClickHandler);
            com.telvaro.blesdk.adapter.ClickBindingAdapter.bindClick(this.tvSpeedUp, ClickHandler);
        }
    }
}
