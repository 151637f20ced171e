package config;

import com.jieli.jl_bt_ota.model.BluetoothOTAConfigure;

/**
 * Settings of the JieLi upgrade. The OTA manager reads the firmware file and the MTU; the other
 * link settings are taken and not used, since the upgrade runs on the SDK's own link.
 */
public class BleConfig extends BluetoothOTAConfigure {
    public static BleConfig create() {
        return new BleConfig();
    }

    public BleConfig setMaxRetry(int maxRetry) {
        return this;
    }

    public BleConfig setAutoConnect(boolean autoConnect) {
        return this;
    }

    public BleConfig setOperateTimeout(int operateTimeout) {
        return this;
    }

    public BleConfig setConnectTimeout(int connectTimeout) {
        return this;
    }

    public BleConfig setMtu(int mtu) {
        this.mtu = mtu;
        return this;
    }

    public BleConfig setSplitWrite(boolean splitWrite) {
        return this;
    }

    public BleConfig setAutoDisconnect(boolean autoDisconnect) {
        return this;
    }

    /** Takes the firmware file's path (the upgrader passes the path here). */
    public void setDeviceMac(String filePath) {
        setFirmwareFilePath(filePath);
    }
}
