/*
 * Declares the typed view handles for the activity_device_info layout and the static entry points
 * that produce them. Every inflate or bind overload ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind, keyed by R.layout.activity_device_info. ActivityDeviceInfoBindingImpl
 * fills the fields through the protected constructor. The fields are final, so each handle is
 * fixed once construction finishes and stays the same for the binding's lifetime.
 */
package com.telvaro.blesdk.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvaro.blesdk.R;

public abstract class ActivityDeviceInfoBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.view.View bgInfo;

  @NonNull
  public final com.telvaro.blesdk.widget.SettingItemView dateInfoItem;

  @NonNull
  public final com.telvaro.blesdk.widget.SettingItemView dragInfoItem;

  @NonNull
  public final com.telvaro.blesdk.widget.SettingItemView slopeInfoItem;

  @NonNull
  public final com.telvaro.blesdk.widget.SettingItemView speedInfoItem;

  @NonNull
  public final com.telvaro.blesdk.widget.SettingItemView totalDistanceItem;

  @NonNull
  public final com.telvaro.blesdk.widget.SettingItemView versionInfoItem;

  @NonNull
  public final com.telvaro.blesdk.widget.TitleView titleView;

  @NonNull
  public final android.widget.TextView otaView;

  protected ActivityDeviceInfoBinding(java.lang.Object _bindingComponent, android.view.View _root,
      int _localFieldCount, android.view.View bgInfo, com.telvaro.blesdk.widget.SettingItemView deviceDateItem,
      com.telvaro.blesdk.widget.SettingItemView dragInfoItem, com.telvaro.blesdk.widget.SettingItemView slopeInfoItem,
      com.telvaro.blesdk.widget.SettingItemView speedInfoItem,
      com.telvaro.blesdk.widget.SettingItemView totalDistanceItem,
      com.telvaro.blesdk.widget.SettingItemView versionInfoItem, com.telvaro.blesdk.widget.TitleView titleView,
      android.widget.TextView otaView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgInfo = bgInfo;
    // The parameter named deviceDateItem fills the field dateInfoItem.
    // ActivityDeviceInfoBindingImpl passes bindings[3] here, which is the view with id
    // siv_device_date.
    this.dateInfoItem = deviceDateItem;
    this.dragInfoItem = dragInfoItem;
    this.slopeInfoItem = slopeInfoItem;
    this.speedInfoItem = speedInfoItem;
    this.totalDistanceItem = totalDistanceItem;
    this.versionInfoItem = versionInfoItem;
    this.titleView = titleView;
    this.otaView = otaView;
  }

  @NonNull
  public static ActivityDeviceInfoBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    // Uses whatever DataBindingUtil currently holds as the default component. The result comes
    // back with no parent.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDeviceInfoBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @Nullable java.lang.Object component) {
    // A null parent and attachToRoot false leave the inflated tree unattached. The caller must add
    // getRoot() to a container itself.
    return (ActivityDeviceInfoBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_device_info, null, false, component);
  }

  @NonNull
  public static ActivityDeviceInfoBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // If root is non-null and attachToRoot is false, LayoutInflater uses root only to build layout
    // params for the new view. If attachToRoot is true, the view is also added to root.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDeviceInfoBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object component) {
    return (ActivityDeviceInfoBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_device_info, root, attachToRoot, component);
  }

  public static ActivityDeviceInfoBinding bind(@NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeviceInfoBinding bind(@NonNull android.view.View view,
      @Nullable java.lang.Object component) {
    // The view is expected to be the root of an inflated activity_device_info layout. The cast
    // relies on that layout id resolving to this binding type.
    return (ActivityDeviceInfoBinding)androidx.databinding.ViewDataBinding.bind(component, view, R.layout.activity_device_info);
  }
}
