package com.telnotor.ble.fastble.callback;

import com.telnotor.ble.fastble.exception.BleException;

public abstract class BleReadCallback {
    public abstract void onReadSuccess(byte[] data);

    public abstract void onReadFailure(BleException exception);
}
