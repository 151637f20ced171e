/*
 * Decodes a live-data packet into the inherited BaseData fields. Each field is read at a fixed
 * little-endian payload offset, and only when the payload is long enough, so fields past its end
 * keep their earlier values.
 */
package com.telnotor.ble.data;

import com.telnotor.ble.fastble.utils.ByteUtil;

/**
 * Parsed packet data
 */
public class ParsedData extends BaseData {

    /**
     * Parse packet data
     *
     * @param packet   packet
     * @param newProtocol true to multiply the distance value by 10
     */
    public void parse(Packet packet, boolean newProtocol) {
        // A null packet or null payload leaves every field unchanged.
        if (packet == null || packet.payload == null) {
            return;
        }
        // Payload byte 0 is never read.
        if (packet.payload.length > 1) {
            status = ByteUtil.readUint8(packet.payload, 1);
        }
        if (packet.payload.length > 3) {
            time = ByteUtil.readUint16Le(packet.payload, 2);
        }
        if (packet.payload.length > 5) {
            distance = ByteUtil.readUint16Le(packet.payload, 4);
            // For example, payload bytes 4 and 5 of 0x2C 0x01 give 300, or 3000 when newProtocol
            // is true.
            if (newProtocol) {
                distance *= 10;
            }
        }
        if (packet.payload.length > 7) {
            calories = ByteUtil.readUint16Le(packet.payload, 6);
        }
        if (packet.payload.length > 9) {
            steps = ByteUtil.readUint16Le(packet.payload, 8);
        }
        if (packet.payload.length > 10) {
            heartRate = ByteUtil.readUint8(packet.payload, 10);
        }
        if (packet.payload.length > 11) {
            level = ByteUtil.readUint8(packet.payload, 11);
        }
        // Speed needs a payload of at least 14 bytes, which Packet produces only from a frame of
        // 19 bytes or more.
        if (packet.payload.length > 13) {
            speed = ByteUtil.readUint16Le(packet.payload, 12);
        }
    }
}
