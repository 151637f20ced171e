package com.telnotor.ble.ymodem;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * YModem-1K sender. The receiver starts with 'C'; block 0 carries the file name and size, data
 * goes in 1024-byte STX blocks (the last one padded with 0x1A), then EOT twice and an empty block 0.
 * Each block is checked with CRC-16/XMODEM. A block that is not acknowledged in time, or is
 * answered with NAK, is sent again, up to MAX_RETRY times.
 */
public class YmodemSender {
    private static final byte SOH = 0x01, STX = 0x02, EOT = 0x04, ACK = 0x06, NAK = 0x15, CAN = 0x18, C = 0x43;
    private static final int MAX_RETRY = 5;
    private static final int TIMEOUT_MS = 3000;
    private static final int HEADER = 0, DATA = 1, EOT_1 = 2, EOT_2 = 3, END = 4, DONE = 5;

    private final String filePath;
    private final String fileName;
    private final YmodemListener listener;
    private final OtaTimer timer = new OtaTimer();
    private byte[] file;
    private int state = -1;
    private int blockNo;
    private int sent;
    private int retries;
    private boolean acked;
    private byte[] lastBlock;

    private YmodemSender(Builder b) {
        // "file:/path" keeps the path's leading '/'.
        this.filePath = b.filePath.startsWith("file:") ? b.filePath.substring(5) : b.filePath;
        this.fileName = b.fileName;
        this.listener = b.listener;
    }

    /** Reads the file and waits for the receiver's 'C'. */
    public synchronized void start() {
        try (FileInputStream in = new FileInputStream(new File(filePath))) {
            file = new byte[(int) new File(filePath).length()];
            int n = 0;
            while (n < file.length) {
                int r = in.read(file, n, file.length - n);
                if (r < 0) break;
                n += r;
            }
        } catch (IOException e) {
            fail("文件读取失败: " + e.getMessage());
            return;
        }
        state = HEADER;
        acked = true;
        retries = 0;
        sent = 0;
        blockNo = 0;
        timer.start(this::onTimeout, TIMEOUT_MS);
    }

    /** One reply of the receiver: ACK, NAK, CAN or 'C' (one or two bytes). */
    public synchronized void handleResponse(byte[] data) {
        for (byte b : data) {
            if (state < 0 || state == DONE) return;
            if (b == CAN) {
                fail("接收方取消");
                return;
            }
            if (b == NAK) {
                if (state == EOT_1) {
                    state = EOT_2;
                    send(new byte[]{EOT});
                } else {
                    resend();
                }
            } else if (b == ACK) {
                acked = true;
                retries = 0;
                onAck();
            } else if (b == C && acked) {
                if (state == HEADER && lastBlock == null) {
                    send(block(0, header(), 128));
                    acked = false;
                } else if (state == DATA && blockNo == 1 && sent == 0) {
                    sendData();
                } else if (state == END && lastBlock == null) {
                    send(block(0, new byte[0], 128));
                    acked = false;
                }
            }
        }
    }

    private void onAck() {
        switch (state) {
            case HEADER:
                // The data starts on the 'C' that follows this ACK.
                state = DATA;
                blockNo = 1;
                lastBlock = null;
                break;
            case DATA:
                sent = Math.min(sent + 1024, file.length);
                listener.onProgress(sent, file.length);
                blockNo++;
                if (sent < file.length) {
                    sendData();
                } else {
                    state = EOT_1;
                    send(new byte[]{EOT});
                }
                break;
            case EOT_1:
            case EOT_2:
                state = END;
                lastBlock = null;
                break;
            case END:
                state = DONE;
                timer.stop();
                listener.onSuccess();
                break;
            default:
                break;
        }
    }

    /** Called once a whole block has been written: its acknowledgement is due from now. */
    public void finish() {
        if (state >= 0 && state != DONE) {
            timer.start(this::onTimeout, TIMEOUT_MS);
        }
    }

    private synchronized void onTimeout() {
        if (state < 0 || state == DONE) return;
        if (lastBlock == null) {
            fail("等待接收方超时");
        } else {
            resend();
        }
    }

    private void sendData() {
        int len = Math.min(1024, file.length - sent);
        byte[] data = new byte[len];
        System.arraycopy(file, sent, data, 0, len);
        send(block(blockNo, data, 1024));
        acked = false;
    }

    private void resend() {
        if (lastBlock == null) return;
        if (++retries > MAX_RETRY) {
            fail("重试" + MAX_RETRY + "次无应答");
            return;
        }
        listener.onPacket(lastBlock);
    }

    private void send(byte[] packet) {
        lastBlock = packet;
        timer.start(this::onTimeout, TIMEOUT_MS);
        listener.onPacket(packet);
    }

    private void fail(String message) {
        state = DONE;
        timer.stop();
        listener.onError(message);
    }

    private byte[] header() {
        byte[] name = fileName.getBytes(StandardCharsets.UTF_8);
        byte[] size = String.valueOf(file.length).getBytes(StandardCharsets.US_ASCII);
        byte[] h = new byte[name.length + 1 + size.length];
        System.arraycopy(name, 0, h, 0, name.length);
        System.arraycopy(size, 0, h, name.length + 1, size.length);
        return h;
    }

    /** SOH/STX, number, its complement, the data padded to size, CRC high byte, CRC low byte. */
    static byte[] block(int number, byte[] data, int size) {
        byte[] p = new byte[size + 5];
        p[0] = size == 1024 ? STX : SOH;
        p[1] = (byte) number;
        p[2] = (byte) ~number;
        // Block 0 is padded with zeros, data blocks with 0x1A.
        byte pad = number == 0 ? 0 : (byte) 0x1A;
        for (int i = 0; i < size; i++) {
            p[3 + i] = i < data.length ? data[i] : pad;
        }
        int crc = crc16(p, 3, size);
        p[size + 3] = (byte) (crc >> 8);
        p[size + 4] = (byte) crc;
        return p;
    }

    /** CRC-16/XMODEM: polynomial 0x1021, initial value 0. */
    static int crc16(byte[] b, int off, int len) {
        int crc = 0;
        for (int i = off; i < off + len; i++) {
            crc ^= (b[i] & 0xFF) << 8;
            for (int k = 0; k < 8; k++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xFFFF;
    }

    public static class Builder {
        private String filePath;
        private String fileName;
        private YmodemListener listener;

        public Builder setContext(Context context) {
            return this;
        }

        public Builder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        /** The receiver's address; the transfer itself does not use it. */
        public Builder setDeviceAddress(String address) {
            return this;
        }

        public Builder setListener(YmodemListener listener) {
            this.listener = listener;
            return this;
        }

        public YmodemSender build() {
            return new YmodemSender(this);
        }
    }
}
