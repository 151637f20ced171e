package com.telnotor.ble.util;

import com.telnotor.ble.fastble.utils.ByteUtil;
import com.telvaro.blesdk.util.CrcUtils;

/**
 * OTA checksums, on the algorithms of CrcUtils.
 */
public class CrcUtil {
    /** Byte sum mod 256 as two hex digits. */
    public static String sum(byte[] data) {
        return CrcUtils.sumBytesHex(ByteUtil.bytesToHex(data));
    }

    /** CRC-16/MODBUS of a hex body as four hex digits. */
    public static String crc(String hexBody) {
        return CrcUtils.crc16(ByteUtil.hexToBytes(hexBody));
    }
}
