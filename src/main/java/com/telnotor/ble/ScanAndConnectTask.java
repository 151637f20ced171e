package com.telnotor.ble;

import listener.ConnectListener;

import com.telnotor.ble.manager.BleTask;

/**
 * Calls onStart before scanning. Any running scan is stopped first so scanDevices starts fresh.
 */
class ScanAndConnectTask implements BleTask {
    final FitnessBleManager service;
    final ConnectListener listener;
    final String deviceName;

    ScanAndConnectTask(FitnessBleManager service, ConnectListener listener, String deviceName) {
        this.service = service;
        this.listener = listener;
        this.deviceName = deviceName;
    }

    @Override
    public void run() {
        if (this.listener != null) {
            this.listener.onStart();
        }
        this.service.stopScan();
        this.service.scanDevices(new ScanAndConnectListener(this));
    }
}
