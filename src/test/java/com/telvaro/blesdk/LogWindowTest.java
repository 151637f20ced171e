/*
 * Exercises the log tool attached to the app's screens. AppLog lines written before an activity
 * starts appear in LogcatActivity, which opens when the bubble view, found by its tag, is clicked.
 * The search field then narrows the list, and the clear button empties it. A second test enables
 * shake handling in MMKV, registers a simulated accelerometer and sends one strong reading, after
 * which the bubble is gone from the window.
 */
package com.telvaro.blesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.telnotor.ble.logcat.AppLog;
import com.telnotor.ble.logcat.activity.LogcatActivity;
import com.telvaro.blesdk.ui.activity.InputPhoneNumberActivity;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import constant.MmkvKeys;

/** The floating bubble opens the log window, whose search filters the lines; a shake hides the bubble. */
@RunWith(RobolectricTestRunner.class)
public class LogWindowTest {
    /**
     * Data binding tags the root of layout_floating_view with this string; the bubble is found by
     * it in each activity's decor view.
     */
    private static final String BUBBLE = "layout/layout_floating_view_0";

    @Test
    public void bubbleOpensLogWindowAndSearchFilters() throws Exception {
        // Logging is switched on before the lines are written, since all three probe lines must
        // reach the list.
        AppLog.setEnabled(true);
        AppLog.log("probe-connect treadmill");
        AppLog.log("probe heart rate 80");
        AppLog.log("probe-connect band");
        Activity login = Robolectric.buildActivity(InputPhoneNumberActivity.class).setup().get();
        login.getWindow().getDecorView().findViewWithTag(BUBBLE).performClick();

        LogcatActivity log = (LogcatActivity) Ui.next();
        ListView list = log.findViewById(com.telnotor.shble.R.id.lv_log);
        // At least three, because other log lines may be present besides the probes.
        assertTrue(list.getAdapter().getCount() >= 3);
        ((EditText) log.findViewById(com.telnotor.shble.R.id.et_search)).setText("PROBE-CONNECT");
        // The upper-case query matches the lower-case lines, so the filter ignores case. Two of
        // the three probe lines match and keep their order, with the band line last.
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(list.getAdapter().getItem(1).toString().endsWith("probe-connect band"));
        // Clearing leaves the shown list empty.
        log.findViewById(com.telnotor.shble.R.id.btn_log_clear).performClick();
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void shakeHidesTheBubble() {
        // Shake handling is switched on through MMKV before the activity is built.
        MMKV.defaultMMKV().encode(MmkvKeys.SHAKE, true);
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // Robolectric's sensor manager starts without this sensor, so one is added for the
        // activity to register with.
        shadowOf(sensors).addSensor(accelerometer);
        Activity activity = Robolectric.buildActivity(InputPhoneNumberActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        assertNotNull(decor.findViewWithTag(BUBBLE));
        // One reading of three times gravity on a single axis goes to every registered listener.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer,
                new float[] {3 * SensorManager.GRAVITY_EARTH, 0, 0}).build());
        assertNull(decor.findViewWithTag(BUBBLE));
    }
}
