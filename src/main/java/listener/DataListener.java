package listener;

import com.telnotor.ble.data.DeviceInfo;
import com.telnotor.ble.data.EventInfo;
import com.telnotor.ble.data.ParsedData;
import com.telnotor.ble.data.StatusInfo;

/**
 * ControlCallback under the workout screen's names, routed by data type.
 */
public interface DataListener extends ControlCallback {
    void onTreadmillData(EventInfo info);

    void onStatusInfo(StatusInfo info);

    void onParsedData(ParsedData data);

    void onEllipticalData(DeviceInfo info);

    @Override
    default void onData(ParsedData data) {
        onParsedData(data);
    }

    @Override
    default void onEvent(EventInfo info) {
        onTreadmillData(info);
    }

    @Override
    default void onStatus(StatusInfo info) {
        onStatusInfo(info);
    }

    @Override
    default void onDeviceInfo(DeviceInfo info) {
        onEllipticalData(info);
    }
}
