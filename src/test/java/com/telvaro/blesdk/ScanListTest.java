/*
 * Runs BleScanListActivity with a treadmill and a strap advertising and checks that the strap
 * lands in the band list and the machine in the device list. It also checks that the search text
 * changes once ten seconds pass on the main looper, and that a pull-to-refresh starts a new
 * search. A second test turns Bluetooth off and follows the prompt to the settings screen and
 * back. allowScan is shared with HomeTest. Teardown stops scanning and disconnects through the
 * BleManager singleton so that no state carries over between tests.
 */
package com.telvaro.blesdk;

import static com.telvaro.blesdk.host.SimPeripheral.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telnotor.ble.BleManager;
import com.telvaro.blesdk.host.SimMachine;
import com.telvaro.blesdk.host.SimStrap;
import com.telvaro.blesdk.ui.activity.BleScanListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

/** The scan list finds the strap and the machine, splits them into bands and devices, rescans on pull. */
@RunWith(RobolectricTestRunner.class)
public class ScanListTest {

    /**
     * Grants both Bluetooth permissions and enables the GPS provider, the adapter and the LE
     * system feature. It is package-private so HomeTest can call it before its activity starts.
     */
    static void allowScan() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
    }

    /**
     * Joins each row's tv_name text with spaces; rows "A" and "B" give "A B", trim drops the
     * trailing space, and an empty list gives "".
     */
    static String names(RecyclerView list) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            s.append(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText()).append(' ');
        }
        return s.toString().trim();
    }

    @Before
    public void setUp() {
        allowScan();
    }

    @After
    public void tearDown() {
        BleManager.getInstance().stopScan();
        BleManager.getInstance().disconnectAll();
        // await gets a condition that is never true, so the call serves as a short pause after
        // disconnecting.
        await(() -> false, 200);
    }

    @Test
    public void listsStrapAsBandAndMachineAsDeviceAndRescansOnPull() throws Exception {
        SimMachine.treadmill().advertise();
        new SimStrap().advertise();
        BleScanListActivity scan = Robolectric.buildActivity(BleScanListActivity.class).setup().visible().get();
        RecyclerView bands = scan.findViewById(R.id.band_recyclerView);
        RecyclerView devices = scan.findViewById(R.id.device_recyclerView);
        TextView state = scan.findViewById(R.id.tv_search);
        // Each list must hold one row: the strap as a band and the treadmill as a device.
        assertTrue(await(() -> devices.getChildCount() == 1 && bands.getChildCount() == 1, 3000));
        assertEquals("HW-HR01", names(bands));
        assertEquals("SH-T900", names(devices));
        assertEquals("搜索中...", state.getText().toString());
        // The test relies on ten seconds of main-looper time to end the scan and change the search
        // text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("搜索完毕", state.getText().toString());

        // SwipeRefreshLayout has no getter for its listener, so the private mListener field is
        // read by reflection and called, as a pull gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(scan.findViewById(R.id.swipeLayout))).onRefresh();
        assertTrue(await(() -> "搜索中...".contentEquals(state.getText()), 1000));
        // After the rescan each list again holds one row, so entries are not duplicated.
        assertTrue(await(() -> devices.getChildCount() == 1 && bands.getChildCount() == 1, 3000));
    }

    @Test
    public void bluetoothOffShowsPromptInsteadOfScanning() {
        // The receiver count is taken before the page exists, to compare with the count after it
        // is destroyed.
        int receivers = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        ActivityController<BleScanListActivity> page = Robolectric.buildActivity(BleScanListActivity.class).setup();
        BleScanListActivity scan = page.get();
        // A short pause so the prompt can appear.
        await(() -> false, 300);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        TextView message = prompt.findViewById(R.id.tv_content);
        assertEquals("请开启蓝牙", message.getText().toString());
        // With no scan started, the search text stays at its start label.
        assertEquals(scan.getString(R.string.start_scan), ((TextView) scan.findViewById(R.id.tv_search)).getText().toString());

        // the user goes to the Bluetooth settings and comes back without turning it on: asked again
        prompt.findViewById(R.id.tv_confirm).performClick();
        // Confirming starts the Bluetooth settings screen for a result.
        Intent settings = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, settings.getAction());
        page.pause().stop().restart();
        // The canceled result is delivered while the page is stopped, before it resumes, as when
        // the user returns.
        shadowOf(scan).receiveResult(settings, Activity.RESULT_CANCELED, null);
        page.resume();
        await(() -> false, 800);
        // A new dialog, not the first prompt, must be showing.
        assertNotSame(prompt, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // closing the page lets go of its Bluetooth state receiver
        page.pause().stop().destroy();
        assertEquals(receivers, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
    }
}
