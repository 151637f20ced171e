/*
 * Adapts RunStateListener so a workout screen implements onStateChanged and receives every
 * run-state change through it.
 */
package listener;

import com.telnotor.ble.constant.RunState;

/**
 * RunStateListener under the workout screen's name.
 */
public interface DeviceStateListener extends RunStateListener {
    void onStateChanged(RunState state);

    @Override
    default void onRunStateChanged(RunState state) {
        onStateChanged(state);
    }
}
