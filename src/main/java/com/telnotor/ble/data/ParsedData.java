package com.telnotor.ble.data;

/**
 * Parsed packet data
 */
public class ParsedData extends BaseData {

    /**
     * Parse packet data
     *
     * @param packet   packet
     * @param lessThan true to multiply the distance value by 10
     */
    public void parse(Packet packet, boolean lessThan) {
        // A null packet or payload leaves every field unchanged.
        if (packet == null || packet.payload == null) {
            return;
        }
        // Nothing is reset before parsing, so fields that a short payload does not reach keep
        // their values from the previous packet. Offset 0 is never read.
        if (packet.payload.length > 1) {
            status = com.telnotor.ble.fastble.utils.c_2.a(packet.payload, 1);
        }
        if (packet.payload.length > 3) {
            time = com.telnotor.ble.fastble.utils.c_2.d(packet.payload, 2);
        }
        if (packet.payload.length > 5) {
            distance = com.telnotor.ble.fastble.utils.c_2.d(packet.payload, 4);
            // The distance is scaled after it is read, e.g. 123 becomes 1230.
            if (lessThan) {
                distance *= 10;
            }
        }
        if (packet.payload.length > 7) {
            calories = com.telnotor.ble.fastble.utils.c_2.d(packet.payload, 6);
        }
        if (packet.payload.length > 9) {
            steps = com.telnotor.ble.fastble.utils.c_2.d(packet.payload, 8);
        }
        if (packet.payload.length > 10) {
            heartRate = com.telnotor.ble.fastble.utils.c_2.a(packet.payload, 10);
        }
        if (packet.payload.length > 11) {
            level = com.telnotor.ble.fastble.utils.c_2.a(packet.payload, 11);
        }
        if (packet.payload.length > 13) {
            speed = com.telnotor.ble.fastble.utils.c_2.d(packet.payload, 12);
        }
    }
}
