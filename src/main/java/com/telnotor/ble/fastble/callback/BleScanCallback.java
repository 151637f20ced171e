package com.telnotor.ble.fastble.callback;

import com.telnotor.ble.fastble.data.BleDevice;

import java.util.List;

public abstract class BleScanCallback {
    public abstract void onScanStarted(boolean success);

    public abstract void onScanning(BleDevice bleDevice);

    public abstract void onScanFinished(List<BleDevice> scanResultList);

    /**
     * Every advertisement, repeats included.
     */
    public void onLeScan(BleDevice bleDevice) {
    }
}
