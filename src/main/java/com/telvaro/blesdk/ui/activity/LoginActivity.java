/*
 * Login screen that posts the typed account and password as JSON to a login endpoint and, when a
 * token comes back, stores it in MMKV and opens MainActivity. A tap on the login text first checks
 * that both fields are non-empty. It then logs in directly, or, if the privacy box is unticked,
 * shows a tip dialog whose AgreeConfirmListener ticks the box and logs in. loadData shows a
 * privacy dialog until the PRIVACY_AGREED flag is stored as true, and cancelling that dialog
 * closes the screen. The agreement text gets two clickable spans that open the user agreement and
 * the privacy policy in WebActivity.
 */
package com.telvaro.blesdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.telvaro.blesdk.bean.LoginRespBean;
import com.telvaro.blesdk.bean.LoginTokenBean;
import com.telvaro.blesdk.databinding.ActivityLoginBinding;
import com.telvaro.blesdk.ui.base.MvvmBaseActivity;
import com.telvaro.blesdk.ui.dialog.PrivacyDialog;
import com.telvaro.blesdk.ui.dialog.TipDialog;
import com.telvaro.blesdk.ui.viewModel.CommonViewModel;
import com.telvaro.blesdk.util.SpanUtils;
import com.tencent.mmkv.MMKV;

import java.io.IOException;
import java.util.HashMap;

