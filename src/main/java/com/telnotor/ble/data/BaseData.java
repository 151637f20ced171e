package com.telnotor.ble.data;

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
}
