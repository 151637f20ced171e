package com.telnotor.ble.data;

import android.app.Application;
import android.bluetooth.BluetoothGatt;

import com.telnotor.ble.constant.RunState;

import listener.BleCallback;
import listener.ConnectionListener;
import listener.SessionCallback;

/**
 * 设备会话数据
 */
public class DeviceSession {
    /**
     * This class only holds per-session state; it is read and changed elsewhere.
     */
    protected int packetIndex;
    protected int packetCount;
    protected int packetSize;
    protected int retryCount;
    protected int errorCount;
    protected int timeoutCount;
    public boolean initializing;
    public String lastStatus;
    public boolean busy;
    protected Thread workerThread;
    public RunState runState;
    public RunState previousState;
    public Packet currentPacket;
    public Packet previousPacket;
    public Packet pendingPacket;
    protected byte[] resultData;
    protected Application application;
    public FitnessDevice device;
    public FitnessDevice backupDevice;
    protected String serviceUuid;
    protected String writeUuid;
    public DeviceKind deviceKind;
    /**
     * Only this flag is volatile, so only its writes are guaranteed visible across threads without
     * other synchronization.
     */
    protected volatile boolean slowingDown;
    protected ConnectionListener connectionListener;
    protected BleCallback writeCallback;
    protected BleCallback notifyCallback;
    public SessionCallback sessionCallback;
    protected String notifyUuid;
    public BluetoothGatt gatt;
    protected int connectState;
    public int heartRate;
    protected int maxLevel;
    protected boolean connected = false;
    protected boolean notifyEnabled = false;
    protected boolean writing = false;
    public int elapsedTime = 0;
    public int distance = 0;
    public int calories = 0;
    public int steps = 0;
    public int speed = 0;
    public int slope = 0;
    protected int level = 0;
    protected int lastCommand = -1;
    protected int minLevel = 0;
    protected int maxSpeed = 0;
    public int cadence = 0;
    protected int minSpeed = 0;
    protected int maxSlope = 0;
    public int power = 0;
    public int strokes = 0;
    protected boolean slopeSupported = false;
    protected int targetSlope = 0;
    protected boolean dragSupported = false;
    protected int targetDrag = 0;
    public int strength = 0;
    /**
     * The buffer starts as an empty array, not null, so its length can be read before any data
     * arrives.
     */
    protected byte[] buffer = new byte[0];
    protected int bufferLength = 0;
    protected int lastIndex = -1;
    public boolean bleInitConnected = false;
    public boolean bleInitNotify = false;
    /**
     * These containers are created once and reused for every packet; ParsedData.parse overwrites
     * only the fields a payload reaches.
     */
    protected DeviceInfo deviceInfo = new DeviceInfo();
    protected ParsedData parsedData = new ParsedData();
    protected EventInfo eventInfo = new EventInfo();
    protected StatusInfo statusInfo = new StatusInfo();
    public boolean isSendBleAdv = false;
    public boolean autoReconnect = true;
    /** MTU，用于发送分包 */
    public int bleMtu = 190;
    protected String sendLogTag = "==>发送指令";
    protected String receiveLogTag = "<==接收指令";
    protected int logIndex = 0;
    protected String lastLog = "";
    public boolean released = false;
}
