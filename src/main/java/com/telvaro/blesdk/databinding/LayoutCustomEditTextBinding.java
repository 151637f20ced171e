/*
 * Base binding for a custom edit text layout that exposes its root ConstraintLayout, a left label,
 * the input field and a divider as public fields. The inflate overloads without a component
 * forward DataBindingUtil's default component to the overloads that take one. Those build the
 * binding through inflateInternal for R.layout.layout_custom_edit_text, and bind wraps a view
 * already inflated from that layout. The concrete subclass supplies the four views through the
 * protected constructor.
 */
package com.telvaro.blesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telvaro.blesdk.R;

public abstract class LayoutCustomEditTextBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final EditText etInput;

  /**
   * The root is a public field here, so callers reach the ConstraintLayout directly as well as
   * through getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvLeft;

  /**
   * The parameter order is root, divider, input and then label, and
   * LayoutCustomEditTextBindingImpl passes slots 0, 3, 2 and 1 to match it.
   */
  protected LayoutCustomEditTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootView, View divider, EditText etInput, TextView tvLeft) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootView = rootView;
    this.divider = divider;
    this.etInput = etInput;
    this.tvLeft = tvLeft;
  }

  @NonNull
  public static LayoutCustomEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutCustomEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCustomEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutCustomEditTextBinding>inflateInternal(inflater, R.layout.layout_custom_edit_text, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutCustomEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller must add the root to a view tree
    // itself.
    return ViewDataBinding.<LayoutCustomEditTextBinding>inflateInternal(inflater, R.layout.layout_custom_edit_text, null, false, component);
  }

  public static LayoutCustomEditTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCustomEditTextBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutCustomEditTextBinding)bind(component, view, R.layout.layout_custom_edit_text);
  }
}
