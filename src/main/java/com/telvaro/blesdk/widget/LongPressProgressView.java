/*
 * Hold-to-complete ring driven by a main-thread Runnable. ACTION_DOWN stamps the press time and
 * starts the tick, which recomputes progress from elapsed uptime, redraws and reschedules itself
 * every 16 ms until the ring is full, then calls the listener. ACTION_UP or ACTION_CANCEL removes
 * the pending tick and drops progress back to zero, and onDraw reads progress to sweep the arc
 * over a full background circle.
 */
package com.telvaro.blesdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telvaro.blesdk.R;

/**
 * Hold-to-confirm button: while pressed a ring fills around the centre icon; when it is full the
 * listener hears onLongPressComplete. Letting go earlier empties the ring.
 */
public class LongPressProgressView extends View {
    private static final long FILL_MILLIS = 1500;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private final int ringColor, ringBgColor;
    private final float ringWidth;
    private final Drawable centerDrawable;
    /**
     * Bound to the main looper, so tick, which calls invalidate and the listener, runs on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private float progress;
    private long downTime;
    private OnLongClickStateListener listener;

    public LongPressProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LongPressProgressView);
        centerDrawable = ta.getDrawable(R.styleable.LongPressProgressView_lpv_center_drawable);
        ringBgColor = ta.getColor(R.styleable.LongPressProgressView_lpv_ring_bg_color, Color.LTGRAY);
        ringColor = ta.getColor(R.styleable.LongPressProgressView_lpv_ring_color, Color.RED);
        // The default stroke is 4 dp converted to px; it is also the inset that keeps the arc
        // inside the view.
        ringWidth = ta.getDimension(R.styleable.LongPressProgressView_lpv_ring_width, 4 * getResources().getDisplayMetrics().density);
        ta.recycle();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
    }

    /** Redraws the ring as the press goes on; a full ring completes the long press. */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Progress comes from elapsed time rather than a tick count: 750 ms after the press
            // gives 750 / 1500 = 0.5, and anything past 1500 ms is capped at 1.
            progress = Math.min(1f, (SystemClock.uptimeMillis() - downTime) / (float) FILL_MILLIS);
            invalidate();
            if (progress < 1f) {
                handler.postDelayed(this, 16);
            } else if (listener != null) {
                // Reached once per press, because this branch does not reschedule; the full ring
                // stays drawn until the finger lifts.
                listener.onLongPressComplete();
            }
        }
    };

    public void setOnLongClickStateListener(OnLongClickStateListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downTime = SystemClock.uptimeMillis();
                handler.post(tick);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(tick);
                progress = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = ringWidth / 2;
        // Insetting by half the stroke keeps the stroke from being clipped at the view's edges.
        ring.set(half, half, getWidth() - half, getHeight() - half);
        paint.setColor(ringBgColor);
        canvas.drawArc(ring, 0, 360, false, paint);
        paint.setColor(ringColor);
        // Starts at -90 degrees, the top, and sweeps clockwise; progress 0.5 draws a half ring.
        canvas.drawArc(ring, -90, 360 * progress, false, paint);
        if (centerDrawable != null) {
            // The icon is half the shorter side, centred: a 100 x 80 view gives size 40, left 30,
            // top 20.
            int size = (int) (Math.min(getWidth(), getHeight()) / 2f);
            int left = (getWidth() - size) / 2, top = (getHeight() - size) / 2;
            centerDrawable.setBounds(left, top, left + size, top + size);
            centerDrawable.draw(canvas);
        }
    }

    public interface OnLongClickStateListener {
        void onLongPressComplete();
    }
}
