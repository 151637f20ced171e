package com.telvaro.blesdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.telnotor.ble.BleManager;
import com.telnotor.ble.logcat.AppLog;
import com.telnotor.ble.manager.TaskExecutor;
import com.telvaro.blesdk.R;
import com.telvaro.blesdk.databinding.ActivitySettingBinding;
import com.telvaro.blesdk.ui.base.MvvmBaseActivity;
import com.telvaro.blesdk.ui.dialog.FeedbackDialog;
import com.telvaro.blesdk.ui.dialog.TipDialog;
import com.telvaro.blesdk.ui.viewModel.CommonViewModel;
import com.telvaro.blesdk.util.ToastUtils;
import com.tencent.mmkv.MMKV;

import prefs.PrefKeys;

/**
 * Each switch is stored in MMKV. Some are also pushed straight to BleManager or AppLog.
 */
public class SettingActivity extends MvvmBaseActivity<ActivitySettingBinding, CommonViewModel> {


    private MMKV kv;

    private long lastClickTime = 0;
    private int clickCount = 0;

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void loadData() {
        // The view names do not match the keys they show. For example, showHrButton is
        // AUTO_CONNECT and sendCode5000Button is AUTO_RECONNECT. Keep this mapping in step with
        // initListeners. AUTO_RECONNECT defaults to true here, matching OtaActivity.onDestroy.
        binding.showHrButton.setSwitchChecked(kv.decodeBool(PrefKeys.AUTO_CONNECT, false));
        binding.splitControlButton.setSwitchChecked(kv.decodeBool(PrefKeys.NOTIFY_ENABLED, true));
        binding.loopQueryButton.setSwitchChecked(kv.decodeBool(PrefKeys.AUTO_UPDATE, true));
        binding.printAllCommandButton.setSwitchChecked(kv.decodeBool(PrefKeys.LOGCAT_OUTPUT, false));
        binding.print5200Button.setSwitchChecked(kv.decodeBool(PrefKeys.LOG_ENABLED, false));
        binding.delayGetInfoButton.setSwitchChecked(kv.decodeBool(PrefKeys.DELAY_GET_INFO, false));
        binding.bgSetting.setSwitchChecked(kv.decodeBool(PrefKeys.BACKGROUND_RUN,false));
        binding.connectAllButton.setSwitchChecked(kv.decodeBool(PrefKeys.SILENT_MODE,false));
        binding.sendCode5000Button.setSwitchChecked(kv.decodeBool(PrefKeys.AUTO_RECONNECT, true));
        binding.versionButton.setRightText("1.2.5");
    }

