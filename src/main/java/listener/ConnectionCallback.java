/*
 * Lets implementers write onConnected, onDisconnected and an onFailure taking the SDK's own
 * BleException. The default methods supply the ConnectListener calls and forward each one with its
 * arguments unchanged.
 */
package listener;

import android.bluetooth.BluetoothGatt;

import com.telnotor.ble.data.FitnessDevice;

import exception.BleException;

/**
 * ConnectListener under the OTA reconnect's names.
 */
public interface ConnectionCallback extends ConnectListener {
    void onConnected(FitnessDevice device, BluetoothGatt gatt, int status);

    void onDisconnected(boolean isActiveDisConnected, FitnessDevice device, BluetoothGatt gatt, int status);

    void onFailure(FitnessDevice device, BleException exception);

    @Override
    default void onSuccess(FitnessDevice device, BluetoothGatt gatt, int status) {
        onConnected(device, gatt, status);
    }

    @Override
    default void onDisconnect(boolean isActive, FitnessDevice device, BluetoothGatt gatt, int status) {
        onDisconnected(isActive, device, gatt, status);
    }

    @Override
    default void onFailure(FitnessDevice device, com.telnotor.ble.fastble.exception.BleException exception) {
        // The cast makes the call resolve to the abstract overload for exception.BleException
        // instead of calling this default method again.
        onFailure(device, (BleException) exception);
    }
}
