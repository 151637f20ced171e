/*
 * Computes two checksums as lowercase hex strings: a one-byte additive sum over a hex string, and
 * a 16-bit CRC over raw bytes. The CRC uses the reflected polynomial 0xA001, starts from 0xFFFF
 * and applies no final XOR, which are the CRC-16/MODBUS parameters. Both results are zero-padded
 * to a fixed width.
 */
package com.telvaro.blesdk.util;

public class CrcUtils {


    private static final int POLYNOMIAL = 0xA001;
    private static final int INITIAL_VALUE = 0xFFFF;
    private static final int BIT_COUNT = 8;

    /**
     * 按字节求和
     */
    public static String sumBytesHex(String hex) {
        // Only the low 8 bits of the sum are kept at the end. For example, "0102FF" gives 1 + 2 +
        // 255 = 258, and 258 & 0xFF = 2, which returns "02".
        Long sum = 0L;

        // 如果输入字符串的长度为奇数，在前面补0
        if (hex.length() % 2 != 0) {
            // Padding on the left shifts how the digits pair up: "ABC" becomes "0ABC", which reads
            // as the bytes 0x0A and 0xBC.
            hex = "0" + hex;
        }

        for (int i = 0; i < hex.length(); i += 2) {
            // 两位十六进制数表示一个字节
            String byteStr = hex.substring(i, i + 2);
            // Long.parseLong throws NumberFormatException for any non-hex character, and nothing
            // here catches it.
            long byteValue = Long.parseLong(byteStr, 16);
            sum += byteValue;
        }

        // 取求和结果低两位十六进制数
        String sumHex = Long.toHexString(sum & 0xFF);

        // 如果求和结果不足两位，在前面补0
        if (sumHex.length() == 1) {
            sumHex = "0" + sumHex;
        }

        return sumHex;
    }
    private static String toHex(int value) {
        return Integer.toHexString(value);
    }

    /**
     * CRC16校验
     * @param data 传入的byte[]
     * @return 转换后的String格式
     */
    public static String crc16(byte[] data) {
        int result = INITIAL_VALUE;
        for (byte b : data) {
            // 取字节的低 8 位
            result ^= (b & 0xFF);
            for (int i = 0; i < BIT_COUNT; i++) {
                // 最低位
                int lsb = result & 0x01;
                // 右移一位
                result >>= 1;
                // In the right-shifting, reflected form, the polynomial is applied only when the
                // bit shifted out was 1.
                if (lsb == 1) {
                    // 多项式异或
                    result ^= POLYNOMIAL;
                }
            }
        }
        // 转换成十六进制字符串
        String hexResult = toHex(result);

        // 如果结果不足4位，则在前面补0
        while (hexResult.length() < 4) {
            hexResult = "0" + hexResult;
        }
        return hexResult;
    }

}
