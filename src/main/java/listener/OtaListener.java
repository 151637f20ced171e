package listener;

/**
 * Progress and outcome of a firmware upgrade.
 */
public interface OtaListener {
    void onProgress(int current, int total);

    void onError(String error);

    void onSuccess();

    /** A block about to be written to the device. */
    void onData(byte[] data);
}
