package h1;

public class TimeoutException extends BleException {
    public TimeoutException() {
        super("Timeout Exception Occurred!");
    }
}
