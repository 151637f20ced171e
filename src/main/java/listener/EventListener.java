/*
 * Adapts DeviceListener to the workout screen's method names: battery reports go to
 * onPercentChanged and heart rate goes to onHeartRateChanged.
 */
package listener;

/**
 * DeviceListener under the workout screen's names.
 */
public interface EventListener extends DeviceListener {
    void onPercentChanged(int percent);

    void onHeartRateChanged(int heartRate);

    @Override
    default void onBattery(int percent) {
        onPercentChanged(percent);
    }

    @Override
    default void onHeartRate(int bpm) {
        onHeartRateChanged(bpm);
    }
}
