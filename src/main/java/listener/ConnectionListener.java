package listener;

import com.telnotor.ble.data.FitnessDevice;

import callback.BleConnectCallback;
import callback.DeviceCallback;
import exception.BleException;

/**
 * BleConnectCallback whose failure method takes the device exception type.
 */
public interface ConnectionListener extends BleConnectCallback {
    void onDeviceChanged(FitnessDevice device, DeviceCallback exception);

    @Override
    default void onDeviceChanged(FitnessDevice device, BleException exception) {
        onDeviceChanged(device, exception instanceof DeviceCallback ? (DeviceCallback) exception
                : new DeviceCallback(exception.getMessage()));
    }
}
