package com.telnotor.ble.data;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.text.TextUtils;

import com.telnotor.ble.BleManager;
import com.telnotor.ble.constant.BleUuids;
import com.telnotor.ble.constant.RunState;
import com.telnotor.ble.fastble.data.BleDevice;
import com.telnotor.ble.fastble.utils.BleLog;
import com.telnotor.ble.fastble.utils.ByteUtil;
import com.telnotor.ble.util.CommandBuilder;
import com.telnotor.ble.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

import listener.ControlCallback;
import listener.DeviceDataListener;
import listener.DeviceListener;
import listener.RunStateListener;

/**
 * Fitness device parsing wrapper
 */
public class FitnessDevice {
    /**
     * Null after the no-argument constructor or a null argument; getName, getAddress and
     * getBluetoothDevice dereference it without a check, and isInvalid tests for it.
     */
    public BleDevice bleDevice;

    public String bluetoothName;
    public String deviceName;
    public String deviceModel;
    public String vendorName;
    public String serialNumber;
    public String hardwareVersion;
    public String firmwareVersion;
    public String version;
    public String model;
    public String serviceName;
    public String bootVersion;
    public String dateText;
    public String productName;
    public String protocolName;

    public int minSpeed;
    public int maxSpeed;
    public int minSlope;
    public int maxSlope;
    public int slopeSteps;
    public int rawSlopeSteps;
    public int slopeOffset;
    public int rawSlopeOffset;
    /**
     * The default is 10.0f, so isFineStep is false until stepSize is set to exactly 0.1f.
     */
    public float stepSize = 10.0f;

    public List<ProgramSegment> items = new ArrayList<>();

    public DeviceKind deviceKind;
    public RunState runState;
    public RunState previousState;
    /**
     * The default true selects the single-byte branches in parseSpeedRange, setSpeed and
     * setSpeedAndSlope.
     */
    public boolean oldProtocol = true;
    public boolean enabled;
    public long totalDistance;

    public int maxResistance;
    public int minResistance;

    public boolean hasSlope;
    public boolean hasSpeed;

    public Packet lastPacket;

    public DeviceDataListener changeCallback;
    public RunStateListener stateListener;
    public DeviceListener strapListener;
    public ControlCallback controlCallback;

    /**
     * These start empty; serviceUuid stays empty if findServiceUuid finds no match.
     */
    public String serviceUuid = "";
    public String writeUuid = "";
    public String readUuid = "";
    public String notifyUuid = "";
    public String address;

    public boolean isSportsDevice;
    public boolean isGenericDevice;

    /** Set from the 5000 reply and the Device Information service. */
    public String serialCode;
    public String modelCode;
    public String systemId;
    public String modelNumber;
    public String softwareVersion;
    public String manufacturerName;
    /** 530c reply: the program was answered, and accepted. */
    public boolean programAccepted;
    public boolean programReplied;

    public FitnessDevice() {
    }

    public static boolean isInvalid(FitnessDevice device) {
        return device == null || device.bleDevice == null;
    }

    public String getName() {
        return bleDevice.getName();
    }

    public List<ProgramSegment> getItems() {
        return items;
    }

    /**
     * rawDevice must be lowercase, because each service UUID is lowercased before the comparison.
     * The stored value keeps the case returned by toString. The loop stops at the first match, and
     * no match leaves serviceUuid unchanged.
     */
    public void findServiceUuid(List<BluetoothGattService> services, String rawDevice) {
        for (BluetoothGattService bluetoothGattService : services) {
            if (rawDevice.equals(bluetoothGattService.getUuid().toString().toLowerCase())) {
                serviceUuid = bluetoothGattService.getUuid().toString();
                break;
            }
        }
    }

    /**
     * Sports devices use heart rate service 180d with control 2a39, read 2a38 and notify 2a37.
     * Others use fff0, writing to fff2 and reading and notifying on fff1.
     */
    public void discoverUuids(BluetoothGatt gatt) {
        List<BluetoothGattService> services = gatt.getServices();
        if (isSportsDevice) {
            findServiceUuid(services, BleUuids.HEART_RATE_SERVICE);
            writeUuid = BleUuids.HEART_RATE_CONTROL_POINT;
            readUuid = BleUuids.HEART_RATE_BODY_LOCATION;
            notifyUuid = BleUuids.HEART_RATE_MEASUREMENT;
        } else {
            findServiceUuid(services, BleUuids.CUSTOM_SERVICE);
            writeUuid = BleUuids.CUSTOM_WRITE_CHAR;
            readUuid = BleUuids.CUSTOM_NOTIFY_CHAR;
            notifyUuid = BleUuids.CUSTOM_NOTIFY_CHAR;
        }
    }

