package exception;

/**
 * Root of the SDK's exception family: FastBle errors
 * (com.telnotor.ble.fastble.exception.BleException) pass unchanged to app callbacks that declare
 * this type.
 */
public class BleException extends Exception {
    public BleException(String message) {
        super(message);
    }
}
