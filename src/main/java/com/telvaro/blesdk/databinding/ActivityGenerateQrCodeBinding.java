package com.telvaro.blesdk.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvaro.blesdk.R;

/**
 * Base binding for activity_generate_qr_code, holding twelve views. Six SettingItemView rows sit
 * between a title and two text views.
 */
public abstract class ActivityGenerateQrCodeBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.view.View backgroundView;

  @NonNull
  public final android.view.View frameView;

  @NonNull
  public final com.telvaro.blesdk.widget.SettingItemView firstSettingItem;

  @NonNull
  public final com.telvaro.blesdk.widget.SettingItemView secondSettingItem;

  @NonNull
  public final com.telvaro.blesdk.widget.SettingItemView thirdSettingItem;

  @NonNull
  public final com.telvaro.blesdk.widget.SettingItemView fourthSettingItem;

  @NonNull
  public final com.telvaro.blesdk.widget.SettingItemView fifthSettingItem;

  @NonNull
  public final com.telvaro.blesdk.widget.SettingItemView sixthSettingItem;

  @NonNull
  public final com.telvaro.blesdk.widget.TitleView titleView;

  @NonNull
  public final android.widget.TextView firstTextView;

  @NonNull
  public final android.widget.TextView secondTextView;

  @NonNull
  public final android.view.View footerView;

  /**
   * The twelve views must be passed in this exact order. Neighbouring parameters of the same type
   * would accept a swap without any error.
   */
  protected ActivityGenerateQrCodeBinding(java.lang.Object _bindingComponent, android.view.View _root,
      int _localFieldCount, android.view.View backgroundView, android.view.View frameView,
      com.telvaro.blesdk.widget.SettingItemView firstSettingItem,
      com.telvaro.blesdk.widget.SettingItemView secondSettingItem,
      com.telvaro.blesdk.widget.SettingItemView thirdSettingItem,
      com.telvaro.blesdk.widget.SettingItemView fourthSettingItem,
      com.telvaro.blesdk.widget.SettingItemView fifthSettingItem,
      com.telvaro.blesdk.widget.SettingItemView sixthSettingItem, com.telvaro.blesdk.widget.TitleView titleView,
      android.widget.TextView firstTextView, android.widget.TextView secondTextView, android.view.View footerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundView = backgroundView;
    this.frameView = frameView;
    this.firstSettingItem = firstSettingItem;
    this.secondSettingItem = secondSettingItem;
    this.thirdSettingItem = thirdSettingItem;
    this.fourthSettingItem = fourthSettingItem;
    this.fifthSettingItem = fifthSettingItem;
    this.sixthSettingItem = sixthSettingItem;
    this.titleView = titleView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.footerView = footerView;
  }

  @NonNull
  public static ActivityGenerateQrCodeBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    // Uses the default component from DataBindingUtil, which is null unless one was set.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGenerateQrCodeBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @Nullable java.lang.Object component) {
    // No parent and not attached, so the layout params of the root element are not applied against
    // a parent.
    return (ActivityGenerateQrCodeBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_generate_qr_code, null, false, component);
  }

  @NonNull
  public static ActivityGenerateQrCodeBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, root has to be non-null.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGenerateQrCodeBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object component) {
    // Returns the binding cast to this type; the layout id fixes which layout is inflated.
    return (ActivityGenerateQrCodeBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_generate_qr_code, root, attachToRoot, component);
  }

  public static ActivityGenerateQrCodeBinding bind(@NonNull android.view.View view) {
    // view is expected to be the root of an activity_generate_qr_code layout.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGenerateQrCodeBinding bind(@NonNull android.view.View view,
      @Nullable java.lang.Object component) {
    return (ActivityGenerateQrCodeBinding)androidx.databinding.ViewDataBinding.bind(component, view, R.layout.activity_generate_qr_code);
  }
}