    /**
     * Check if fine step mode is active
     *
     * @return true if fine step
     */
    public boolean isFineStep() {
        // This is an exact float comparison, so only a stepSize equal to the float value 0.1f
        // matches.
        return stepSize == 0.1f;
    }

    /**
     * Parse date from packet
     *
     * @param d bytes
     */
    public void parseDate(byte[] d) {
        // Bytes 3, 4 and 5 are year, month and day. The year gets a literal "20" prefix, so only
        // years 2000 to 2099 can be expressed.
        if (d.length > 5) {
            int y = ByteUtil.readUint8(d, 3);
            int mo = ByteUtil.readUint8(d, 4);
            int da = ByteUtil.readUint8(d, 5);
            dateText = "20" + com.telnotor.ble.util.HeartRateUtil.toTwoDigits(y)
                    + com.telnotor.ble.util.HeartRateUtil.toTwoDigits(mo)
                    + com.telnotor.ble.util.HeartRateUtil.toTwoDigits(da);
        } else {
            // A short packet still notifies listeners, with "--" as the text.
            dateText = "--";
        }
        notifyChanged();
    }

    /**
     * Parse the total distance (5004)
     *
     * @param d bytes
     */
    public void parseTotalDistance(byte[] d) {
        // More than 6 bytes are needed; otherwise totalDistance becomes -1 and listeners are
        // still notified.
        if (d.length > 6) {
            totalDistance = ByteUtil.readUint32Le(d, 3);
        } else {
            totalDistance = -1;
        }
        notifyChanged();
    }

    /**
     * Parse the resistance min and max (5007)
     *
     * @param d bytes
     */
    public void parseResistanceRange(byte[] d) {
        if (d.length < 4) {
            return;
        }
        // Exactly 10 bytes reads both values as uint16 at offsets 3 and 5. Lengths 8, 9 and 11 or
        // more read single bytes at the same offsets. Lengths 4 to 7 change nothing but still notify.
        if (d.length == 10) {
            maxResistance = ByteUtil.readUint16Le(d, 3);
            minResistance = ByteUtil.readUint16Le(d, 5);
        } else {
            if (d.length >= 8) {
                maxResistance = ByteUtil.readUint8(d, 3);
                minResistance = ByteUtil.readUint8(d, 5);
            }
        }
        notifyChanged();
    }

    /**
     * Parse the slope range (5003)
     *
     * @param d bytes
     */
    public void parseSlopeRange(byte[] d) {
        if (d.length < 4) {
            return;
        }
        // If byte 3 is not above 0, every range field keeps its value, yet listeners are still
        // notified.
        if (ByteUtil.readUint8(d, 3) > 0) {
            slopeSteps = ByteUtil.readUint8(d, 3);
            rawSlopeSteps = slopeSteps;
            minSlope = ByteUtil.readUint8(d, 4);
            // With byte 3 = 15 and byte 4 = 3, the results are maxSlope 12, minSlope -3 and
            // slopeOffset 3. The range is shifted so that minSlope equals -slopeOffset.
            maxSlope = rawSlopeSteps - minSlope;
            slopeOffset = Math.abs(minSlope);
            minSlope = -minSlope;
            rawSlopeOffset = slopeOffset;
            // With fine step, integer division truncates: byte 3 = 150 and byte 4 = 30 give
            // slopeSteps 15, maxSlope 12, minSlope -3 and slopeOffset 3. rawSlopeSteps stays 150
            // and rawSlopeOffset stays 30, unscaled.
            if (isFineStep()) {
                slopeSteps = slopeSteps / 10;
                maxSlope = maxSlope / 10;
                minSlope = minSlope / 10;
                slopeOffset = slopeOffset / 10;
            }
            BleLog.d("max--" + maxSlope);
            BleLog.d("min--" + minSlope);
            BleLog.d("slope--" + slopeOffset);
        }
        notifyChanged();
    }

    /**
     * Parse the speed min and max (5002)
     *
     * @param d bytes
     */
    public void parseSpeedRange(byte[] d) {
        // The metric path reads uint16 at offsets 3 and 5 and needs 6 bytes. The imperial path
        // reads single bytes at 3 and 4 and needs 5. A value not above 0 keeps the previous limit.
        if (!oldProtocol) {
            if (d.length < 6) {
                return;
            }
            if (ByteUtil.readUint16Le(d, 3) > 0) {
                maxSpeed = ByteUtil.readUint16Le(d, 3);
            }
            if (ByteUtil.readUint16Le(d, 5) > 0) {
                minSpeed = ByteUtil.readUint16Le(d, 5);
            }
        } else {
            if (d.length < 5) {
                return;
            }
            if (ByteUtil.readUint8(d, 3) > 0) {
                maxSpeed = ByteUtil.readUint8(d, 3);
            }
            if (ByteUtil.readUint8(d, 4) > 0) {
                minSpeed = ByteUtil.readUint8(d, 4);
            }
        }
        notifyChanged();
    }

