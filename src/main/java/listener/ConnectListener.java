package listener;

import android.bluetooth.BluetoothGatt;

import com.telnotor.ble.data.FitnessDevice;

import com.telnotor.ble.fastble.exception.BleException;

/**
 * Connection outcome of a FitnessDevice; the app-side connect callbacks are adapted to it.
 */
public interface ConnectListener {
    void onStart();

    void onSuccess(FitnessDevice device, BluetoothGatt gatt, int status);

    void onFailure(FitnessDevice device, BleException exception);

    void onDisconnect(boolean isActive, FitnessDevice device, BluetoothGatt gatt, int status);
}
