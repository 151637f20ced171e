package com.telnotor.ble.data;

import com.telnotor.ble.fastble.utils.c_2;

/**
 * Live workout values. Units: speed 0.1 km/h, calories 0.1 kcal, distance metres, time seconds.
 */
public class BaseData {
    public int status;
    public int time;
    public int distance;
    public int calories;
    public int steps;
    public int heartRate;
    public int level;
    public int speed;
    public int power;
    public int resistance;
    public int cadence;

    /**
     * Reads the fields all 51 data frames share: speed, time, distance, calories as LE16 at
     * payload offsets 0, 2, 4, 6 (the distance x10 with the new protocol). False if too short.
     */
    protected boolean parseCommon(Packet packet, boolean newProtocol) {
        if (packet == null || packet.payload == null || packet.payload.length < 8) {
            return false;
        }
        byte[] p = packet.payload;
        speed = c_2.d(p, 0);
        time = c_2.d(p, 2);
        distance = c_2.d(p, 4) * (newProtocol ? 10 : 1);
        calories = c_2.d(p, 6);
        return true;
    }
}
