package h1;

public class GattException extends BleException {
    public GattException(int gattStatus) {
        super("Gatt Exception Occurred! status=" + gattStatus);
    }
}