    /**
     * Set the heart-rate strap listener
     *
     * @param callback DeviceListener
     */
    public void setStrapListener(DeviceListener callback) {
        strapListener = callback;
    }

    /**
     * 实时数据变化
     * @param data ParsedData
     */
    public void notifyData(com.telnotor.ble.data.ParsedData data) {
        // Each notify method drops the event silently when its callback is null.
        if (controlCallback != null) {
            controlCallback.onData(data);
        }
    }

    /**
     * @param callback 数据回调
     */
    public void setControlCallback(ControlCallback callback) {
        this.controlCallback = callback;
    }

    /**
     * 其他非实时数据变化
     */
    public void notifyChanged() {
        if (changeCallback != null) {
            changeCallback.onDeviceChanged(this);
        }
    }

    public void notifyEvent(com.telnotor.ble.data.EventInfo eventInfo) {
        if (controlCallback != null) {
            controlCallback.onEvent(eventInfo);
        }
    }

    public void setChangeListener(DeviceDataListener deviceInfoListener) {
        this.changeCallback = deviceInfoListener;
    }

    /**
     * The given list itself is stored; callers later changing it also change items.
     */
    public void setItems(List<ProgramSegment> items) {
        this.items = items;
    }

    public void notifyStatus(com.telnotor.ble.data.StatusInfo statusInfo) {
        if (controlCallback != null) {
            controlCallback.onStatus(statusInfo);
        }
    }

    /**
     * 更新运行状态并通知状态监听
     */
    public void setRunState(RunState newState) {
        // Listeners get a synthesized intermediate state first: PAUSE is preceded by WILL_PAUSE
        // and STOP by WILL_STOP. The test is against runState, the state being left.
        if (newState == RunState.PAUSE && runState != RunState.WILL_PAUSE) {
            if (stateListener != null) {
                stateListener.onRunStateChanged(RunState.WILL_PAUSE);
            }
        } else {
            if (newState == RunState.STOP && runState != RunState.WILL_STOP) {
                if (stateListener != null) {
                    stateListener.onRunStateChanged(RunState.WILL_STOP);
                }
            } else {
                // STANDBY after WILL_STOP first reports STOP. Synthesized states reach only the
                // listener and never the fields.
                if (newState == RunState.STANDBY && runState == RunState.WILL_STOP && stateListener != null) {
                    stateListener.onRunStateChanged(RunState.STOP);
                }
            }
        }
        // previousState must take the old runState before runState is overwritten.
        previousState = runState;
        runState = newState;
        if (stateListener != null) {
            stateListener.onRunStateChanged(newState);
        }
    }

    public void setStateListener(RunStateListener callback) {
        this.stateListener = callback;
    }

    public void notifyInfo(com.telnotor.ble.data.DeviceInfo deviceInfo) {
        if (controlCallback != null) {
            controlCallback.onDeviceInfo(deviceInfo);
        }
    }

    /**
     * This does nothing; calling it changes no state.
     */
    public void reset() {
    }

    public void send(byte[] d) {
        BleManager.getInstance().send(this, d);
    }

    public void sendFrame(byte[] d) {
        BleManager.getInstance().sendFrame(this, d);
    }

    public void sendSpeedAndSlope(int speed, int slope) {
        send(CommandBuilder.buildSpeedAndSlopeByte(speed, slope));
    }

    public void queryDate() {
        send(CommandBuilder.buildDateQuery());
    }

    /**
     * Queries are sent in this order: date, then total distance, then the kind-specific ranges,
     * then the program list for every kind.
     */
    public void queryDeviceInfo() {
        queryDate();
        queryTotalDistance();
        if (deviceKind == DeviceKind.treadmill) {
            querySpeedRange();
            querySlopeRange();
        }
        // A null or unknown deviceKind takes this branch and receives the resistance range query.
        if (deviceKind != DeviceKind.treadmill) {
            queryResistanceRange();
        }
        queryProgramList();
    }

    public void queryTotalDistance() {
        send(CommandBuilder.buildTotalDistanceQuery());
    }

    public void queryResistanceRange() {
        send(CommandBuilder.buildResistanceRangeQuery());
    }

    public void sendPause() {
        send(CommandBuilder.buildPauseResume());
    }

