/*
 * Lets the scan screen handle connection events under its own method names. Each of the four
 * ConnectListener events is forwarded unchanged, on the caller's thread, to the matching abstract
 * method. A subclass therefore implements only those four methods and can be handed to any code
 * that takes a ConnectListener, such as the SDK BleManager's connect.
 */
package callback;

import android.bluetooth.BluetoothGatt;

import com.telnotor.ble.data.FitnessDevice;

import exception.DeviceException;
import listener.ConnectListener;
import com.telnotor.ble.fastble.exception.BleException;

/**
 * ConnectListener under the scan screen's names.
 */
public abstract class DeviceConnectCallback implements ConnectListener {
    public abstract void onStartConnect();

    public abstract void onConnected(FitnessDevice device, BluetoothGatt gatt, int status);

    public abstract void onConnectFail(FitnessDevice device, DeviceException exception);

    public abstract void onDisconnected(boolean isActiveDisConnected, FitnessDevice device, BluetoothGatt gatt, int status);

    @Override
    public void onStart() {
        onStartConnect();
    }

    @Override
    public void onSuccess(FitnessDevice device, BluetoothGatt gatt, int status) {
        onConnected(device, gatt, status);
    }

    @Override
    public void onFailure(FitnessDevice device, BleException exception) {
        onConnectFail(device, exception);
    }

    @Override
    public void onDisconnect(boolean isActive, FitnessDevice device, BluetoothGatt gatt, int status) {
        onDisconnected(isActive, device, gatt, status);
    }
}
