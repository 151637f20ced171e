/*
 * Drives MainActivity against simulated peripherals through the shared BleManager singleton. A
 * treadmill and a heart-rate strap advertise and are either picked from the scan list or connected
 * directly. The home bindings are then checked for names, type and switch state. Each test starts
 * with scanning allowed and a visible home activity. Teardown stops scanning, destroys the
 * activity and waits for both device slots to be empty, because the manager outlives the activity
 * and a leftover connection would carry into the next test.
 */
package com.telvaro.blesdk;

import static com.telvaro.blesdk.host.SimPeripheral.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnotor.ble.BleManager;
import com.telnotor.ble.data.FitnessDevice;
import com.telvaro.blesdk.databinding.ActivityMainBinding;
import com.telvaro.blesdk.host.SimMachine;
import com.telvaro.blesdk.host.SimStrap;
import com.telvaro.blesdk.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The home screen connects a machine through the scan list, shows it, and its switch and "disconnect" drop it. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * One manager instance for every test; as the assertions read them, the strap fills the first
     * slot and the machine the second.
     */
    private final BleManager ble = BleManager.getInstance();
    private ActivityController<MainActivity> home;
    private ActivityMainBinding view;

    @Before
    public void setUp() {
        // Grants permissions and turns on location, Bluetooth and the LE feature before the
        // activity starts, so it is able to scan.
        ScanListTest.allowScan();
        // visible() attaches the window, so views are laid out and can be clicked and counted.
        home = Robolectric.buildActivity(MainActivity.class).setup().visible();
        view = home.get().binding;
    }

    @After
    public void tearDown() {
        ble.stopScan();
        home.pause().stop().destroy();
        // Waiting until both slots are empty keeps a disconnect still in progress from leaking
        // into the next test.
        await(() -> ble.getFirstDevice() == null && ble.getSecondDevice() == null, 3000);
    }

    @Test
    public void tapOnMachineConnectsItAndItsSwitchDisconnectsIt() throws Exception {
        // Connecting takes two screens: tv_add opens the scan list, and its single device row is
        // tapped.
        SimMachine.treadmill().advertise();
        home.get().findViewById(R.id.tv_add).performClick();
        View scan = Ui.next().getWindow().getDecorView();
        RecyclerView devices = scan.findViewById(R.id.device_recyclerView);
        // Exactly one row is expected because only the treadmill advertises.
        assertTrue(await(() -> devices.getChildCount() == 1, 3000));
        devices.getChildAt(0).performClick();
        // Connecting is asynchronous, so the test waits up to 8000 for the machine to be in the
        // second slot and connected.
        assertTrue(await(() -> ble.getSecondDevice() != null && ble.isConnected(ble.getSecondDevice()), 8000));
        FitnessDevice machine = ble.getSecondDevice();

        // The fields are read after a pause and resume cycle, not right after connecting.
        home.pause().resume();
        assertEquals("SH-T900", view.tvDeviceName.getText().toString());
        assertEquals(home.get().getString(R.string.str_treadmill), view.tvDeviceType.getText().toString());
        assertTrue(view.deviceSwitcher.isChecked());

        // Clicking the checked switch drops the machine; the captured FitnessDevice is checked
        // because the slot itself may already be emptied.
        view.deviceSwitcher.performClick();
        assertTrue(await(() -> !ble.isConnected(machine), 3000));
    }

    @Test
    public void workoutShowsBatteryOfStrapAddedFromHome() throws Exception {
        SimMachine.treadmill().advertise();
        new SimStrap().advertise();
        // The same add flow runs twice, opening a fresh scan screen from tv_add each time: first
        // it picks from the device list, then from the band list.
        for (int list : new int[]{R.id.device_recyclerView, R.id.band_recyclerView}) {
            home.get().findViewById(R.id.tv_add).performClick();
            RecyclerView found = Ui.next().findViewById(list);
            assertTrue(await(() -> found.getChildCount() == 1, 3000));
            found.getChildAt(0).performClick();
        }
        // Only the strap's slot is awaited here; the machine was tapped first.
        assertTrue(await(() -> ble.getFirstDevice() != null && ble.isConnected(ble.getFirstDevice()), 8000));
        // await gets a condition that is never true, so the call serves as a pause before the
        // workout opens.
        await(() -> false, 2000);
        home.get().findViewById(R.id.tv_start).performClick();
        View workout = Ui.next().getWindow().getDecorView();
        // The workout screen must show the strap's battery as "90%"; contentEquals compares the
        // CharSequence without converting it.
        assertTrue(await(() -> "90%".contentEquals(((TextView) workout.findViewById(R.id.tv_watch)).getText()), 3000));
    }

    @Test
    public void disconnectResetsBothSlots() {
        SimMachine machine = SimMachine.treadmill();
        SimStrap strap = new SimStrap();
        machine.advertise();
        strap.advertise();
        // Connects directly through the manager, skipping the scan list.
        ble.connect(new FitnessDevice(machine.device), home.get());
        assertTrue(await(() -> ble.getSecondDevice() != null && ble.isConnected(ble.getSecondDevice()), 8000));
        // the machine's start-up queries (and its connect's success) are through before the strap connects
        assertTrue(await(() -> machine.received.contains("02530044aabd03"), 8000));
        ble.connect(new FitnessDevice(strap.device), home.get());
        assertTrue(await(() -> ble.getFirstDevice() != null && ble.isConnected(ble.getFirstDevice()), 5000));
        home.pause().resume();
        assertEquals("HW-HR01", view.tvBandName.getText().toString());
        assertEquals("SH-T900", view.tvDeviceName.getText().toString());

        // tv_un_connect clears both slots at once, and the home screen returns to its empty state
        // with blank names.
        home.get().findViewById(R.id.tv_un_connect).performClick();
        assertTrue(await(() -> ble.getFirstDevice() == null && ble.getSecondDevice() == null, 3000));
        assertEquals("", view.tvBandName.getText().toString());
        assertEquals("", view.tvDeviceName.getText().toString());
        assertEquals(View.VISIBLE, view.groupEmpty.getVisibility());
        assertEquals(View.GONE, view.groupOperation.getVisibility());
    }

    @Test
    public void startWithoutMachineShowsToast() {
        home.get().findViewById(R.id.tv_start).performClick();
        // A short pause lets the toast appear; the test also requires that no activity was
        // started.
        await(() -> false, 100);
        assertEquals("请先连接设备", ShadowToast.getTextOfLatestToast());
        assertNull(org.robolectric.Shadows.shadowOf(home.get()).getNextStartedActivity());
    }
}
