/*
 * Callback that receives each StatusSnapshot passed to onStatus.
 */
package listener;

import com.telnotor.ble.constant.StatusSnapshot;

public interface StatusListener {
    void onStatus(StatusSnapshot snapshot);
}
