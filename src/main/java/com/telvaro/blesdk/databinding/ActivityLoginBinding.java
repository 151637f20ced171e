/*
 * Keeps typed references to the login screen's views: the privacy checkbox, the account and
 * password inputs, and three texts. A subclass passes the views to the protected constructor in
 * parameter order, and each one lands in a public final field that callers read directly.
 */
package com.telvaro.blesdk.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for activity_login (the login screen).
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox cbPrivacyPolicy;
    @NonNull
    public final EditText etAccount;
    @NonNull
    public final EditText etPassword;
    @NonNull
    public final TextView tvLogin;
    @NonNull
    public final TextView tvPrivacyPolicy;
    @NonNull
    public final TextView tvForgot;

    protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CheckBox cbPrivacyPolicy,
            EditText etAccount,
            EditText etPassword,
            TextView tvLogin,
            TextView tvPrivacyPolicy,
            TextView tvForgot) {
        // Assignments follow parameter order, so whatever view a subclass passes last becomes
        // tvForgot.
        super(_bindingComponent, _root, _localFieldCount);
        this.cbPrivacyPolicy = cbPrivacyPolicy;
        this.etAccount = etAccount;
        this.etPassword = etPassword;
        this.tvLogin = tvLogin;
        this.tvPrivacyPolicy = tvPrivacyPolicy;
        this.tvForgot = tvForgot;
    }
}
