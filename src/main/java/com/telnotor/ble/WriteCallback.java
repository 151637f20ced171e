/*
 * Handles each MKS data-packet write: a successful write does nothing, and a failed write passes
 * its message to the upgrader's OTA listener.
 */
package com.telnotor.ble;

import callback.ResponseCallback;
import exception.BleException;

/**
 * 写入回调类
 */
class WriteCallback extends ResponseCallback {
    final OtaUpgrader upgrader;
    WriteCallback(OtaUpgrader upgrader) {
        this.upgrader = upgrader;
    }

    @Override
    public void onResponse(int status, int length, byte[] bs) {
    }

    @Override
    public void onError(BleException error) {
        if (upgrader.listener != null) {
            upgrader.listener.onError(error.getMessage());
        }
    }
}
