/*
 * Declares handles for the dialog_single_column layout and static factories that inflate or bind
 * that layout through ViewDataBinding. The handles are cancel, confirm and title text views plus a
 * WheelView. The protected constructor is the only place the handles are set, and
 * DialogSingleColumnBindingImpl supplies them from mapBindings.
 */
package com.telvaro.blesdk.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvaro.blesdk.R;

public abstract class DialogSingleColumnBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.TextView cancelView;

  /**
   * Filled from the constructor parameter sureView. DialogSingleColumnBindingImpl passes the view
   * with id tv_sure.
   */
  @NonNull
  public final android.widget.TextView confirmView;

  @NonNull
  public final android.widget.TextView titleView;

  /**
   * A WheelView from the com.contrarywind.view package. This binding only hands it over and never
   * sets its content.
   */
  @NonNull
  public final com.contrarywind.view.WheelView columnWheelView;

  protected DialogSingleColumnBinding(java.lang.Object _bindingComponent, android.view.View _root,
      int _localFieldCount, android.widget.TextView cancelView, android.widget.TextView sureView,
      android.widget.TextView titleView, com.contrarywind.view.WheelView columnWheelView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelView = cancelView;
    this.confirmView = sureView;
    this.titleView = titleView;
    this.columnWheelView = columnWheelView;
  }

  @NonNull
  public static DialogSingleColumnBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    // Uses DataBindingUtil's default component, and the result has no parent.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSingleColumnBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @Nullable java.lang.Object component) {
    // A null parent and attachToRoot false mean the caller must attach getRoot() itself.
    return (DialogSingleColumnBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.dialog_single_column, null, false, component);
  }

  @NonNull
  public static DialogSingleColumnBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // A non-null root with attachToRoot false only lends layout params. With attachToRoot true,
    // the view is also added to root.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSingleColumnBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object component) {
    return (DialogSingleColumnBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.dialog_single_column, root, attachToRoot, component);
  }

  public static DialogSingleColumnBinding bind(@NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSingleColumnBinding bind(@NonNull android.view.View view,
      @Nullable java.lang.Object component) {
    // The view must be the root of an inflated dialog_single_column layout. The cast assumes the
    // library maps that layout id to this type.
    return (DialogSingleColumnBinding)androidx.databinding.ViewDataBinding.bind(component, view, R.layout.dialog_single_column);
  }
}
