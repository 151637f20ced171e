/*
 * Wraps android.bluetooth for scanning, connecting and GATT operations, keyed by MAC address. Each
 * scan runs under a numbered id, so results and time-outs of an earlier scan are dropped. connect
 * creates a Connection, which is itself the BluetoothGattCallback, and every later operation looks
 * that Connection up by the device's MAC. Each operation stores its callback in the Connection
 * before the GATT call and removes it when the call fails at once or the matching GATT callback
 * arrives. init must be given the Application first, because until then no adapter is found and
 * scans and connects fail.
 */
package com.telnotor.ble.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.telnotor.ble.fastble.data.BleDevice;
import com.telnotor.ble.fastble.data.BleScanState;
import com.telnotor.ble.fastble.scan.BleScanRuleConfig;
import com.telnotor.ble.fastble.utils.BleLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.telnotor.ble.fastble.callback.BleGattCallback;
import com.telnotor.ble.fastble.callback.BleMtuChangedCallback;
import com.telnotor.ble.fastble.callback.BleNotifyCallback;
import com.telnotor.ble.fastble.callback.BleReadCallback;
import com.telnotor.ble.fastble.callback.BleScanCallback;
import com.telnotor.ble.fastble.callback.BleWriteCallback;
import com.telnotor.ble.fastble.exception.GattException;
import com.telnotor.ble.fastble.exception.OtherException;

/**
 * BLE transport over android.bluetooth: LE scan with a time-out, one GATT connection per MAC,
 * notify through the CCCD, read, write split into chunks of splitWriteNum bytes, MTU. All
 * callbacks are delivered on the main thread.
 */
public class BleManager {
    private static final BleManager instance = new BleManager();
    /**
     * The Client Characteristic Configuration descriptor, the standard descriptor written to
     * switch notifications or indications on and off.
     */
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private Application context;
    private BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig();
    /**
     * Volatile for reads outside the lock, such as getScanSate and onFound; it is only changed
     * while holding this object's lock.
     */
    private volatile BleScanState scanState = BleScanState.STATE_IDLE;
    private BleScanCallback scanCallback;
    private ScanCallback leScanCallback;
    /**
     * Increased by each new scan and by each cancel, so the results and time-out of an older scan
     * see a different id and do nothing.
     */
    private int scanId;
    /**
     * Devices found in the current scan, one per BluetoothDevice, guarded by this object's lock.
     */
    private final List<BleDevice> scanResults = new ArrayList<>();
    /**
     * Concurrent because GATT callbacks remove entries from binder threads while the app looks
     * entries up.
     */
    private final Map<String, Connection> connections = new ConcurrentHashMap<>();
    /**
     * Chunk size for split writes; 20 is the largest payload of one write at the default 23-byte
     * MTU.
     */
    private int splitWriteNum = 20;

    public static BleManager getInstance() {
        return instance;
    }

    public void init(Application app) {
        // A null app keeps the earlier context.
        if (app != null) {
            context = app;
        }
    }

    public void initScanRule(BleScanRuleConfig config) {
        // Read when a scan or connect starts, so the running ones keep the time-out and
        // auto-connect they began with.
        scanRuleConfig = config;
    }

    public void setSplitWriteNum(int num) {
        if (num > 0) {
            splitWriteNum = num;
        }
    }

