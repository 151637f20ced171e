package com.telnotor.ble.data;

/**
 * Rower live data: the 51 payload of the non-treadmill kinds (see ParsedData), with the count as
 * stroke count and the level as resistance.
 */
public class StatusInfo extends ParsedData {
    public int strokeCount;

    public void update(Packet packet, boolean newProtocol) {
        parse(packet, newProtocol);
        resistance = level;
        strokeCount = steps;
    }
}
