/*
 * Declares the typed view fields and factory methods for the activity_register layout, and leaves
 * setClickListener to a concrete subclass. Every bind and inflate overload ends in
 * ViewDataBinding.bind or inflateInternal with that layout id, and casts the result to this type.
 * The non-deprecated overloads supply DataBindingUtil's default component.
 */
package com.telvaro.blesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telvaro.blesdk.widget.TitleView;

public abstract class RegisterActivityBinding extends ViewDataBinding {

    @NonNull
    public final EditText etPsw;
    @NonNull
    public final EditText etPswConfirm;
    @NonNull
    public final TitleView titleView;
    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final TextView tvTips;
    @Bindable
    protected View.OnClickListener clickListener;

    protected RegisterActivityBinding(Object bindingComponent, View root, int localFieldCount,
                                      EditText etPsw, EditText etPswConfirm, TitleView title,
                                      TextView tvConfirm, TextView tvTips) {
        // localFieldCount is passed straight through. The title argument is stored as titleView.
        super(bindingComponent, root, localFieldCount);
        this.etPsw = etPsw;
        this.etPswConfirm = etPswConfirm;
        this.titleView = title;
        this.tvConfirm = tvConfirm;
        this.tvTips = tvTips;
    }

    public static RegisterActivityBinding bind(@NonNull View view) {
        // Delegates with DataBindingUtil's default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RegisterActivityBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast succeeds only if this layout id maps to a subclass of this type.
        return (RegisterActivityBinding) ViewDataBinding.bind(component, view,
                com.telvaro.blesdk.R.layout.activity_register);
    }

    @NonNull
    public static RegisterActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RegisterActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                  boolean attachToRoot) {
        // Same as the deprecated overload below, using the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RegisterActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                  boolean attachToRoot, @Nullable Object component) {
        return (RegisterActivityBinding) ViewDataBinding.inflateInternal(inflater,
                com.telvaro.blesdk.R.layout.activity_register, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static RegisterActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as the four-argument form with a null parent and attachToRoot set to false.
        return (RegisterActivityBinding) ViewDataBinding.inflateInternal(inflater,
                com.telvaro.blesdk.R.layout.activity_register, null, false, component);
    }

    /**
     * Implementations also store the listener in clickListener, so getClickListener returns it.
     */
    public abstract void setClickListener(@Nullable View.OnClickListener clickHandler);

    @Nullable
    public View.OnClickListener getClickListener() {
        // Returns the last stored listener, or null before any is set.
        return clickListener;
    }
}
