/*
 * Stand-in for the JieLi OTA SDK (jl_bt_ota AAR, not served by any registry here): only the members
 * the app calls.
 */
package com.jieli.jl_bt_ota.interfaces;

import com.jieli.jl_bt_ota.model.base.BaseError;

/** Upgrade events; onProgress type 0 is the file check, type 1 the transfer. */
public interface IUpgradeCallback {
    void onStartOTA();

    void onNeedReconnect(String address);

    void onProgress(int type, float percent);

    void onStopOTA();

    void onCancelOTA();

    void onError(BaseError error);
}
