package com.telnotor.ble.fastble.exception;

import callback.DeviceCallback;

/**
 * A transport error with a description.
 */
public class BleException extends DeviceCallback {
    public BleException(String description) {
        super(description);
    }

    public String getDescription() {
        return getMessage();
    }
}
