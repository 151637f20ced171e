package listener;

/**
 * AckCallback under the workout screen's names.
 */
public interface EventListener extends AckCallback {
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
