package com.telvaro.blesdk.host;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

/**
 * Stands in for the heart-rate strap: service 180d (2a37 Heart Rate Measurement, notify; 2a38 body
 * location, read; 2a39 control point, write) and 180f (2a19 Battery Level, read and notify).
 * <pre>
 * SimStrap s = new SimStrap();   // "HW-HR01", or new SimStrap(name)
 * s.advertise();
 * s.setHeartRate(128);           // notifies one measurement: flags 00, rate u8 (flags 01 + u16 above 255)
 * s.tick(3);                     // one measurement per second at the current rate
 * </pre>
 */
public class SimStrap extends SimPeripheral {
    public int heartRate = 72;
    private final BluetoothGattCharacteristic rate;

    public SimStrap() {
        this("HW-HR01");
    }

    public SimStrap(String name) {
        super(name, 0x180d);
        BluetoothGattService hr = service(0x180d);
        rate = add(hr, 0x2a37, NOTIFY);
        add(hr, 0x2a38, READ).setValue(new byte[]{1});
        add(hr, 0x2a39, WRITE);
        add(service(0x180f), 0x2a19, READ | NOTIFY).setValue(new byte[]{90});
    }

    public void setHeartRate(int bpm) {
        heartRate = bpm;
        tick(1);
    }

    public void tick(int seconds) {
        for (int i = 0; i < seconds; i++) {
            send(rate, heartRate > 255 ? SimMachine.bytes(1, heartRate, heartRate >> 8) : SimMachine.bytes(0, heartRate));
        }
        flush();
    }

    @Override
    protected void onWrite(BluetoothGattCharacteristic c, byte[] value) {
    }
}
