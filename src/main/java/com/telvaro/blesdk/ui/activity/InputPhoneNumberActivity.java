/*
 * First step of a phone-number login: the user enters a mobile number and the screen asks the
 * server to send a verification code. Next stays disabled until the input holds exactly 11
 * characters. Clicking it hides the keyboard, checks the input again and posts the number as a
 * form to the server with OkHttp. A reply that parses as a successful
 * BaseRespEntity<VerifyCodeBean> with data shows the server message and opens
 * InputVerifyCodeActivity for that number; any other outcome shows a failure toast. A FINISH_EVENT
 * on the EventBus closes the screen.
 */
package com.telvaro.blesdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.telvaro.blesdk.R;
import com.telvaro.blesdk.bean.BaseRespEntity;
import com.telvaro.blesdk.bean.VerifyCodeBean;
import com.telvaro.blesdk.bus.BusConstants;
import com.telvaro.blesdk.bus.EventBus;
import com.telvaro.blesdk.databinding.ActivityInputPhoneBinding;
import com.telvaro.blesdk.ui.base.MvvmBaseActivity;
import com.telvaro.blesdk.ui.viewModel.CommonViewModel;
import com.telvaro.blesdk.util.KeyboardUtils;
import com.telvaro.blesdk.util.ToastUtils;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class InputPhoneNumberActivity extends MvvmBaseActivity<ActivityInputPhoneBinding, CommonViewModel> {

    private String requestType = "SETMOBILE";
    /**
     * 获取验证码
     */
    private void validateAndRequestCode() {
        // 1. 隐藏键盘
        KeyboardUtils.hideInput(hostActivity);

        // 2. 检查输入是否为空
        if (TextUtils.isEmpty(binding.phoneInput.getText())) {
            // Reached only when the input is empty; the button state normally blocks this path.
            showToastRes(R.string.str_pls_input_phone);
            return;
        }

        // 3. 校验手机号长度
        if (binding.phoneInput.getText().length() == 11) {
            // 3.1 发送验证码请求
            sendVerifyCode(binding.phoneInput.getText().toString());
        } else {
            // 3.2 手机号格式不正确
            showToastRes(R.string.str_pls_input_right_phone);
        }
    }

    /**
     * 点击下一步按钮
     * @param view v
     */
    private void onNextClick(View view) {
        // The click only delegates, so validation runs in a single place.
        validateAndRequestCode();
    }

    // 结束当前 Activity
    private void onFinishEvent(Boolean finished) {
        // The event's value is ignored; any FINISH_EVENT closes the screen.
        finish();
    }
    /**
     * 跳转到当前 Activity
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, InputPhoneNumberActivity.class);
        context.startActivity(intent);
    }

    // 获取布局 ID
    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_phone;
    }

    // 加载数据的方法（目前为空）
    @Override
    protected void loadData() {
    }

    // 初始化事件监听器
    @Override
    protected void initListeners() {
        // The EventBus observer below is registered with this activity as lifecycle owner, so it
        // is tied to this screen's lifecycle.
        binding.tvConfirm.setOnClickListener(this::onNextClick);
        binding.phoneInput.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // 当文本框内容改变时触发
                // 设置下一步按钮是否可点击
                setNextEnabled(!TextUtils.isEmpty(charSequence)&&charSequence.length()==11);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // 监听 "finish" 事件以结束当前 Activity
        EventBus.getInstance().with(BusConstants.FINISH_EVENT, Boolean.class).observe(this, this::onFinishEvent);

    }

    // 初始化视图
    @Override
    protected void initView() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // Next starts disabled, matching the empty input, until the watcher sees 11 characters.
        setNextEnabled(false);
        // Keeps the keyboard shown on entry and pans the window instead of resizing it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        binding.phoneInput.getEditText().requestFocus(); // 自动聚焦到输入框
    }

    // 发送验证码请求到服务器
    public void sendVerifyCode(String phoneNumber) {
        String url = "https://app.acme.example/serviceApp/blue-tooth-user/getVerifyCode";

        // 构建请求体（使用表单格式）
        RequestBody requestBody = new FormBody.Builder()
                .add("mobile", phoneNumber)
                .build();

        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();

        // A new client is created for every request.
        OkHttpClient client = new OkHttpClient();
        // enqueue sends the request asynchronously, so this method returns before any result is
        // known.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                showToast(getString(R.string.str_request_fail)+e.getMessage());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // The body is read once into a string before the status is checked, and that
                // string is used for parsing.
                String responseBody = response.body().string();
                if (response.isSuccessful()) {
                    Gson gson = new Gson();
                    // 定义要解析的 JSON 数据类型
                    Type type = new TypeToken<BaseRespEntity<VerifyCodeBean>>() {
                    }.getType();
                    // 将 JSON 字符串解析为对象
                    BaseRespEntity<VerifyCodeBean> dataBean = gson.fromJson(responseBody, type);
                    // Success needs a parsed object, its success flag and non-null data; a missing
                    // field falls into the failure toast.
                    if(dataBean!=null&&dataBean.success&&dataBean.data!=null){
                        // 验证码只经短信到达用户，不从响应中取用
                        showToast(dataBean.message);
                        // The code is passed as null, so the next screen starts without a stored
                        // code.
                        InputVerifyCodeActivity.start(hostActivity,phoneNumber,null);
                    }else{
                        ToastUtils.postLongResource(R.string.str_code_send_fail);
                    }
                }else{
                    // Any non-2xx HTTP status is reported with the same failure toast as a failed
                    // parse.
                    ToastUtils.postLongResource(R.string.str_code_send_fail);
                }
            }
        });
    }
    // 设置“下一步”按钮的状态（启用或禁用）
    public void setNextEnabled(boolean isEnabled) {
        // 设置按钮的透明度
        binding.tvConfirm.setAlpha(isEnabled ? 1.0f : 0.6f);
        // 设置按钮是否可点击
        binding.tvConfirm.setEnabled(isEnabled);
    }
}
