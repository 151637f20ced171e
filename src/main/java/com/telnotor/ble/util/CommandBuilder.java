package com.telnotor.ble.util;

import com.telnotor.ble.data.ProgramSegment;

import java.util.List;

/**
 * Command payloads (cmd, sub-command, arguments) without framing: the sender adds
 * 02 + payload + XOR + 03. 50xx are queries, 51 the status poll, 52 the workout totals, 53xx
 * control, 5411 heart rate and zone.
 */
public class CommandBuilder {
    private static byte[] cmd(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    /** 5000 model query. */
    public static byte[] buildDeviceInfoQuery() {
        return cmd(0x50, 0x00);
    }

    /** 5008 version query. */
    public static byte[] buildVersionQuery() {
        return cmd(0x50, 0x08);
    }

    /** 5002 speed range. */
    public static byte[] buildSpeedRangeQuery() {
        return cmd(0x50, 0x02);
    }

    /** 5003 slope range. */
    public static byte[] buildSlopeRangeQuery() {
        return cmd(0x50, 0x03);
    }

    /** 5007 resistance range. */
    public static byte[] buildResistanceRangeQuery() {
        return cmd(0x50, 0x07);
    }

    /** 5300 user information. */
    public static byte[] buildUserInfo(int first, int second) {
        return cmd(0x53, 0x00, first, second);
    }

    /** 51 status poll. */
    public static byte[] buildStatusQuery() {
        return cmd(0x51);
    }

    /** 5411 heart rate and zone. */
    public static byte[] buildHeartRateFrame(int heartRate, int zone) {
        return cmd(0x54, 0x11, heartRate, zone);
    }

    /** 5301 start. */
    public static byte[] buildStart() {
        return cmd(0x53, 0x01);
    }

    /** 5303 stop. */
    public static byte[] buildStop() {
        return cmd(0x53, 0x03);
    }

    /** 5306 pause or resume (the machine toggles). */
    public static byte[] buildPauseResume() {
        return cmd(0x53, 0x06);
    }

    /** 530a reset. */
    public static byte[] buildReset() {
        return cmd(0x53, 0x0a);
    }

    /** 5308 set slope (raw value, one byte). */
    public static byte[] buildSetSlope(int slope) {
        return cmd(0x53, 0x08, slope);
    }

    /** 5307 set speed, one byte (old protocol). */
    public static byte[] buildSetSpeedByte(int speed) {
        return cmd(0x53, 0x07, speed);
    }

    /** 5307 set speed, 16-bit LE. */
    public static byte[] buildSetSpeedWord(int speed) {
        return cmd(0x53, 0x07, speed, speed >> 8);
    }

    /** 5302 speed (one byte) and slope. */
    public static byte[] buildSpeedAndSlopeByte(int speed, int slope) {
        return cmd(0x53, 0x02, speed, slope);
    }

    /** 5302 speed (16-bit LE) and slope. */
    public static byte[] buildSpeedAndSlopeWord(int speed, int slope) {
        return cmd(0x53, 0x02, speed, speed >> 8, slope);
    }

    /** 530b set resistance. */
    public static byte[] buildSetResistance(int level) {
        return cmd(0x53, 0x0b, level);
    }

    /** 5001 date. */
    public static byte[] buildDateQuery() {
        return cmd(0x50, 0x01);
    }

    /** 5004 total distance. */
    public static byte[] buildTotalDistanceQuery() {
        return cmd(0x50, 0x04);
    }

    /** 500a program list. */
    public static byte[] buildProgramListQuery() {
        return cmd(0x50, 0x0a);
    }

    /** 5200 current workout totals. */
    public static byte[] buildWorkoutTotalsQuery() {
        return cmd(0x52, 0x00);
    }

    /** 530c program: a count, then per segment duration (LE16), level, speed (LE16). */
    public static byte[] buildPlan(List<ProgramSegment> items) {
        int count = items == null ? 0 : items.size();
        byte[] out = new byte[3 + count * 5];
        out[0] = 0x53;
        out[1] = 0x0c;
        out[2] = (byte) count;
        for (int i = 0; i < count; i++) {
            ProgramSegment s = items.get(i);
            int o = 3 + i * 5;
            out[o] = (byte) s.duration;
            out[o + 1] = (byte) (s.duration >> 8);
            out[o + 2] = (byte) s.level;
            out[o + 3] = (byte) s.speed;
            out[o + 4] = (byte) (s.speed >> 8);
        }
        return out;
    }

    /** Starts with 02, ends with 03, and the byte before 03 is the XOR of the bytes between. */
    public static boolean isCompleteFrame(byte[] frame) {
        if (frame == null || frame.length < 4 || frame[0] != 0x02 || frame[frame.length - 1] != 0x03) {
            return false;
        }
        int xor = 0;
        for (int i = 1; i < frame.length - 2; i++) {
            xor ^= frame[i];
        }
        return (byte) xor == frame[frame.length - 2];
    }
}
