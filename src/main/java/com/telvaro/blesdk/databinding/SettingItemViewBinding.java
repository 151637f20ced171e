/*
 * Declares typed fields and factory methods for layout_setting_item_view: a row with a divider, an
 * input field, two images, a switch and two texts. No bindable variables are declared. Every
 * factory resolves to ViewDataBinding.bind or inflateInternal with that layout id and casts the
 * result to this abstract type.
 */
package com.telvaro.blesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class SettingItemViewBinding extends ViewDataBinding {

    @NonNull
    public final View divider;
    @NonNull
    public final EditText hintText;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final ImageView arrowImage;
    @NonNull
    public final Switch toggleSwitch;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView valueText;

    protected SettingItemViewBinding(Object bindingComponent, View root, int localFieldCount,
                                     View divider, EditText edtContent, ImageView ivLeft, ImageView ivRight,
                                     Switch switcher, TextView tvLeft, TextView tvRight) {
        // The constructor arguments are renamed on storage: edtContent becomes hintText, ivLeft
        // becomes iconImage, ivRight becomes arrowImage, switcher becomes toggleSwitch, tvLeft
        // becomes titleText and tvRight becomes valueText.
        super(bindingComponent, root, localFieldCount);
        this.divider = divider;
        this.hintText = edtContent;
        this.iconImage = ivLeft;
        this.arrowImage = ivRight;
        this.toggleSwitch = switcher;
        this.titleText = tvLeft;
        this.valueText = tvRight;
    }

    public static SettingItemViewBinding bind(@NonNull View view) {
        // Non-deprecated form that supplies DataBindingUtil's default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SettingItemViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if the layout maps to a subclass of this class.
        return (SettingItemViewBinding) ViewDataBinding.bind(component, view,
                com.telvaro.blesdk.R.layout.layout_setting_item_view);
    }

    @NonNull
    public static SettingItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SettingItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                 boolean attachToRoot) {
        // Passes root and attachToRoot through unchanged, adding the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SettingItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                 boolean attachToRoot, @Nullable Object component) {
        // root is passed through for layout params and optional attaching.
        return (SettingItemViewBinding) ViewDataBinding.inflateInternal(inflater,
                com.telvaro.blesdk.R.layout.layout_setting_item_view, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static SettingItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as the four-argument form with a null parent and attachToRoot set to false.
        return (SettingItemViewBinding) ViewDataBinding.inflateInternal(inflater,
                com.telvaro.blesdk.R.layout.layout_setting_item_view, null, false, component);
    }
}
