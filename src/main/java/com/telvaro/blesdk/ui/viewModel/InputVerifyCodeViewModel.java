/*
 * Drives a phone verification screen: it requests a code over HTTP, runs a resend countdown, and
 * submits the phone number and codes to log in. Results reach the UI through LiveData fields.
 * codeText and buttonEnabled track the countdown, messageText carries the code returned by the
 * server, and finishEvent fires once when the countdown ends. OkHttp callbacks arrive on a
 * background thread, so LiveData writes and show-style toasts are moved to the main thread through
 * TaskExecutor, while post-style toasts are called directly. onCleared stops any running timer.
 */
package com.telvaro.blesdk.ui.viewModel;

import android.app.Activity;
import android.os.CountDownTimer;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telnotor.ble.manager.TaskExecutor;
import com.telvaro.blesdk.R;
import com.telvaro.blesdk.bean.BaseRespEntity;
import com.telvaro.blesdk.bean.TokenBean;
import com.telvaro.blesdk.bean.VerifyCodeBean;
import com.telvaro.blesdk.ui.activity.RegisterActivity;
import com.telvaro.blesdk.ui.base.MvvmBaseViewModel;
import com.telvaro.blesdk.util.SingleLiveEvent;
import com.telvaro.blesdk.util.ToastUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class InputVerifyCodeViewModel extends MvvmBaseViewModel {
    public MutableLiveData<String> codeText = new MutableLiveData();
    public MutableLiveData<Boolean> buttonEnabled = new MutableLiveData<>();
    public SingleLiveEvent<Void> finishEvent = new SingleLiveEvent<>();
    public MutableLiveData<String> messageText = new MutableLiveData<>();
    /**
     * The timer runs 60000 ms in total and ticks every 1000 ms, so the label counts down in whole
     * seconds for one minute.
     */
    private long millisInFuture = 60000;
    private long countDownInterval = 1000;
    public CountDownTimer countDownTimer;

    /**
     * Any earlier timer is cancelled first, so repeated calls never leave two timers writing to
     * codeText. onTick and onFinish call setValue, which LiveData allows only on the main thread,
     * so start the countdown from the main thread.
     */
    public void startCountDown() {
        if (countDownTimer != null) countDownTimer.cancel();
        countDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long time) {
                // Integer division truncates the remaining time, e.g. 59400 ms left shows 59
                // seconds.
                codeText.setValue("重新获取（"+ time/1000+"秒）");
                // Disabling the button on every tick keeps resending blocked while the timer runs.
                buttonEnabled.setValue(false);
            }

            //停止的时候调用的方法
            @Override
            public void onFinish() {
                countDownTimer.cancel();
                codeText.setValue("获取验证码");
                // setEmpty sends null through SingleLiveEvent, so an observer gets one
                // payload-free notification per finished countdown.
                finishEvent.setEmpty();
                buttonEnabled.setValue(true);
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onCleared() {
        if (countDownTimer != null) countDownTimer.cancel();
    }

    /**
     * Posts the phone number as the form field mobile, using a new OkHttpClient for each call.
     * Only a successful HTTP status leads to parsing, and a failed request shows the error text in
     * a toast.
     */
    public void sendVerifyCode(String phone){
        Request request = new Request.Builder()
                .url("https://app.vendor.example/serviceApp/blue-tooth-user/getVerifyCode")
                .post(new FormBody.Builder().add("mobile",phone).build())
                .build();

        OkHttpClient okHttpClient = new OkHttpClient();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                ToastUtils.postLong(getContext().getString(R.string.str_request_fail) + e.getMessage());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String json = response.body().string();

                if(response.isSuccessful()){
                    // The TypeToken keeps the generic type, so Gson fills data as a VerifyCodeBean
                    // inside BaseRespEntity.
                    BaseRespEntity<VerifyCodeBean> result = new Gson().fromJson(json, new TypeToken<BaseRespEntity<VerifyCodeBean>>(){}.getType());
                    // The code is shown only when parsing produced an object, the server flagged
                    // success and data is present. Otherwise a send-failure toast is posted.
                    if(result != null && result.success && result.data != null){
                        String code = result.data.code;
                        ToastUtils.postLong(result.message);
                        // messageText.setValue needs the main thread, hence the hop. The toast
                        // above uses postLong, which this code calls straight from the callback
                        // thread.
                        TaskExecutor.getInstance().runOnMainThread(()->{
                            showCode(code);
                        });
                    }else {
                        ToastUtils.postLongResource(R.string.str_code_send_fail);
                    }
                }
            }

            private void showCode(String code){
                messageText.setValue(code);
            }
        });

    }

    /**
     * Sends mobile, verCode and code as form fields. On success it shows a verify-success toast
     * and opens RegisterActivity with the returned token. If the server reports failure, its
     * message is toasted. A non-successful HTTP status gives a verify-failed toast, and a network
     * failure toasts the request error text.
     */
    public void login(Activity activity, String phone, String code,String verCode){
        Request request = new Request.Builder()
                .url("https://app.vendor.example/serviceApp/blue-tooth-user/mobileLogin")
                .post(new FormBody.Builder().add("mobile",phone).add("verCode",verCode).add("code",code).build())
                .build();

        OkHttpClient okHttpClient = new OkHttpClient();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                TaskExecutor.getInstance().runOnMainThread(()->{
                    showRequestError(e);
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String json = response.body().string();

                if(response.isSuccessful()){
                    BaseRespEntity<TokenBean> result = new Gson().fromJson(json, new TypeToken<BaseRespEntity<TokenBean>>(){}.getType());
                    if(result.success && result.data != null){
                        TaskExecutor.getInstance().runOnMainThread(()->{
                            showVerifySuccess();
                        });
                        RegisterActivity.start(activity,result.data.token);
                    }else {
                        ToastUtils.postLong(result.message);
                    }
                }else {
                    TaskExecutor.getInstance().runOnMainThread(()->{
                        showVerifyFail();
                    });
                }
            }

            private void showRequestError(IOException e){
                ToastUtils.showLong(getContext().getString(R.string.str_request_fail) + e.getMessage());
            }

            // These helpers use the show variants, so they are only called inside runOnMainThread
            // blocks.
            private static void showVerifyFail() {
                ToastUtils.showLongResource(R.string.str_code_verify_fail);
            }

            private static void showVerifySuccess() {
                ToastUtils.showLongResource(R.string.str_code_verify_success);
            }
        });
    }
}
