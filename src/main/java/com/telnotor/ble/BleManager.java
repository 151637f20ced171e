/*
 * Presents the app-facing SDK over the FitnessBleManager session singleton. init wires up the
 * session, the transport and the log folder. The connect calls wrap the caller's callback so that
 * the registered listener hears the same events. The device, firmware, control and settings
 * methods read or write the session's fields directly. The strap is held in strapDevice and the
 * machine in device, so first and last return the strap, while second, current and connected
 * return the machine. Apart from the registered listener, all state lives in the session and is
 * shared with every other user of FitnessBleManager.
 */
package com.telnotor.ble;

import android.app.Application;
import android.bluetooth.BluetoothGatt;

import com.telnotor.ble.data.DeviceKind;
import com.telnotor.ble.data.FitnessDevice;
import com.telnotor.ble.fastble.data.BleDevice;
import com.telnotor.ble.logcat.AppLog;
import com.telnotor.ble.manager.TaskExecutor;

import java.io.File;
import java.util.function.Consumer;

import callback.BleConnectCallback;
import listener.ConnectListener;
import com.telnotor.ble.fastble.callback.BleMtuChangedCallback;
import com.telnotor.ble.fastble.exception.BleException;
import listener.ConnectionListener;

/**
 * The SDK's facade for the app, over FitnessBleManager. The first device is the heart-rate strap,
 * the second (current, connected) one the machine. Connection events go to the callback given to
 * connect and also to the listener registered with registerListener.
 */
public class BleManager {
    private static final BleManager instance = new BleManager();
    /**
     * Volatile so that a listener registered on one thread is seen when events are relayed on
     * another.
     */
    private volatile ConnectionListener registeredListener;

    public static BleManager getInstance() {
        return instance;
    }

    private static FitnessBleManager session() {
        return FitnessBleManager.getInstance();
    }

    /**
     * The session and the transport both keep the Application, and log files go to a log folder in
     * the app's private files directory.
     */
    public void init(Application app) {
        session().init(app);
        com.telnotor.ble.fastble.BleManager.getInstance().init(app);
        AppLog.setLogDir(new File(app.getFilesDir(), "log"));
    }

    /**
     * Stops any scan, then asks the session to disconnect every device.
     */
    public void destroy() {
        stopScan();
        disconnectAll();
    }

    // ------------------------------------------------------------------ connection

    public void connect(FitnessDevice device) {
        // Uses the registered listener as the only callback. Because it is also passed as the
        // origin, relay skips it as the extra listener and calls it once. With none registered,
        // events reach only a listener registered later, while the connect is in progress.
        connect(device, registeredListener);
    }

    public void connect(FitnessDevice device, BleConnectCallback callback) {
        // The origin is the caller's own callback, so a callback that is also the registered
        // listener is called once, not twice.
        session().connectDevice(device, relay(callback == null ? null : adapt(callback), callback));
    }

    void connect(FitnessDevice device, ConnectListener listener) {
        // The registered listener also gets these events unless it is this same object.
        session().connectDevice(device, relay(listener, listener));
    }

    public void registerListener(ConnectionListener listener) {
        registeredListener = listener;
    }

    /**
     * Wraps a BleConnectCallback so the session can call it as a ConnectListener, mapping each
     * event to the method of the same meaning.
     */
    private static ConnectListener adapt(BleConnectCallback callback) {
        return new ConnectListener() {
            @Override
            public void onStart() {
                callback.onStartConnect();
            }

            @Override
            public void onSuccess(FitnessDevice device, BluetoothGatt gatt, int status) {
                callback.onConnectSuccess(device, gatt, status);
            }

            @Override
            public void onFailure(FitnessDevice device, BleException exception) {
                callback.onConnectFail(device, exception);
            }

            @Override
            public void onDisconnect(boolean isActive, FitnessDevice device, BluetoothGatt gatt, int status) {
                callback.onDisconnected(isActive, device, gatt, status);
            }
        };
    }

    /** Sends each event to primary and to the registered listener (unless that is origin). */
    private ConnectListener relay(ConnectListener primary, Object origin) {
        return new ConnectListener() {
            // The registered listener is read once per event, and a fresh adapter is made for it
            // each time. Registering a new listener therefore takes effect from the next event of
            // a connection already under way.
            private void each(Consumer<ConnectListener> event) {
                if (primary != null) {
                    event.accept(primary);
                }
                ConnectionListener extra = registeredListener;
                // Example: connect(device, cb) with cb also registered gives extra == origin, so
                // cb gets onSuccess once through primary. With a different listener registered,
                // both are called, primary first.
                if (extra != null && extra != origin) {
                    event.accept(adapt(extra));
                }
            }

            @Override
            public void onStart() {
                each(ConnectListener::onStart);
            }

            @Override
            public void onSuccess(FitnessDevice device, BluetoothGatt gatt, int status) {
                each(l -> l.onSuccess(device, gatt, status));
            }

            @Override
            public void onFailure(FitnessDevice device, BleException exception) {
                each(l -> l.onFailure(device, exception));
            }

            @Override
            public void onDisconnect(boolean isActive, FitnessDevice device, BluetoothGatt gatt, int status) {
                each(l -> l.onDisconnect(isActive, device, gatt, status));
            }
        };
    }

