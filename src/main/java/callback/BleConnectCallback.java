package callback;

import android.bluetooth.BluetoothGatt;

import com.telnotor.ble.data.FitnessDevice;

import exception.BleException;

/**
 * Connect outcome as the home screen takes it. BleManager.connect adapts it to
 * listener.ConnectListener.
 */
public interface BleConnectCallback {
    void onStartConnect();

    void onConnectSuccess(FitnessDevice device, BluetoothGatt gatt, int status);

    void onDisconnected(boolean isActiveDisConnected, FitnessDevice device, BluetoothGatt gatt, int status);

    void onConnectFail(FitnessDevice device, BleException exception);
}
