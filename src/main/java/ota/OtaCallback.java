package ota;

import listener.OtaListener;

/**
 * The app's name for the upgrade listener that BleManager.startUpgrade takes.
 */
public interface OtaCallback extends OtaListener {
}
