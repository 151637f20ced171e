/*
 * Holds lowercase UUID strings in the Bluetooth base-UUID form. FitnessDevice.discoverUuids uses
 * them to pick one service, plus its write, read and notify characteristics, according to the
 * device type.
 */
package com.telnotor.ble.constant;

/**
 * BLE UUID constants
 */
public class BleUuids {
    /**
     * Body Sensor Location. Sports devices read this characteristic rather than the notify one.
     */
    public static final String HEART_RATE_BODY_LOCATION = "00002a38-0000-1000-8000-00805f9b34fb";

    public static final String HEART_RATE_MEASUREMENT = "00002a37-0000-1000-8000-00805f9b34fb";
    public static final String BATTERY_LEVEL = "00002a19-0000-1000-8000-00805f9b34fb";
    public static final String DEVICE_INFO_SERVICE = "0000180a-0000-1000-8000-00805f9b34fb";
    /**
     * Non-sports devices look up this service, write to CUSTOM_WRITE_CHAR, and read and get
     * notifications on CUSTOM_NOTIFY_CHAR.
     */
    public static final String CUSTOM_SERVICE = "0000fff0-0000-1000-8000-00805f9b34fb";
    public static final String CUSTOM_NOTIFY_CHAR = "0000fff1-0000-1000-8000-00805f9b34fb";
    public static final String CUSTOM_WRITE_CHAR = "0000fff2-0000-1000-8000-00805f9b34fb";
    /**
     * Values must stay lowercase because findServiceUuid compares against the lowercased service
     * UUID.
     */
    public static final String HEART_RATE_SERVICE = "0000180d-0000-1000-8000-00805f9b34fb";
    public static final String BATTERY_SERVICE = "0000180f-0000-1000-8000-00805f9b34fb";
    public static final String HEART_RATE_CONTROL_POINT = "00002a39-0000-1000-8000-00805f9b34fb";
}
