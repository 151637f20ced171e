package callback;

import exception.BleException;
import com.telnotor.ble.fastble.callback.BleWriteCallback;

/**
 * Outcome of one write: onResponse(current, total, written bytes) or onError. It is the
 * transport's write callback under the SDK's names.
 */
public abstract class ResponseCallback extends BleWriteCallback {
    public abstract void onResponse(int status, int length, byte[] bs);

    public abstract void onError(BleException error);

    @Override
    public void onWriteSuccess(int current, int total, byte[] justWrite) {
        onResponse(current, total, justWrite);
    }

    @Override
    public void onWriteFailure(com.telnotor.ble.fastble.exception.BleException exception) {
        onError(exception);
    }
}
