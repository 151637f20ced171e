/*
 * Reports a negotiated MTU; overriding onMtuFailure is optional.
 */
package callback;

import exception.BleException;

/**
 * MTU result.
 */
public abstract class MtuCallback {
    public abstract void onMtuChanged(int mtu);

    public void onMtuFailure(BleException exception) {
    }
}
