/*
 * Stand-in for the JieLi OTA SDK (jl_bt_ota AAR, not served by any registry here): only the members
 * the app calls.
 */
package com.jieli.jl_bt_ota.tool;

import com.jieli.jl_bt_ota.impl.BluetoothOTAManager;

/** Holds the address the OTA manager reconnects to after the device reboots. */
public class DeviceReConnectManager {
    private static DeviceReConnectManager instance;
    private final BluetoothOTAManager manager;
    private String reconnectAddress;

    private DeviceReConnectManager(BluetoothOTAManager manager) {
        this.manager = manager;
    }

    public static synchronized DeviceReConnectManager getInstance(BluetoothOTAManager manager) {
        if (instance == null || instance.manager != manager) {
            instance = new DeviceReConnectManager(manager);
        }
        return instance;
    }

    public void setReconnectAddress(String address) {
        reconnectAddress = address;
    }
}
