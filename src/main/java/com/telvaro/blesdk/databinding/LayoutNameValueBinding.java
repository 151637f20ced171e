/*
 * Typed holder for a name view and a value view. LayoutNameValueBindingImpl passes them in from
 * its id slots 1 and 2, and callers reach them through the public final fields.
 */
package com.telvaro.blesdk.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for layout_name_value (the name above value widget (NameValueTextView)).
 */
public abstract class LayoutNameValueBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvValue;

    protected LayoutNameValueBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView tvName,
            TextView tvValue) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvName = tvName;
        this.tvValue = tvValue;
    }
}
