/*
 * BleConnectCallback adapter that routes every failure to an overload taking DeviceException.
 */
package listener;

import com.telnotor.ble.data.FitnessDevice;

import callback.BleConnectCallback;
import exception.BleException;
import exception.DeviceException;

/**
 * BleConnectCallback whose failure method takes the device exception type.
 */
public interface ConnectionListener extends BleConnectCallback {
    void onConnectFail(FitnessDevice device, DeviceException exception);

    @Override
    default void onConnectFail(FitnessDevice device, BleException exception) {
        // A DeviceException passes through as is; any other exception is rebuilt from its message
        // alone, losing its cause and stack.
        onConnectFail(device, exception instanceof DeviceException ? (DeviceException) exception
                : new DeviceException(exception.getMessage()));
    }
}