    /**
     * Null before init or when the system has no Bluetooth service.
     */
    private BluetoothAdapter adapter() {
        if (context == null) {
            return null;
        }
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    private static void onMain(Runnable runnable) {
        // Each post creates a new Handler, but the runnables still run in posting order because
        // they share the main looper's queue.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public boolean isBlueEnable() {
        BluetoothAdapter adapter = adapter();
        return adapter != null && adapter.isEnabled();
    }

    public BleScanState getScanSate() {
        return scanState;
    }

    // ------------------------------------------------------------------ scan

    public void scan(BleScanCallback callback) {
        BluetoothAdapter adapter = adapter();
        // Fetched outside the lock; null when the adapter is missing or off.
        BluetoothLeScanner scanner = adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
        synchronized (this) {
            // A second scan while one is running fails at once with onScanStarted(false) and
            // leaves the running scan and its callback untouched.
            if (scanner == null || scanState == BleScanState.STATE_SCANNING) {
                onMain(() -> callback.onScanStarted(false));
                return;
            }
            scanState = BleScanState.STATE_SCANNING;
            scanResults.clear();
            scanCallback = callback;
            // The id captured here ties both the results and the time-out to this scan.
            final int id = ++scanId;
            leScanCallback = new ScanCallback() {
                @Override
                public void onScanResult(int callbackType, ScanResult result) {
                    onMain(() -> onFound(id, result));
                }
            };
            // Posted before startScan, so onScanStarted(true) reaches the main thread ahead of any
            // result, since results are posted too.
            onMain(() -> callback.onScanStarted(true));
            scanner.startScan(leScanCallback);
            // Example: a 10000 ms time-out cancels this scan 10 s later unless it was already
            // cancelled or replaced, since either changes scanId. A time-out of zero or less scans
            // until cancelScan.
            if (scanRuleConfig.getScanTimeOut() > 0) {
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    if (id == scanId) {
                        cancelScan();
                    }
                }, scanRuleConfig.getScanTimeOut());
            }
        }
    }

    /**
     * Runs on the main thread; the id check drops results posted by a scan that has since ended.
     */
    private void onFound(int id, ScanResult result) {
        BleScanCallback callback = scanCallback;
        if (id != scanId || scanState != BleScanState.STATE_SCANNING || callback == null) {
            return;
        }
        String name = result.getScanRecord() != null ? result.getScanRecord().getDeviceName() : null;
        BleDevice device = new BleDevice(result.getDevice(), name);
        // onLeScan sees every advertisement, repeats included, before the duplicate check, while
        // onScanning sees only the first one per BluetoothDevice.
        callback.onLeScan(device);
        synchronized (this) {
            for (BleDevice known : scanResults) {
                // BluetoothDevice equality is by address, so a later advertisement with a
                // different name is not added again.
                if (known.getDevice().equals(device.getDevice())) {
                    return;
                }
            }
            scanResults.add(device);
        }
        callback.onScanning(device);
    }

    public void cancelScan() {
        BleScanCallback callback;
        List<BleDevice> results;
        synchronized (this) {
            // When no scan is running nothing is stopped or reported, so onScanFinished comes once
            // per scan even when the time-out follows a manual cancel.
            if (scanState != BleScanState.STATE_SCANNING) {
                return;
            }
            scanState = BleScanState.STATE_IDLE;
            // Changing the id stops results that are already posted from reaching the finished
            // scan's callback.
            scanId++;
            BluetoothAdapter adapter = adapter();
            if (adapter != null && adapter.getBluetoothLeScanner() != null) {
                adapter.getBluetoothLeScanner().stopScan(leScanCallback);
            }
            callback = scanCallback;
            scanCallback = null;
            // A copy, so the list given to onScanFinished stays the same when the next scan clears
            // scanResults.
            results = new ArrayList<>(scanResults);
        }
        onMain(() -> callback.onScanFinished(results));
    }

    // ------------------------------------------------------------------ connection

    public BluetoothGatt connect(BleDevice bleDevice, BleGattCallback callback) {
        // A null device gets the not-found message; a device without a BluetoothDevice, or
        // Bluetooth being off, gets the not-enabled message. In every case null is returned.
        if (bleDevice == null || bleDevice.getDevice() == null || !isBlueEnable()) {
            onMain(() -> callback.onConnectFail(bleDevice, new OtherException(
                    bleDevice == null ? "Not Found Device Exception Occurred!" : "BlueTooth not enable!")));
            return null;
        }
        // Any earlier Connection for this MAC is dropped and its GATT closed. Because removal on
        // disconnect is conditional on the same object, a late event of the old Connection cannot
        // remove the new one.
        Connection old = connections.remove(bleDevice.getMac());
        if (old != null && old.gatt != null) {
            old.gatt.close();
        }
        Connection connection = new Connection(bleDevice, callback);
        connections.put(bleDevice.getMac(), connection);
        onMain(callback::onStartConnect);
        // The Connection is in the map before connectGatt, so a state change that arrives at once
        // finds it. Whether to auto-connect comes from the scan rule.
        BluetoothGatt gatt = bleDevice.getDevice().connectGatt(context, scanRuleConfig.isAutoConnect(), connection,
                BluetoothDevice.TRANSPORT_LE);
        // The map entry is removed only if it is still this Connection.
        if (gatt == null) {
            connections.remove(bleDevice.getMac(), connection);
            onMain(() -> callback.onConnectFail(bleDevice, new OtherException("connectGatt returned null")));
        } else if (connection.gatt == null) {
            connection.gatt = gatt;
        }
        return gatt;
    }

    private Connection connection(BleDevice bleDevice) {
        // Null devices, devices without a MAC, and devices never connected or already disconnected
        // all map to no Connection.
        return bleDevice == null || bleDevice.getMac() == null ? null : connections.get(bleDevice.getMac());
    }

    public boolean isConnected(BleDevice bleDevice) {
        return getConnectState(bleDevice) == BluetoothProfile.STATE_CONNECTED;
    }

    public int getConnectState(BleDevice bleDevice) {
        Connection connection = connection(bleDevice);
        // A Connection starts as CONNECTING and is removed on disconnect, so an unknown device
        // reads as DISCONNECTED.
        return connection == null ? BluetoothProfile.STATE_DISCONNECTED : connection.state;
    }

    public BluetoothGatt getBluetoothGatt(BleDevice bleDevice) {
        Connection connection = connection(bleDevice);
        return connection == null ? null : connection.gatt;
    }

    public void disconnect(BleDevice bleDevice) {
        Connection connection = connection(bleDevice);
        if (connection != null && connection.gatt != null) {
            // Set before the request, so the later disconnect event reports that this side asked
            // for it. Without a GATT nothing happens and no event follows.
            connection.activeDisconnect = true;
            connection.gatt.disconnect();
        }
    }

    public void disconnectAllDevice() {
        // Iterates a copy because each disconnect event removes its own entry from the map.
        for (Connection connection : new ArrayList<>(connections.values())) {
            disconnect(connection.device);
        }
    }

    // ------------------------------------------------------------------ GATT operations

    public void notify(BleDevice bleDevice, String serviceUuid, String notifyUuid, BleNotifyCallback callback) {
        notify(bleDevice, serviceUuid, notifyUuid, false, callback);
    }

    /**
     * Subscribes through the CCCD, or through the characteristic's own descriptor when
     * useCharacteristicDescriptor is set. Success is reported when the descriptor write completes.
     */
    public void notify(BleDevice bleDevice, String serviceUuid, String notifyUuid, boolean useCharacteristicDescriptor,
                       BleNotifyCallback callback) {
        Connection connection = connection(bleDevice);
        BluetoothGattCharacteristic characteristic = connection == null ? null
                : connection.characteristic(serviceUuid, notifyUuid);
        // Requires NOTIFY or INDICATE. Failures are reported only through the callback, since the
        // method returns nothing.
        if (characteristic == null || (characteristic.getProperties()
                & (BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE)) == 0) {
            onMain(() -> callback.onNotifyFailure(new OtherException("this characteristic not support notify!")));
            return;
        }
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(
                useCharacteristicDescriptor ? characteristic.getUuid() : CCCD);
        // setCharacteristicNotification only enables local delivery; the descriptor write below is
        // what tells the peripheral.
        if (!connection.gatt.setCharacteristicNotification(characteristic, true) || descriptor == null) {
            onMain(() -> callback.onNotifyFailure(new OtherException("gatt setCharacteristicNotification fail")));
            return;
        }
        String key = characteristic.getUuid().toString();
        // notifyCallbacks receives the data, keyed by characteristic UUID, so subscribing again to
        // the same characteristic replaces the earlier callback. pendingNotify waits for the
        // descriptor write's answer.
        connection.notifyCallbacks.put(key, callback);
        connection.pendingNotify.put(key, callback);
        // NOTIFY is chosen when the characteristic supports both.
        descriptor.setValue((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0
                ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
        // A write that does start reports its outcome later, in onDescriptorWrite.
        if (!connection.gatt.writeDescriptor(descriptor)) {
            connection.pendingNotify.remove(key);
            onMain(() -> callback.onNotifyFailure(new OtherException("gatt writeDescriptor fail")));
        }
    }

    public boolean stopNotify(BleDevice bleDevice, String serviceUuid, String notifyUuid) {
        Connection connection = connection(bleDevice);
        BluetoothGattCharacteristic characteristic = connection == null ? null
                : connection.characteristic(serviceUuid, notifyUuid);
        if (characteristic == null) {
            return false;
        }
        // The callback is removed first, so no data is delivered after this call. Returns false
        // when the characteristic is missing or either GATT call is refused.
        connection.notifyCallbacks.remove(characteristic.getUuid().toString());
        boolean success = connection.gatt.setCharacteristicNotification(characteristic, false);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CCCD);
        if (descriptor != null) {
            descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            success &= connection.gatt.writeDescriptor(descriptor);
        }
        return success;
    }

    public void read(BleDevice bleDevice, String serviceUuid, String readUuid, BleReadCallback callback) {
        Connection connection = connection(bleDevice);
        BluetoothGattCharacteristic characteristic = connection == null ? null
                : connection.characteristic(serviceUuid, readUuid);
        if (characteristic == null || (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) == 0) {
            onMain(() -> callback.onReadFailure(new OtherException("this characteristic not support read!")));
            return;
        }
        // Keyed by characteristic UUID, so two reads of one characteristic in flight share one
        // slot and the later callback replaces the earlier one.
        connection.readCallbacks.put(characteristic.getUuid().toString(), callback);
        if (!connection.gatt.readCharacteristic(characteristic)) {
            connection.readCallbacks.remove(characteristic.getUuid().toString());
            onMain(() -> callback.onReadFailure(new OtherException("gatt readCharacteristic fail")));
        }
    }

    public boolean write(BleDevice bleDevice, String serviceUuid, String writeUuid, byte[] data,
                         BleWriteCallback callback) {
        // Splitting is on unless asked otherwise.
        return write(bleDevice, serviceUuid, writeUuid, data, true, callback);
    }

    /**
     * Writes data, split into chunks of splitWriteNum bytes when split is set; each chunk waits
     * for the previous one's write callback. Returns whether the first chunk went out.
     */
    public boolean write(BleDevice bleDevice, String serviceUuid, String writeUuid, byte[] data, boolean split,
                         BleWriteCallback callback) {
        Connection connection = connection(bleDevice);
        BluetoothGattCharacteristic characteristic = connection == null ? null
                : connection.characteristic(serviceUuid, writeUuid);
        // Requires WRITE or WRITE_NO_RESPONSE. A null callback is allowed, and a failure then
        // shows only in the return value.
        if (data == null || characteristic == null || (characteristic.getProperties()
                & (BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) == 0) {
            if (callback != null) {
                onMain(() -> callback.onWriteFailure(new OtherException("this characteristic not support write!")));
            }
            return false;
        }
        List<byte[]> chunks = new ArrayList<>();
        // Example: 50 bytes with splitWriteNum 20 give chunks of 20, 20 and 10, while unsplit they
        // go as one chunk of 50.
        int size = split ? splitWriteNum : Math.max(data.length, 1);
        for (int i = 0; i < data.length; i += size) {
            chunks.add(Arrays.copyOfRange(data, i, Math.min(data.length, i + size)));
        }
        // Replaces any write still in progress on this Connection; the older write's remaining
        // chunks are not sent.
        return connection.startWrite(characteristic, chunks, callback);
    }

    public void setMtu(BleDevice bleDevice, int mtu, BleMtuChangedCallback callback) {
        Connection connection = connection(bleDevice);
        // 23 is the BLE minimum and 512 the cap enforced here. Out-of-range requests and devices
        // that are not connected fail at once.
        if (connection == null || connection.gatt == null || mtu < 23 || mtu > 512) {
            onMain(() -> callback.onSetMTUFailure(new OtherException(
                    connection == null ? "This device not connect!" : "requiredMtu should be in 23..512")));
            return;
        }
        // Only one MTU request is tracked, so a second request before the first is answered takes
        // over the callback.
        connection.mtuCallback = callback;
        if (!connection.gatt.requestMtu(mtu)) {
            connection.mtuCallback = null;
            onMain(() -> callback.onSetMTUFailure(new OtherException("gatt requestMtu fail")));
        }
    }

    /**
     * One GATT connection and its pending operations.
     */
    private class Connection extends BluetoothGattCallback {
        final BleDevice device;
        final BleGattCallback callback;
        volatile BluetoothGatt gatt;
        /**
         * CONNECTING until the first state change; getConnectState reads it from any thread.
         */
        volatile int state = BluetoothProfile.STATE_CONNECTING;
        volatile boolean activeDisconnect;
        /**
         * Set only after successful service discovery. It decides whether a disconnect is reported
         * as a dropped link or as a failed connect.
         */
        boolean servicesReady;
        final Map<String, BleNotifyCallback> notifyCallbacks = new ConcurrentHashMap<>();
        /**
         * Subscriptions whose descriptor write has not been answered yet, keyed like
         * notifyCallbacks.
         */
        final Map<String, BleNotifyCallback> pendingNotify = new ConcurrentHashMap<>();
        final Map<String, BleReadCallback> readCallbacks = new ConcurrentHashMap<>();
        volatile BleMtuChangedCallback mtuCallback;
        /**
         * The write in progress: its chunks, the index of the next chunk, its callback and its
         * characteristic. Accessed under the Connection's lock.
         */
        private List<byte[]> writeChunks;
        private int writeIndex;
        private BleWriteCallback writeCallback;
        private BluetoothGattCharacteristic writeCharacteristic;

        Connection(BleDevice device, BleGattCallback callback) {
            this.device = device;
            this.callback = callback;
        }

        BluetoothGattCharacteristic characteristic(String serviceUuid, String characteristicUuid) {
            // Null before a GATT exists or when a UUID is null; a malformed UUID string makes
            // UUID.fromString throw.
            if (gatt == null || serviceUuid == null || characteristicUuid == null) {
                return null;
            }
            BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
            return service == null ? null : service.getCharacteristic(UUID.fromString(characteristicUuid));
        }

        synchronized boolean startWrite(BluetoothGattCharacteristic characteristic, List<byte[]> chunks,
                                        BleWriteCallback callback) {
            writeCharacteristic = characteristic;
            writeChunks = chunks;
            writeIndex = 0;
            writeCallback = callback;
            return writeNext();
        }

        private synchronized boolean writeNext() {
            BleWriteCallback callback = writeCallback;
            byte[] chunk = writeChunks.get(writeIndex);
            // Uses WRITE_TYPE_DEFAULT when the characteristic supports it, otherwise no response.
            // Either way the next chunk is sent from onCharacteristicWrite.
            writeCharacteristic.setWriteType((writeCharacteristic.getProperties()
                    & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0 ? BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
                    : BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            writeCharacteristic.setValue(chunk);
            // False means the stack did not accept the write, for instance while another GATT
            // operation is still outstanding.
            if (gatt != null && gatt.writeCharacteristic(writeCharacteristic)) {
                return true;
            }
            // Cleared so the failure is reported once.
            writeCallback = null;
            if (callback != null) {
                onMain(() -> callback.onWriteFailure(new OtherException("gatt writeCharacteristic fail")));
            }
            return false;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            // Keeps the GATT the stack passes, which covers events that arrive before connect has
            // stored it.
            gatt = g;
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                state = BluetoothProfile.STATE_CONNECTED;
                // Discovery is started from the main thread. If it cannot start, the link is
                // dropped, which ends in onConnectFail because services never became ready.
                onMain(() -> {
                    if (!g.discoverServices()) {
                        g.disconnect();
                    }
                });
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Read before the reset. A link whose services were ready is reported with
                // onDisConnected, and one that never got them with onConnectFail carrying the GATT
                // status.
                boolean wasReady = servicesReady;
                state = BluetoothProfile.STATE_DISCONNECTED;
                servicesReady = false;
                // The conditional removal leaves a newer Connection for the same MAC in place.
                connections.remove(device.getMac(), this);
                // The GATT is closed on every disconnect, so reconnecting needs a new connect
                // call.
                g.close();
                BleLog.d("disconnected " + device.getMac() + " status " + status);
                onMain(() -> {
                    if (wasReady) {
                        callback.onDisConnected(activeDisconnect, device, g, status);
                    } else {
                        callback.onConnectFail(device, new GattException(status));
                    }
                });
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            // Only here is the connect reported as successful; a discovery failure disconnects,
            // which then reports onConnectFail.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                servicesReady = true;
                onMain(() -> callback.onConnectSuccess(device, g, status));
            } else {
                g.disconnect();
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            // Looked up by the descriptor's characteristic, so descriptor writes with no pending
            // subscription, such as those from stopNotify, report nothing.
            BleNotifyCallback notifyCallback = pendingNotify.remove(descriptor.getCharacteristic().getUuid().toString());
            if (notifyCallback != null) {
                onMain(() -> {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        notifyCallback.onNotifySuccess();
                    } else {
                        notifyCallback.onNotifyFailure(new GattException(status));
                    }
                });
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            // The older callback form, used before Android 13, takes the value from the
            // characteristic and passes it to the newer form.
            onCharacteristicChanged(g, characteristic, characteristic.getValue());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            BleNotifyCallback notifyCallback = notifyCallbacks.get(characteristic.getUuid().toString());
            if (notifyCallback != null && value != null) {
                // Cloned so the bytes handed to the main thread cannot change when the next
                // notification arrives.
                byte[] data = value.clone();
                onMain(() -> notifyCallback.onCharacteristicChanged(data));
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            onCharacteristicRead(g, characteristic, characteristic.getValue(), status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value,
                                         int status) {
            // Removed before delivery, so each read gets one answer; a null value becomes an empty
            // array.
            BleReadCallback readCallback = readCallbacks.remove(characteristic.getUuid().toString());
            if (readCallback != null) {
                byte[] data = value == null ? new byte[0] : value.clone();
                onMain(() -> {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        readCallback.onReadSuccess(data);
                    } else {
                        readCallback.onReadFailure(new GattException(status));
                    }
                });
            }
        }

        @Override
        public synchronized void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic,
                                                       int status) {
            BleWriteCallback callback = writeCallback;
            // Ignores write events when no split write is in progress, as well as failures of a
            // write whose callback was already cleared.
            if (writeChunks == null || callback == null && status != BluetoothGatt.GATT_SUCCESS) {
                return;
            }
            if (status != BluetoothGatt.GATT_SUCCESS) {
                writeCallback = null;
                onMain(() -> callback.onWriteFailure(new GattException(status)));
                return;
            }
            // Example: with 3 chunks, the first success gives current 1, total 3 and justWrite
            // chunk 0, and chunk 1 is sent next. After the third success writeChunks is cleared.
            int current = ++writeIndex;
            int total = writeChunks.size();
            byte[] justWrite = writeChunks.get(current - 1);
            if (callback != null) {
                onMain(() -> callback.onWriteSuccess(current, total, justWrite));
            }
            if (current < total) {
                // If the next chunk cannot start, writeNext reports the failure and the remaining
                // chunks are not sent.
                writeNext();
            } else {
                writeChunks = null;
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            // The callback is taken and cleared, so an MTU change with no pending request is not
            // reported.
            BleMtuChangedCallback callback = mtuCallback;
            mtuCallback = null;
            if (callback != null) {
                onMain(() -> {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        callback.onMtuChanged(mtu);
                    } else {
                        callback.onSetMTUFailure(new GattException(status));
                    }
                });
            }
        }
    }
}
