package listener;

import com.telnotor.ble.data.DeviceInfo;
import com.telnotor.ble.data.EventInfo;
import com.telnotor.ble.data.ParsedData;
import com.telnotor.ble.data.StatusInfo;

/**
 * Live data per machine kind: bike ParsedData, elliptical EventInfo, rower StatusInfo, treadmill
 * DeviceInfo.
 */
public interface ControlCallback {
    void onData(ParsedData data);

    void onEvent(EventInfo info);

    void onStatus(StatusInfo info);

    void onDeviceInfo(DeviceInfo info);
}
