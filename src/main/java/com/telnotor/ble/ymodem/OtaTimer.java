/*
 * Keeps at most one pending fire runnable on the main looper. The listener is read when the
 * time-out fires, so the most recent start() decides who is called.
 */
package com.telnotor.ble.ymodem;

import android.os.Handler;
import android.os.Looper;

/**
 * One-shot time-out on the main looper; start() replaces a pending one.
 */
public class OtaTimer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TimeoutListener listener;
    private final Runnable fire = () -> {
        TimeoutListener l = listener;
        if (l != null) {
            l.onTimeout();
        }
    };

    public interface TimeoutListener {
        void onTimeout();
    }

    public void start(TimeoutListener listener, int ms) {
        // Without this removal, two start() calls would leave two time-outs pending.
        handler.removeCallbacks(fire);
        this.listener = listener;
        handler.postDelayed(fire, ms);
    }

    public void stop() {
        handler.removeCallbacks(fire);
    }
}
