/*
 * Connects a simulated treadmill or bike through BleManager, and in two tests a heart-rate strap
 * as well, then opens the workout, device-info or light-effect screen under Robolectric. Checks
 * run both ways: taps on the screen must reach the machine as state, speed, slope, level or zone
 * changes, and values the machine reports after tick must reach the screen's texts and grid.
 * Screen checks are polled through shows for up to 3 s. setUp enables the shadow Bluetooth
 * adapter, and tearDown disconnects everything and clears the SDK's device fields so the next test
 * starts with none.
 */
package com.telvaro.blesdk.ui.activity;

import static com.telvaro.blesdk.host.SimPeripheral.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnotor.ble.BleManager;
import com.telnotor.ble.FitnessBleManager;
import com.telnotor.ble.constant.RunState;
import com.telnotor.ble.data.FitnessDevice;
import com.telvaro.blesdk.R;
import com.telvaro.blesdk.host.SimMachine;
import com.telvaro.blesdk.host.SimStrap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The workout, device-info and light-effect screens driving the simulated machine and strap.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkoutScreensTest {

    @Before
    public void setUp() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @After
    public void tearDown() {
        // The listener is dropped before disconnecting. await with a condition that never holds
        // then acts as a plain 300 ms wait before the SDK fields are cleared by hand.
        BleManager.getInstance().registerListener(null);
        BleManager.getInstance().disconnectAll();
        await(() -> false, 300);
        FitnessBleManager.getInstance().device = FitnessBleManager.getInstance().strapDevice = null;
        FitnessBleManager.getInstance().deviceKind = null;
    }

    /** Connects the machine as the home screen does and waits for the handshake and startup queries. */
    private static FitnessDevice connect(SimMachine machine, java.util.function.Predicate<FitnessDevice> ready) {
        machine.advertise();
        FitnessDevice device = new FitnessDevice(machine.device);
        BleManager.getInstance().connect(device);
        assertTrue(await(() -> device.version != null && ready.test(device), 8000));
        return device;
    }

    private static void click(Activity activity, int id) {
        // performClick returns true only when a click listener ran, so the assertion catches a
        // button with nothing attached.
        assertTrue(activity.findViewById(id).performClick());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The grid as "name=value" cells. */
    private static String grid(Activity activity) {
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        StringBuilder cells = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            cells.append(text(grid.getChildAt(i), R.id.tv_name)).append('=').append(text(grid.getChildAt(i), R.id.tv_value)).append(' ');
        }
        return cells.toString();
    }

    /**
     * Returns false on timeout rather than failing, so each caller asserts on the result.
     */
    private static boolean shows(BooleanSupplier check) {
        return await(check, 3000);
    }

    @Test
    public void treadmillWorkoutRunsAndIsControlledFromTheScreen() {
        SimMachine machine = SimMachine.treadmill();
        connect(machine, d -> d.maxSpeed == 160 && d.maxSlope == 12);
        Activity screen = Robolectric.buildActivity(DeviceDetailActivity.class).setup().visible().get();
        // the state text the screen shows a second after it opens is not overwritten later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, screen.findViewById(R.id.tv_drag_up).getVisibility());
        assertTrue(shows(() -> grid(screen).startsWith("Speed=-- Duration=-- ")));

        click(screen, R.id.iv_start);
        assertTrue(shows(() -> machine.state == SimMachine.COUNTDOWN));
        machine.tick(1);
        assertTrue(shows(() -> text(screen.getWindow().getDecorView(), R.id.tv_status).equals("Starting")));
        // Four ticks in all give Running with 1 s of duration, which fits the first three ticks
        // being countdown.
        machine.tick(3);
        assertTrue(shows(() -> text(screen.getWindow().getDecorView(), R.id.tv_status).equals("Running") && grid(screen).contains("Speed=1.0 Duration=00:00:01")));

        machine.tick(1);
        assertTrue(shows(() -> grid(screen).contains("Incline=0.0")));
        click(screen, R.id.tv_speed_up);
        // Speed is in tenths: 11 here is the 1.1 the grid shows, as 160 maxSpeed is 16.0km on the
        // info screen.
        assertTrue(shows(() -> machine.speed == 11));
        click(screen, R.id.tv_slope_up);
        assertTrue(shows(() -> machine.slope == 35));
        machine.tick(100);
        // 105 ticks in all, less the three of countdown, give 102 s, shown as 00:01:42.
        assertTrue(shows(() -> grid(screen).contains("Speed=1.1 Duration=00:01:42") && grid(screen).contains("Incline=0.5")));
        // machine.distance divided by 1000 must match the distance cell within 0.011, which leaves
        // room for the shown rounding.
        assertEquals(machine.distance / 1000, Float.parseFloat(text(screen.findViewById(R.id.tv_distance), R.id.tv_value)), 0.011);

        SimStrap strap = new SimStrap();
        strap.advertise();
        BleManager.getInstance().connect(new FitnessDevice(strap.device));
        // Connecting the strap while the screen is open must make the heart view visible and set
        // the tv_watch text, before any heart rate is sent.
        assertTrue(shows(() -> screen.findViewById(R.id.tv_heart).getVisibility() == View.VISIBLE));
        assertTrue(shows(() -> text(screen.getWindow().getDecorView(), R.id.tv_watch).equals("90%")));
        strap.setHeartRate(128);
        assertTrue(shows(() -> text(screen.getWindow().getDecorView(), R.id.tv_heart).equals("128")));

        click(screen, R.id.iv_pause);
        assertTrue(shows(() -> machine.state == SimMachine.SLOWING));
        machine.tick(1);
        assertTrue(shows(() -> text(screen.getWindow().getDecorView(), R.id.tv_status).equals("Paused")));
        click(screen, R.id.iv_stop);
        assertTrue(shows(() -> machine.state == SimMachine.STOPPED));
        machine.tick(0);
        assertTrue(shows(() -> text(screen.getWindow().getDecorView(), R.id.tv_status).equals("Stopped") && grid(screen).startsWith("Speed=-- ")));

        // the machine drops the link: the screen offers to reconnect, and confirming does; the screen then runs the machine again
        machine.dropLink();
        assertTrue(shows(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("蓝牙已断开，是否重连", text(prompt.getWindow().getDecorView(), R.id.tv_content));
        // Cleared before confirming, so the wait sees the reconnect's start-up frame and not the
        // one from the first connection.
        machine.received.clear();
        prompt.findViewById(R.id.tv_confirm).performClick();
        assertTrue(await(() -> machine.received.contains("02530044aabd03"), 8000));
        click(screen, R.id.iv_start);
        assertTrue(shows(() -> machine.state == SimMachine.COUNTDOWN));
        machine.tick(4);
        assertTrue(shows(() -> text(screen.getWindow().getDecorView(), R.id.tv_status).equals("Running")));
    }

    @Test
    public void closedWorkoutScreenNoLongerFollowsMachineOrStrap() {
        SimMachine machine = SimMachine.treadmill();
        FitnessDevice device = connect(machine, d -> true);
        SimStrap strap = new SimStrap();
        strap.advertise();
        BleManager.getInstance().connect(new FitnessDevice(strap.device));
        assertTrue(await(BleManager.getInstance()::isHeartRateConnected, 5000));
        ActivityController<DeviceDetailActivity> workout = Robolectric.buildActivity(DeviceDetailActivity.class).setup().visible();
        View screen = workout.get().getWindow().getDecorView();
        click(workout.get(), R.id.iv_start);
        assertTrue(shows(() -> machine.state == SimMachine.COUNTDOWN));
        machine.tick(1);
        assertTrue(shows(() -> text(screen, R.id.tv_status).equals("Starting")));
        click(workout.get(), R.id.iv_back);
        workout.pause().stop().destroy();
        String heart = text(screen, R.id.tv_heart), distance = text(screen.findViewById(R.id.tv_distance), R.id.tv_value);

        // the machine runs on, the strap reports a rate and drops out: the closed screen is not told
        machine.tick(100);
        strap.setHeartRate(150);
        strap.dropLink();
        // Waits on the SDK side, for the run state to reach RUNNING and the strap to drop, so the
        // updates are known to have happened and only the closed screen missed them; the further
        // 300 ms lets late main-thread posts run.
        assertTrue(await(() -> device.runState == RunState.RUNNING && !BleManager.getInstance().isHeartRateConnected(), 5000));
        await(() -> false, 300);
        assertEquals("Starting", text(screen, R.id.tv_status));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_heart).getVisibility());
        assertEquals(heart, text(screen, R.id.tv_heart));
        assertEquals(distance, text(screen.findViewById(R.id.tv_distance), R.id.tv_value));
    }

    @Test
    public void bikeShowsItsOwnGridAndSendsResistance() {
        SimMachine machine = SimMachine.bike();
        connect(machine, d -> d.maxResistance == 24);
        Activity screen = Robolectric.buildActivity(DeviceDetailActivity.class).setup().visible().get();
        assertEquals(View.GONE, screen.findViewById(R.id.tv_speed_up).getVisibility());
        click(screen, R.id.iv_start);
        assertTrue(shows(() -> machine.state == SimMachine.COUNTDOWN));
        machine.tick(4);
        assertTrue(shows(() -> grid(screen).contains("Resistance=1 ")));
        assertEquals(7, ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        click(screen, R.id.tv_drag_up);
        assertTrue(shows(() -> machine.level == 2 && machine.received.contains("02530b025a03")));
        machine.tick(1);
        assertTrue(shows(() -> grid(screen).contains("Resistance=2 ")));
    }

    @Test
    public void infoScreenShowsWhatTheMachineReports() {
        SimMachine machine = SimMachine.treadmill();
        connect(machine, d -> d.maxSpeed == 160);
        DeviceInfoActivity screen = Robolectric.buildActivity(DeviceInfoActivity.class).setup().visible().get();
        assertTrue(shows(() -> "20240315".equals(screen.binding.dateInfoItem.getRightText())
                && "1234=>123.4km".equals(screen.binding.totalDistanceItem.getRightText())));
        assertEquals("10/160=>1.0km/16.0km", screen.binding.speedInfoItem.getRightText());
        assertEquals("-3/12", screen.binding.slopeInfoItem.getRightText());
        assertEquals("V1.2.5(新)", screen.binding.versionInfoItem.getRightText());
        assertEquals(View.GONE, screen.binding.dragInfoItem.getVisibility());
    }

    @Test
    public void lightEffectSendsZoneFromHeartRateAndAge() {
        SimMachine machine = SimMachine.treadmill();
        connect(machine, d -> true);
        LightEffectActivity screen = Robolectric.buildActivity(LightEffectActivity.class).setup().visible().get();
        screen.binding.tvSend.performClick();
        assertTrue(shows(() -> "Enter the heart rate".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        screen.binding.etHeartRate.setText("150");
        screen.binding.etAge.setText("30");
        screen.binding.tvSend.performClick();
        // 150 of 220 - 30 = 190 is 78 %: zone 3
        assertTrue(shows(() -> machine.heartRate == 150 && machine.zone == 3));
    }
}
