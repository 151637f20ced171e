/*
 * Dialog callback for the login screen: on confirm it ticks the privacy checkbox and logs in with
 * the account and password fields as they are currently typed.
 */
package com.telvaro.blesdk.ui.activity;

import com.telvaro.blesdk.ui.dialog.TipDialog;

/**
 * 提示弹窗确认后勾选隐私政策并执行登录
 */
class AgreeConfirmListener implements TipDialog.TipDialogListener {
    final LoginActivity loginActivity;
    AgreeConfirmListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onConfirm() {
        loginActivity.binding.cbPrivacyPolicy.setChecked(true);
        loginActivity.doLogin(loginActivity.binding.etAccount.getText().toString(), loginActivity.binding.etPassword.getText().toString());
    }
}
