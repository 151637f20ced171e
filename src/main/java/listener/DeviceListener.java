package listener;

/**
 * Heart-rate strap values.
 */
public interface DeviceListener {
    void onHeartRate(int bpm);

    void onBattery(int percent);
}
