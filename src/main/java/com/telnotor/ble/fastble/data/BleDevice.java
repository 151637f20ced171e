package com.telnotor.ble.fastble.data;

import android.bluetooth.BluetoothDevice;

/**
 * A scanned or connected peripheral: the BluetoothDevice with its name, MAC, RSSI and scan
 * record. a(), p() and v() are getName, q() is getMac and b() is getDevice.
 */
public class BleDevice {
    private final BluetoothDevice device;
    private byte[] scanRecord;
    private int rssi;
    private String name;

    public BleDevice(BluetoothDevice device) {
        this.device = device;
    }

    public BleDevice(BluetoothDevice device, int rssi, byte[] scanRecord, String name) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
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

    public String getKey() {
        return getName() + getMac();
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public int getRssi() {
        return rssi;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }

    public String a() {
        return getName();
    }

    public String p() {
        return getName();
    }

    public String v() {
        return getName();
    }

    public String q() {
        return getMac();
    }

    public BluetoothDevice b() {
        return getDevice();
    }
}
