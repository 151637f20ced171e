package com.telnotor.ble.util;

public class HeartRateUtil {
    public static String toTwoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /**
     * Zone 0-5 by percent of the maximum rate: below 50 % is 0, then one zone per 10 %, 90 % and
     * above is 5.
     */
    public static int computeZone(int heartRate, int maxHeartRate) {
        if (maxHeartRate <= 0) {
            return 0;
        }
        int percent = heartRate * 100 / maxHeartRate;
        return percent < 50 ? 0 : Math.min(5, (percent - 50) / 10 + 1);
    }

    public static int calculateIntensity(int heartRate, int maxHeartRate) {
        return computeZone(heartRate, maxHeartRate);
    }
}
