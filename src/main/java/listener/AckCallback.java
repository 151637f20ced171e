package listener;

/**
 * Strap values of a device (FitnessDevice.ackCallback).
 */
public interface AckCallback extends DeviceListener {
}
