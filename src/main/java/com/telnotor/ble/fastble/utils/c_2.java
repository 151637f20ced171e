package com.telnotor.ble.fastble.utils;

import java.nio.charset.StandardCharsets;

/**
 * Byte helpers of the protocol. Multi-byte fields are little-endian and unsigned.
 */
public class c_2 {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /** Unsigned byte at index. */
    public static int a(byte[] b, int i) {
        return b[i] & 0xFF;
    }

    /** Unsigned 16-bit little-endian at offset. */
    public static int d(byte[] b, int i) {
        return (b[i] & 0xFF) | (b[i + 1] & 0xFF) << 8;
    }

    /** Unsigned 32-bit little-endian at offset. */
    public static long f(byte[] b, int i) {
        return (d(b, i) | (long) d(b, i + 2) << 16) & 0xFFFFFFFFL;
    }

    /** Bytes as text (Device Information strings). */
    public static String b(byte[] b) {
        return b == null ? "" : new String(b, StandardCharsets.UTF_8).trim();
    }

    /** Bytes as upper-case hex (serial number). */
    public static String c(byte[] b) {
        return p(b).toUpperCase();
    }

    /** Bytes as lower-case hex without separators; "" for null or empty. */
    public static String p(byte[] b) {
        if (b == null) {
            return "";
        }
        char[] out = new char[b.length * 2];
        for (int i = 0; i < b.length; i++) {
            out[i * 2] = HEX[(b[i] >> 4) & 0x0F];
            out[i * 2 + 1] = HEX[b[i] & 0x0F];
        }
        return new String(out);
    }

    /** Hex (either case) to bytes, the inverse of p. */
    public static byte[] s(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return out;
    }

    /** Heart Rate Measurement (2A37): flags bit 0 selects a uint16 LE rate, else uint8. */
    public static int r(byte[] b) {
        if (b == null || b.length < 2) {
            return 0;
        }
        return (b[0] & 1) != 0 && b.length > 2 ? d(b, 1) : a(b, 1);
    }
}
