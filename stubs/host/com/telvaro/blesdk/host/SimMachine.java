package com.telvaro.blesdk.host;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Stands in for the fitness machine (treadmill, bike, elliptical, rower) the SDK drives over BLE.
 * Services: fff0 (notify fff1, write fff2) and 180a (2a24 model, 2a25 serial, 2a26 firmware, 2a29
 * maker). Frames both ways are {@code 02 payload XOR 03}; 16/32-bit fields are little-endian.
 * <pre>
 * SimMachine m = SimMachine.treadmill();   // "SH-T900"; bike() "SH-B300"; or new SimMachine(kind, name)
 * m.advertise();                           // visible to scans (see SimPeripheral)
 * m.tick(5);                               // 5 s pass: countdown, workout data; the state frame is notified
 * m.received; m.silent = true; m.ota.image()
 * </pre>
 * Answers (payload after 02): 5000 model {@code 50 00 kind model16 serial32(big-endian)}, kind =
 * {@link #kind} (0 treadmill, 1 bike, 2 elliptical, 3 rowing); 5001 date {@code yy mm dd}; 5002
 * speed range {@code max min} (u8, or u16 with the new protocol); 5003 slope {@code steps offset};
 * 5004 odometer u32 (0.1 km); 5007 resistance {@code max16 min16 00}; 5008 {@code len version};
 * 500a the program last written by 530c ({@code count, 5 bytes each}). A 51 poll gets the state
 * frame: {@code 51 00} standby, {@code 51 01} stopped, {@code 51 02 n} countdown, {@code 51 03}/
 * {@code 51 04} running/slowing with live data, {@code 51 09 s} paused for s seconds. Live data of
 * a treadmill: {@code speed16 time16 dist16 kcal16 steps16 hr8 slope8 time16}; other kinds:
 * {@code 00 state8 time16 dist16 kcal16 count16 hr8 level8 speed16}. Distance is in metres, in
 * tens of metres with the new protocol (date in {@link #version} on or after 2023-12-14).
 * Commands: 5301 start (countdown 3 s; resumes when paused), 5303 stop, 5306 pause/resume, 530a
 * reset, 5307 speed, 5308 slope (wire value), 530b resistance, 5302 speed+slope, 530c program,
 * 5401/5411 heart rate (+zone) shown in the live data; each is acknowledged {@code 53|54 sub ok}.
 * A treadmill slows down (5104) for 1 s before it stops or pauses; a stop shows 5101 for 1 s.
 * Speed is in 0.1 km/h: per running second distance += speed/36 m, kcal (0.1) += 1 + speed/50,
 * steps += 2 (count += 1 on other kinds, whose speed is 150 + 5 * level).
 * The OTA device side is in {@link SimOta}.
 */
public class SimMachine extends SimPeripheral {
    public static final int STANDBY = 0, STOPPED = 1, COUNTDOWN = 2, RUNNING = 3, SLOWING = 4, PAUSED = 9;
    public final int kind;
    public String version = "V1.2.5_20240315";
    public int model = 901, serial = 20240001, year = 24, month = 3, day = 15;
    public int minSpeed = 10, maxSpeed = 160, slopeSteps = 150, slopeOffset = 30, minLevel = 1, maxLevel = 24;
    public double odometer = 123400;
    public int state = STANDBY, countdown, pausedFor, speed, slope = slopeOffset, level = minLevel;
    public int time, calories, steps, heartRate, zone;
    public double distance;
    public final SimOta ota = new SimOta(this);
    final BluetoothGattCharacteristic notify, write;
    private final BluetoothGattService info;
    private byte[] program = {0};
    private byte[] inbox = new byte[0];
    private boolean pauseNext;

    public SimMachine(int kind, String name) {
        super(name, 0xfff0);
        this.kind = kind;
        BluetoothGattService s = service(0xfff0);
        notify = add(s, 0xfff1, BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_READ);
        write = add(s, 0xfff2, BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE);
        info = service(0x180a);
        for (int u : new int[]{0x2a24, 0x2a25, 0x2a26, 0x2a29}) {
            add(info, u, BluetoothGattCharacteristic.PROPERTY_READ);
        }
    }

    public static SimMachine treadmill() {
        return new SimMachine(0, "SH-T900");
    }

    public static SimMachine bike() {
        return new SimMachine(1, "SH-B300");
    }

    /** Lets seconds pass, then notifies the state frame (or, during a YMODEM wait, a 'C'). */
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

    /** Frames the payload ({@code 02 .. XOR 03}) and notifies it, e.g. a 55xx machine event. */
    public void notifyFrame(int... payload) {
        byte[] p = new byte[payload.length];
        for (int i = 0; i < p.length; i++) {
            p[i] = (byte) payload[i];
        }
        notifyRaw(frame(p));
    }

    /** Notifies bytes as they are, e.g. one frame split in two notifications. */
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
        inbox = Arrays.copyOf(inbox, inbox.length + value.length);
        System.arraycopy(value, 0, inbox, inbox.length - value.length, value.length);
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
        int cmd = p[0] & 0xff, sub = p.length > 1 ? p[1] & 0xff : -1;
        if (cmd == 0x51) {
            send(notify, frame(stateFrame()));
        } else if (cmd == 0x50) {
            byte[] r = info(sub);
            if (r != null) {
                send(notify, frame(r));
            }
        } else if (cmd == 0x53 || cmd == 0x54) {
            int ok = cmd == 0x53 ? command(sub, Arrays.copyOfRange(p, 2, p.length)) : 1;
            if (cmd == 0x54 && p.length > 2) {
                heartRate = p[2] & 0xff;
                zone = p.length > 3 ? p[3] & 0xff : 0;
            }
            send(notify, frame(new byte[]{(byte) cmd, (byte) sub, (byte) ok}));
        }
    }

    private byte[] info(int sub) {
        boolean wide = newProtocol();
        switch (sub) {
            case 0:
                return bytes(0x50, 0, kind, model, model >> 8, serial >> 24, serial >> 16, serial >> 8, serial);
            case 1:
                return bytes(0x50, 1, year, month, day);
            case 2:
                return wide ? bytes(0x50, 2, maxSpeed, maxSpeed >> 8, minSpeed, minSpeed >> 8)
                        : bytes(0x50, 2, maxSpeed, minSpeed);
            case 3:
                return bytes(0x50, 3, slopeSteps, slopeOffset);
            case 4:
                long km = (long) (odometer / 100);
                return bytes(0x50, 4, (int) km, (int) (km >> 8), (int) (km >> 16), (int) (km >> 24));
            case 7:
                return bytes(0x50, 7, maxLevel, maxLevel >> 8, minLevel, minLevel >> 8, 0);
            case 8:
                byte[] v = version.getBytes(StandardCharsets.UTF_8);
                return concat(bytes(0x50, 8, v.length), v);
            case 10:
                return concat(bytes(0x50, 10), program);
            default:
                return null;
        }
    }

    /** Applies a 53xx command; returns the ack's result byte (1 done, 0 refused). */
    private int command(int sub, byte[] a) {
        boolean treadmill = kind == 0;
        switch (sub) {
            case 1:
                if (state == PAUSED) {
                    state = RUNNING;
                } else if (state == STANDBY || state == STOPPED) {
                    time = calories = steps = 0;
                    distance = 0;
                    countdown = 3;
                    state = COUNTDOWN;
                } else {
                    return 0;
                }
                return 1;
            case 3:
                if (state != RUNNING && state != PAUSED && state != COUNTDOWN) {
                    return 0;
                }
                pauseNext = false;
                state = treadmill && state == RUNNING ? SLOWING : STOPPED;
                return 1;
            case 6:
                if (state == RUNNING) {
                    pauseNext = true;
                    pausedFor = 0;
                    state = treadmill ? SLOWING : PAUSED;
                } else if (state == PAUSED) {
                    state = RUNNING;
                } else {
                    return 0;
                }
                return 1;
            case 10:
                state = STANDBY;
                time = calories = steps = 0;
                distance = 0;
                return 1;
            case 2:
                if (a.length < 2) {
                    return 0;
                }
                speed = clamp(a.length >= 3 ? u16(a, 0) : a[0] & 0xff, minSpeed, maxSpeed);
                slope = clamp(a.length == 4 ? u16(a, 2) : a[a.length - 1] & 0xff, 0, slopeSteps);
                return 1;
            case 7:
                speed = clamp(a.length >= 2 ? u16(a, 0) : a.length == 1 ? a[0] & 0xff : speed, minSpeed, maxSpeed);
                return a.length > 0 ? 1 : 0;
            case 8:
                slope = clamp(a.length >= 2 ? u16(a, 0) : a.length == 1 ? a[0] & 0xff : slope, 0, slopeSteps);
                return a.length > 0 ? 1 : 0;
            case 11:
                level = clamp(a.length > 0 ? a[0] & 0xff : level, minLevel, maxLevel);
                return a.length > 0 ? 1 : 0;
            case 12:
                if (a.length == 0 || (a[0] & 0xff) * 5 != a.length - 1) {
                    return 0;
                }
                program = a;
                return 1;
            default:
                return 1;
        }
    }

    private void step() {
        switch (state) {
            case COUNTDOWN:
                if (--countdown <= 0) {
                    state = RUNNING;
                    speed = minSpeed;
                }
                break;
            case RUNNING:
                if (kind != 0) {
                    speed = 150 + 5 * level;
                }
                time++;
                distance += speed / 36.0;
                odometer += speed / 36.0;
                calories += 1 + speed / 50;
                steps += kind == 0 ? 2 : 1;
                break;
            case SLOWING:
                state = pauseNext ? PAUSED : STOPPED;
                break;
            case PAUSED:
                pausedFor++;
                break;
            case STOPPED:
                state = STANDBY;
                break;
            default:
                break;
        }
    }

    private byte[] stateFrame() {
        if (state == COUNTDOWN || state == PAUSED) {
            return bytes(0x51, state, state == COUNTDOWN ? countdown : pausedFor);
        }
        if (state != RUNNING && state != SLOWING) {
            return bytes(0x51, state);
        }
        int d = (int) (newProtocol() ? distance / 10 : distance);
        return kind == 0
                ? bytes(0x51, state, speed, speed >> 8, time, time >> 8, d, d >> 8, calories, calories >> 8,
                        steps, steps >> 8, heartRate, slope, time, time >> 8)
                : bytes(0x51, state, 0, state, time, time >> 8, d, d >> 8, calories, calories >> 8,
                        steps, steps >> 8, heartRate, level, speed, speed >> 8);
    }

    static byte[] frame(byte[] payload) {
        byte[] f = new byte[payload.length + 3];
        f[0] = 2;
        System.arraycopy(payload, 0, f, 1, payload.length);
        f[f.length - 2] = xor(f, 1, f.length - 2);
        f[f.length - 1] = 3;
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
