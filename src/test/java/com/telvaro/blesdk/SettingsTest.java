/*
 * Drives the settings screen under Robolectric and checks each switch in three places: the MMKV
 * store, the matching FitnessBleManager field or AppLog flag, and the value MainActivity applies
 * again from the store when it starts. The SDK and AppLog are process-wide singletons that these
 * tests write directly, so restoreSdkDefaults resets them after every test to keep one test's
 * toggles out of the next. Further tests cover the device-info skip switch through a full
 * add-and-connect from the home screen, the debug-log unlock on the title, and logout.
 */
package com.telvaro.blesdk;

import static com.telvaro.blesdk.host.SimPeripheral.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.telnotor.ble.FitnessBleManager;
import com.telnotor.ble.logcat.AppLog;
import com.telvaro.blesdk.host.SimMachine;
import com.telvaro.blesdk.ui.activity.LoginActivity;
import com.telvaro.blesdk.ui.activity.MainActivity;
import com.telvaro.blesdk.ui.activity.SettingActivity;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import constant.MmkvKeys;

/** The settings switches are stored and reach the SDK, and the home screen applies them again; debug unlock; logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Shared singleton: the assertions read its public flags, and the tests also write them to set
     * up and reset state.
     */
    private final FitnessBleManager sdk = FitnessBleManager.getInstance();

    /**
     * Flips one row's switch and checks the new value both in MMKV under key and in the SDK-side
     * flag. The expected value comes from the switch before the click, so the helper works
     * whichever way the row starts and can be called again to toggle back. key is also the
     * assertion message, so a failure names the setting.
     */
    private void toggle(Activity screen, int row, String key, BooleanSupplier flag) {
        Switch toggle = screen.findViewById(row).findViewById(R.id.switcher);
        boolean on = !toggle.isChecked();
        toggle.performClick();
        // The default passed to decodeBool is the opposite of the expected value, so a missing
        // entry fails instead of passing by chance: expecting true with nothing stored reads
        // false.
        assertEquals(key, on, MMKV.defaultMMKV().decodeBool(key, !on));
        assertEquals(key, on, flag.getAsBoolean());
    }

    @After
    public void restoreSdkDefaults() {
        // These values are what the other tests start from; awaitModelReply is the only SDK flag
        // reset to true.
        sdk.forwardHeartRate = sdk.scanAllDevices = sdk.pollingEnabled = false;
        sdk.awaitModelReply = true;
        sdk.skipDeviceInfo = false;
        AppLog.getInstance().setFileLogEnabled(false);
        AppLog.getInstance().setConsoleLogEnabled(false);
        AppLog.enableDebug(false);
    }

    /**
     * After one toggle per row, every flag is forced to the opposite of what was stored before
     * MainActivity starts. Only if home applies the stored values again do the final asserts hold:
     * forwardHeartRate starts false, is toggled and stored true, is forced back to false, and must
     * read true after home starts.
     */
    @Test
    public void switchesAreStoredReachTheSdkAndHomeAppliesThem() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        toggle(settings, R.id.siv_show_hr, MmkvKeys.FORWARD_HEART_RATE, () -> sdk.forwardHeartRate);
        toggle(settings, R.id.siv_send_code_5000, MmkvKeys.AWAIT_MODEL_REPLY, () -> sdk.awaitModelReply);
        toggle(settings, R.id.siv_loop_query, MmkvKeys.POLLING, () -> sdk.pollingEnabled);
        toggle(settings, R.id.siv_connect_all, MmkvKeys.SCAN_ALL_DEVICES, () -> sdk.scanAllDevices);
        toggle(settings, R.id.siv_print_5200, MmkvKeys.FILE_LOG, AppLog.getInstance()::isLoggingEnabled);
        toggle(settings, R.id.siv_print_all_command, MmkvKeys.CONSOLE_LOG, AppLog.getInstance()::isRecordingEnabled);

        sdk.forwardHeartRate = sdk.scanAllDevices = false;
        sdk.awaitModelReply = sdk.pollingEnabled = true;
        AppLog.getInstance().setFileLogEnabled(false);
        AppLog.getInstance().setConsoleLogEnabled(false);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(sdk.forwardHeartRate && sdk.scanAllDevices && !sdk.awaitModelReply && !sdk.pollingEnabled);
        assertTrue(AppLog.getInstance().isLoggingEnabled() && AppLog.getInstance().isRecordingEnabled());
    }

    /**
     * Runs add-and-connect twice against one advertising treadmill. The first toggle turns
     * skipping on, from the false that restoreSdkDefaults sets, and the second turns it off, so
     * the toggles line up with the loop values true and false.
     */
    @Test
    public void skipService180aSwitchDecidesWhetherAMachineAddedFromHomeIsReadFor180a() throws Exception {
        ScanListTest.allowScan();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        SimMachine machine = SimMachine.treadmill();
        machine.advertise();
        for (boolean skip : new boolean[]{true, false}) {
            toggle(settings, R.id.bg_setting, MmkvKeys.SKIP_DEVICE_INFO, () -> sdk.skipDeviceInfo);
            // Cleared each round so the wait below sees this connection's frame and not the
            // previous round's.
            machine.received.clear();
            home.findViewById(R.id.tv_add).performClick();
            RecyclerView devices = Ui.next().findViewById(R.id.device_recyclerView);
            assertTrue(await(() -> devices.getChildCount() == 1, 3000));
            devices.getChildAt(0).performClick();
            assertTrue(await(() -> machine.received.contains("02530044aabd03"), 8000));
            // await returns false when time runs out, so the negation gives true when no model
            // number arrives within 2 s, and this must equal skip.
            assertEquals(skip, !await(() -> sdk.device.modelNumber != null, 2000));
            home.findViewById(R.id.tv_un_connect).performClick();
            // Waiting for the device to clear leaves the SDK without one before the next round
            // connects.
            assertTrue(await(() -> sdk.device == null, 3000));
        }
    }

    @Test
    public void eightQuickTapsOnTitleTurnDebugLogOn() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        for (int i = 0; i < 7; i++) {
            settings.findViewById(R.id.title).performClick();
        }
        AppLog.log("probe seven");
        assertFalse(AppLog.getLines().toString().contains("probe seven"));
        settings.findViewById(R.id.title).performClick();
        AppLog.log("probe eight");
        assertTrue(AppLog.getLines().toString().contains("probe eight"));
    }

    @Test
    public void logoutReturnsToLoginWithoutToken() {
        // The token is seeded first, so the empty string read afterwards shows that logout cleared
        // it and not that it was never set.
        MMKV.defaultMMKV().encode(MmkvKeys.TOKEN, "t0k");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.tv_logout).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", MMKV.defaultMMKV().decodeString(MmkvKeys.TOKEN));
        assertTrue(settings.isFinishing());
    }
}
