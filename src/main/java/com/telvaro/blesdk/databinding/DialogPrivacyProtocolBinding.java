package com.telvaro.blesdk.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for dialog_privacy_protocol: title, content (with the two agreement links),
 * the "no" text (tvCancel) and the agree text.
 */
public abstract class DialogPrivacyProtocolBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvCancel, tvAgree, tvContent, tvTitle;

    protected DialogPrivacyProtocolBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView tvCancel, TextView tvConfirm, TextView tvContent, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvCancel = tvCancel;
        this.tvAgree = tvConfirm;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }
}
