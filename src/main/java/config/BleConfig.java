package config;

import com.jieli.jl_bt_ota.model.BluetoothOTAConfigure;

/**
 * Settings of the JieLi upgrade: the firmware file and the link parameters.
 */
public class BleConfig extends BluetoothOTAConfigure {
    public int maxRetry;
    public boolean autoConnect;
    public int operateTimeout;
    public int connectTimeout;
    public boolean splitWrite;
    public boolean autoDisconnect;

    public static BleConfig create() {
        return new BleConfig();
    }

    public BleConfig setMaxRetry(int maxRetry) {
        this.maxRetry = maxRetry;
        return this;
    }

    public BleConfig setAutoConnect(boolean autoConnect) {
        this.autoConnect = autoConnect;
        return this;
    }

    public BleConfig setOperateTimeout(int operateTimeout) {
        this.operateTimeout = operateTimeout;
        return this;
    }

    public BleConfig setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public BleConfig setMtu(int mtu) {
        this.mtu = mtu;
        return this;
    }

    public BleConfig setSplitWrite(boolean splitWrite) {
        this.splitWrite = splitWrite;
        return this;
    }

    public BleConfig setAutoDisconnect(boolean autoDisconnect) {
        this.autoDisconnect = autoDisconnect;
        return this;
    }

    /** Takes the firmware file's path (the upgrader passes the path here). */
    public void setDeviceMac(String filePath) {
        setFirmwareFilePath(filePath);
    }
}
