/*
 * Base binding for the verification code screen. It holds the title, the code input, five text
 * views and the view model that the concrete binding renders. The inflate and bind overloads
 * without a component pass DataBindingUtil's default component on, and the overloads that take one
 * build the binding for R.layout.activity_input_verify_code. The model lives in the @Bindable
 * field mViewModel: getViewModel returns it, and the subclass's setViewModel stores it, flags a
 * rebind and notifies listeners.
 */
package com.telvaro.blesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telvaro.blesdk.R;
import com.telvaro.blesdk.ui.viewModel.InputVerifyCodeViewModel;
import com.telvaro.blesdk.widget.TitleView;
import com.telvaro.blesdk.widget.verify.VerifyCodeEditText;

public abstract class ActivityInputVerifyCodeBinding extends ViewDataBinding {
  @NonNull
  public final VerifyCodeEditText codeInput;

  @NonNull
  public final TitleView title;

  @NonNull
  public final TextView submitButton;

  @NonNull
  public final TextView tvNoCode;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvResend;

  @NonNull
  public final TextView tvTips;

  /**
   * Stays null until setViewModel is called, so getViewModel returns null before then.
   */
  @Bindable
  protected InputVerifyCodeViewModel mViewModel;

  /**
   * The parameters come in a different order from the fields: the code input comes last, and
   * ActivityInputVerifyCodeBindingImpl passes the tv_confirm view as tvConfirm.
   */
  protected ActivityInputVerifyCodeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TitleView title, TextView tvConfirm, TextView tvNoCode,
      TextView tvPhone, TextView tvResend, TextView tvTips, VerifyCodeEditText codeInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.codeInput = codeInput;
    this.title = title;
    // submitButton is the only field not named after its parameter; it receives the tv_confirm
    // view.
    this.submitButton = tvConfirm;
    this.tvNoCode = tvNoCode;
    this.tvPhone = tvPhone;
    this.tvResend = tvResend;
    this.tvTips = tvTips;
  }

  @NonNull
  public static ActivityInputVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityInputVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInputVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityInputVerifyCodeBinding>inflateInternal(inflater, R.layout.activity_input_verify_code, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityInputVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityInputVerifyCodeBinding>inflateInternal(inflater, R.layout.activity_input_verify_code, null, false, component);
  }

  public static ActivityInputVerifyCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityInputVerifyCodeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityInputVerifyCodeBinding)bind(component, view, R.layout.activity_input_verify_code);
  }

  @Nullable
  public InputVerifyCodeViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * In ActivityInputVerifyCodeBindingImpl this stores the model, sets dirty bit 0x4 and requests a
   * rebind, so codeText and buttonEnabled are read again from the new model. A null model leaves
   * tvResend disabled.
   */
  public abstract void setViewModel(@Nullable InputVerifyCodeViewModel viewModel);
}
