package com.telnotor.ble;

import com.telnotor.ble.logcat.AppLog;

import com.telnotor.ble.fastble.exception.TimeoutException;

import com.telnotor.ble.manager.BleTask;

/**
 * Reports a TimeoutException to the connect listener.
 */
class ConnectTimeoutAction implements BleTask {
    final ConnectTimeoutTask task;

    ConnectTimeoutAction(ConnectTimeoutTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.service.notifyConnectFailure(this.task.listener, this.task.device, new TimeoutException());
        AppLog.log("连接失败：Timeout Exception Occurred!");
    }
}
