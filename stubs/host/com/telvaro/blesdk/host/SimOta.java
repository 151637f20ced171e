package com.telvaro.blesdk.host;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Stands in for the firmware-update side of the fitness machine ({@link SimMachine#ota}): the two
 * serial upgrade protocols spoken over fff2 (writes) and fff1 (notifications). What it receives
 * goes into {@link #image()}, which a test compares with the file; {@link #complete} is set when
 * the transfer ended properly.
 * <p>MKS: frames {@code AA crc16 body} from the app (CRC-16/MODBUS of the body, high byte first):
 * start {@code E0 07 01 sum size16 count16} (big-endian) -> reply {@code AA s E0 05 01} (00 on a
 * bad CRC); data {@code E1 84 index16 sum data[128]} -> reply {@code AA s E1 03 01 next16}, asking
 * for the next packet (the same one again when the frame was bad); end {@code AA E4 E2 01 01} ->
 * no reply, complete when the byte sum of the image equals the start frame's sum. The machine's
 * replies are {@code AA}, the byte sum of the body, the body.
 * <p>YMODEM: {@code AT+OTA\r\n} -> {@code OK+OTA}, then 'C' (again on every {@code tick} and on
 * any other bytes while it waits for block 0). Blocks SOH (128) / STX (1024) {@code n ~n data
 * crc16} (CRC-16/XMODEM, high byte first) may arrive split over several writes. Block 0 ({@code
 * name NUL size}) -> ACK+'C' in one notification; data blocks -> ACK (NAK when bad); first EOT ->
 * NAK, second EOT -> ACK+'C'; a block 0 with an empty name -> ACK, complete.
 */
public class SimOta {
    private static final int SOH = 1, STX = 2, EOT = 4, ACK = 6, NAK = 0x15, C = 'C';
    private static final int OFF = 0, HEADER = 1, DATA = 2, EOT1 = 3, END = 4;
    public boolean complete;
    /** An MKS data packet index taken as garbled once (so it is asked for again), or -1. */
    public int garbled = -1;
    private final SimMachine m;
    private int ymodem = OFF, expect, size, mksSum = -1;
    private byte[] buf = new byte[0], mks;
    private final ByteArrayOutputStream file = new ByteArrayOutputStream();

    SimOta(SimMachine m) {
        this.m = m;
    }

    /** The firmware received so far (cut to the announced size). */
    public synchronized byte[] image() {
        return mks != null ? mks : Arrays.copyOf(file.toByteArray(), Math.min(size, file.size()));
    }

    /** True while an upgrade is under way; a YMODEM receiver waiting for block 0 repeats 'C'. */
    boolean tick() {
        if (ymodem == HEADER || ymodem == END) {
            reply(C);
        }
        return ymodem != OFF || mksSum >= 0;
    }

    /** Takes what the app wrote when it belongs to an upgrade. */
    synchronized boolean take(byte[] v) {
        if (new String(v, StandardCharsets.ISO_8859_1).startsWith("AT+OTA")) {
            m.send(m.notify, "OK+OTA".getBytes(StandardCharsets.US_ASCII));
            ymodem = HEADER;
            buf = new byte[0];
            mks = null;
            complete = false;
            reply(C);
            return true;
        }
        if (ymodem == OFF && (buf.length == 0 && (v.length == 0 || (v[0] & 0xff) != 0xAA))) {
            return false;
        }
        buf = SimMachine.concat(buf, v);
        int used;
        while (buf.length > 0 && (used = ymodem != OFF ? ymodem() : mks()) > 0) {
            buf = Arrays.copyOfRange(buf, used, buf.length);
        }
        return true;
    }

    /** Handles one MKS frame at the start of buf; returns its length, or 0 while it is incomplete. */
    private int mks() {
        int type = buf.length > 3 ? buf[3] & 0xff : 0;
        int n = type == 0xE0 ? 11 : type == 0xE1 ? 136 : buf.length > 2 && (buf[2] & 0xff) == 0xE2 ? 5 : -1;
        if (n < 0 || (buf[0] & 0xff) != 0xAA) {
            return buf.length > 3 ? buf.length : 0;
        }
        if (buf.length < n) {
            return 0;
        }
        boolean ok = n == 5 || crc16(buf, 3, n, 0xffff, true) == ((buf[1] & 0xff) << 8 | (buf[2] & 0xff));
        if (n == 11) {
            mksSum = buf[6] & 0xff;
            complete = false;
            mks = new byte[be16(7)];
            expect = 0;
            mksReply(0xE0, 0x05, ok ? 1 : 0);
        } else if (n == 136) {
            int index = be16(5), at = index * 128;
            ok &= mks != null && index == expect && (sum(buf, 8, 136) == (buf[7] & 0xff));
            if (ok && index == garbled) {
                garbled = -1;
                ok = false;
            }
            if (ok) {
                System.arraycopy(buf, 8, mks, at, Math.max(0, Math.min(128, mks.length - at)));
                expect++;
            }
            mksReply(0xE1, 0x03, 1, expect >> 8, expect);
        } else {
            complete = mks != null && sum(mks, 0, mks.length) == mksSum;
            mksSum = -1;
        }
        return n;
    }

    private void mksReply(int... body) {
        byte[] b = SimMachine.bytes(body);
        m.send(m.notify, SimMachine.concat(SimMachine.bytes(0xAA, sum(b, 0, b.length)), b));
    }

    /** Handles one YMODEM unit at the start of buf; returns its length, or 0 while incomplete. */
    private int ymodem() {
        int t = buf[0] & 0xff;
        if (t == EOT) {
            if (ymodem == DATA) {
                ymodem = EOT1;
                reply(NAK);
            } else if (ymodem == EOT1) {
                ymodem = END;
                reply(ACK, C);
            }
            return 1;
        }
        if (t != SOH && t != STX) {
            if (ymodem == HEADER || ymodem == END) {
                reply(C);
            }
            return buf.length;
        }
        int n = t == SOH ? 133 : 1029;
        if (buf.length < n) {
            return 0;
        }
        int block = buf[1] & 0xff;
        if ((block ^ (buf[2] & 0xff)) != 0xff || crc16(buf, 3, n - 2, 0, false) != be16(n - 2)) {
            reply(NAK);
        } else if (ymodem == HEADER || ymodem == END) {
            int z = 3;
            while (z < n - 2 && buf[z] != 0) {
                z++;
            }
            if (z == 3) {
                ymodem = OFF;
                complete = true;
                reply(ACK);
            } else {
                size = 0;
                for (int k = z + 1; k < n - 2 && buf[k] >= '0' && buf[k] <= '9'; k++) {
                    size = size * 10 + buf[k] - '0';
                }
                file.reset();
                expect = 1;
                ymodem = DATA;
                reply(ACK, C);
            }
        } else if (ymodem == DATA && block == (expect & 0xff)) {
            file.write(buf, 3, n - 5);
            expect++;
            reply(ACK);
        } else {
            reply(ymodem == DATA && block == (expect - 1 & 0xff) ? ACK : NAK);
        }
        return n;
    }

    private void reply(int... b) {
        m.send(m.notify, SimMachine.bytes(b));
    }

    private int be16(int i) {
        return (buf[i] & 0xff) << 8 | (buf[i + 1] & 0xff);
    }

    private static int sum(byte[] b, int from, int to) {
        int s = 0;
        for (int i = from; i < to; i++) {
            s += b[i] & 0xff;
        }
        return s & 0xff;
    }

    /** CRC-16/MODBUS (reflected 0xA001, from 0xFFFF) or CRC-16/XMODEM (0x1021, from 0). */
    static int crc16(byte[] b, int from, int to, int crc, boolean modbus) {
        for (int i = from; i < to; i++) {
            crc ^= modbus ? b[i] & 0xff : (b[i] & 0xff) << 8;
            for (int k = 0; k < 8; k++) {
                crc = modbus ? (crc & 1) != 0 ? crc >> 1 ^ 0xA001 : crc >> 1
                        : (crc & 0x8000) != 0 ? crc << 1 ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xffff;
    }
}
