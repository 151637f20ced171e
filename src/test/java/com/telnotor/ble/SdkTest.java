/*
 * Exercises the SDK end to end under Robolectric against a simulated treadmill and heart-rate
 * strap, calling BleManager, BleClient and FitnessBleManager the way the app does. Events records
 * each callback as text or values. The helpers connect a treadmill, waiting until the handshake
 * has set the version, and build frames that the simulator can notify raw: start byte 2, the
 * payload, an XOR checksum and end byte 3. setUp enables the shadow Bluetooth adapter and
 * initialises BleManager. tearDown stops scanning, disconnects and resets the fields of the
 * FitnessBleManager singleton by hand, so state from one test cannot reach the next.
 */
package com.telnotor.ble;

import static com.telvaro.blesdk.host.SimPeripheral.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;

import com.telnotor.ble.constant.RunState;
import com.telnotor.ble.data.DeviceInfo;
import com.telnotor.ble.data.DeviceKind;
import com.telnotor.ble.data.EventInfo;
import com.telnotor.ble.data.FitnessDevice;
import com.telnotor.ble.data.ParsedData;
import com.telnotor.ble.data.StatusInfo;
import com.telnotor.ble.logcat.AppLog;
import com.telnotor.ble.util.CommandBuilder;
import com.telvaro.blesdk.host.SimMachine;
import com.telvaro.blesdk.host.SimStrap;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import callback.BleConnectCallback;
import callback.DeviceScanCallback;
import exception.BleException;
import listener.ConnectListener;
import listener.DataListener;
import listener.EventListener;

