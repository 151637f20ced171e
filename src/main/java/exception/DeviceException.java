/*
 * Device failure type within the SDK's BleException family, carrying only a message.
 */
package exception;

public class DeviceException extends BleException {
    public DeviceException(String message) {
        super(message);
    }
}
