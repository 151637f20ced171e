package com.telnotor.ble;

import com.telnotor.ble.data.FitnessDevice;
import com.telnotor.ble.fastble.utils.BleLog;

import listener.ScanListener;

import com.telnotor.ble.fastble.exception.TimeoutException;

import java.util.List;

class ScanAndConnectListener extends ScanListener {
    final ScanAndConnectTask task;

    ScanAndConnectListener(ScanAndConnectTask task) {
        this.task = task;
    }

    @Override
    public void onFinish(List<FitnessDevice> devices) {
        // A timeout is reported only when no connect is in flight for this scan.
        if (!this.task.service.connecting && this.task.listener != null) {
            this.task.listener.onFailure(null, new TimeoutException());
        }
        BleLog.d("扫描结束");
    }

    @Override
    public void onDevice(FitnessDevice device) {
        if (this.task.deviceName.equals(device.deviceName)) {
            // connecting is set before connect so the finishing scan stays silent.
            this.task.service.stopScan();
            this.task.service.connecting = true;
            this.task.service.connect(device, new ScanAndConnectCallback(this));
        }
    }
}
