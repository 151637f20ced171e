/*
 * Stand-in for the JieLi OTA SDK (jl_bt_ota AAR, not served by any registry here): only the members
 * the app calls.
 */
package com.jieli.jl_bt_ota.model.base;

/** An event of a manager: its type, a code and the device address. */
public class DeviceEvent {
    public final int type;
    public final int code;
    public final String address;

    public DeviceEvent(int type, int code, String address) {
        this.type = type;
        this.code = code;
        this.address = address;
    }

    @Override
    public String toString() {
        return "DeviceEvent{type=" + type + ", code=" + code + ", address=" + address + "}";
    }
}
