package com.telnotor.ble.data;

/**
 * One program segment: duration (s), level, speed.
 */
public class ProgramSegment {
    public int duration;
    public int level;
    public int speed;

    @Override
    public String toString() {
        return "ProgramSegment{duration=" + duration + ", level=" + level + ", speed=" + speed + "}";
    }
}
