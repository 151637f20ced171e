package listener;

public interface BleCallback {
}
