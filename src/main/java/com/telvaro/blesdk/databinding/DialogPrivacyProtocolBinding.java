package com.telvaro.blesdk.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for dialog_privacy_protocol: title, content (with the two agreement links),
 * the "no" text (tvOne) and the agree text.
 */
public abstract class DialogPrivacyProtocolBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvOne, tvAgree, tvThree, tvTitle;

    protected DialogPrivacyProtocolBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView tvCancel, TextView tvConfirm, TextView tvContent, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvOne = tvCancel;
        this.tvAgree = tvConfirm;
        this.tvThree = tvContent;
        this.tvTitle = tvTitle;
    }
}
