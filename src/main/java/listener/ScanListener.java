/*
 * Scan callback with an optional start hook whose default does nothing, plus required per-device
 * and end-of-scan reports.
 */
package listener;

import com.telnotor.ble.data.FitnessDevice;

import java.util.List;

public abstract class ScanListener {
    public void onScanStart(boolean success) {
    }

    public abstract void onDevice(FitnessDevice device);

    public abstract void onFinish(List<FitnessDevice> devices);
}
