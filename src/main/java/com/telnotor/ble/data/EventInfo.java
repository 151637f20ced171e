package com.telnotor.ble.data;

/**
 * Elliptical live data: the 51 payload of the non-treadmill kinds (see ParsedData), with the count
 * as step count (-1 when the frame has none) and the level as resistance.
 */
public class EventInfo extends ParsedData {
    public int stepCount = -1;

    public void update(Packet packet, boolean newProtocol) {
        parse(packet, newProtocol);
        resistance = level;
        stepCount = packet != null && packet.payload != null && packet.payload.length > 9 ? steps : -1;
    }
}
