/*
 * Runs the jl_bt_ota SDK's BluetoothOTAManager on an existing BLE session. The gatt comes from
 * FitnessBleManager's singleton, and outgoing data goes through BleHelper.writeData to its
 * currentDevice. Callers feed connection and MTU changes in through setBluetoothDevice, setMtu and
 * connectDevice. A Listener learns at registration whether a device is connected, and each event
 * passing through sendEvent also reaches it as an error. close() releases the SDK manager.
 */
package com.telnotor.ble.manager;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;

import com.jieli.jl_bt_ota.impl.BluetoothOTAManager;
import com.jieli.jl_bt_ota.interfaces.IUpgradeCallback;
import com.jieli.jl_bt_ota.model.base.DeviceEvent;
import com.telnotor.ble.BleHelper;
import com.telnotor.ble.FitnessBleManager;
import com.telnotor.ble.data.FitnessDevice;
import com.telnotor.ble.fastble.utils.LogUtil;

import callback.ResponseCallback;
import config.BleConfig;
import exception.BleException;
import com.telnotor.ble.fastble.exception.OtherException;

/**
 * The JieLi OTA manager on the SDK's own link: the device and gatt of FitnessBleManager's session,
 * writes through BleHelper. Its pairing requests and their time-outs come out as listener errors.
 */
public class JieliOtaManager extends BluetoothOTAManager {
    public boolean autoConnect;
    /**
     * Stays null until setListener; sendEvent checks for null before reporting.
     */
    private Listener listener;

    public interface Listener {
        void onConnected();

        void onError(BleException error);
    }

    /** The upgrade callback under the SDK's names. */
    public interface OtaCallback extends IUpgradeCallback {
        void onStart();

        void onSuccess();

        void onReconnect(String addr);

        void onCancel();

        @Override
        default void onStartOTA() {
            onStart();
        }

        @Override
        default void onStopOTA() {
            onSuccess();
        }

        @Override
        default void onNeedReconnect(String address) {
            onReconnect(address);
        }

        @Override
        default void onCancelOTA() {
            onCancel();
        }
    }

    public JieliOtaManager(Context context) {
        super(context);
    }

    public void setConfig(BleConfig config) {
        configure(config);
    }

    /** Reports at once whether a machine is connected to upgrade. */
    public void setListener(Listener listener) {
        this.listener = listener;
        // Checked only at the moment of registering; a device that connects later is not reported
        // through onConnected here.
        if (FitnessBleManager.getInstance().device != null) {
            listener.onConnected();
        } else {
            listener.onError(new OtherException("无连接设备"));
        }
    }

    public void setBluetoothDevice(BluetoothDevice device, int status) {
        onBtDeviceConnection(device, status);
    }

    public void setMtu(BluetoothGatt gatt, int mtu, int status) {
        onMtuChanged(gatt, mtu, status);
    }

    public void close() {
        release();
    }

    /** Hands a reconnected machine back to the upgrade. */
    public void connectDevice(FitnessDevice device, int way) {
        LogUtil.log("JL reconnect hand-off, way " + way);
        // The SDK is always told CONNECTION_OK; the way value is only logged.
        onBtDeviceConnection(device.bleDevice.getDevice(), CONNECTION_OK);
    }

    @Override
    public BluetoothGatt getConnectedBluetoothGatt() {
        return FitnessBleManager.getInstance().gatt;
    }

    @Override
    public boolean sendDataToDevice(BluetoothDevice device, byte[] data) {
        BleHelper helper = BleHelper.getInstance();
        return helper.writeData(helper.currentDevice, data, false, new ResponseCallback() {
            @Override
            public void onResponse(int status, int length, byte[] bs) {
            }

            @Override
            public void onError(BleException error) {
                LogUtil.log("JL write failed: " + error.getMessage());
            }
        });
    }

    @Override
    public void onBondStateChanged(BluetoothDevice device, int bondState) {
        LogUtil.log("bond state " + bondState + " " + device.getAddress());
    }

    @Override
    protected void sendEvent(DeviceEvent event) {
        // The SDK handles the event first; the listener is told afterwards.
        super.sendEvent(event);
        if (listener != null) {
            listener.onError(new OtherException("配对失败 " + event.code + " " + event.address));
        }
    }
}
