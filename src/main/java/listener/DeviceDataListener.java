package listener;

import com.telnotor.ble.data.FitnessDevice;

/**
 * Non-live device information changed (ranges, version, programs).
 */
public interface DeviceDataListener {
    void onDeviceUpdate(FitnessDevice device);

    default void onDeviceChanged(FitnessDevice device) {
        onDeviceUpdate(device);
    }
}
