/*
 * Every step needs the one before it. Login succeeds only with the credentials registered first.
 * The scan list fills only while the simulated treadmill and strap advertise. The workout screen
 * is opened only after the connection's start-up frame has been received. main runs this class
 * through JUnitCore, so the walk can be started as a plain program, and shot renders each stop
 * into its own file.
 */
package com.telvaro.blesdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvaro.blesdk.databinding.DialogPrivacyProtocolBinding;
import com.telvaro.blesdk.host.SignInServer;
import com.telvaro.blesdk.host.SimMachine;
import com.telvaro.blesdk.host.SimPeripheral;
import com.telvaro.blesdk.host.SimStrap;
import com.telvaro.blesdk.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a program (README): MyApplication, then the manifest's launcher activity, with
 * the sign-in stand-in and the simulated treadmill and strap running; walks the screens a user
 * sees (splash, privacy dialog, login, home, scan list, workout, settings, QR link, log window)
 * and saves a PNG of each under target/screenshots/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {
    /**
     * Registered with SignInServer before launch and typed into the login form, so the login step
     * succeeds.
     */
    static final String PHONE = "13800000000", PASSWORD = "123456";

    public static void main(String[] args) {
        // Set before JUnitCore runs, to turn off Robolectric's pre-instrumented jars for this run.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(AppLauncher.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        // Exits with status 0 only when the test passed, after any failure traces have been
        // printed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        SignInServer.start().put(PHONE, PASSWORD);
        // Resolving ACTION_MAIN with CATEGORY_LAUNCHER in this package finds the activity the
        // manifest marks as launcher, so the walk starts where a user's tap would.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launch, 0).activityInfo.name;
        System.out.println("application " + RuntimeEnvironment.getApplication().getClass().getName()
                + ", launcher " + launcher);
        // The activity is built with the launch intent and brought up to visible before its first
        // shot, so its decor view has a size to draw.
        Activity splash = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), launch)
                .setup().visible().get();
        shot(splash, null, "1-splash");

        LoginActivity login = (LoginActivity) Ui.next();
        // The privacy dialog is taken as the latest dialog shown once login has opened, and it is
        // drawn over the login screen.
        Dialog privacy = ShadowDialog.getLatestDialog();
        shot(login, privacy, "2-privacy-dialog");
        // Agreeing, filling in both fields and ticking the policy box all come before the login
        // tap.
        Ui.<DialogPrivacyProtocolBinding>binding(privacy).tvAgree.performClick();
        login.binding.etAccount.setText(PHONE);
        login.binding.etPassword.setText(PASSWORD);
        login.binding.cbPrivacyPolicy.setChecked(true);
        shot(login, null, "3-login");
        login.binding.tvLogin.performClick();

        Activity main = Ui.next();
        shot(main, null, "4-main");
        // the log bubble covers controls on later screens: drag it down to the corner
        View bubble = main.getWindow().getDecorView().findViewWithTag("layout/layout_floating_view_0");
        // The drag distance is half the window height minus the bubble's height; for example, a
        // 1280 px window and a 120 px bubble give 520 px.
        float down = main.getWindow().getDecorView().getHeight() / 2f - bubble.getHeight();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // DOWN at y 0, then MOVE and UP at that distance, all at x 0 and time 0, make up one
            // drag gesture.
            bubble.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, action == MotionEvent.ACTION_DOWN ? 0 : down, 0));
        }

        ScanListTest.allowScan();
        // The treadmill and strap advertise before the scan screen opens; the list is awaited with
        // exactly one row, which is clicked to connect.
        SimMachine machine = SimMachine.treadmill();
        machine.advertise();
        new SimStrap().advertise();
        main.findViewById(R.id.tv_add).performClick();
        Activity scan = Ui.next();
        RecyclerView devices = scan.findViewById(R.id.device_recyclerView);
        Ui.waitFor(() -> devices.getChildCount() == 1);
        shot(scan, null, "5-scan-list");
        devices.getChildAt(0).performClick();
        Ui.waitFor(scan::isFinishing);
        // Waits up to 10 s for the frame that ends the start-up queries before the workout screen
        // is opened.
        SimPeripheral.await(() -> machine.received.contains("02530044aabd03"), 10000);
        main.findViewById(R.id.tv_start).performClick();
        Activity workout = Ui.next();
        workout.findViewById(R.id.iv_start).performClick();
        SimPeripheral.await(() -> machine.state == SimMachine.COUNTDOWN, 5000);
        // Once the simulator is in countdown, tick(99) moves it on; the status text reading
        // Running signals that the shot can be taken.
        machine.tick(99);
        TextView state = workout.findViewById(R.id.tv_status);
        SimPeripheral.await(() -> "Running".contentEquals(state.getText()), 5000);
        shot(workout, null, "6-workout");

        // Settings are opened from the home screen, which still holds iv_left.
        main.findViewById(R.id.iv_left).performClick();
        Activity settings = Ui.next();
        shot(settings, null, "7-settings");
        settings.findViewById(R.id.siv_generate_qr_code).performClick();
        Activity qr = Ui.next();
        shot(qr, null, "8-qr-link");
        // The bubble dragged earlier is still clickable and opens the log window.
        bubble.performClick();
        shot(Ui.next(), null, "9-log-window");
    }

    /** Draws the activity's window and a showing dialog over it, and writes the PNG. */
    private static void shot(Activity activity, Dialog dialog, String name) throws Exception {
        Ui.waitFor(() -> true);
        View decor = activity.getWindow().getDecorView();
        // The bitmap is sized to the window's decor view; ARGB_8888 keeps full colour and alpha.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialog != null) {
            View d = dialog.getWindow().getDecorView();
            // With a dialog, the whole screen is dimmed with a translucent black fill before the
            // dialog is drawn over it.
            canvas.drawColor(0x99000000);
            // Centres the dialog; for example, a 720 px wide window and a 600 px dialog give a 60
            // px offset.
            canvas.translate((decor.getWidth() - d.getWidth()) / 2f, (decor.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
        }
        File file = new File("target/screenshots/" + name + ".png");
        // Creates target/screenshots on first use, relative to the working directory.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + activity.getClass().getSimpleName() + " -> " + file);
    }
}
