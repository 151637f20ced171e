package com.telnotor.ble;

import android.bluetooth.BluetoothGatt;
import android.text.TextUtils;

import com.telnotor.ble.data.FitnessDevice;
import com.telnotor.ble.fastble.BleManager;
import com.telnotor.ble.fastble.data.BleDevice;
import com.telnotor.ble.logcat.AppLog;
import com.telnotor.ble.util.DeviceUtils;

import listener.ConnectListener;

import com.telnotor.ble.fastble.callback.BleGattCallback;

import com.telnotor.ble.fastble.exception.BleException;

class ConnectCallback extends BleGattCallback {
    final ConnectTask task;

    ConnectCallback(ConnectTask task) {
        this.task = task;
    }

    @Override
    public void onConnectFail(BleDevice bleDevice, BleException bleException) {
        AppLog.log("连接失败--" + this.task.device.bleDevice.getName());
        ConnectListener listener = this.task.listener;
        if (listener != null) {
            listener.onFailure(this.task.device, bleException);
        }
    }

    @Override
    public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
        AppLog.log("连接成功--" + this.task.device.bleDevice.getName());
        this.task.service.stopScan();
        this.task.device.deviceKind = DeviceUtils.parseDeviceKind(bleDevice.getName());
        if (DeviceUtils.isSportsName(bleDevice.getName())) {
            this.task.service.strapDevice = this.task.device;
            this.task.service.strapDevice.isSportsDevice = true;
            if (this.task.service.timeoutTimer != null) {
                this.task.service.timeoutTimer.cancel();
                this.task.service.timeoutTimer = null;
            }
            ConnectListener listener = this.task.listener;
            if (listener != null) {
                listener.onSuccess(this.task.device, gatt, status);
            }
        } else {
            this.task.device.isGenericDevice = true;
            // For a machine, its MAC and name are kept, and handleVersionInfo passes the name on.
            // The run-state and previousFrame fields are reset so change detection starts fresh.
            this.task.service.machineMac = bleDevice.getMac();
            this.task.service.machineName = bleDevice.getName();
            this.task.service.connectStatus = status;
            this.task.service.device = this.task.device;
            this.task.service.gatt = gatt;
            this.task.service.lastRunState = null;
            this.task.service.previousFrame = null;
            this.task.service.currentRunState = null;
        }
        AppLog.log("连接成功--gattStatus--->" + status);
        // Notifications are enabled only on GATT_SUCCESS; on any other status nothing further
        // happens here.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            this.task.service.enableNotifications(gatt, this.task.device, this.task.listener);
        }
    }

    @Override
    public void onDisConnected(boolean isActive, BleDevice bleDevice, BluetoothGatt gatt, int status) {
        AppLog.log("连接断开--" + this.task.device.bleDevice.getName());
        if (DeviceUtils.isSportsName(bleDevice.getName())) {
            this.task.service.strapDevice = null;
            ConnectListener listener = this.task.listener;
            if (listener != null) {
                listener.onDisconnect(isActive, new FitnessDevice(bleDevice), gatt, status);
            }
            return;
        }
        if (!TextUtils.isEmpty(this.task.device.serviceUuid) && !TextUtils.isEmpty(this.task.device.notifyUuid)) {
            BleManager.getInstance().stopNotify(bleDevice, this.task.device.serviceUuid, this.task.device.notifyUuid);
        }
        this.task.service.machineMac = "";
        this.task.service.machineName = "";
        this.task.service.connectStatus = status;
        this.task.service.device = null;
        this.task.service.gatt = null;
        this.task.service.newProtocol = false;
        ConnectListener listener2 = this.task.listener;
        if (listener2 != null) {
            listener2.onDisconnect(isActive, new FitnessDevice(bleDevice), gatt, status);
        }
        this.task.service.stopHeartbeatThread();
    }

    @Override
    public void onStartConnect() {
        AppLog.log("执行连接--" + this.task.device.bleDevice.getName());
        ConnectListener listener = this.task.listener;
        if (listener != null) {
            listener.onStart();
        }
    }
}