    public void queryWorkoutTotals() {
        send(CommandBuilder.buildWorkoutTotalsQuery());
    }

    public void sendReset() {
        send(CommandBuilder.buildReset());
    }

    public void sendResume() {
        // A null or empty name, or one without "T399P", gets the pause/resume toggle. Names
        // containing it get the start command instead.
        if (TextUtils.isEmpty(deviceName) || !deviceName.contains("T399P")) {
            send(CommandBuilder.buildPauseResume());
        } else {
            send(CommandBuilder.buildStart());
        }
    }

    public void sendHeartRate(int heartRate, int zone) {
        send(CommandBuilder.buildHeartRateFrame(heartRate, zone));
    }

    public void setResistance(int level) {
        send(CommandBuilder.buildSetResistance(level));
    }

    public void setSlope(float slope) {
        // Clamping is to [minSlope, maxSlope]; if minSlope exceeds maxSlope, the lower clamp wins.
        if (slope > maxSlope) {
            slope = maxSlope;
        }
        if (slope < minSlope) {
            slope = minSlope;
        }
        // Adding slopeOffset shifts minSlope (-slopeOffset) to 0 on the wire; e.g. minSlope -3
        // and slope 12 send 15. Fine step then multiplies by 10, so 12.5 + 3 sends 155.
        float adjusted = slope + slopeOffset;
        if (isFineStep()) {
            adjusted *= 10.0f;
        }
        // The int cast truncates toward zero.
        int slopeInt = (int)adjusted;
        send(CommandBuilder.buildSetSlope(slopeInt));
    }

    public void setSpeed(int speed) {
        // The speed is clamped to [minSpeed, maxSpeed], the values parsed by parseSpeedRange.
        if (speed > maxSpeed) {
            speed = maxSpeed;
        }
        if (speed < minSpeed) {
            speed = minSpeed;
        }
        if (oldProtocol) {
            send(CommandBuilder.buildSetSpeedByte(speed));
        } else {
            send(CommandBuilder.buildSetSpeedWord(speed));
        }
    }

    public void querySlopeRange() {
        send(CommandBuilder.buildSlopeRangeQuery());
    }

    public void queryProgramList() {
        send(CommandBuilder.buildProgramListQuery());
    }

    public void querySpeedRange() {
        send(CommandBuilder.buildSpeedRangeQuery());
    }

    public void setSpeedAndSlope(int speed, float slope) {
        if (slope > maxSlope) {
            slope = maxSlope;
        }
        if (slope < minSlope) {
            slope = minSlope;
        }
        if (speed > maxSpeed) {
            speed = maxSpeed;
        }
        if (speed < minSpeed) {
            speed = minSpeed;
        }
        // Both branches apply the fine-step ×10, as setSlope does.
        float adjusted = slope + slopeOffset;
        int slopeInt = isFineStep() ? (int)(adjusted * 10.0f) : (int)adjusted;
        if (oldProtocol) {
            send(CommandBuilder.buildSpeedAndSlopeByte(speed, slopeInt));
        } else {
            send(CommandBuilder.buildSpeedAndSlopeWord(speed, slopeInt));
        }
    }

    public void sendStart() {
        send(CommandBuilder.buildStart());
    }

    public void sendStatusQuery() {
        send(CommandBuilder.buildStatusQuery());
    }

    public void sendStop() {
        send(CommandBuilder.buildStop());
    }

    public void sendPlan(List<ProgramSegment> items) {
        sendFrame(CommandBuilder.buildPlan(items));
    }

    public void registerDevice() {
        BleManager.getInstance().register(this);
    }

    public String getAddress() {
        return bleDevice.getMac();
    }

    public BluetoothDevice getBluetoothDevice() {
        return bleDevice.getDevice();
    }

    public FitnessDevice(BluetoothDevice bluetoothDevice) {
        this(new BleDevice(bluetoothDevice));
    }

    /**
     * A null argument leaves every field at its default, including a null bleDevice.
     */
    public FitnessDevice(BleDevice bleDevice) {
        if (bleDevice != null) {
            this.bleDevice = bleDevice;
            deviceName = bleDevice.getName();
            address = bleDevice.getMac();
            // deviceKind stays null when the name is empty.
            if (!TextUtils.isEmpty(deviceName)) {
                deviceKind = DeviceUtils.getDeviceKind(deviceName);
            }
            // After a non-null bleDevice, isSportsDevice and isGenericDevice are always opposite.
            if (DeviceUtils.isSportsDevice(bleDevice.getName())) {
                isSportsDevice = true;
                isGenericDevice = false;
            } else {
                isSportsDevice = false;
                isGenericDevice = true;
            }
        }
    }
}
