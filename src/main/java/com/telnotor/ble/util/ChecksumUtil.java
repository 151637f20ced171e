package com.telnotor.ble.util;

/**
 * Byte sum mod 256, as CrcUtil.sum.
 */
public class ChecksumUtil {
    public static int checksum(byte[] data) {
        return Integer.parseInt(CrcUtil.sum(data), 16);
    }
}
