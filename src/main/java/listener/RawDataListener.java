package listener;

import com.telnotor.ble.data.FitnessDevice;

/**
 * Sees every notified packet before it is parsed.
 */
public interface RawDataListener {
    void onRawData(FitnessDevice device, byte[] data);
}
