/*
 * Sets an account password using a token from the launching intent. The confirm button checks that
 * both fields are filled and equal, and setPassword then sends the password as JSON through
 * OkHttp, with the token as a header. The reply is handled on OkHttp's callback thread, and the
 * toasts are moved to the main thread through TaskExecutor. When the server reports success, a
 * finish event is posted on MessageBus and this screen finishes.
 */
package com.telvaro.blesdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telnotor.ble.manager.TaskExecutor;
import com.telvaro.blesdk.R;
import com.telvaro.blesdk.bean.BaseRespEntity;
import com.telvaro.blesdk.bus.BusConstants;
import com.telvaro.blesdk.bus.MessageBus;
import com.telvaro.blesdk.databinding.RegisterActivityBinding;
import com.telvaro.blesdk.ui.base.MvvmBaseActivity;
import com.telvaro.blesdk.ui.viewModel.CommonViewModel;
import com.telvaro.blesdk.util.ToastUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RegisterActivity extends MvvmBaseActivity<RegisterActivityBinding, CommonViewModel> {


    /**
     * Extra key used by both start and initView.
     */
    public static final String TOKEN_KEY = "token";

    public static void start(Context context, String token) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra(TOKEN_KEY, token);
        context.startActivity(intent);
    }

    /**
     * Set in initView from the TOKEN_KEY extra, and sent as the token header.
     */
    public String token;

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        token = getIntent().getStringExtra(TOKEN_KEY);
    }

    @Override
    protected void initListeners() {
        binding.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields are checked for empty before any toString call, so the equality
                // check below compares two non-empty strings.
                if (TextUtils.isEmpty(binding.etPsw.getText())) {
                    showToastRes(R.string.str_pls_input_psw);
                    return;
                }

                if (TextUtils.isEmpty(binding.etPswConfirm.getText())) {
                    showToastRes(R.string.str_pls_input_psw_confirm);
                    return;
                }

                // Compares the exact text, so a difference in spaces alone counts as a mismatch.
                if (!binding.etPsw.getText().toString().equals(binding.etPswConfirm.getText().toString())) {
                    showToastRes(R.string.str_pls_psw_no_equal);
                    return;
                }

                setPassword(token, binding.etPsw.getText().toString());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    public void setPassword(String token, String password) {
        // 构建请求数据
        Map<String, Object> requestData = new HashMap<>();
        // Only the password goes in the body and the token goes in the header; the body comes out
        // as, for example, {"password":"abc123"}.
        requestData.put("password", password);

        // 转换为 JSON 字符串
        Gson gson = new Gson();
        String jsonBody = gson.toJson(requestData);
        

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody);

        String url = "https://app.example/serviceApp/blue-tooth-user/setPassword";

        // 构建请求
        Request request = new Request.Builder()
                .url(url)
                .addHeader("token", token)          // 设置 token header
                .post(body)                 // 设置请求体
                .build();                        // 构建请求对象

        // 创建客户端并发送异步请求
        OkHttpClient client = new OkHttpClient();

        // enqueue returns at once; exactly one of onResponse or onFailure runs later on an OkHttp
        // worker thread.
        client.newCall(request).enqueue(new Callback() {
            
            private void showFailToast() {
                ToastUtils.showLongResource(R.string.str_code_send_fail);
            }

            
            // Besides the toast, posts true on FINISH_EVENT for any screen listening on that bus
            // channel.
            private void showSuccessToast() {
                ToastUtils.showLongResource(R.string.str_set_psw_success);
                MessageBus.getDefault().with(BusConstants.FINISH_EVENT).post(true);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response)
                    throws IOException {

                // The body can be read only once, so it is read here before the status check; only
                // a 2xx reply is parsed below.
                String jsonResponse = response.body().string();

                if (response.isSuccessful()) {
                    Gson gson = new Gson();
                    // TypeToken keeps the generic type, so Gson builds a BaseRespEntity<Object>
                    // rather than a raw map.
                    Type dataType = new TypeToken<BaseRespEntity<Object>>() {
                    }.getType();

                    BaseRespEntity<Object> entity = gson.fromJson(jsonResponse, dataType);
                    // success is the server's flag inside the JSON and is separate from the HTTP
                    // status checked above.
                    if (entity.success) {
                        TaskExecutor.getInstance().runOnMainThread(this::showSuccessToast);
                        finish();
                    } else {
                        TaskExecutor.getInstance().runOnMainThread(this::showFailToast);
                    }
                }
            }

            // Covers network errors such as no connection or a timeout, and shows the
            // request-failed text followed by the exception message.
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                TaskExecutor.getInstance().runOnMainThread(() -> showFailure(e));
            }

            private void showFailure(IOException e) {
                showToast(getString(R.string.str_request_fail) + e.getMessage());
            }
        });
    }
}
