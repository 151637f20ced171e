/*
 * Stand-in for the JieLi OTA SDK (jl_bt_ota AAR, not served by any registry here): only the members
 * the app calls.
 */
package com.jieli.jl_bt_ota.impl;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.jieli.jl_bt_ota.model.base.DeviceEvent;
import com.jieli.jl_bt_ota.util.ContextHolder;
import com.jieli.jl_bt_ota.util.LogUtil;

/** Classic discovery control and the event outlet of the SDK's managers. */
public abstract class BaseBtManager {
    protected String tag = getClass().getSimpleName();
    protected final Context context;

    public BaseBtManager(Context context) {
        this.context = context.getApplicationContext();
        ContextHolder.setContext(this.context);
    }

    public boolean isDiscovering() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isDiscovering();
    }

    public void stopDiscovery() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            adapter.cancelDiscovery();
        }
    }

    /** This stand-in runs no BLE scan of its own. */
    public boolean isBleScanning() {
        return false;
    }

    public void stopBleScan() {
    }

    /** Subclasses that report events override this. */
    protected void sendEvent(DeviceEvent event) {
        LogUtil.info(tag, "event " + event);
    }

    public void release() {
        LogUtil.info(tag, "release");
    }

    public abstract void onBondStateChanged(BluetoothDevice device, int bondState);
}
