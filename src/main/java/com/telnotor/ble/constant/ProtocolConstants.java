/*
 * Groups the protocol's byte codes into nested interfaces by purpose. Each constant is named after
 * its own numeric value, so the name says nothing beyond the number. Interface fields are
 * implicitly public static final, so they are read as ProtocolConstants.AckCode.VALUE_80 and
 * similar without any instance.
 */
package com.telnotor.ble.constant;

/**
 * 协议常量 - 按功能分组
 */
public class ProtocolConstants {

    /** 帧类型常量 */
    public interface FrameType {
        byte VALUE_0 = 0;
        byte VALUE_1 = 1;
        byte VALUE_2 = 2;
        byte VALUE_3 = 3;
        byte VALUE_4 = 4;
        byte VALUE_5 = 5;
        byte VALUE_6 = 6;
        byte VALUE_7 = 7;
        byte VALUE_8 = 8;
        byte VALUE_9 = 9;
    }

    /** ACK响应码 */
    public interface AckCode {
        /**
         * These values are decimal: VALUE_80 is 80, which is 0x50, not 0x80.
         */
        byte VALUE_80 = 80;
        byte VALUE_81 = 81;
        byte VALUE_82 = 82;
        byte VALUE_83 = 83;
        byte VALUE_84 = 84;
        byte VALUE_85 = 85;
    }

    /** 结果码常量 */
    public interface ResultCode {
        /**
         * NEG_n is the signed reading of the byte, so 0xF0 casts to -16. The cast is needed
         * because 240 lies outside the byte range.
         */
        byte NEG_16  = (byte)0xF0;
        byte NEG_15  = (byte)0xF1;
        byte NEG_14  = (byte)0xF2;
        byte NEG_13  = (byte)0xF3;
        byte NEG_12  = (byte)0xF4;
        byte NEG_10  = (byte)0xF6;
        byte NEG_11  = (byte)0xF5;
        byte NEG_1   = (byte)0xFF;
        byte ZERO    = 0;
        /**
         * Holds the same byte as NEG_1, so a comparison cannot tell the two apart, and both cannot
         * be case labels in one switch.
         */
        byte NEG_1_ALT = (byte)0xFF;
    }

    /** 指令码常量 */
    public interface CommandCode {
        byte VALUE_0  = 0;
        byte VALUE_1  = 1;
        byte VALUE_2  = 2;
        byte VALUE_3  = 3;
        /**
         * No codes 4 or 5 are defined in this group.
         */
        byte VALUE_6  = 6;
        byte VALUE_7  = 7;
        byte VALUE_8  = 8;
        byte VALUE_9  = 9;
        byte VALUE_10 = 10;
        byte VALUE_11 = 11;
        byte VALUE_12 = 12;
    }

    /** 状态码常量 */
    public interface StateCode {
        byte VALUE_0  = 0;
        byte VALUE_1  = 1;
        byte VALUE_2  = 2;
        byte VALUE_3  = 3;
        byte VALUE_4  = 4;
        byte VALUE_7  = 7;
        byte VALUE_8  = 8;
        byte VALUE_10 = 10;
    }

    /** 控制码常量 */
    public interface ControlCode {
        byte VALUE_0 = 0;
        byte VALUE_1 = 1;
        byte VALUE_2 = 2;
        byte VALUE_3 = 3;
        byte VALUE_4 = 4;
    }

    /** 设备类型常量 */
    public interface DeviceType {
        byte VALUE_1  = 1;
        byte VALUE_17 = 17;
    }

    /** 设备状态常量 */
    public interface DeviceStatus {
        byte VALUE_0 = 0;
        byte VALUE_1 = 1;
        byte VALUE_2 = 2;
        byte VALUE_3 = 3;
        byte VALUE_4 = 4;
        byte VALUE_5 = 5;
        byte VALUE_6 = 6;
        byte VALUE_7 = 7;
        byte VALUE_8 = 8;
    }

    /** 模式码常量 */
    public interface ModeCode {
        byte VALUE_0 = 0;
        byte VALUE_1 = 1;
        byte VALUE_2 = 2;
        byte VALUE_3 = 3;
        byte VALUE_4 = 4;
        byte VALUE_5 = 5;
        byte VALUE_6 = 6;
    }
}
