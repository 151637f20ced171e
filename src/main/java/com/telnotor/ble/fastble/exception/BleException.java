package com.telnotor.ble.fastble.exception;

import exception.DeviceException;

/**
 * A transport error with a description.
 */
public class BleException extends DeviceException {
    public BleException(String description) {
        super(description);
    }

    public String getDescription() {
        return getMessage();
    }
}
