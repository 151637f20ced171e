/*
 * Holds the phone input, title and confirm views of the phone entry layout and offers static ways
 * to get a binding for it. Each inflate overload without a component passes DataBindingUtil's
 * default component to the overload that takes one. That overload has inflateInternal build the
 * concrete binding for R.layout.activity_input_phone. bind does the same for a view that is
 * already inflated, and subclasses supply the three views through the protected constructor.
 */
package com.telvaro.blesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telvaro.blesdk.R;
import com.telvaro.blesdk.widget.CustomEditText;
import com.telvaro.blesdk.widget.TitleView;

public abstract class ActivityInputPhoneBinding extends ViewDataBinding {
  @NonNull
  public final CustomEditText phoneInput;

  @NonNull
  public final TitleView title;

  @NonNull
  public final TextView tvConfirm;

  /**
   * _localFieldCount is the number of observed fields the runtime tracks for this binding, and
   * ActivityInputPhoneBindingImpl passes 0.
   */
  protected ActivityInputPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomEditText phoneInput, TitleView title, TextView tvConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.phoneInput = phoneInput;
    this.title = title;
    this.tvConfirm = tvConfirm;
  }

  @NonNull
  public static ActivityInputPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityInputPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInputPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityInputPhoneBinding>inflateInternal(inflater, R.layout.activity_input_phone, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityInputPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and the view is not attached, so the caller must add the returned root to
    // a view tree itself.
    return ViewDataBinding.<ActivityInputPhoneBinding>inflateInternal(inflater, R.layout.activity_input_phone, null, false, component);
  }

  /**
   * Binds a view already inflated from activity_input_phone, using the default component.
   */
  public static ActivityInputPhoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityInputPhoneBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityInputPhoneBinding)bind(component, view, R.layout.activity_input_phone);
  }
}
