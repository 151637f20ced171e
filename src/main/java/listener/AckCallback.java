package listener;

import f1.DeviceListener;

/**
 * Strap values of a device (FitnessDevice.ackCallback).
 */
public interface AckCallback extends DeviceListener {
}
