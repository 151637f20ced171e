/*
 * Keeps typed references to the feedback dialog's content input and its cancel and confirm texts,
 * stored once from views a subclass passes to the protected constructor in parameter order.
 */
package com.telvaro.blesdk.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for dialog_feedback_layout (the feedback dialog).
 */
public abstract class DialogFeedbackLayoutBinding extends ViewDataBinding {
    @NonNull
    public final EditText etContent;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvConfirm;

    protected DialogFeedbackLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            EditText etContent,
            TextView tvCancel,
            TextView tvConfirm) {
        // Parent setup runs first, and then the three views are stored in final fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.etContent = etContent;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
    }
}
