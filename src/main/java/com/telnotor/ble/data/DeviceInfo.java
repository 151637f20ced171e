package com.telnotor.ble.data;

import com.telnotor.ble.fastble.utils.ByteUtil;

/**
 * Treadmill live data. 51 payload: speed, time, distance, calories, steps as LE16 at 0, 2, 4, 6, 8
 * (the distance in tens of metres with the new protocol), heart rate at 10, slope at 11 (wire
 * value = slope + slopeOffset, x10 in fine-step mode).
 * 5507 carries a new speed (LE16 at byte 3), 5508 a new slope (byte 3).
 */
public class DeviceInfo extends BaseData {
    public float slope;
    public boolean fineStep;
    public int slopeOffset;

    public void update(Packet packet, boolean newProtocol) {
        if (packet == null || packet.payload == null || packet.payload.length < 8) {
            return;
        }
        byte[] p = packet.payload;
        speed = ByteUtil.readUint16Le(p, 0);
        time = ByteUtil.readUint16Le(p, 2);
        distance = ByteUtil.readUint16Le(p, 4) * (newProtocol ? 10 : 1);
        calories = ByteUtil.readUint16Le(p, 6);
        if (p.length > 9) {
            steps = ByteUtil.readUint16Le(p, 8);
        }
        if (p.length > 10) {
            heartRate = ByteUtil.readUint8(p, 10);
        }
        if (p.length > 11) {
            slope = toSlope(ByteUtil.readUint8(p, 11));
        }
    }

    public void parseSpeed(byte[] data) {
        if (data.length > 6) {
            speed = ByteUtil.readUint16Le(data, 3);
        }
    }

    public void parseIncline(byte[] data) {
        if (data.length > 5) {
            slope = toSlope(ByteUtil.readUint8(data, 3));
        }
    }

    private float toSlope(int raw) {
        return fineStep ? raw / 10f - slopeOffset : raw - slopeOffset;
    }

    @Override
    public String toString() {
        return "DeviceInfo{speed=" + speed + ", time=" + time + ", distance=" + distance + ", calories=" + calories
                + ", steps=" + steps + ", heartRate=" + heartRate + ", slope=" + slope + "}";
    }
}
