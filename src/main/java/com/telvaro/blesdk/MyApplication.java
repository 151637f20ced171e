/*
 * On create, this Application stores itself in a static field, starts the debug tooling and then
 * initialises the BLE SDK, and on terminate it destroys the BLE manager. getInstance returns null
 * until onCreate has run.
 */
package com.telvaro.blesdk;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.telnotor.ble.BleManager;
import com.telnotor.ble.floatingview.FloatingView;
import com.telnotor.ble.logcat.AppLog;
import com.telnotor.ble.logcat.activity.LogcatActivity;
import com.tencent.mmkv.MMKV;

public class MyApplication extends Application {
    private static MyApplication instance;

    public MyApplication() {
    }
    public static MyApplication getInstance() {
        return instance;
    }
    private void initBleSdk() {
        BleManager.getInstance().init(this);
    }

    private void initDebugTools() {
        // MMKV requires initialize before any of its stores is opened, so it is called first.
        MMKV.initialize(this);
        AppLog.init();
        AppLog.setEnabled(false);
        FloatingView.builder(this)
                .layout(R.layout.layout_floating_view)
                .activity(LogcatActivity.class)
                .build();
        FloatingView.get().setOnClickListener(this::openLogcat);
    }

    private void openLogcat(View view) {
        Intent intent = new Intent(this, LogcatActivity.class);
        // This flag is required because the activity is started from the Application context,
        // which has no task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initDebugTools();
        initBleSdk();
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated processes, so this destroy call is not
        // reached on real devices.
        super.onTerminate();
        BleManager.getInstance().destroy();
    }


}
