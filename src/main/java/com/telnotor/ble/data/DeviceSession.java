/*
 * Plain state holder for one device connection: the GATT handle, UUIDs, listeners, the latest
 * workout values, counters for packets, retries and startup queries, and one parse object per data
 * kind. It has no methods. Other code reads and writes its public and protected fields directly,
 * so any ordering or threading rules live in that code.
 */
package com.telnotor.ble.data;

import android.app.Application;
import android.bluetooth.BluetoothGatt;

import com.telnotor.ble.constant.RunState;

import listener.ConnectListener;
import listener.RawDataListener;
import listener.StatusListener;
import listener.ConnectionListener;

/**
 * 设备会话数据
 */
public class DeviceSession {
    protected int packetIndex;
    protected int packetCount;
    protected int packetSize;
    protected int retryCount;
    protected int errorCount;
    protected int timeoutCount;
    public boolean initializing;
    public Packet lastSentCommand;
    public boolean pollingEnabled;
    protected Thread workerThread;
    public RunState currentRunState;
    public RunState lastRunState;
    public Packet lastPacket;
    public Packet previousFrame;
    public Packet pendingPacket;
    protected byte[] resultData;
    protected Application application;
    public FitnessDevice device;
    public FitnessDevice strapDevice;
    protected String serviceUuid;
    protected String writeUuid;
    public DeviceKind deviceKind;
    /**
     * This is the only volatile field, so writes to it are visible across threads, a guarantee the
     * other fields do not have.
     */
    protected volatile boolean sessionActive;
    protected ConnectionListener connectionListener;
    protected String notifyUuid;
    /**
     * gatt and connectStatus are public, unlike serviceUuid, writeUuid and notifyUuid, which only
     * subclasses and classes in this package can reach.
     */
    public BluetoothGatt gatt;
    public int connectStatus;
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
    /**
     * Starts at -1 rather than 0, as lastCountdown does.
     */
    protected int runFramesAfterPause = -1;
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
     * Starts as an empty array, not null, with bufferLength at 0.
     */
    protected byte[] receiveBuffer = new byte[0];
    protected int bufferLength = 0;
    protected int lastCountdown = -1;
    public boolean bleInitConnected = false;
    public boolean bleInitNotify = false;
    /**
     * The field names do not match the types: treadmillData is a DeviceInfo, bikeData a
     * ParsedData, ellipticalData an EventInfo and rowingData a StatusInfo. All four are created
     * with the session, so none starts null.
     */
    protected DeviceInfo treadmillData = new DeviceInfo();
    protected ParsedData bikeData = new ParsedData();
    protected EventInfo ellipticalData = new EventInfo();
    protected StatusInfo rowingData = new StatusInfo();
    public boolean isSendBleAdv = false;
    /**
     * Defaults to true, unlike every other boolean flag here, which starts false.
     */
    public boolean awaitModelReply = true;
    /** MTU，用于发送分包 */
    public int bleMtu = 190;
    protected String sendLogTag = "==>发送指令";
    protected String recvLogPrefix = "<==接收指令";
    protected int logIndex = 0;
    protected String stateLog = "";
    public boolean released = false;
    /** New-protocol flag (version date on or after 2023-12-14). */
    public boolean newProtocol;
    /** Connect success was reported for this connection. */
    public boolean connectReported;
    /** MAC and name of the connected machine. */
    public String machineMac = "";
    /**
     * machineMac and machineName start as empty strings, so they are not null unless some code
     * assigns null.
     */
    public String machineName = "";
    protected boolean isPaused;
    protected boolean heartbeatStarted;
    /** Forward the strap's heart rate to the machine. */
    public boolean forwardHeartRate;
    protected boolean startupQueriesSent;
    protected boolean infoReceived;
    protected boolean versionReceived;
    public boolean skipDeviceInfo;
    /** Scan lists every named device, not only supported names. */
    public boolean scanAllDevices;
    protected int infoRequestCount;
    protected int versionRetryCount;
    protected int pauseCountdown;
    protected int resendCount;
    protected int commandIndex;
    protected int progress;
    /** Maximum heart rate for the zone sent to the machine. */
    public int maxHeartRate = 190;
    /** Series of the machine (from the 5000 reply) and its version text (5008). */
    public String series;
    public String versionText;
    /**
     * These are two separate ConnectListener slots, so setting one does not set the other.
     */
    public ConnectListener sessionListener;
    public ConnectListener connectListener;
    public RawDataListener rawDataListener;
    public StatusListener statusListener;
}
