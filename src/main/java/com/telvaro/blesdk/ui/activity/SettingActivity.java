/*
 * Settings screen that saves each switch in MMKV and, for seven of the nine switches, passes the
 * new value straight to BleManager or AppLog. loadData sets every switch from MMKV with a per-key
 * default, and initListeners connects each switch to a setter that writes the same key. The screen
 * also opens the QR code, web and feedback screens. Eight quick taps on the title turn on debug
 * logging. Logout starts the login screen, closes the activities below it and clears the stored
 * token.
 */
package com.telvaro.blesdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.telnotor.ble.BleManager;
import com.telnotor.ble.logcat.AppLog;
import com.telnotor.ble.manager.TaskExecutor;
import com.telvaro.blesdk.BuildConfig;
import com.telvaro.blesdk.R;
import com.telvaro.blesdk.databinding.ActivitySettingBinding;
import com.telvaro.blesdk.ui.base.MvvmBaseActivity;
import com.telvaro.blesdk.ui.dialog.FeedbackDialog;
import com.telvaro.blesdk.ui.dialog.TipDialog;
import com.telvaro.blesdk.ui.viewModel.CommonViewModel;
import com.telvaro.blesdk.util.ToastUtils;
import com.tencent.mmkv.MMKV;

import constant.MmkvKeys;

public class SettingActivity extends MvvmBaseActivity<ActivitySettingBinding, CommonViewModel> {


    /**
     * Null until initView runs; loadData and every setter read and write through it.
     */
    private MMKV kv;

    /**
     * Tap-run state for the title listener: the time of the last tap and the length of the current
     * run.
     */
    private long lastClickTime = 0;
    private int clickCount = 0;

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void loadData() {
        // Keep this mapping in step with initListeners. AWAIT_MODEL_REPLY defaults to true here,
        // matching OtaActivity.onDestroy.
        binding.showHrButton.setSwitchChecked(kv.decodeBool(MmkvKeys.FORWARD_HEART_RATE, false));
        binding.splitControlButton.setSwitchChecked(kv.decodeBool(MmkvKeys.SEPARATE_SPEED_SLOPE, true));
        binding.loopQueryButton.setSwitchChecked(kv.decodeBool(MmkvKeys.POLLING, true));
        binding.printAllCommandButton.setSwitchChecked(kv.decodeBool(MmkvKeys.CONSOLE_LOG, false));
        binding.print5200Button.setSwitchChecked(kv.decodeBool(MmkvKeys.FILE_LOG, false));
        binding.delayGetInfoButton.setSwitchChecked(kv.decodeBool(MmkvKeys.DELAY_GET_INFO, false));
        binding.bgSetting.setSwitchChecked(kv.decodeBool(MmkvKeys.SKIP_DEVICE_INFO,false));
        binding.connectAllButton.setSwitchChecked(kv.decodeBool(MmkvKeys.SCAN_ALL_DEVICES,false));
        binding.sendCode5000Button.setSwitchChecked(kv.decodeBool(MmkvKeys.AWAIT_MODEL_REPLY, true));
        binding.versionButton.setRightText(BuildConfig.VERSION_NAME);
    }

