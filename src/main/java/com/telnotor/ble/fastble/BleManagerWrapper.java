package com.telnotor.ble.fastble;

import com.telnotor.ble.fastble.data.BleDevice;

import callback.MtuCallback;
import com.telnotor.ble.fastble.callback.BleMtuChangedCallback;
import com.telnotor.ble.fastble.exception.BleException;

/**
 * The transport under the names the OTA side uses, with callback.MtuCallback.
 */
public class BleManagerWrapper {
    private static final BleManagerWrapper instance = new BleManagerWrapper();

    public static BleManagerWrapper getInstance() {
        return instance;
    }

    public void requestMtu(BleDevice bleDevice, int mtu, MtuCallback callback) {
        BleManager.getInstance().setMtu(bleDevice, mtu, new BleMtuChangedCallback() {
            @Override
            public void onSetMTUFailure(BleException exception) {
                callback.onMtuFailure(exception);
            }

            @Override
            public void onMtuChanged(int mtu) {
                callback.onMtuChanged(mtu);
            }
        });
    }

    public void setMtu(BleDevice bleDevice, int mtu, MtuCallback callback) {
        requestMtu(bleDevice, mtu, callback);
    }

    /** Chunk size of split writes. */
    public void setDefaultMtu(int size) {
        BleManager.getInstance().setSplitWriteNum(size);
    }

    public boolean checkConnection(BleDevice bleDevice, int unused) {
        return BleManager.getInstance().isConnected(bleDevice);
    }

    public void disconnectAll() {
        BleManager.getInstance().disconnectAllDevice();
    }

    public int getConnectState(BleDevice bleDevice) {
        return BleManager.getInstance().getConnectState(bleDevice);
    }
}
