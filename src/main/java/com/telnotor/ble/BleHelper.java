package com.telnotor.ble;

import com.telnotor.ble.data.FitnessDevice;

import callback.ResponseCallback;
import listener.ConnectionCallback;

/**
 * Raw writes and the connect-by-name that the OTA upgrader uses, on FitnessBleManager's session.
 */
public class BleHelper {
    private static final BleHelper instance = new BleHelper();

    /** Set false when an upgrade starts. */
    public boolean skipHeartbeat;

    /** The machine of the session, refreshed on every getInstance. */
    public FitnessDevice currentDevice;

    public static BleHelper getInstance() {
        instance.currentDevice = FitnessBleManager.getInstance().device;
        return instance;
    }

    /** Writes data unframed; false when nothing could be written. */
    public boolean writeData(FitnessDevice device, byte[] data, boolean split, ResponseCallback callback) {
        return FitnessBleManager.getInstance().writeWithSplit(device, data, split, callback);
    }

    /** Scans for the device of this exact name and connects it (the name is the address here). */
    public void connectByAddress(String name, ConnectionCallback callback) {
        FitnessBleManager.getInstance().scanConnectByName(name, callback);
    }
}
