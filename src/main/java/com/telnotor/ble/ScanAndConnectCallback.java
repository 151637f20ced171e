package com.telnotor.ble;

import android.bluetooth.BluetoothGatt;

import com.telnotor.ble.data.FitnessDevice;

import listener.ConnectListener;

import com.telnotor.ble.fastble.exception.BleException;

/**
 * Forwards results to the caller's listener, then clears connecting so a later scan can report a
 * timeout.
 */
class ScanAndConnectCallback implements ConnectListener {
    final ScanAndConnectListener listener;

    ScanAndConnectCallback(ScanAndConnectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onDisconnect(boolean isActive, FitnessDevice device, BluetoothGatt gatt, int status) {
        ConnectListener connectListener = this.listener.task.listener;
        if (connectListener != null) {
            connectListener.onDisconnect(isActive, device, gatt, status);
        }
        this.listener.task.service.connecting = false;
    }

    @Override
    public void onFailure(FitnessDevice device, BleException exception) {
        ConnectListener connectListener = this.listener.task.listener;
        if (connectListener != null) {
            connectListener.onFailure(device, exception);
        }
        this.listener.task.service.connecting = false;
    }

    @Override
    public void onSuccess(FitnessDevice device, BluetoothGatt gatt, int status) {
        // device and gatt are stored before the caller is told.
        this.listener.task.service.device = device;
        this.listener.task.service.gatt = gatt;
        ConnectListener connectListener = this.listener.task.listener;
        if (connectListener != null) {
            connectListener.onSuccess(device, gatt, status);
        }
        this.listener.task.service.connecting = false;
    }
}
