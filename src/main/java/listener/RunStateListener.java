/*
 * Single callback through which each change of RunState is delivered.
 */
package listener;

import com.telnotor.ble.constant.RunState;

public interface RunStateListener {
    void onRunStateChanged(RunState state);
}
