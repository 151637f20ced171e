package com.telnotor.ble.floatingview;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A small view floating over the window of the app's current activity (not over the activity
 * it opens, given by activity(..)). It can be dragged aside, and keeps its place from screen to
 * screen; a tap without a drag is a click. hide() takes it away for the rest of the run.
 */
public class FloatingView implements Application.ActivityLifecycleCallbacks {
    private static FloatingView instance;

    private final View view;
    private final Class<?> activityClass;
    private boolean hidden;
    private float downX, downY, startX, startY;
    private boolean dragged;

    private FloatingView(Context context, int layoutId, Class<?> activityClass) {
        this.view = LayoutInflater.from(context).inflate(layoutId, null);
        this.activityClass = activityClass;
        view.setOnTouchListener(this::onTouch);
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public static FloatingView get() {
        return instance;
    }

    public static FloatingView getInstance() {
        return instance;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    private boolean onTouch(View v, MotionEvent event) {
        float dx = event.getRawX() - downX, dy = event.getRawY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startX = v.getTranslationX();
                startY = v.getTranslationY();
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragged |= Math.hypot(dx, dy) > ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                if (dragged) {
                    v.setTranslationX(startX + dx);
                    v.setTranslationY(startY + dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragged) v.performClick();
                break;
        }
        return true;
    }

    public void hide() {
        hidden = true;
        detach();
    }

    private void detach() {
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (hidden || activity.getClass() == activityClass) return;
        detach();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view, params);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (view.getParent() == activity.getWindow().getDecorView()) detach();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public static class Builder {
        private final Context context;
        private int layoutId;
        private Class<?> activityClass;

        Builder(Context context) {
            this.context = context;
        }

        public Builder layout(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder activity(Class<?> activityClass) {
            this.activityClass = activityClass;
            return this;
        }

        public FloatingView build() {
            instance = new FloatingView(context, layoutId, activityClass);
            return instance;
        }
    }
}
