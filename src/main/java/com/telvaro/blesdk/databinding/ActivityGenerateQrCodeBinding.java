/*
 * Declares the typed view handles for the activity_generate_qr_code layout, along with static
 * factories that inflate or bind that layout. The handles are two background views, six setting
 * rows, a title bar, two text views and a bottom view. Every factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind, keyed by
 * R.layout.activity_generate_qr_code. A subclass supplies the views through the protected
 * constructor, and because the fields are final each handle is fixed once construction is done.
 */
package com.telvaro.blesdk.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvaro.blesdk.R;

public abstract class ActivityGenerateQrCodeBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.view.View bgQrcode;

  @NonNull
  public final android.view.View bgSetting;

  @NonNull
  public final com.telvaro.blesdk.widget.SettingItemView sivBluetooth;

  @NonNull
  public final com.telvaro.blesdk.widget.SettingItemView sivDeviceType;

  @NonNull
  public final com.telvaro.blesdk.widget.SettingItemView sivFixed1;

  @NonNull
  public final com.telvaro.blesdk.widget.SettingItemView sivFixed2;

  @NonNull
  public final com.telvaro.blesdk.widget.SettingItemView sivSource;

  @NonNull
  public final com.telvaro.blesdk.widget.SettingItemView sivType;

  @NonNull
  public final com.telvaro.blesdk.widget.TitleView titleView;

  @NonNull
  public final android.widget.TextView tvQrcode;

  @NonNull
  public final android.widget.TextView tvQrcodeTitle;

  @NonNull
  public final android.view.View viewBottom;

  protected ActivityGenerateQrCodeBinding(java.lang.Object _bindingComponent, android.view.View _root,
      int _localFieldCount, android.view.View bgQrcode, android.view.View bgSetting,
      com.telvaro.blesdk.widget.SettingItemView sivBluetooth,
      com.telvaro.blesdk.widget.SettingItemView sivDeviceType,
      com.telvaro.blesdk.widget.SettingItemView sivFixed1,
      com.telvaro.blesdk.widget.SettingItemView sivFixed2,
      com.telvaro.blesdk.widget.SettingItemView sivSource,
      com.telvaro.blesdk.widget.SettingItemView sivType, com.telvaro.blesdk.widget.TitleView titleView,
      android.widget.TextView tvQrcode, android.widget.TextView tvQrcodeTitle, android.view.View viewBottom) {
    // The base constructor runs first and receives _localFieldCount, which sizes its table of
    // observed fields before any handle is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.bgQrcode = bgQrcode;
    this.bgSetting = bgSetting;
    this.sivBluetooth = sivBluetooth;
    this.sivDeviceType = sivDeviceType;
    this.sivFixed1 = sivFixed1;
    this.sivFixed2 = sivFixed2;
    this.sivSource = sivSource;
    this.sivType = sivType;
    this.titleView = titleView;
    this.tvQrcode = tvQrcode;
    this.tvQrcodeTitle = tvQrcodeTitle;
    this.viewBottom = viewBottom;
  }

  @NonNull
  public static ActivityGenerateQrCodeBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    // Supplies DataBindingUtil's default component and returns the view without attaching it to
    // any parent.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGenerateQrCodeBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @Nullable java.lang.Object component) {
    // With a null parent and attachToRoot false, the caller must add getRoot() to a container
    // itself.
    return (ActivityGenerateQrCodeBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_generate_qr_code, null, false, component);
  }

  @NonNull
  public static ActivityGenerateQrCodeBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot false, root only supplies layout params. With
    // attachToRoot true, the inflated view is also added to root.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGenerateQrCodeBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object component) {
    // Casts the library's result to this type. This relies on the layout id resolving to an
    // ActivityGenerateQrCodeBinding subclass.
    return (ActivityGenerateQrCodeBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_generate_qr_code, root, attachToRoot, component);
  }

  public static ActivityGenerateQrCodeBinding bind(@NonNull android.view.View view) {
    // Wraps a view that has already been inflated instead of creating a new one, using the default
    // component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGenerateQrCodeBinding bind(@NonNull android.view.View view,
      @Nullable java.lang.Object component) {
    // The view should be the root of an inflated activity_generate_qr_code layout, otherwise the
    // library cannot match it to this binding.
    return (ActivityGenerateQrCodeBinding)androidx.databinding.ViewDataBinding.bind(component, view, R.layout.activity_generate_qr_code);
  }
}
