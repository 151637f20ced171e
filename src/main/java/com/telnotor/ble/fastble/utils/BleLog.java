package com.telnotor.ble.fastble.utils;

import android.util.Log;

/**
 * Debug log of the BLE transport.
 */
public class BleLog {
    public static String defaultTag = "FastBle";
    public static boolean isPrint = true;

    public static void d(String msg) {
        if (isPrint && msg != null) {
            Log.d(defaultTag, msg);
        }
    }
}
