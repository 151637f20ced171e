/*
 * Stand-in for the JieLi OTA SDK (jl_bt_ota AAR, not served by any registry here): only the members
 * the app calls.
 */
package com.jieli.jl_bt_ota.util;

public class JL_Log {
    public static void i(String tag, String msg) {
        LogUtil.info(tag, msg);
    }
}
