/*
 * Adapts ScanListener to the scan screen's method names. Start, each found device and the final
 * list are forwarded one to one. Overriding onScanStarted is optional because its default does
 * nothing; the other two must be implemented.
 */
package callback;

import com.telnotor.ble.data.FitnessDevice;

import java.util.List;

import listener.ScanListener;

/**
 * ScanListener under the scan screen's names.
 */
public abstract class DeviceScanCallback extends ScanListener {
    public void onScanStarted(boolean success) {
    }

    public abstract void onScanning(FitnessDevice device);

    public abstract void onScanFinished(List<FitnessDevice> devices);

    @Override
    public void onScanStart(boolean success) {
        onScanStarted(success);
    }

    @Override
    public void onDevice(FitnessDevice device) {
        onScanning(device);
    }

    @Override
    public void onFinish(List<FitnessDevice> devices) {
        onScanFinished(devices);
    }
}