import constant.MmkvKeys;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LoginActivity extends MvvmBaseActivity<ActivityLoginBinding, CommonViewModel> {
    
    private void goRegister(View view) {
        InputPhoneNumberActivity.start(mContext);
    }
    /**
     * 打开用户协议页面
     */
    private void openUserProtocol(View view) {
        WebActivity.start(mContext, "https://app.vendor.example/serviceApp/docs/user_agreement.html", getString(com.telvaro.blesdk.R.string.str_user_protocol));
    }
    /**
     * 打开隐私政策页面
     */
    private void openPrivacyProtocol(View view) {
        WebActivity.start(mContext, "https://app.vendor.example/serviceApp/docs/privacy_policy.html", getString(com.telvaro.blesdk.R.string.str_privacy_protocol));
    }

    public static void start(Context context) {
        // NEW_TASK together with CLEAR_TASK clears the existing task, so login becomes the only
        // activity and back does not return to screens opened before it.
        Intent intent = new Intent(context, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    private void setupPrivacyText() {
        String text = getString(com.telvaro.blesdk.R.string.str_login_privacy_policy);
        SpannableString spannableString = new SpannableString(text);
        // Offsets are character positions in str_login_privacy_policy: characters 10 through 15
        // open the user agreement, and 16 to the end open the privacy policy, so the string
        // resource must keep that layout.
        SpanUtils.setClickableSpan(10, 16, getColor(com.telvaro.blesdk.R.color.color_23d49c), spannableString, txt  -> {
            openUserProtocol(txt);
        });
        SpanUtils.setClickableSpan(16, spannableString.length(), getColor(com.telvaro.blesdk.R.color.color_23d49c), spannableString, txt -> {
            openPrivacyProtocol(txt);
        });
        binding.tvPrivacyPolicy.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, so
        // neither link would react.
        binding.tvPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void onLoginClick(View view) {
        // The account is checked before the password, so with both fields empty only the account
        // prompt appears.
        if (TextUtils.isEmpty(binding.etAccount.getText())) {
            showToastRes(com.telvaro.blesdk.R.string.str_pls_input_account);
            return;
        }
        if (TextUtils.isEmpty(binding.etPassword.getText())) {
            showToastRes(com.telvaro.blesdk.R.string.str_pls_input_psw);
            return;
        }
        if (binding.cbPrivacyPolicy.isChecked()) {
            doLogin(binding.etAccount.getText().toString(), binding.etPassword.getText().toString());
        } else {
            // Confirming this dialog runs AgreeConfirmListener, which ticks the box and calls
            // doLogin with the same two fields.
            TipDialog.showTipWithListener(mContext, getString(com.telvaro.blesdk.R.string.notifyTitle), getString(com.telvaro.blesdk.R.string.str_check_and_login_tips), getString(com.telvaro.blesdk.R.string.str_check_and_login), getString(com.telvaro.blesdk.R.string.cancel),
                    new AgreeConfirmListener(this)
            );
        }
    }

    public void onLoginSuccess(String token) {
        showToast("登录成功");
        // The token is stored before MainActivity starts, and finish() then takes login off the
        // back stack.
        MMKV.defaultMMKV().encode(MmkvKeys.TOKEN, token);
        MainActivity.start(mContext);
        finish();
    }

    public void doLogin(String account, String password) {
        Gson gson = new Gson();
        //执行登录逻辑
        OkHttpClient httpclient = new OkHttpClient();
        // Account u1 and password p1 give a JSON object with mobile set to u1 and password set to
        // p1.
        HashMap map = new HashMap<>();
        map.put("mobile", account);
        map.put("password", password);
        String json = gson.toJson(map);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Request request = new Request.Builder().url("https://app.vendor.example/serviceApp/blue-tooth-user/login").post(body).build();

        // enqueue returns at once and runs the call off the main thread; both callbacks run on an
        // OkHttp worker thread, not the UI thread.
        httpclient.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // The body is read once, before the status check, so the same string feeds the
                // parse; it is read even for non-2xx replies.
                String respMessage = response.body().string();
                // Only a 2xx status reaches the parse; any other status skips to the failure toast
                // at the end.
                if (response.isSuccessful()) {
                    LoginRespBean bean = gson.fromJson(respMessage, LoginRespBean.class);
                    if (bean == null) {
                        showToast("登录失败");
                        return;
                    }
                    // When success is false, the server's message is shown after the failure
                    // prefix.
                    if (!bean.success) {
                        showToast("登录失败:" + bean.message);
                        return;
                    }
                    LoginTokenBean data = bean.data;
                    if (data == null) {
                        showToast("登录失败");
                        return;
                    }
                    String token = data.token;
                    // An empty or null token ends the callback with no toast and no navigation.
                    if (TextUtils.isEmpty(token)) {
                        return;
                    }
                    onLoginSuccess(token);
                    return;
                }
                showToast("登录失败");
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Network errors, timeouts and cancellations land here and share the generic
                // failure toast.
                showToast("登录失败");
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return com.telvaro.blesdk.R.layout.activity_login;
    }

    @Override
    protected void loadData() {
        // An unset key reads as false, so the privacy dialog shows on first launch and on every
        // launch until it is confirmed.
        if(!MMKV.defaultMMKV().getBoolean(MmkvKeys.PRIVACY_AGREED, false)){
            PrivacyDialog.showPrivacyDialog(mContext, new TipDialog.TipDialogListener() {
                @Override
                public void onConfirm() {
                    // The flag is saved before onPrivacyAgreed runs, so a later launch skips the
                    // dialog.
                    MMKV.defaultMMKV().encode(MmkvKeys.PRIVACY_AGREED, true);
                    onPrivacyAgreed();
                }

                @Override
                public void onCancel() {
                    // Cancel closes the login screen and stores false explicitly, which keeps the
                    // dialog showing on the next launch.
                    finish();
                    MMKV.defaultMMKV().encode(MmkvKeys.PRIVACY_AGREED, false);
                }
            });
        }
    }

    private void onPrivacyAgreed() {
    }

    @Override
    protected void initListeners() {
        binding.tvLogin.setOnClickListener(v -> {
            onLoginClick(v);
        });
        // The forgot-password text leads to goRegister, which opens InputPhoneNumberActivity.
        binding.tvForgot.setOnClickListener(v-> {
            goRegister(v);
        });
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)   // 调用ImmersionBar.with(this)初始化状态栏
                .fitsSystemWindows(true)
                .init();
        // 设置隐私政策文本的特殊样式和点击事件
        setupPrivacyText();
    }
}
