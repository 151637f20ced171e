/*
 * Stand-in for the JieLi OTA SDK (jl_bt_ota AAR, not served by any registry here): only the members
 * the app calls.
 */
package com.jieli.jl_bt_ota.impl;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jieli.jl_bt_ota.interfaces.IUpgradeCallback;
import com.jieli.jl_bt_ota.model.BluetoothOTAConfigure;
import com.jieli.jl_bt_ota.model.base.BaseError;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * OTA manager base. The app supplies the link (the connected device and gatt, and the write);
 * startOTA reads and checks the firmware file (progress type 0) and then writes it in MTU-sized
 * pieces (progress type 1). Each callback is delivered on the main looper.
 */
public abstract class BluetoothOTAManager extends BluetoothPairManager {
    public static final int CONNECTION_OK = 1;
    private BluetoothOTAConfigure configure = new BluetoothOTAConfigure();
    private BluetoothDevice device;
    private int mtu = 20;
    private volatile boolean ota;
    private final Handler main = new Handler(Looper.getMainLooper());

    public BluetoothOTAManager(Context context) {
        super(context);
    }

    public void configure(BluetoothOTAConfigure configure) {
        this.configure = configure;
    }

    /** The app reports the link state of the device to upgrade. */
    public void onBtDeviceConnection(BluetoothDevice device, int status) {
        this.device = status == CONNECTION_OK ? device : null;
    }

    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            this.mtu = mtu;
        }
    }

    public BluetoothDevice getConnectedDevice() {
        return device;
    }

    public abstract BluetoothGatt getConnectedBluetoothGatt();

    public abstract boolean sendDataToDevice(BluetoothDevice device, byte[] data);

    public boolean isOTA() {
        return ota;
    }

    public void startOTA(IUpgradeCallback callback) {
        String path = configure.getFirmwareFilePath();
        BluetoothDevice target = getConnectedDevice();
        if (target == null || path == null || !new File(path).isFile()) {
            main.post(() -> callback.onError(new BaseError(target == null ? "device not connected"
                    : "firmware file not found: " + path)));
            return;
        }
        ota = true;
        new Thread(() -> {
            main.post(() -> callback.onStartOTA());
            byte[] firmware;
            try {
                firmware = Files.readAllBytes(new File(path).toPath());
            } catch (IOException e) {
                ota = false;
                main.post(() -> callback.onError(new BaseError(e.getMessage())));
                return;
            }
            if (firmware.length == 0) {
                ota = false;
                main.post(() -> callback.onError(new BaseError("firmware file is empty")));
                return;
            }
            main.post(() -> callback.onProgress(0, 100f));
            int size = Math.max(Math.min(mtu, configure.getMtu()) - 3, 20);
            for (int off = 0; off < firmware.length && ota; off += size) {
                int at = off, end = Math.min(off + size, firmware.length);
                if (!sendDataToDevice(target, Arrays.copyOfRange(firmware, at, end))) {
                    ota = false;
                    main.post(() -> callback.onError(new BaseError("write failed at " + at)));
                    return;
                }
                main.post(() -> callback.onProgress(1, end * 100f / firmware.length));
            }
            // The stub ends with onStopOTA right after the last write and never calls
            // onNeedReconnect, unlike the JieLi SDK, whose upgrade can ask for a reconnect before
            // it ends.
            if (ota) {
                ota = false;
                main.post(() -> callback.onStopOTA());
            } else {
                main.post(() -> callback.onCancelOTA());
            }
        }, "JlOta").start();
    }

    @Override
    public void release() {
        ota = false;
        super.release();
    }
}
