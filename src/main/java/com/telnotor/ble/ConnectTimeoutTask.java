package com.telnotor.ble;

import com.telnotor.ble.data.FitnessDevice;
import com.telnotor.ble.manager.TaskExecutor;

import listener.ConnectListener;

import java.util.TimerTask;

/**
 * Fires after connectTimeoutMs. It does nothing if model info was already handled, and cancels the
 * timer either way.
 */
class ConnectTimeoutTask extends TimerTask {
    final FitnessBleManager service;
    final ConnectListener listener;
    final FitnessDevice device;

    ConnectTimeoutTask(FitnessBleManager service, ConnectListener listener, FitnessDevice device) {
        this.service = service;
        this.listener = listener;
        this.device = device;
    }

    @Override
    public void run() {
        if (this.service.connectReported) {
            return;
        }
        if (this.listener != null) {
            // The failure is reported through TaskExecutor rather than on the Timer thread.
            TaskExecutor.getInstance().submit(new ConnectTimeoutAction(this));
        }
        if (this.service.timeoutTimer != null) {
            this.service.timeoutTimer.cancel();
            this.service.timeoutTimer = null;
        }
    }
}
