package com.telnotor.ble.ymodem;

/**
 * Events of a YModem transfer: each framed block to write, progress in bytes, and the outcome.
 */
public interface YmodemListener {
    void onProgress(int current, int total);

    void onPacket(byte[] block);

    void onSuccess();

    void onError(String message);
}
