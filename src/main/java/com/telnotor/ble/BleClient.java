/*
 * Gives the scan screen one entry point for Bluetooth support and enable checks, runtime
 * permissions, scanning, connecting and MTU. Each call delegates to the SDK BleManager,
 * FitnessBleManager or the transport BleManager singletons. It keeps no state beyond its own
 * shared instance, so every query reads the session as it is at that moment.
 */
package com.telnotor.ble;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.telnotor.ble.data.FitnessDevice;

import java.util.ArrayList;
import java.util.List;

import callback.DeviceConnectCallback;
import callback.DeviceScanCallback;

/**
 * The scan screen's facade: Bluetooth state, permissions, scan and connect.
 */
public class BleClient {
    /**
     * Request code passed with the permission request; the activity compares it in
     * onRequestPermissionsResult to recognise this result.
     */
    public static final int REQUEST_PERMISSIONS = 10087;
    private static final BleClient instance = new BleClient();

    public static BleClient getInstance() {
        return instance;
    }

    /** Android 12 and later scan and connect with the nearby-devices permissions, older ones with location. */
    private static String[] permissions() {
        // Example: on Android 12 (API 31) both BLUETOOTH_SCAN and BLUETOOTH_CONNECT must be
        // granted, while on Android 11 only ACCESS_FINE_LOCATION is checked.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}
                : new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
    }

    public static boolean hasPermissions(Context context) {
        // Returns false at the first permission not granted, so true means every listed permission
        // is held.
        for (String permission : permissions()) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** The result arrives in the activity's onRequestPermissionsResult. */
    public static void requestPermissions(Context context) {
        // The request needs an Activity; with any other context nothing is asked and no result
        // arrives.
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, permissions(), REQUEST_PERMISSIONS);
        }
    }

    public boolean isSupportBle(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isBluetoothEnabled() {
        // Reads the adapter state through the transport, which answers false before init or when
        // there is no adapter.
        return com.telnotor.ble.fastble.BleManager.getInstance().isBlueEnable();
    }

    public void connect(FitnessDevice device, DeviceConnectCallback callback) {
        BleManager.getInstance().connect(device, callback);
    }

    public void setMtu(int mtu) {
        // The SDK applies the MTU to the strap when one is connected, otherwise to the machine; no
        // result comes back to this caller.
        BleManager.getInstance().requestMtu(mtu);
    }

    /** The connected strap and machine. */
    public List<FitnessDevice> getDeviceList() {
        // Strap first, then machine, each skipped when absent, so the list holds zero to two
        // devices.
        List<FitnessDevice> devices = new ArrayList<>();
        if (BleManager.getInstance().getFirstDevice() != null) {
            devices.add(BleManager.getInstance().getFirstDevice());
        }
        if (BleManager.getInstance().getSecondDevice() != null) {
            devices.add(BleManager.getInstance().getSecondDevice());
        }
        return devices;
    }

    public void scan(DeviceScanCallback callback) {
        // Scanning starts through FitnessBleManager, and stopScan reaches the same session through
        // the SDK facade.
        FitnessBleManager.getInstance().scanDevices(callback);
    }

    public void stopScan() {
        BleManager.getInstance().stopScan();
    }

    public boolean isConnected(FitnessDevice device) {
        return BleManager.getInstance().isConnected(device);
    }

    public FitnessDevice getCurrentDevice() {
        return BleManager.getInstance().getCurrentDevice();
    }

    public void disconnect(FitnessDevice device) {
        BleManager.getInstance().disconnect(device);
    }
}
