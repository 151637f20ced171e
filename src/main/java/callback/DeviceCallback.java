package callback;

import exception.DeviceException;

/**
 * The failure type that listener.ConnectionListener receives (a device exception).
 */
public class DeviceCallback extends DeviceException {
    public DeviceCallback(String message) {
        super(message);
    }
}
