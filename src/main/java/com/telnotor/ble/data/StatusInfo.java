package com.telnotor.ble.data;

import com.telnotor.ble.fastble.utils.c_2;

/**
 * Rower live data. 51 payload: speed, time, distance, calories (see BaseData), power LE16 at 8,
 * resistance at 10, stroke rate (cadence) LE16 at 11, heart rate at 13, stroke count LE16 at 14.
 */
public class StatusInfo extends BaseData {
    public int strokeCount;

    public void update(Packet packet, boolean newProtocol) {
        if (!parseCommon(packet, newProtocol) || packet.payload.length < 16) {
            return;
        }
        byte[] p = packet.payload;
        power = c_2.d(p, 8);
        resistance = c_2.a(p, 10);
        cadence = c_2.d(p, 11);
        heartRate = c_2.a(p, 13);
        strokeCount = c_2.d(p, 14);
    }
}