    @Override
    protected void initListeners() {
        // Wiring that matches the key mapping used in loadData.
        binding.showHrButton.setItemViewCallback(this::setAutoConnect);
        binding.print5200Button.setItemViewCallback(this::setLogEnabled);
        binding.splitControlButton.setItemViewCallback(this::setNotifyEnabled);
        binding.loopQueryButton.setItemViewCallback(this::setAutoUpdate);
        binding.printAllCommandButton.setItemViewCallback(this::setLogcatOutput);
        binding.delayGetInfoButton.setItemViewCallback(this::setDelayGetInfo);
        binding.bgSetting.setItemViewCallback(this::setBackgroundRun);

        binding.sendCode5000Button.setItemViewCallback(this::setAutoReconnect);

        binding.connectAllButton.setItemViewCallback(this::setSilentMode);

        binding.generateQrCodeButton.setOnClickListener(this::openQrCode);
        binding.feedbackButton.setOnClickListener(this::showFeedbackDialog);
        binding.logoutText.setOnClickListener(this::logout);
        binding.privacyProtocolText.setOnClickListener(this::openPrivacyPolicy);
        binding.userProtocolText.setOnClickListener(this::openUserAgreement);
        binding.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Needs eight taps, each within 1000 ms of the previous one. A longer gap restarts
                // the count at 1. Example: taps at 0, 500, ..., 3500 ms enable it on the eighth
                // tap. The count then drops back to 0.
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastClickTime < 1000) {
                    clickCount++;
                } else {
                    clickCount = 1;
                }
                lastClickTime = currentTime;
                if (clickCount == 8) {
                    enableDebugLog();
                    clickCount = 0;
                }
            }
        });

        binding.cancelAccountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TipDialog.showTip(context, getString(R.string.notifyTitle), "若您需要注销账户，请联系客服，预计3-5个工作日完成。\n客服热线：4001234567", "确定", "");
            }

        });
    }

    @Override
    protected void initView() {
        // loadData and every setter use kv, so this must be set before they run.
        kv = MMKV.defaultMMKV();
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Each setter stores the value first, then reads it back to apply it. The key is always
     * present by then, so the default passed to decodeBool has no effect.
     */
    private void setAutoConnect(boolean on) {
        kv.encode(PrefKeys.AUTO_CONNECT, on);
        BleManager.getInstance().setForwardHeartRate(kv.decodeBool(PrefKeys.AUTO_CONNECT, false));

    }

    private void setNotifyEnabled(boolean on) {
        kv.encode(PrefKeys.NOTIFY_ENABLED, on);
    }

    private void setLogEnabled(boolean on) {
        kv.encode(PrefKeys.LOG_ENABLED, on);
        AppLog.getInstance().setLogEnabled(kv.decodeBool(PrefKeys.LOG_ENABLED, false));
    }

    private void setAutoUpdate(boolean on) {
        kv.encode(PrefKeys.AUTO_UPDATE, on);
        BleManager.getInstance().setPollingEnabled(kv.decodeBool(PrefKeys.AUTO_UPDATE, false));
    }

    private void setLogcatOutput(boolean on) {
        kv.encode(PrefKeys.LOGCAT_OUTPUT, on);
        AppLog.getInstance().setLogcatOutput(kv.decodeBool(PrefKeys.LOGCAT_OUTPUT, false));
    }

    private void setDelayGetInfo(boolean on) {
        kv.encode(PrefKeys.DELAY_GET_INFO, on);
    }

    private void setBackgroundRun(boolean on) {
        kv.encode(PrefKeys.BACKGROUND_RUN, on);
        BleManager.getInstance().setSkipDeviceInfo(kv.decodeBool(PrefKeys.BACKGROUND_RUN,true));
    }

    private void setAutoReconnect(boolean on) {
        kv.encode(PrefKeys.AUTO_RECONNECT, on);
        BleManager.getInstance().setAwaitModelReply(kv.decodeBool(PrefKeys.AUTO_RECONNECT, true));
    }

    private void setSilentMode(boolean on) {
        kv.encode(PrefKeys.SILENT_MODE, on);
        BleManager.getInstance().setScanAllDevices(kv.decodeBool(PrefKeys.SILENT_MODE, false));
    }

    private void openQrCode(View view) {
        startActivity(new Intent(context, GenerateQrCodeActivity.class));
    }

    private void enableDebugLog() {
        showToast("哈哈哈,已经开启Log");
        AppLog.enableDebug(true);
    }

    /**
     * Opens login, finishes this task's activities, and clears the stored token to an empty
     * string.
     */
    private void logout(View view) {
        LoginActivity.start(context);

        finishAffinity();
        MMKV.defaultMMKV().encode(PrefKeys.TOKEN, "");
    }

    private void openPrivacyPolicy(View view) {
        WebActivity.start(context, "https://app.example/serviceApp/image/lyzs_yhysxy.html", getString(R.string.str_privacy_protocol));
    }

    private void openUserAgreement(View view) {
        WebActivity.start(context, "https://app.example/serviceApp/image/lyzs_yhxy.html", getString(R.string.str_user_protocol));
    }

    private void showFeedbackDialog(View view) {
        FeedbackDialog.showFeedback(context, text -> onFeedbackSubmitted(text));
    }

    /**
     * The text is not used here. The success toast follows after 200 ms. The method is static, so
     * the delayed task holds no reference to the activity.
     */
    private static void onFeedbackSubmitted(String text) {
        TaskExecutor.getInstance().postDelayed(SettingActivity::showSubmitSuccess, 200);
    }

    private static void showSubmitSuccess() {
        ToastUtils.showLong("提交成功");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }


}
