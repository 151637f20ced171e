/*
 * Runs firmware upgrades and Bluetooth pairing against the simulated treadmill under Robolectric,
 * and checks what the listener reports and which bytes the simulator received. connect() brings a
 * machine up through BleManager, waits for it to be ready and for its start-up queries to end, and
 * turns polling off, so every later entry in m.received belongs to the test. firmware() writes a
 * reproducible random image to disk. Each upgrade test passes that image to startUpgrade with a
 * protocol type and waits in the shared events list for success or an error. The YMODEM test feeds
 * replies in by hand with no connection, and the pairing test drives the OTA manager's pair queue
 * directly through Robolectric's bond shadows.
 */
package com.telnotor.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;

import com.telnotor.ble.constant.ProtocolType;
import com.telnotor.ble.data.FitnessDevice;
import com.telnotor.ble.manager.JieliOtaManager;
import com.telvaro.blesdk.host.SimMachine;
import com.telvaro.blesdk.host.SimPeripheral;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import exception.BleException;
import listener.OtaListener;

/** Firmware upgrades (JieLi, MKS and YMODEM paths) and pairing, on the simulated machine. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OtaUpgradeTest {
    /**
     * Shared by every listener built in this class and read while the test waits; the synchronized
     * wrapper keeps appends and reads made from different threads from interleaving.
     */
    final List<String> events = Collections.synchronizedList(new ArrayList<>());

    /**
     * Returns only once the machine is ready and its start-up traffic has ended, so any write
     * counted afterwards is upgrade data alone.
     */
    static FitnessDevice connect(SimMachine m) {
        Application app = RuntimeEnvironment.getApplication();
        BleManager.getInstance().init(app);
        m.advertise();
        FitnessDevice d = new FitnessDevice(m.device);
        BleManager.getInstance().connect(d);
        assertTrue(SimPeripheral.await(() -> FitnessBleManager.getInstance().isDeviceReady(), 10000));
        // With polling off, no periodic query lands in m.received among the firmware writes that
        // the tests compare byte for byte.
        BleManager.getInstance().setPollingEnabled(false);
        // The start-up queries (5008 and its retries) end with the key pair frame; later writes are the test's.
        assertTrue(SimPeripheral.await(() -> m.received.contains("02530044aabd03"), 10000));
        return d;
    }

    /**
     * Releases and then destroys the BleManager singleton after every test, so the next test
     * starts again from init with no connection or upgrade left over.
     */
    @After
    public void tearDown() {
        BleManager.getInstance().release();
        BleManager.getInstance().destroy();
    }

    /**
     * Seeding Random with the size makes the image identical on every run for a given size; for
     * example, firmware(2000) always writes the same 2000 bytes to fw2000.bin in the cache
     * directory.
     */
    static File firmware(int size) throws Exception {
        byte[] fw = new byte[size];
        new Random(size).nextBytes(fw);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "fw" + size + ".bin");
        Files.write(f.toPath(), fw);
        return f;
    }

    @Test
    public void jieliUpgradeRunsThroughJieliOtaManagerAndReportsProgress() throws Exception {
        SimMachine m = SimMachine.treadmill();
        FitnessDevice d = connect(m);
        File f = firmware(2000);
        // Everything received before this index belongs to the connection; only the writes after
        // it are compared with the image.
        int before = m.received.size();
        BleManager.getInstance().startUpgrade(RuntimeEnvironment.getApplication(), d, f.getPath(),
                ProtocolType.JL_SDK, new OtaListener() {
                    // Progress is recorded as "current/total", so the assertions below read
                    // entries such as "50/100".
                    @Override public void onProgress(int current, int total) { events.add(current + "/" + total); }
                    @Override public void onError(String error) { events.add("error " + error); }
                    @Override public void onSuccess() { events.add("success"); }
                    @Override public void onData(byte[] data) { }
                });
        // Waits for either outcome, so a failed upgrade shows up in the assertions below rather
        // than as a timeout.
        assertTrue(SimPeripheral.await(() -> events.contains("success") || events.toString().contains("error"), 10000));
        // Check phase gives 50 %, the transfer the other half, in steps of one MTU-sized piece.
        assertEquals("50/100", events.get(0));
        assertEquals("100/100", events.get(events.size() - 2));
        assertEquals("success", events.get(events.size() - 1));
        // Joining the hex of every write after the start must reproduce the whole file in order,
        // so the transfer sends no extra bytes and skips no piece.
        StringBuilder sent = new StringBuilder();
        for (String w : m.received.subList(before, m.received.size())) sent.append(w);
        assertEquals(com.telnotor.ble.fastble.utils.ByteUtil.bytesToHex(Files.readAllBytes(f.toPath())).toLowerCase(), sent.toString());
    }

    /**
     * Listener for tests that check only the outcome: progress and data blocks are ignored, and
     * success or the error text is appended to events.
     */
    OtaListener record() {
        return new OtaListener() {
            @Override public void onProgress(int current, int total) { }
            @Override public void onError(String error) { events.add("error " + error); }
            @Override public void onSuccess() { events.add("success"); }
            @Override public void onData(byte[] data) { }
        };
    }

    @Test
    public void mksPacketAskedForAgainIsSentAgainAndImageArrivesWhole() throws Exception {
        SimMachine m = SimMachine.treadmill();
        FitnessDevice d = connect(m);
        File f = firmware(1000);
        // With the simulator's garbled count set to 3 before the upgrade starts, the result must
        // still be exactly one success and a complete image equal to the file.
        m.ota.garbled = 3;
        BleManager.getInstance().startUpgrade(RuntimeEnvironment.getApplication(), d, f.getPath(), ProtocolType.MKS, record());
        assertTrue(SimPeripheral.await(() -> !events.isEmpty(), 10000));
        assertEquals(Collections.singletonList("success"), events);
        assertTrue(m.ota.complete);
        assertArrayEquals(Files.readAllBytes(f.toPath()), m.ota.image());
    }

    @Test
    public void ymodemRepliesAfterMachineIsGoneEndInErrorWithNoWriteLeftSpinning() throws Exception {
        // There is no connect() here: getCurrentDevice() stays null, so the upgrade starts for a
        // device that has no connection.
        Application app = RuntimeEnvironment.getApplication();
        BleManager.getInstance().init(app);
        assertNull(BleManager.getInstance().getCurrentDevice());
        BleManager.getInstance().startUpgrade(app, new FitnessDevice(SimMachine.treadmill().device),
                firmware(1000).getPath(), ProtocolType.YMODEM, record());
        // OK+OTA and 'C' arrive, but no block can be written; the sender's time-outs end it.
        assertTrue(OtaUpgrader.getInstance().processResponse("OK+OTA".getBytes(StandardCharsets.US_ASCII)));
        assertTrue(OtaUpgrader.getInstance().processResponse(new byte[]{'C'}));
        // Each pass moves the main looper's clock on by 3 s and gives other threads 100 ms of real
        // time; there are at most ten passes, about 30 s of looper time, and the loop stops early
        // once a report arrives.
        for (int i = 0; i < 10 && events.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Thread.sleep(100);
        }
        // Exactly one report is allowed, the sender's retry error, with no success before it or
        // after it.
        assertEquals(Collections.singletonList("error 重试5次无应答"), events);
        // Within one second, no live thread may still have sendPackets on its stack, so the
        // sending loop must have returned after the error.
        assertTrue(SimPeripheral.await(() -> Thread.getAllStackTraces().values().stream().noneMatch(
                t -> Arrays.stream(t).anyMatch(e -> e.getMethodName().equals("sendPackets"))), 1000));
    }

    @Test
    public void pairingCompletesOnBondStateChangeAndTimesOutWhenSilent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        JieliOtaManager manager = new JieliOtaManager(app);
        manager.setListener(new JieliOtaManager.Listener() {
            @Override public void onConnected() { }
            // Only error messages are kept, so a pairing that succeeds adds nothing to events.
            @Override public void onError(BleException error) { events.add(error.getMessage()); }
        });
        events.clear();
        SimMachine a = new SimMachine(0, "SH-T1"), b = new SimMachine(0, "SH-T2");
        // setCreatedBond(true) on each shadow makes createBond succeed, so both queued requests
        // get as far as bonding.
        shadowOf(a.device).setCreatedBond(true);
        shadowOf(b.device).setCreatedBond(true);
        // Both queued; a answers with its bond-state broadcast, b never does.
        assertTrue(manager.requestPair(a.device));
        assertTrue(manager.requestPair(b.device));
        assertTrue(SimPeripheral.await(() -> a.device.getBondState() == BluetoothDevice.BOND_BONDED, 2000));
        Thread.sleep(100);
        // This ACTION_BOND_STATE_CHANGED broadcast names a and is what completes a's request; b's
        // bond state is awaited only after it.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, a.device));
        assertTrue(SimPeripheral.await(() -> b.device.getBondState() == BluetoothDevice.BOND_BONDED, 2000));
        Thread.sleep(100);
        // b never gets such a broadcast. Moving the main looper on by 31 s passes its pairing
        // time-out, and the single recorded error names b's address, so a produced no error.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(Collections.singletonList("配对失败 12291 " + b.device.getAddress()), events);
        // The test created this manager itself, so it releases it here.
        manager.release();
    }
}
