/*
 * Stand-in for the JieLi OTA SDK (jl_bt_ota AAR, not served by any registry here): only the members
 * the app calls.
 */
package com.jieli.jl_bt_ota.model;

/** Upgrade settings read by the OTA manager. */
public class BluetoothOTAConfigure {
    protected int mtu = 20;
    private String firmwareFilePath;

    public int getMtu() {
        return mtu;
    }

    public String getFirmwareFilePath() {
        return firmwareFilePath;
    }

    public void setFirmwareFilePath(String firmwareFilePath) {
        this.firmwareFilePath = firmwareFilePath;
    }
}
