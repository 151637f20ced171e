package com.telnotor.ble.data;

import com.telnotor.ble.fastble.utils.c_2;

/**
 * Elliptical live data. 51 payload: speed, time, distance, calories (see BaseData), power LE16 at
 * 8, resistance at 10, cadence LE16 at 11, heart rate at 13, step count LE16 at 14 (-1 when the
 * frame has none).
 */
public class EventInfo extends BaseData {
    public int stepCount = -1;

    public void update(Packet packet, boolean newProtocol) {
        if (!parseCommon(packet, newProtocol) || packet.payload.length < 14) {
            return;
        }
        byte[] p = packet.payload;
        power = c_2.d(p, 8);
        resistance = c_2.a(p, 10);
        cadence = c_2.d(p, 11);
        heartRate = c_2.a(p, 13);
        stepCount = p.length > 15 ? c_2.d(p, 14) : -1;
    }
}
