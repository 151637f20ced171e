package h1;

public class OtherException extends BleException {
    public OtherException(String description) {
        super(description);
    }
}
