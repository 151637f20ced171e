/*
 * Typed holder for the title bar's seven views, filled once by the constructor and exposed as
 * public final fields.
 */
package com.telvaro.blesdk.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for layout_title_view (the title bar widget (TitleView)).
 */
public abstract class LayoutTitleViewBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backImage;
    @NonNull
    public final ImageView rightIcon;
    @NonNull
    public final TextView centerTitleText;
    @NonNull
    public final TextView rightText;
    @NonNull
    public final View lineText;
    @NonNull
    public final View immersionText;
    @NonNull
    public final View backgroundView;

    /**
     * Parameter order is the contract with LayoutTitleViewBindingImpl, which passes slots 1 to 7
     * (iv_left, iv_right, tv_center_title, tv_right, tv_line, tv_immer, view_bg) in this order.
     * The last three are plain View, so they are not cast to TextView.
     */
    protected LayoutTitleViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView backImage,
            ImageView rightIcon,
            TextView centerTitleText,
            TextView rightText,
            View lineText,
            View immersionText,
            View backgroundView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backImage = backImage;
        this.rightIcon = rightIcon;
        this.centerTitleText = centerTitleText;
        this.rightText = rightText;
        this.lineText = lineText;
        this.immersionText = immersionText;
        this.backgroundView = backgroundView;
    }
}
