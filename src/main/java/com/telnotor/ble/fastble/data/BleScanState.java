package com.telnotor.ble.fastble.data;

public enum BleScanState {
    STATE_IDLE,
    STATE_SCANNING
}
