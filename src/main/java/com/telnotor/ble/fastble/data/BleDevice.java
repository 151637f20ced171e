package com.telnotor.ble.fastble.data;

import android.bluetooth.BluetoothDevice;

/**
 * A scanned or connected peripheral: the BluetoothDevice with its name and MAC.
 */
public class BleDevice {
    private final BluetoothDevice device;
    private String name;

    public BleDevice(BluetoothDevice device) {
        this.device = device;
    }

    public BleDevice(BluetoothDevice device, String name) {
        this.device = device;
        this.name = name;
    }

    public String getName() {
        if (name == null && device != null) {
            try {
                name = device.getName();
            } catch (SecurityException e) {
                return null;
            }
        }
        return name;
    }

    public String getMac() {
        return device != null ? device.getAddress() : null;
    }

    public BluetoothDevice getDevice() {
        return device;
    }
}
