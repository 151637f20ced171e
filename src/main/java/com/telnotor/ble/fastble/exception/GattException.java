package com.telnotor.ble.fastble.exception;

public class GattException extends BleException {
    public GattException(int gattStatus) {
        super("Gatt Exception Occurred! status=" + gattStatus);
    }
}
