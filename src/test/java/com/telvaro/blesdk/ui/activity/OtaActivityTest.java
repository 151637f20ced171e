/*
 * Connects a simulated treadmill, writes a random firmware file to the app cache, stores its path
 * under filePath6200, then picks a transfer mode on the OTA screen and taps start. The checks
 * cover a whole image arriving over YMODEM and MKS, a transfer cut off midway and then restarted,
 * an empty file in JL mode, and a machine that never answers. tearDown releases and destroys
 * BleManager so each test connects afresh.
 */
package com.telvaro.blesdk.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telnotor.ble.BleManager;
import com.telnotor.ble.FitnessBleManager;
import com.telnotor.ble.data.FitnessDevice;
import com.telvaro.blesdk.R;
import com.telvaro.blesdk.host.SimMachine;
import com.telvaro.blesdk.host.SimPeripheral;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

/** Firmware upgrades started from the OTA screen, on the simulated machine. */
@RunWith(RobolectricTestRunner.class)
public class OtaActivityTest {
    /**
     * JUnit makes a new test instance per method, so each test gets its own machine; its received
     * log and ota state are what the assertions inspect.
     */
    SimMachine machine = SimMachine.treadmill();

    /**
     * Returns the file only after the machine is connected, ready and past its start-up queries.
     * Seeding Random with size makes the bytes repeatable for a given size, and size 0 gives an
     * empty file.
     */
    File connectAndPickFirmware(int size) throws Exception {
        machine.advertise();
        BleManager.getInstance().connect(new FitnessDevice(machine.device));
        assertTrue(SimPeripheral.await(() -> FitnessBleManager.getInstance().isDeviceReady(), 10000));
        // The start-up queries end with the key pair frame; writes before it is out may be refused.
        assertTrue(SimPeripheral.await(() -> machine.received.contains("02530044aabd03"), 5000));
        byte[] fw = new byte[size];
        new Random(size).nextBytes(fw);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "fw.bin");
        Files.write(f.toPath(), fw);
        MMKV.defaultMMKV().encode("filePath6200", f.getPath());
        return f;
    }

    @After
    public void tearDown() {
        BleManager.getInstance().release();
        BleManager.getInstance().destroy();
    }

    /**
     * mode is the id of a transfer-mode radio button; it is clicked before start so the transfer
     * runs in that mode.
     */
    OtaActivity start(int mode) {
        OtaActivity screen = Robolectric.buildActivity(OtaActivity.class).setup().get();
        screen.findViewById(mode).performClick();
        screen.findViewById(R.id.startOta).performClick();
        return screen;
    }

    @Test
    public void firmwareSentOverYmodemAndMksArrivesWholeAndScreenReportsSuccess() throws Exception {
        byte[] fw = Files.readAllBytes(connectAndPickFirmware(3000).toPath());
        // Both modes share one connection and file. The toast is reset each round so the check
        // reads this round's toast, and the screen finishing marks the end of the upgrade.
        for (int mode : new int[]{R.id.rb_ymodem, R.id.rb_mks}) {
            ShadowToast.reset();
            OtaActivity screen = start(mode);
            assertTrue(SimPeripheral.await(screen::isFinishing, 15000));
            assertTrue(machine.ota.complete);
            assertArrayEquals(fw, machine.ota.image());
            assertEquals("升级成功", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void failureMidwayClosesProgressAndStartingAgainSendsTheFile() throws Exception {
        // 300 000 bytes keeps the transfer going long enough for the machine to be silenced
        // partway through.
        byte[] fw = Files.readAllBytes(connectAndPickFirmware(300_000).toPath());
        // the machine stops answering once two blocks are in
        new Thread(() -> {
            // Polls on its own thread because the test thread is held in await. 2048 bytes is the
            // two blocks, and the 10 s cap silences the machine anyway if the image never grows
            // that far.
            for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end && machine.ota.image().length < 2048; ) {
                Thread.onSpinWait();
            }
            machine.silent = true;
        }).start();
        OtaActivity screen = start(R.id.rb_ymodem);
        assertTrue(SimPeripheral.await(() -> ShadowDialog.getLatestDialog() != null, 5000));
        assertTrue(SimPeripheral.await(() -> "升级失败".equals(ShadowToast.getTextOfLatestToast()), 30000));
        // A condition that never holds turns await into a plain 100 ms pause, giving the screen
        // time to close its progress dialog after the toast.
        SimPeripheral.await(() -> false, 100);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // the machine answers again and the user taps start once more, still in YMODEM
        machine.silent = false;
        screen.findViewById(R.id.startOta).performClick();
        assertTrue(SimPeripheral.await(screen::isFinishing, 15000));
        // The image is compared with the whole firmware, so the second start must send the file
        // again from the beginning.
        assertArrayEquals(fw, machine.ota.image());
    }

    @Test
    public void jieliUpgradeOfEmptyFileShowsFailure() throws Exception {
        connectAndPickFirmware(0);
        start(R.id.rb_jl);
        assertTrue(SimPeripheral.await(() -> "升级失败".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    @Test
    public void machineThatStopsAnsweringEndsInFailureAfterRetries() throws Exception {
        connectAndPickFirmware(1000);
        // Silenced before start so the first request goes unanswered; before marks where this
        // test's frames begin in the received log.
        machine.silent = true;
        int before = machine.received.size();
        start(R.id.rb_ymodem);
        assertTrue(SimPeripheral.await(() -> "升级失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The request and two retries, 2 s apart.
        assertEquals(3, machine.received.subList(before, machine.received.size()).stream()
                .filter("41542b4f54410d0a"::equals).count());
    }
}
