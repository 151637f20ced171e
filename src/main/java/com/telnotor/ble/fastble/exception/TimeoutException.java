package com.telnotor.ble.fastble.exception;

public class TimeoutException extends BleException {
    public TimeoutException() {
        super("Timeout Exception Occurred!");
    }
}
