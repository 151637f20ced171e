/*
 * Boots the app under Robolectric and checks where the splash screen sends the user, based on
 * whether MMKV holds a value under MmkvKeys.TOKEN. The first test has no token and expects
 * LoginActivity. The second stores a token first and expects MainActivity, with no band or device
 * shown.
 */
package com.telvaro.blesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.telnotor.ble.floatingview.FloatingView;
import com.telvaro.blesdk.ui.activity.LoginActivity;
import com.telvaro.blesdk.ui.activity.MainActivity;
import com.telvaro.blesdk.ui.activity.SplashActivity;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import constant.MmkvKeys;

/** The application starts its tools, and the splash routes by the stored token. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void withoutTokenSplashOpensLogin() throws Exception {
        // Both checks run before any activity is built, so they only see what application start-up
        // left behind.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertNotNull(FloatingView.get());
        // After setup the splash is already finishing, not staying on screen.
        assertTrue(Robolectric.buildActivity(SplashActivity.class).setup().get().isFinishing());
        assertTrue(Ui.next() instanceof LoginActivity);
    }

    @Test
    public void withTokenSplashOpensMainWithEmptySlots() throws Exception {
        // Written before the splash is built so that its setup sees a stored token; any non-empty
        // value serves.
        MMKV.defaultMMKV().encode(MmkvKeys.TOKEN, "token-1");
        Robolectric.buildActivity(SplashActivity.class).setup();
        MainActivity main = (MainActivity) Ui.next();
        // With a token but nothing connected, the empty group is visible, the operation group is
        // gone, and both name fields hold empty text.
        assertEquals(View.VISIBLE, main.binding.groupEmpty.getVisibility());
        assertEquals(View.GONE, main.binding.groupOperation.getVisibility());
        assertEquals("", main.binding.tvBandName.getText().toString());
        assertEquals("", main.binding.tvDeviceName.getText().toString());
    }
}
