package callback;

import exception.BleException;

/**
 * MTU result. The failure has two names: callers invoke onMtuFailure, which passes to onMtuFailed.
 */
public abstract class MtuCallback {
    public abstract void onMtuChanged(int mtu);

    public void onMtuFailure(BleException exception) {
        onMtuFailed(exception);
    }

    public void onMtuFailed(BleException exception) {
    }
}
