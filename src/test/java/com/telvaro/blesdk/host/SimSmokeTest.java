package com.telvaro.blesdk.host;

import static org.junit.Assert.*;

import android.app.Application;
import android.bluetooth.*;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SimSmokeTest {
    final List<String> in = Collections.synchronizedList(new ArrayList<>());
    final List<String> reads = new ArrayList<>();
    BluetoothGatt gatt;
    boolean discovered;

    class Cb extends BluetoothGattCallback {
        @Override public void onConnectionStateChange(BluetoothGatt g, int s, int n) { if (n == 2) g.discoverServices(); }
        @Override public void onServicesDiscovered(BluetoothGatt g, int s) { discovered = true; }
        @Override public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) { in.add(SimPeripheral.hex(c.getValue())); }
        @Override public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] v, int s) { reads.add(SimPeripheral.hex(v)); }
    }

    BluetoothGattCharacteristic connect(SimPeripheral p, int svc, int notify, int write) {
        discovered = false;
        gatt = p.device.connectGatt(RuntimeEnvironment.getApplication(), false, new Cb());
        assertTrue(SimPeripheral.await(() -> discovered, 2000));
        BluetoothGattCharacteristic n = gatt.getService(SimPeripheral.uuid(svc)).getCharacteristic(SimPeripheral.uuid(notify));
        assertTrue(gatt.setCharacteristicNotification(n, true));
        BluetoothGattDescriptor d = n.getDescriptor(SimPeripheral.uuid(0x2902));
        gatt.writeDescriptor(d, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        return write == 0 ? null : gatt.getService(SimPeripheral.uuid(svc)).getCharacteristic(SimPeripheral.uuid(write));
    }

    String last() { return in.get(in.size() - 1); }

    void w(BluetoothGattCharacteristic c, byte[] b) { assertEquals(0, gatt.writeCharacteristic(c, b, 2)); }

    @Test
    public void machineStrapAndOta() throws Exception {
        SimMachine tm = SimMachine.treadmill();
        SimStrap strap = new SimStrap();
        tm.advertise();
        strap.advertise();
        List<String> names = new ArrayList<>();
        BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner().startScan(new ScanCallback() {
            @Override public void onScanResult(int t, ScanResult r) { names.add(r.getDevice().getName() + "/" + r.getScanRecord().getDeviceName()); }
        });
        Collections.sort(names);
        assertEquals(Arrays.asList("HW-HR01/HW-HR01", "SH-T900/SH-T900"), names);

        BluetoothGattCharacteristic w = connect(tm, 0xfff0, 0xfff1, 0xfff2);
        w(w, SimMachine.frame(SimMachine.bytes(0x50, 0)));
        assertEquals("0250000085030134d681", last().substring(0, 20));
        w(w, SimMachine.frame(SimMachine.bytes(0x50, 8)));
        assertTrue(last().startsWith("0250080f"));
        w(w, SimMachine.frame(SimMachine.bytes(0x53, 1)));
        assertEquals("025301015303", last());
        tm.tick(3);
        assertEquals("0251030a00" , last().substring(0, 10));
        tm.tick(36);
        // speed 1.0 km/h for 36 s = 10 m; new protocol -> 1 (tens of metres)
        assertEquals("02510" + "30a002400010", last().substring(0, 17));
        // split frame with a poll
        byte[] poll = SimMachine.frame(SimMachine.bytes(0x53, 7, 60));
        w(w, Arrays.copyOf(poll, 3));
        w(w, Arrays.copyOfRange(poll, 3, poll.length));
        assertEquals(60, tm.speed);
        w(w, SimMachine.frame(SimMachine.bytes(0x53, 6)));
        tm.tick(1);
        assertEquals("025109005803", last());
        assertTrue(tm.received.size() >= 6);

        // YMODEM
        byte[] fw = new byte[3000];
        new Random(1).nextBytes(fw);
        in.clear();
        w(w, "AT+OTA\r\n".getBytes());
        assertEquals(Arrays.asList("4f4b2b4f5441", "43"), in);
        byte[] h = new byte[128];
        byte[] hn = "fw.bin\u00003000".getBytes();
        System.arraycopy(hn, 0, h, 0, hn.length);
        sendBlock(w, 1, 0, h);
        assertEquals("0643", last());
        for (int i = 0; i < 3; i++) {
            byte[] d = Arrays.copyOfRange(fw, i * 1024, i * 1024 + 1024);
            sendBlock(w, 2, i + 1, d);
            assertEquals("06", last());
        }
        w(w, new byte[]{4});
        assertEquals("15", last());
        w(w, new byte[]{4});
        assertEquals("0643", last());
        sendBlock(w, 1, 0, new byte[128]);
        assertEquals("06", last());
        assertTrue(tm.ota.complete);
        assertArrayEquals(fw, tm.ota.image());

        // MKS
        byte[] fw2 = Arrays.copyOf(fw, 1000);
        int sum = 0;
        for (byte b : fw2) sum += b & 0xff;
        w(w, mks(SimMachine.bytes(0xE0, 7, 1, sum, 1000 >> 8, 1000 & 0xff, 0, 8)));
        assertEquals("aae6e00501", last());
        for (int i = 0; i < 8; i++) {
            byte[] d = Arrays.copyOfRange(fw2, i * 128, i * 128 + 128);
            int s = 0;
            for (byte b : d) s += b & 0xff;
            w(w, mks(SimMachine.concat(SimMachine.bytes(0xE1, 0x84, 0, i, s), d)));
            assertEquals(String.format("e1030100%02x", i + 1), last().substring(4));
        }
        w(w, SimMachine.bytes(0xAA, 0xE4, 0xE2, 1, 1));
        assertTrue(tm.ota.complete);
        assertArrayEquals(fw2, tm.ota.image());

        // silent
        tm.silent = true;
        int n = in.size();
        w(w, SimMachine.frame(SimMachine.bytes(0x50, 0)));
        tm.tick(1);
        assertEquals(n, in.size());
        tm.dropLink();

        // strap
        in.clear();
        connect(strap, 0x180d, 0x2a37, 0);
        strap.setHeartRate(130);
        strap.tick(2);
        assertEquals(Arrays.asList("0082", "0082", "0082"), in);
        gatt.readCharacteristic(gatt.getService(SimPeripheral.uuid(0x180f)).getCharacteristic(SimPeripheral.uuid(0x2a19)));
        assertEquals(Arrays.asList("5a"), reads);
    }

    byte[] mks(byte[] body) {
        int c = SimOta.crc16(body, 0, body.length, 0xffff, true);
        return SimMachine.concat(SimMachine.bytes(0xAA, c >> 8, c), body);
    }

    void sendBlock(BluetoothGattCharacteristic w, int t, int n, byte[] d) {
        int c = SimOta.crc16(d, 0, d.length, 0, false);
        byte[] b = SimMachine.concat(SimMachine.concat(SimMachine.bytes(t, n, 255 - n), d), SimMachine.bytes(c >> 8, c));
        for (int i = 0; i < b.length; i += 244) {
            w(w, Arrays.copyOfRange(b, i, Math.min(b.length, i + 244)));
        }
    }
}
