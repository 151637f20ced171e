package com.telnotor.ble.manager;

/**
 * A unit of work for TaskExecutor.
 */
public interface BleTask extends Runnable {
    @Override
    void run();
}
