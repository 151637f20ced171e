package com.telnotor.ble;

import com.telnotor.ble.data.FitnessDevice;
import com.telnotor.ble.fastble.BleManager;

import listener.ConnectListener;

import com.telnotor.ble.manager.BleTask;

/**
 * Started by FitnessBleManager.connect; ConnectCallback handles the result.
 */
class ConnectTask implements BleTask {
    final FitnessBleManager service;
    final FitnessDevice device;
    final ConnectListener listener;

    ConnectTask(FitnessBleManager service, FitnessDevice device, ConnectListener listener) {
        this.service = service;
        this.device = device;
        this.listener = listener;
    }

    @Override
    public void run() {
        BleManager.getInstance().connect(device.bleDevice, new ConnectCallback(this));
    }
}
