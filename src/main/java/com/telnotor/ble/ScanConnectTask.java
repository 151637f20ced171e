package com.telnotor.ble;

import com.telnotor.ble.fastble.BleManager;

import listener.ConnectListener;

import com.telnotor.ble.manager.BleTask;

/**
 * Scans for an exact name and connects without FitnessBleManager's session setup.
 */
class ScanConnectTask implements BleTask {
    final FitnessBleManager service;
    final String deviceName;
    final ConnectListener listener;

    ScanConnectTask(FitnessBleManager service, String deviceName, ConnectListener listener) {
        this.service = service;
        this.deviceName = deviceName;
        this.listener = listener;
    }

    @Override
    public void run() {
        BleManager.getInstance().scan(new ScanConnectListener(this));
    }
}
