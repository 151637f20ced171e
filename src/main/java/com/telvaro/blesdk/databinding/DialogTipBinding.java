/*
 * Declares four text view handles for the dialog_tip layout (title, content, cancel and confirm)
 * and the static inflate and bind factories for it. Each factory is routed to ViewDataBinding with
 * R.layout.dialog_tip. A subclass provides the views through the protected constructor, and after
 * that the final fields never change.
 */
package com.telvaro.blesdk.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvaro.blesdk.R;

public abstract class DialogTipBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvCancel;

  @NonNull
  public final android.widget.TextView tvConfirm;

  @NonNull
  public final android.widget.TextView tvContent;

  @NonNull
  public final android.widget.TextView tvTitle;

  protected DialogTipBinding(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount,
      android.widget.TextView tvCancel, android.widget.TextView tvConfirm, android.widget.TextView tvContent,
      android.widget.TextView tvTitle) {
    // The base constructor must run first. It records the root and sizes the observed-field table
    // from _localFieldCount.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogTipBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    // Uses the default component and returns the view with no parent.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogTipBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @Nullable java.lang.Object component) {
    // With a null parent and no attachment, the root comes back unattached for the caller to
    // place.
    return (DialogTipBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.dialog_tip, null, false, component);
  }

  @NonNull
  public static DialogTipBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // A non-null root with attachToRoot false supplies layout params only. With attachToRoot true,
    // the view is also added to root.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogTipBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object component) {
    return (DialogTipBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.dialog_tip, root, attachToRoot, component);
  }

  public static DialogTipBinding bind(@NonNull android.view.View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTipBinding bind(@NonNull android.view.View view,
      @Nullable java.lang.Object component) {
    // The view should be the root of a dialog_tip layout. The cast depends on the layout id
    // resolving to a DialogTipBinding subclass.
    return (DialogTipBinding)androidx.databinding.ViewDataBinding.bind(component, view, R.layout.dialog_tip);
  }
}
