/*
 * Control actions: run-state commands, then up and down steps for speed, slope and drag.
 */
package com.telnotor.ble.constant;

/**
 * Control action enum
 */
public enum ControlAction {
    START, RESUME, PAUSE, STOP, RESET,
    SPEED_UP, SPEED_DOWN,
    SLOPE_UP, SLOPE_DOWN,
    DRAG_UP, DRAG_DOWN
}