/**
 * The SDK against the simulated machine and strap, through the facades as the app uses them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkTest {
    /**
     * JUnit gives each test a fresh folder and deletes it afterwards; the logging test points
     * AppLog at it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * This is the singleton itself, so tearDown can clear its fields directly.
     */
    private final FitnessBleManager session = FitnessBleManager.getInstance();
    private final Events events = new Events();

    /** Records what the SDK reports to the app. */
    static class Events implements BleConnectCallback, ConnectListener, DataListener, EventListener {
        /**
         * Holds the text of each connection event, such as "success SH-T900" or "fail
         * TimeoutException"; copy-on-write, so the waiting test can iterate it while callbacks
         * append.
         */
        final List<String> log = new CopyOnWriteArrayList<>();
        /**
         * Run states in arrival order; the run-state test compares slices of this list using
         * indexOf.
         */
        final List<RunState> states = new CopyOnWriteArrayList<>();
        final List<DeviceInfo> treadmill = new CopyOnWriteArrayList<>();
        /**
         * Stays -1 until the strap reports; volatile so the polling await sees the value the
         * callback wrote.
         */
        volatile int heartRate = -1;
        volatile int battery = -1;

        /**
         * Matches a whole entry exactly, so has("start") is true whichever of the two start
         * callbacks fired.
         */
        boolean has(String event) {
            return log.contains(event);
        }

        /**
         * Both callback sets are implemented and each pair logs the same text, so a test reads one
         * log whether the SDK reports through BleConnectCallback or through ConnectListener.
         */
        @Override
        public void onStartConnect() {
            log.add("start");
        }

        @Override
        public void onStart() {
            log.add("start");
        }

        @Override
        public void onConnectSuccess(FitnessDevice device, BluetoothGatt gatt, int status) {
            log.add("success " + device.deviceName);
        }

        @Override
        public void onSuccess(FitnessDevice device, BluetoothGatt gatt, int status) {
            log.add("success " + device.deviceName);
        }

        @Override
        public void onConnectFail(FitnessDevice device, BleException exception) {
            log.add("fail " + exception.getClass().getSimpleName());
        }

        /**
         * This BleException is written out in full because exception.BleException is imported for
         * the other failure callback.
         */
        @Override
        public void onFailure(FitnessDevice device, com.telnotor.ble.fastble.exception.BleException exception) {
            log.add("fail " + exception.getClass().getSimpleName());
        }

        @Override
        public void onDisconnected(boolean active, FitnessDevice device, BluetoothGatt gatt, int status) {
            log.add("disconnect " + active);
        }

        @Override
        public void onDisconnect(boolean active, FitnessDevice device, BluetoothGatt gatt, int status) {
            log.add("disconnect " + active);
        }

        /**
         * Copies the three fields the tests check, so each entry keeps the values of its own frame
         * even if info is changed later.
         */
        @Override
        public void onTreadmillData(DeviceInfo info) {
            DeviceInfo copy = new DeviceInfo();
            copy.speed = info.speed;
            copy.distance = info.distance;
            copy.time = info.time;
            treadmill.add(copy);
        }

        /**
         * Elliptical, status and parsed data are accepted but not recorded; no test here checks
         * them.
         */
        @Override
        public void onEllipticalData(EventInfo info) {
        }

        @Override
        public void onStatusInfo(StatusInfo info) {
        }

        @Override
        public void onParsedData(ParsedData data) {
        }

        /**
         * Reached through EventListener's onBattery default, which forwards the value here.
         */
        @Override
        public void onPercentChanged(int percent) {
            battery = percent;
        }

        /**
         * Reached through EventListener's onHeartRate default.
         */
        @Override
        public void onHeartRateChanged(int bpm) {
            heartRate = bpm;
        }
    }

    @Before
    public void setUp() {
        // Turns the shadow adapter on, then initialises BleManager for each test.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BleManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        BleManager.getInstance().stopScan();
        BleManager.getInstance().disconnectAll();
        // The condition never holds, so this waits the full 300 ms for the disconnects to play out
        // before the fields are cleared.
        await(() -> false, 300);
        // FitnessBleManager is shared by all tests, so every field a test may have set is put back
        // to null or false here.
        session.device = session.strapDevice = null;
        session.gatt = null;
        session.deviceKind = null;
        session.sessionListener = session.connectListener = null;
        session.forwardHeartRate = false;
        BleManager.getInstance().registerListener(null);
        // Restores the value that connectRunsHandshakeAndSilentMachineTimesOut lowers to 600 ms.
        FitnessBleManager.connectTimeoutMs = 15000;
    }

    /**
     * Returns after the connection has succeeded and the handshake has set device.version, then
     * routes control data and run states into events.
     */
    private FitnessDevice connectTreadmill(SimMachine machine) {
        machine.advertise();
        FitnessDevice device = new FitnessDevice(machine.device);
        BleManager.getInstance().connect(device, (BleConnectCallback) events);
        // Waiting for the version as well as for success makes the start-up exchange finish before
        // the test sends anything.
        assertTrue(await(() -> events.has("success SH-T900") && device.version != null, 8000));
        device.setControlCallback(events);
        device.setStateListener(state -> events.states.add(state));
        return device;
    }

    /**
     * The checksum byte starts at zero and XORs in each payload byte. For example, frame(0x53,
     * 0x0b, 5) gives 02 53 0b 05 5d 03, because 0x53 ^ 0x0b ^ 0x05 = 0x5d.
     */
    private static byte[] frame(int... payload) {
        byte[] f = new byte[payload.length + 3];
        f[0] = 2;
        for (int i = 0; i < payload.length; i++) {
            f[i + 1] = (byte) payload[i];
            f[f.length - 2] ^= (byte) payload[i];
        }
        f[f.length - 1] = 3;
        return f;
    }

    /** A running treadmill frame (21 bytes, longer than one notification) with the given speed. */
    private static byte[] running(int speed) {
        // 18 payload bytes plus the start, checksum and end bytes make 21 bytes, one more than the
        // 20-byte pieces the reassembly test splits at.
        return frame(0x51, 0x03, speed, 0, 10, 0, 50, 0, 7, 0, 20, 0, 0, 30, 10, 0, 0, 0);
    }

    @Test
    public void scanListsMachineAndStrapAndDropsUnsupportedName() {
        List<FitnessDevice> found = new CopyOnWriteArrayList<>();
        List<FitnessDevice> finished = new CopyOnWriteArrayList<>();
        BleClient.getInstance().scan(new DeviceScanCallback() {
            @Override
            public void onScanning(FitnessDevice device) {
                found.add(device);
            }

            @Override
            public void onScanFinished(List<FitnessDevice> devices) {
                finished.addAll(devices);
            }
        });
        // Three advertisers: the treadmill, the strap, and a machine whose name must not be
        // reported through onScanning.
        SimMachine.treadmill().advertise();
        new SimStrap().advertise();
        new SimMachine(0, "XY-T100").advertise();
        // onScanning must fire for exactly the two supported devices; the finished list checked
        // after stopScan has three entries.
        assertTrue(await(() -> found.size() == 2, 2000));
        BleClient.getInstance().stopScan();
        assertTrue(await(() -> finished.size() == 3, 2000));
        // onScanning reports come in advertising order: the treadmill first, the strap second.
        assertEquals("SH-T900", found.get(0).deviceName);
        assertTrue(found.get(0).isGenericDevice);
        assertEquals(DeviceKind.treadmill, found.get(0).deviceKind);
        assertEquals("HW-HR01", found.get(1).deviceName);
        assertTrue(found.get(1).isSportsDevice);
    }

    @Test
    public void connectRunsHandshakeAndSilentMachineTimesOut() {
        SimMachine machine = SimMachine.treadmill();
        FitnessDevice device = connectTreadmill(machine);
        // Handshake writes built as frame(0x50, 0x00) give 02 50 00 50 03, and frame(0x50, 0x08)
        // gives 02 50 08 58 03.
        assertTrue(machine.received.contains("0250005003"));
        assertTrue(machine.received.contains("0250085803"));
        assertEquals(DeviceKind.treadmill, BleManager.getInstance().getDeviceType());
        assertTrue(BleManager.getInstance().isConnected(device));
        assertEquals(device, BleManager.getInstance().getCurrentDevice());
        assertEquals("V1.2.5", BleManager.getInstance().getFirmwareVersion());
        assertTrue(BleManager.getInstance().isNewFirmware());
        // startup queries: speed and slope ranges, then the 180A reads
        assertTrue(await(() -> device.maxSpeed == 160 && device.maxSlope == 12 && "Sim".equals(device.manufacturerName), 5000));

        // A disconnect started by the app is reported with active set to true and clears the
        // current device.
        BleManager.getInstance().disconnect(device);
        assertTrue(await(() -> events.has("disconnect true"), 3000));
        assertNull(BleManager.getInstance().getCurrentDevice());

        // Shortened so the silent machine's connection fails within the 5 s wait; tearDown puts
        // back 15000.
        FitnessBleManager.connectTimeoutMs = 600;
        SimMachine silent = new SimMachine(1, "SH-B300");
        // With silent set, the connect must end in TimeoutException and never in success.
        silent.silent = true;
        silent.advertise();
        BleManager.getInstance().connect(new FitnessDevice(silent.device), (BleConnectCallback) events);
        assertTrue(await(() -> events.has("fail TimeoutException"), 5000));
        assertFalse(events.has("success SH-B300"));
    }

    @Test
    public void runStateSequenceAndTreadmillData() {
        SimMachine machine = SimMachine.treadmill();
        FitnessDevice device = connectTreadmill(machine);
        // sendStart must move the simulator into countdown before ticks drive it further.
        device.sendStart();
        assertTrue(await(() -> machine.state == SimMachine.COUNTDOWN, 3000));
        machine.tick(1);
        machine.tick(3);
        // RUNNING and at least one treadmill frame must arrive; the last frame then shows speed 10
        // and time 1.
        assertTrue(await(() -> events.states.contains(RunState.RUNNING) && !events.treadmill.isEmpty(), 3000));
        DeviceInfo data = events.treadmill.get(events.treadmill.size() - 1);
        assertEquals(10, data.speed);
        assertEquals(1, data.time);
        device.sendStop();
        assertTrue(await(() -> machine.state == SimMachine.SLOWING, 3000));
        machine.tick(0);
        machine.tick(1);
        machine.tick(1);
        assertTrue(await(() -> events.states.contains(RunState.STANDBY), 3000));
        // indexOf returns first occurrences, so these checks fix the order in which each state
        // first appears.
        List<RunState> s = events.states;
        assertTrue(s.indexOf(RunState.COUNTDOWN) < s.indexOf(RunState.RUNNING));
        assertTrue(s.indexOf(RunState.RUNNING) < s.indexOf(RunState.WILL_STOP));
        assertTrue(s.indexOf(RunState.WILL_STOP) < s.indexOf(RunState.STOP));
        assertEquals(RunState.STANDBY, device.runState);
        List<RunState> stop = java.util.Arrays.asList(RunState.RUNNING, RunState.WILL_STOP, RunState.STOP, RunState.STANDBY);
        // From the first RUNNING onwards, the states must be exactly these four, with no repeats
        // or extras.
        assertEquals(stop, s.subList(s.indexOf(RunState.RUNNING), s.size()));

        // again, with the machine going from slowing down straight to standby
        s.clear();
        device.sendStart();
        assertTrue(await(() -> machine.state == SimMachine.COUNTDOWN, 3000));
        machine.tick(3);
        assertTrue(await(() -> s.contains(RunState.RUNNING), 3000));
        device.sendStop();
        assertTrue(await(() -> machine.state == SimMachine.SLOWING, 3000));
        machine.tick(0);
        machine.tick(2);
        assertTrue(await(() -> s.contains(RunState.STANDBY), 3000));
        // Even when the machine goes straight from slowing down to standby, the listener must
        // still see WILL_STOP and STOP before STANDBY, the same tail as in the first run.
        assertEquals(stop, s.subList(s.indexOf(RunState.RUNNING), s.size()));
    }

    @Test
    public void commandGoesOutFramed() {
        SimMachine machine = SimMachine.treadmill();
        // the old protocol (one-byte speed) with the slope in 0.1 steps
        machine.version = "V1.2.5_20231201";
        FitnessDevice device = connectTreadmill(machine);
        device.setResistance(5);
        // setResistance(5) becomes frame(0x53, 0x0b, 5): the checksum 0x53 ^ 0x0b ^ 0x05 = 0x5d
        // gives 02530b055d03.
        assertTrue(await(() -> machine.received.contains("02530b055d03"), 3000));
        assertTrue(CommandBuilder.isCompleteFrame(new byte[]{2, 0x53, 0x0b, 5, 0x5d, 3}));
        // A wrong checksum (0x5c) or a wrong end byte (4) makes the frame count as incomplete.
        assertFalse(CommandBuilder.isCompleteFrame(new byte[]{2, 0x53, 0x0b, 5, 0x5c, 3}));
        assertFalse(CommandBuilder.isCompleteFrame(new byte[]{2, 0x53, 0x0b, 5, 0x5d, 4}));
        // The ranges are awaited before the combined speed and slope command is sent.
        assertTrue(await(() -> device.maxSpeed == 160 && device.maxSlope == 12, 5000));
        device.setSpeedAndSlope(50, 5.5f);
        // For 5.5f, the simulator must end with speed 50 and its slope field at 85.
        assertTrue(await(() -> machine.speed == 50 && machine.slope == 85, 3000));
    }

    @Test
    public void splitFrameIsReassembledAndShortPieceDropped() {
        SimMachine machine = SimMachine.treadmill();
        FitnessDevice device = connectTreadmill(machine);
        byte[] frame = running(77);
        // Split at 20 bytes: the first piece is 20 bytes long and the second carries the last
        // byte, and together they must give one record with speed 77.
        machine.notifyRaw(java.util.Arrays.copyOfRange(frame, 0, 20));
        machine.notifyRaw(java.util.Arrays.copyOfRange(frame, 20, frame.length));
        assertTrue(await(() -> !events.treadmill.isEmpty(), 2000));
        assertEquals(77, events.treadmill.get(0).speed);
        assertEquals(500, events.treadmill.get(0).distance);

        // a first piece shorter than a notification is not kept, so its rest is dropped too
        byte[] other = running(88);
        // Split at 10 instead: the first piece is shorter than 20, and the test requires that
        // neither piece gives a record.
        machine.notifyRaw(java.util.Arrays.copyOfRange(other, 0, 10));
        machine.notifyRaw(java.util.Arrays.copyOfRange(other, 10, other.length));
        // Waits the full 200 ms because nothing should arrive; the count must stay at one.
        await(() -> false, 200);
        assertEquals(1, events.treadmill.size());

        // a program of eight segments (46 bytes) comes in three pieces
        int[] program = new int[43];
        program[0] = 0x50;
        program[1] = 0x0a;
        program[2] = 8;
        for (int i = 0; i < 8; i++) {
            // In each segment, offset 0 holds 60, offset 2 holds the level i + 1 and offset 3
            // holds the speed 100; offsets 1 and 4 stay 0.
            program[3 + i * 5] = 60;
            program[5 + i * 5] = i + 1;
            program[6 + i * 5] = 100;
        }
        byte[] list = frame(program);
        // Sends pieces of 20, 20 and 6 bytes, in order.
        for (int from = 0; from < list.length; from += 20) {
            machine.notifyRaw(java.util.Arrays.copyOfRange(list, from, Math.min(from + 20, list.length)));
        }
        assertTrue(await(() -> device.getItems().size() == 8, 2000));
        // The eighth segment was written with level 8 and speed 100.
        assertEquals(8, device.getItems().get(7).level);
        assertEquals(100, device.getItems().get(7).speed);
    }

    @Test
    public void runningFramesRightAfterMachinePauseAreSuppressed() {
        SimMachine machine = SimMachine.treadmill();
        connectTreadmill(machine);
        // A 0x55, 0x03 frame is followed at once by five running frames with speeds 1 to 5.
        machine.notifyFrame(0x55, 0x03);
        for (int speed = 1; speed <= 5; speed++) {
            machine.notifyRaw(running(speed));
        }
        assertTrue(await(() -> !events.treadmill.isEmpty(), 2000));
        await(() -> false, 200);
        // Only one record is delivered, the one with speed 5, so the four frames right after the
        // pause report are dropped.
        assertEquals(1, events.treadmill.size());
        assertEquals(5, events.treadmill.get(0).speed);
    }

    @Test
    public void strapHeartRateAndBatteryReachListenerAndRateIsForwarded() {
        SimMachine machine = SimMachine.treadmill();
        connectTreadmill(machine);
        SimStrap strap = new SimStrap();
        strap.advertise();
        FitnessDevice band = new FitnessDevice(strap.device);
        // The band's strap listener is events, so battery and heart rate arrive through the
        // EventListener defaults.
        band.setStrapListener(events);
        // With forwarding on, the strap's heart rate must also be sent on to the treadmill.
        BleManager.getInstance().setForwardHeartRate(true);
        BleManager.getInstance().connect(band, (BleConnectCallback) events);
        assertTrue(await(() -> events.has("success HW-HR01"), 3000));
        assertTrue(BleManager.getInstance().isHeartRateConnected());
        // getFirstDevice() returns the strap here, even though the treadmill connected first.
        assertEquals(band, BleManager.getInstance().getFirstDevice());
        // Notifications are enabled explicitly, and battery 90 is awaited before the rate changes.
        BleManager.getInstance().enableNotify();
        assertTrue(await(() -> events.battery == 90, 3000));
        await(() -> false, 300);
        strap.setHeartRate(128);
        assertTrue(await(() -> events.heartRate == 128, 3000));
        // The forwarded rate reaches the simulated machine, which records 128 and zone 2.
        assertTrue(await(() -> machine.heartRate == 128 && machine.zone == 2, 3000));
    }

    @Test
    public void scanAndConnectByNameBothVariants() {
        SimMachine machine = SimMachine.treadmill();
        // scanAndConnect reports a start before any device advertises, and the SH-B300 advertised
        // first must be passed over for the named SH-T900.
        session.scanAndConnect("SH-T900", events);
        assertTrue(await(() -> events.has("start"), 2000));
        new SimMachine(1, "SH-B300").advertise();
        machine.advertise();
        assertTrue(await(() -> events.has("success SH-T900"), 8000));
        assertEquals("SH-T900", BleManager.getInstance().getCurrentDevice().deviceName);

        SimStrap strap = new SimStrap("HW-HR02");
        // Here the strap starts advertising only after scanConnectByName has begun, so the match
        // has to come from the running scan.
        session.scanConnectByName("HW-HR02", events);
        strap.advertise();
        assertTrue(await(() -> events.has("success HW-HR02"), 5000));
    }

    @Test
    public void appLogWritesFileWhenFileLoggingIsOn() throws Exception {
        File dir = tmp.newFolder("log");
        AppLog.setLogDir(dir);
        AppLog.getInstance().setFileLogEnabled(false);
        AppLog.log("not in file");
        // With file logging off, nothing is written to the folder.
        assertFalse(dir.list().length > 0);
        AppLog.getInstance().setFileLogEnabled(true);
        AppLog.log("in file");
        // logSend records the bytes as hex, so 0253015203 must appear both in the file and in the
        // in-memory lines.
        AppLog.getInstance().logSend(new byte[]{2, 0x53, 0x01, 0x52, 3}, false);
        File[] files = dir.listFiles();
        assertNotNull(files);
        // One file holds both messages logged while file logging was on.
        assertEquals(1, files.length);
        String text = new String(Files.readAllBytes(files[0].toPath()), "UTF-8");
        assertTrue(text.contains("in file") && text.contains("0253015203") && !text.contains("not in file"));
        assertTrue(AppLog.getLines().get(AppLog.getLines().size() - 1).contains("0253015203"));
        // Switched off again, so later tests do not write log files.
        AppLog.getInstance().setFileLogEnabled(false);
    }
}
