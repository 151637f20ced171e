package com.telnotor.ble;

import com.telnotor.ble.fastble.BleManager;
import com.telnotor.ble.fastble.data.BleDevice;

import com.telnotor.ble.fastble.callback.BleScanCallback;

import java.util.List;

class ScanConnectListener extends BleScanCallback {
    final ScanConnectTask task;

    ScanConnectListener(ScanConnectTask task) {
        this.task = task;
    }

    @Override
    public void onScanStarted(boolean success) {
    }

    @Override
    public void onScanFinished(List<BleDevice> devices) {
    }

    @Override
    public void onScanning(BleDevice device) {
        // The first exact name match wins. The scan is cancelled before connecting, so only one
        // connect starts.
        if (this.task.deviceName.equals(device.getName())) {
            BleManager.getInstance().cancelScan();
            BleManager.getInstance().connect(device, new ScanConnectCallback(this, device));
        }
    }
}
