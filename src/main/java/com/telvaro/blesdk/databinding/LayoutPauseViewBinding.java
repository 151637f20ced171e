/*
 * Typed holder for the pause icon and the LongPressProgressView. The constructor's ivStop argument
 * is the one stored as longPressView, so callers set the long-press listener on that field.
 */
package com.telvaro.blesdk.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.telvaro.blesdk.widget.LongPressProgressView;

/**
 * Abstract holder for layout_pause_view: the tap-to-pause icon and the hold-to-stop ring.
 */
public abstract class LayoutPauseViewBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivPause;
    @NonNull
    public final LongPressProgressView longPressView;

    protected LayoutPauseViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivPause, LongPressProgressView ivStop) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivPause = ivPause;
        this.longPressView = ivStop;
    }
}
