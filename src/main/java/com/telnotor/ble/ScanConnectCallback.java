package com.telnotor.ble;

import android.bluetooth.BluetoothGatt;

import com.telnotor.ble.data.FitnessDevice;
import com.telnotor.ble.fastble.data.BleDevice;
import com.telnotor.ble.logcat.AppLog;

import listener.ConnectListener;

import com.telnotor.ble.fastble.callback.BleGattCallback;

import com.telnotor.ble.fastble.exception.BleException;

/**
 * Sets device and gatt but enables no notifications and starts no heartbeat. Each callback passes
 * a new FitnessDevice, so listeners get a different object from service.device.
 */
class ScanConnectCallback extends BleGattCallback {
    final ScanConnectListener listener;
    final BleDevice deviceHolder;

    ScanConnectCallback(ScanConnectListener listener, BleDevice device) {
        this.listener = listener;
        this.deviceHolder = device;
    }

    @Override
    public void onStartConnect() {
        AppLog.log("执行连接--" + this.listener.task.deviceName);
        ConnectListener connectListener = this.listener.task.listener;
        if (connectListener != null) {
            connectListener.onStart();
        }
    }

    @Override
    public void onConnectFail(BleDevice device, BleException exception) {
        ConnectListener connectListener = this.listener.task.listener;
        if (connectListener != null) {
            connectListener.onFailure(new FitnessDevice(device), exception);
        }
    }

    @Override
    public void onConnectSuccess(BleDevice device, BluetoothGatt gatt, int status) {
        // The strap and run-state fields are not touched on this path.
        this.listener.task.service.device = new FitnessDevice(device);
        this.listener.task.service.gatt = gatt;
        ConnectListener connectListener = this.listener.task.listener;
        if (connectListener != null) {
            connectListener.onSuccess(new FitnessDevice(device), gatt, status);
        }
    }

    @Override
    public void onDisConnected(boolean isActive, BleDevice device, BluetoothGatt gatt, int status) {
        ConnectListener connectListener = this.listener.task.listener;
        if (connectListener != null) {
            connectListener.onDisconnect(isActive, new FitnessDevice(this.deviceHolder), gatt, status);
        }
    }
}
