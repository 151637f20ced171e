package com.telnotor.ble.fastble.utils;

import android.util.Log;

/** Console log of the app and the SDK. */
public class LogUtil {
    private static final String TAG = "BleSdk";

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
