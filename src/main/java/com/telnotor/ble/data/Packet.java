package com.telnotor.ble.data;

import com.telnotor.ble.fastble.utils.ByteUtil;

/**
 * Command packet data
 */
public class Packet {
    /** 完整的数据 */
    public byte[] bytes;

    /** 数据包总长度 */
    public int length;

    /** 命令字节 */
    public byte cmd;

    /** 子命令字节 */
    public byte subCmd;

    /** 数据内容 */
    public byte[] payload;

    public Packet() {
    }

    /**
     * Get command hex string
     *
     * @return hex string of command
     */
    public String getCommandHex() {
        return ByteUtil.bytesToHex(new byte[]{cmd, subCmd});
    }

    /**
     * Get full packet hex string
     *
     * @return hex string of whole packet
     */
    public String getHex() {
        return ByteUtil.bytesToHex(bytes);
    }

    /**
     * Parse packet from raw bytes
     *
     * @param data raw data
     */
    public Packet(byte[] data) {
        // Data must not be null; its length is read without a check. A missing cmd or subCmd byte
        // becomes 0.
        bytes = data;
        length = data.length;
        cmd = data.length > 1 ? data[1] : 0;
        subCmd = data.length > 2 ? data[2] : 0;
        // The payload skips the three header bytes and the last two bytes; an 8-byte packet gives
        // a 3-byte payload from indexes 3 to 5. Five bytes or fewer give an empty payload, never
        // null.
        if (length > 5) {
            payload = new byte[data.length - 5];
            System.arraycopy(data, 3, payload, 0, payload.length);
        } else {
            payload = new byte[0];
        }
    }
}