    public boolean isConnected(FitnessDevice device) {
        return session().isConnected(device);
    }

    public void disconnect(FitnessDevice device) {
        session().disconnect(device);
    }

    /**
     * Does exactly what disconnect does.
     */
    public void removeDevice(FitnessDevice device) {
        session().disconnect(device);
    }

    public void disconnectAll() {
        session().disconnectAll();
    }

    public void stopScan() {
        session().stopScan();
    }

    /** Stops the scan of a scan-and-connect. */
    public void cancelScanConnect() {
        // Identical to stopScan.
        session().stopScan();
    }

    // ------------------------------------------------------------------ devices

    public FitnessDevice getFirstDevice() {
        return session().strapDevice;
    }

    public FitnessDevice getSecondDevice() {
        return session().device;
    }

    public FitnessDevice getCurrentDevice() {
        return session().device;
    }

    public FitnessDevice getConnectedDevice() {
        return session().device;
    }

    public FitnessDevice getLastDevice() {
        return session().strapDevice;
    }

    public DeviceKind getDeviceType() {
        return session().deviceKind;
    }

    public String getFirmwareVersion() {
        FitnessDevice device = session().device;
        // Prefers the machine's own version and falls back to the session's version text when no
        // machine is set.
        return device != null ? device.version : session().versionText;
    }

    public boolean isNewFirmware() {
        return session().newProtocol;
    }

    /** An OTA step may be retried while the device is still connected. */
    public boolean canRetry(FitnessDevice device) {
        // The decision rests only on the connection state; nothing about the failed step is
        // checked.
        return isConnected(device);
    }

    /** Upgrades the machine's firmware with the given protocol. */
    public void startUpgrade(android.content.Context context, FitnessDevice device, String path,
                             com.telnotor.ble.constant.ProtocolType type, listener.OtaListener callback) {
        OtaUpgrader.getInstance().startUpgrade(context, device, path, type, callback);
    }

    /** Ends the upgrade, so the machine's replies are parsed again. */
    public void release() {
        OtaUpgrader.getInstance().clearOtaType();
    }

    public boolean isHeartRateConnected() {
        return session().hasHeartRateDevice();
    }

    public void register(FitnessDevice device) {
        // Sets the machine directly without connecting; later calls that use the session's device,
        // such as getCurrentDevice, then see it.
        session().device = device;
    }

    // ------------------------------------------------------------------ control

    public void send(FitnessDevice device, byte[] payload) {
        session().enqueueWrite(device, payload);
    }

    public void sendFrame(FitnessDevice device, byte[] payload) {
        session().enqueueWriteNoAck(device, payload);
    }

    public void setMaxHeartRate(int maxHeartRate) {
        session().maxHeartRate = maxHeartRate;
    }

    /** MTU of the strap, or of the machine when no strap is connected. */
    public void requestMtu(int mtu) {
        // Example: with a strap and a machine both connected, the MTU goes to the strap. With
        // neither, bleDevice is null and the transport reports failure at once.
        FitnessDevice target = session().strapDevice != null ? session().strapDevice : session().device;
        BleDevice bleDevice = target == null ? null : target.bleDevice;
        com.telnotor.ble.fastble.BleManager.getInstance().setMtu(bleDevice, mtu, new BleMtuChangedCallback() {
            @Override
            public void onSetMTUFailure(BleException exception) {
                // Failures are only logged, and bleMtu keeps its previous value.
                AppLog.log("设置MTU失败" + exception.getDescription());
            }

            @Override
            public void onMtuChanged(int newMtu) {
                // The transport posts this on the main thread. bleMtu stores the size the peer
                // agreed to, which can be smaller than the one requested.
                session().bleMtu = newMtu;
            }
        });
    }

    /** Reads the strap's battery level once its heart-rate subscription is under way. */
    public void enableNotify() {
        // Returns at once; the read is posted to run 500 ms later through TaskExecutor, whatever
        // the strap's state is by then.
        TaskExecutor.getInstance().postDelayed(session()::readBatteryAsync, 500);
    }

    // ------------------------------------------------------------------ settings

    /** Forward the strap's heart rate to the machine. */
    public void setForwardHeartRate(boolean on) {
        // Only sets a session flag, which the session reads when heart-rate data arrives.
        session().forwardHeartRate = on;
    }

    /** Wait for the 5000 model reply before reporting a connect. */
    public void setAwaitModelReply(boolean on) {
        session().awaitModelReply = on;
    }

    /** Poll the machine's status (51) while connected. */
    public void setPollingEnabled(boolean on) {
        session().pollingEnabled = on;
    }

    /** List every named device when scanning. */
    public void setScanAllDevices(boolean on) {
        session().scanAllDevices = on;
    }

    /** Skip the Device Information (180A) reads when a machine connects. */
    public void setSkipDeviceInfo(boolean on) {
        session().skipDeviceInfo = on;
    }
}
