/*
 * Adapts ControlCallback to per-machine method names: each of the four default methods forwards
 * its argument unchanged to the matching abstract method, so implementers write only the four
 * names declared here.
 */
package listener;

import com.telnotor.ble.data.DeviceInfo;
import com.telnotor.ble.data.EventInfo;
import com.telnotor.ble.data.ParsedData;
import com.telnotor.ble.data.StatusInfo;

/**
 * ControlCallback under the workout screen's names: treadmill DeviceInfo, elliptical EventInfo, rower
 * StatusInfo, bike ParsedData.
 */
public interface DataListener extends ControlCallback {
    void onEllipticalData(EventInfo info);

    void onStatusInfo(StatusInfo info);

    void onParsedData(ParsedData data);

    void onTreadmillData(DeviceInfo info);

    /**
     * Overriding one of these defaults in an implementation bypasses its forwarding method.
     */
    @Override
    default void onData(ParsedData data) {
        onParsedData(data);
    }

    @Override
    default void onEvent(EventInfo info) {
        onEllipticalData(info);
    }

    @Override
    default void onStatus(StatusInfo info) {
        onStatusInfo(info);
    }

    @Override
    default void onDeviceInfo(DeviceInfo info) {
        onTreadmillData(info);
    }
}
