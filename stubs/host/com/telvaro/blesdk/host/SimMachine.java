package com.telvaro.blesdk.host;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Stands in for the fitness machine: services fff0 (notify fff1, write fff2) and 180a (2a24 model,
 * 2a25 serial, 2a26 firmware, 2a29 maker). Frames are {@code 02 payload XOR 03}, 16/32-bit fields
 * little-endian. {@code SimMachine.treadmill()} ("SH-T900"), {@code bike()} ("SH-B300") or
 * {@code new SimMachine(kind, name)}; {@link #tick} lets seconds pass; public fields hold the state.
 * <p>Answers (payloads): 5000 {@code 50 00 kind model16 serial32} (serial big-endian; kind 0
 * treadmill, 1 bike, 2 elliptical, 3 rowing); 5001 {@code yy mm dd}; 5002 {@code max min} (u8, u16
 * with the new protocol); 5003 {@code slopeSteps slopeOffset}; 5004 odometer u32 in 0.1 km; 5007
 * {@code max16 min16 00}; 5008 {@code len version}; 500a the program 530c wrote. A 51 poll (and
 * each tick) gets the state frame: 5100 standby, 5101 stopped, {@code 51 02 n} countdown, 5103
 * running / 5104 slowing with live data, {@code 51 09 s} paused s seconds. Live data: treadmill
 * {@code speed16 time16 dist16 kcal16 steps16 hr8 slope8 time16}, other kinds {@code 00 state8
 * time16 dist16 kcal16 count16 hr8 level8 speed16}; distance in m, in 10 m with the new protocol
 * (date in {@link #version} from 20231214). Commands, acknowledged {@code 53|54 sub ok}: 5301 start
 * (3 s countdown; resumes when paused), 5303 stop, 5306 pause/resume, 530a reset, 5307 speed, 5308
 * slope (wire value), 530b resistance, 5302 speed+slope, 530c program, 5401/5411 heart rate (+zone)
 * shown in the live data. A treadmill slows down 1 s before it stops or pauses; stopped lasts 1 s.
 * Per running second: distance += speed/36 m (speed in 0.1 km/h), kcal(0.1) += 1 + speed/50,
 * steps += 2 (count += 1 on other kinds, whose speed is 150 + 5 * level). OTA: {@link SimOta}.
 */
public class SimMachine extends SimPeripheral {
    public static final int STANDBY = 0, STOPPED = 1, COUNTDOWN = 2, RUNNING = 3, SLOWING = 4, PAUSED = 9;
    public final int kind;
    public String version = "V1.2.5_20240315";
    public int model = 901, serial = 20240001, year = 24, month = 3, day = 15;
    public int minSpeed = 10, maxSpeed = 160, slopeSteps = 150, slopeOffset = 30, minLevel = 1, maxLevel = 24;
    public int state = STANDBY, countdown, pausedFor, speed, slope = slopeOffset, level = minLevel;
    public int time, calories, steps, heartRate, zone;
    public double distance, odometer = 123400;
    public final SimOta ota = new SimOta(this);
    final BluetoothGattCharacteristic notify, write;
    private final BluetoothGattService info;
    private byte[] program = {0}, inbox = {};
    private boolean pauseNext;

    public SimMachine(int kind, String name) {
        super(name, 0xfff0);
        this.kind = kind;
        BluetoothGattService s = service(0xfff0);
        notify = add(s, 0xfff1, NOTIFY | READ);
        write = add(s, 0xfff2, WRITE);
        info = service(0x180a);
        for (int u : new int[]{0x2a24, 0x2a25, 0x2a26, 0x2a29}) {
            add(info, u, READ);
        }
    }

    public static SimMachine treadmill() {
        return new SimMachine(0, "SH-T900");
    }

    public static SimMachine bike() {
        return new SimMachine(1, "SH-B300");
    }

    /** Lets seconds pass, then notifies the state frame (during an upgrade: YMODEM's 'C' or nothing). */
    public void tick(int seconds) {
        synchronized (this) {
            for (int i = 0; i < seconds; i++) {
                step();
            }
            if (!ota.tick()) {
                send(notify, frame(stateFrame()));
            }
        }
        flush();
    }

    /** Notifies a framed payload, e.g. a 55xx machine event: {@code notifyFrame(0x55, 0x03)}. */
    public void notifyFrame(int... payload) {
        notifyRaw(frame(bytes(payload)));
    }

    /** Notifies bytes as they are, e.g. a frame split over two notifications. */
    public void notifyRaw(byte[] bytes) {
        send(notify, bytes);
        flush();
    }

    public boolean newProtocol() {
        String date = version.substring(version.lastIndexOf('_') + 1);
        return date.matches("\\d{8}") && date.compareTo("20231214") >= 0;
    }

    @Override
    protected void onConnected() {
        String[] values = {name.substring(0, Math.min(4, name.length())) + model, "" + serial, version, "Sim"};
        for (int i = 0; i < 4; i++) {
            info.getCharacteristics().get(i).setValue(values[i].getBytes(StandardCharsets.UTF_8));
        }
    }

    @Override
    protected synchronized void onWrite(BluetoothGattCharacteristic c, byte[] value) {
        if (c != write || ota.take(value)) {
            return;
        }
        inbox = concat(inbox, value);
        int keep = inbox.length;
        for (int s = 0; s < inbox.length; s++) {
            int e = s + 3;
            while (inbox[s] == 2 && e < inbox.length && !(inbox[e] == 3 && xor(inbox, s + 1, e - 1) == inbox[e - 1])) {
                e++;
            }
            if (inbox[s] == 2 && e < inbox.length) {
                answer(Arrays.copyOfRange(inbox, s + 1, e - 1));
                s = e;
                keep = inbox.length;
            } else if (inbox[s] == 2 && keep == inbox.length) {
                keep = s;
            }
        }
        inbox = Arrays.copyOfRange(inbox, keep, inbox.length);
    }

    private void answer(byte[] p) {
        int cmd = p[0] & 0xff, sub = p.length > 1 ? p[1] & 0xff : -1, a = p.length > 2 ? p[2] & 0xff : -1;
        byte[] r = cmd == 0x51 ? stateFrame() : cmd == 0x50 ? info(sub) : null;
        if (cmd == 0x54 && a >= 0) {
            heartRate = a;
            zone = p.length > 3 ? p[3] & 0xff : 0;
        }
        if (cmd == 0x53 || cmd == 0x54) {
            r = bytes(cmd, sub, cmd == 0x54 || command(sub, Arrays.copyOfRange(p, 2, p.length)) ? 1 : 0);
        }
        if (r != null) {
            send(notify, frame(r));
        }
    }

    private byte[] info(int sub) {
        long km = (long) (odometer / 100);
        byte[] v = version.getBytes(StandardCharsets.UTF_8);
        switch (sub) {
            case 0: return bytes(0x50, 0, kind, model, model >> 8, serial >> 24, serial >> 16, serial >> 8, serial);
            case 1: return bytes(0x50, 1, year, month, day);
            case 2: return newProtocol() ? bytes(0x50, 2, maxSpeed, maxSpeed >> 8, minSpeed, minSpeed >> 8)
                    : bytes(0x50, 2, maxSpeed, minSpeed);
            case 3: return bytes(0x50, 3, slopeSteps, slopeOffset);
            case 4: return bytes(0x50, 4, (int) km, (int) (km >> 8), (int) (km >> 16), (int) (km >> 24));
            case 7: return bytes(0x50, 7, maxLevel, maxLevel >> 8, minLevel, minLevel >> 8, 0);
            case 8: return concat(bytes(0x50, 8, v.length), v);
            case 10: return concat(bytes(0x50, 10), program);
            default: return null;
        }
    }

    /** Applies a 53xx command with its arguments; false when the machine refuses it. */
    private boolean command(int sub, byte[] a) {
        int n = a.length, v = n == 0 ? -1 : n == 1 ? a[0] & 0xff : u16(a, 0);
        switch (sub) {
            case 1:
                if (state == PAUSED || state != STANDBY && state != STOPPED) {
                    return state == PAUSED && (state = RUNNING) == RUNNING;
                }
                reset(COUNTDOWN);
                countdown = 3;
                return true;
            case 3:
                pauseNext = false;
                if (state == STANDBY || state == STOPPED) {
                    return false;
                }
                state = kind == 0 && (state == RUNNING || state == SLOWING) ? SLOWING : STOPPED;
                return true;
            case 6:
                if (state != RUNNING) {
                    return state == PAUSED && (state = RUNNING) == RUNNING;
                }
                pauseNext = true;
                pausedFor = 0;
                state = kind == 0 ? SLOWING : PAUSED;
                return true;
            case 10:
                reset(STANDBY);
                return true;
            case 2:
                speed = n < 2 ? speed : clamp(n > 2 ? u16(a, 0) : a[0] & 0xff, minSpeed, maxSpeed);
                slope = n < 2 ? slope : clamp(n == 4 ? u16(a, 2) : a[n - 1] & 0xff, 0, slopeSteps);
                return n >= 2;
            case 7:
                speed = n == 0 ? speed : clamp(v, minSpeed, maxSpeed);
                return n > 0;
            case 8:
                slope = n == 0 ? slope : clamp(v, 0, slopeSteps);
                return n > 0;
            case 11:
                level = n == 0 ? level : clamp(a[0] & 0xff, minLevel, maxLevel);
                return n > 0;
            case 12:
                program = n > 0 && (a[0] & 0xff) * 5 == n - 1 ? a : program;
                return program == a;
            default:
                return true;
        }
    }

    private void reset(int newState) {
        state = newState;
        time = calories = steps = 0;
        distance = 0;
    }

    private void step() {
        if (state == COUNTDOWN && --countdown <= 0) {
            state = RUNNING;
            speed = minSpeed;
        } else if (state == RUNNING) {
            speed = kind == 0 ? speed : 150 + 5 * level;
            time++;
            distance += speed / 36.0;
            odometer += speed / 36.0;
            calories += 1 + speed / 50;
            steps += kind == 0 ? 2 : 1;
        } else if (state == SLOWING) {
            state = pauseNext ? PAUSED : STOPPED;
        } else if (state == PAUSED) {
            pausedFor++;
        } else if (state == STOPPED) {
            state = STANDBY;
        }
    }

    private byte[] stateFrame() {
        int d = (int) (newProtocol() ? distance / 10 : distance);
        if (state == COUNTDOWN || state == PAUSED) {
            return bytes(0x51, state, state == COUNTDOWN ? countdown : pausedFor);
        }
        if (state != RUNNING && state != SLOWING) {
            return bytes(0x51, state);
        }
        return kind == 0
                ? bytes(0x51, state, speed, speed >> 8, time, time >> 8, d, d >> 8, calories, calories >> 8,
                        steps, steps >> 8, heartRate, slope, time, time >> 8)
                : bytes(0x51, state, 0, state, time, time >> 8, d, d >> 8, calories, calories >> 8,
                        steps, steps >> 8, heartRate, level, speed, speed >> 8);
    }

    static byte[] frame(byte[] payload) {
        byte[] f = concat(bytes(2), concat(payload, bytes(0, 3)));
        f[f.length - 2] = xor(f, 1, f.length - 2);
        return f;
    }

    private static byte xor(byte[] b, int from, int to) {
        byte x = 0;
        for (int i = from; i < to; i++) {
            x ^= b[i];
        }
        return x;
    }

    static byte[] bytes(int... v) {
        byte[] b = new byte[v.length];
        for (int i = 0; i < v.length; i++) {
            b[i] = (byte) v[i];
        }
        return b;
    }

    static byte[] concat(byte[] a, byte[] b) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(a, 0, a.length);
        out.write(b, 0, b.length);
        return out.toByteArray();
    }

    private static int u16(byte[] b, int i) {
        return (b[i] & 0xff) | (b[i + 1] & 0xff) << 8;
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }
}
