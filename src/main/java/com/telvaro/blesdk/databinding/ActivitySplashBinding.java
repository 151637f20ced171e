/*
 * Gives the splash screen a binding type with no view fields; it only passes the root and field
 * count up to ViewDataBinding.
 */
package com.telvaro.blesdk.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for activity_splash (the splash screen).
 */
public abstract class ActivitySplashBinding extends ViewDataBinding {

    protected ActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
