package com.telvaro.blesdk.host;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowBluetoothManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Stands in for a real BLE peripheral (base of {@link SimMachine} and {@link SimStrap}), built on
 * Robolectric's Bluetooth shadows. Create it inside a Robolectric test (shadow state is reset per
 * test). It gets a {@link BluetoothDevice} from the default adapter (same instance as
 * {@code getRemoteDevice(address)}) with its name set.
 * <ul>
 * <li>{@link #advertise()} turns the adapter on and makes the device visible to BluetoothLeScanner
 * scans (with its name in the scan record), also to scans already running.</li>
 * <li>{@code device.connectGatt(..)} connects: the connected state arrives on the main looper, then
 * discoverServices, setCharacteristicNotification, the CCCD (2902) write, requestMtu, reads and
 * writes work as on a device. Notifications go out only after the app wrote the CCCD.</li>
 * <li>A write is taken before the app's onCharacteristicWrite runs (which may write the next chunk);
 * the replies are notified after it, on the writing thread, before writeCharacteristic returns.</li>
 * <li>{@link #silent}: ignore every write and notify nothing (writes are still recorded).</li>
 * <li>{@link #received} lists each write of the app, as lower-case hex without separators.</li>
 * <li>{@link #dropLink()} drops the connection from the peripheral's side.</li>
 * <li>{@link #await} runs the main looper, its clock keeping pace with real time, until a condition
 * holds or the time-out passes (the SDK's threads post their callbacks there).</li>
 * </ul>
 */
public abstract class SimPeripheral {
    protected static final int READ = 2, WRITE = 12, NOTIFY = 16;
    private static int count;
    public final String name;
    public final BluetoothDevice device;
    public volatile boolean silent;
    public final List<String> received = new CopyOnWriteArrayList<>();
    protected final List<BluetoothGattService> services = new ArrayList<>();
    private final Set<Object> subscribed = ConcurrentHashMap.newKeySet();
    private final Queue<Object[]> outbox = new ConcurrentLinkedQueue<>();
    private final int advUuid;
    private volatile BluetoothGatt gatt;
    private volatile BluetoothGattCallback app;

    protected SimPeripheral(String name, int advUuid) {
        this.name = name;
        this.advUuid = advUuid;
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(
                String.format("5E:1A:00:00:%02X:%02X", ++count >> 8 & 0xff, count & 0xff));
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::onConnect);
    }

    /** Called with what the app wrote to characteristic c; replies go through {@link #send}. */
    protected abstract void onWrite(BluetoothGattCharacteristic c, byte[] value);

    /** Called when the app connects, before the connected state is reported. */
    protected void onConnected() {
    }

    public void advertise() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        byte[] n = name.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream adv = new ByteArrayOutputStream();
        adv.write(new byte[]{2, 1, 6, 3, 3, (byte) advUuid, (byte) (advUuid >> 8), (byte) (n.length + 1), 9}, 0, 9);
        adv.write(n, 0, n.length);
        byte[] bytes = adv.toByteArray();
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(bytes), -50,
                SystemClock.elapsedRealtimeNanos());
        ShadowBluetoothLeScanner scanner = shadowOf(adapter.getBluetoothLeScanner());
        scanner.addScanResult(result);
        for (ScanCallback callback : scanner.getScanCallbacks()) {
            callback.onScanResult(1, result);
        }
    }

    public void dropLink() {
        BluetoothGatt g = gatt;
        if (g != null) {
            link(false);
            shadowOf(g).notifyDisconnection(device.getAddress());
        }
    }

    public static boolean await(BooleanSupplier done, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }
        return done.getAsBoolean();
    }

    /** Queues a notification (dropped when silent, unconnected or not subscribed); see flush. */
    protected void send(BluetoothGattCharacteristic c, byte[] value) {
        if (!silent) {
            outbox.add(new Object[]{c, value});
        }
    }

    /** Delivers queued notifications; called outside any lock so app callbacks may write back. */
    protected void flush() {
        Object[] n;
        while ((n = outbox.poll()) != null) {
            BluetoothGatt g = gatt;
            BluetoothGattCallback cb = app;
            BluetoothGattCharacteristic c = (BluetoothGattCharacteristic) n[0];
            if (g != null && cb != null && subscribed.contains(c) && shadowOf(g).isConnected()) {
                c.setValue((byte[]) n[1]);
                cb.onCharacteristicChanged(g, c, (byte[]) n[1]);
            }
        }
    }

    protected BluetoothGattService service(int uuid16) {
        BluetoothGattService s = new BluetoothGattService(uuid(uuid16), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        services.add(s);
        return s;
    }

    /** Adds a characteristic with properties READ, WRITE (write and write without response), NOTIFY. */
    protected static BluetoothGattCharacteristic add(BluetoothGattService s, int uuid16, int properties) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid(uuid16), properties, 0x11);
        if ((properties & NOTIFY) != 0) {
            c.addDescriptor(new BluetoothGattDescriptor(uuid(0x2902), 0x11));
        }
        s.addCharacteristic(c);
        return c;
    }

    static UUID uuid(int uuid16) {
        return UUID.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", uuid16));
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private void onConnect(BluetoothGatt g) {
        ShadowBluetoothGatt sg = shadowOf(g);
        BluetoothGattCallback cb = sg.getGattCallback();
        sg.setGattCallback(new Relay(cb));
        for (BluetoothGattService s : services) {
            sg.addDiscoverableService(s);
            for (BluetoothGattCharacteristic c : s.getCharacteristics()) {
                sg.allowCharacteristicNotification(c);
            }
        }
        subscribed.clear();
        onConnected();
        gatt = g;
        app = cb;
        new Handler(Looper.getMainLooper()).post(() -> {
            link(true);
            sg.notifyConnection(device.getAddress());
        });
    }

    /** Sets the link state where BluetoothDevice.isConnected and BluetoothManager read it. */
    private void link(boolean up) {
        shadowOf(device).setConnected(up);
        ((List<?>) ReflectionHelpers.getStaticField(ShadowBluetoothManager.class, "bleDevices"))
                .removeIf(d -> ReflectionHelpers.callInstanceMethod(d, "device") == device);
        if (up) {
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class))
                    .addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, device);
        }
    }

    /** Passes every shadow callback on to the app's callback, watching writes and CCCD writes. */
    private class Relay extends BluetoothGattCallback {
        final BluetoothGattCallback to;

        Relay(BluetoothGattCallback to) {
            this.to = to;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                link(false);
            }
            to.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            to.onServicesDiscovered(g, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] v, int status) {
            to.onCharacteristicRead(g, c, v, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] v = c.getValue();
            received.add(hex(v));
            if (!silent) {
                onWrite(c, v);
            }
            to.onCharacteristicWrite(g, c, status);
            flush();
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            byte[] v = d.getValue();
            if (v != null && v.length > 0 && v[0] != 0) {
                subscribed.add(d.getCharacteristic());
            } else {
                subscribed.remove(d.getCharacteristic());
            }
            to.onDescriptorWrite(g, d, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            to.onMtuChanged(g, mtu, status);
        }
    }
}