    @Override
    protected void initListeners() {
        binding.showHrButton.setItemViewCallback(this::setForwardHeartRate);
        binding.print5200Button.setItemViewCallback(this::setFileLog);
        binding.splitControlButton.setItemViewCallback(this::setSeparateSpeedSlope);
        binding.loopQueryButton.setItemViewCallback(this::setPolling);
        binding.printAllCommandButton.setItemViewCallback(this::setConsoleLog);
        binding.delayGetInfoButton.setItemViewCallback(this::setDelayGetInfo);
        binding.bgSetting.setItemViewCallback(this::setSkipDeviceInfo);

        binding.sendCode5000Button.setItemViewCallback(this::setAwaitModelReply);

        binding.connectAllButton.setItemViewCallback(this::setScanAllDevices);

        binding.generateQrCodeButton.setOnClickListener(this::openQrCode);
        binding.feedbackButton.setOnClickListener(this::showFeedbackDialog);
        binding.logoutText.setOnClickListener(this::logout);
        binding.privacyProtocolText.setOnClickListener(this::openPrivacyPolicy);
        binding.userProtocolText.setOnClickListener(this::openUserAgreement);
        binding.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps less than 1000 ms apart extend the run, and a slower tap restarts it at 1.
                // The eighth tap of a run enables debug logging and resets the count to 0. For
                // example, taps at 0, 400, 800 and so on up to 2800 ms trigger it.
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
                // Shows a fixed notice only; no account request is made from here.
                TipDialog.showTip(context, getString(R.string.notifyTitle), "若您需要注销账户，请联系客服，预计3-5个工作日完成。\n客服热线：4001234567", "确定", "");
            }

        });
    }

    @Override
    protected void initView() {
        // Every later read and write in this screen goes through this default MMKV instance.
        kv = MMKV.defaultMMKV();
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Each setter writes the key and then reads it back at once, so the value passed on equals on,
     * and the default given to decodeBool has no effect.
     */
    private void setForwardHeartRate(boolean on) {
        kv.encode(MmkvKeys.FORWARD_HEART_RATE, on);
        BleManager.getInstance().setForwardHeartRate(kv.decodeBool(MmkvKeys.FORWARD_HEART_RATE, false));

    }

    /**
     * Only stored; no component is told about the change here.
     */
    private void setSeparateSpeedSlope(boolean on) {
        kv.encode(MmkvKeys.SEPARATE_SPEED_SLOPE, on);
    }

    private void setFileLog(boolean on) {
        kv.encode(MmkvKeys.FILE_LOG, on);
        AppLog.getInstance().setFileLogEnabled(kv.decodeBool(MmkvKeys.FILE_LOG, false));
    }

    private void setPolling(boolean on) {
        kv.encode(MmkvKeys.POLLING, on);
        BleManager.getInstance().setPollingEnabled(kv.decodeBool(MmkvKeys.POLLING, false));
    }

    private void setConsoleLog(boolean on) {
        kv.encode(MmkvKeys.CONSOLE_LOG, on);
        AppLog.getInstance().setConsoleLogEnabled(kv.decodeBool(MmkvKeys.CONSOLE_LOG, false));
    }

    /**
     * Only stored, like the speed and slope switch.
     */
    private void setDelayGetInfo(boolean on) {
        kv.encode(MmkvKeys.DELAY_GET_INFO, on);
    }

    private void setSkipDeviceInfo(boolean on) {
        kv.encode(MmkvKeys.SKIP_DEVICE_INFO, on);
        BleManager.getInstance().setSkipDeviceInfo(kv.decodeBool(MmkvKeys.SKIP_DEVICE_INFO,true));
    }

    /**
     * Besides taking effect at once, this stored value is what OtaActivity.onDestroy restores
     * after that screen turns the flag off.
     */
    private void setAwaitModelReply(boolean on) {
        kv.encode(MmkvKeys.AWAIT_MODEL_REPLY, on);
        BleManager.getInstance().setAwaitModelReply(kv.decodeBool(MmkvKeys.AWAIT_MODEL_REPLY, true));
    }

    private void setScanAllDevices(boolean on) {
        kv.encode(MmkvKeys.SCAN_ALL_DEVICES, on);
        BleManager.getInstance().setScanAllDevices(kv.decodeBool(MmkvKeys.SCAN_ALL_DEVICES, false));
    }

    private void openQrCode(View view) {
        startActivity(new Intent(context, GenerateQrCodeActivity.class));
    }

    /**
     * Reachable only through the eight-tap sequence on the title.
     */
    private void enableDebugLog() {
        showToast("哈哈哈,已经开启Log");
        AppLog.enableDebug(true);
    }

    /**
     * Starts the login screen first, then finishes this activity and those below it in the task,
     * then stores an empty token.
     */
    private void logout(View view) {
        LoginActivity.start(context);

        finishAffinity();
        MMKV.defaultMMKV().encode(MmkvKeys.TOKEN, "");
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
     * Static, so it holds no reference to the activity; the success toast appears 200 ms after the
     * dialog hands back its text.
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
