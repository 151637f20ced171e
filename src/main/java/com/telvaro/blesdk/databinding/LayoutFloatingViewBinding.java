package com.telvaro.blesdk.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for layout_floating_view (the floating log bubble).
 */
public abstract class LayoutFloatingViewBinding extends ViewDataBinding {

    protected LayoutFloatingViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
