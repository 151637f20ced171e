package com.telnotor.ble.fastble.utils;

/**
 * Debug log; the same as BleLog.b.
 */
public class a_2 {
    public static void b(String msg) {
        BleLog.b(msg);
    }
}
