/*
 * Runs a firmware upgrade over BLE along one of three paths, chosen by the protocol type given to
 * startUpgrade. For MKS, a header command carrying a checksum, size and packet count is written.
 * Device replies fed into processResponse then ask for 128-byte packets by index, until a request
 * for index packetCount triggers the end command. For YModem, a text command asks the device to
 * enter OTA mode; its "OK+OTA" answer starts a YmodemSender, whose blocks are split to an
 * MTU-derived size and written, while control bytes from the device are passed back to it. The
 * Jieli path hands connection and transfer to JieliOtaManager, merges its two progress stages into
 * 0–100, and reports through the same OtaListener.
 */
package com.telnotor.ble;

import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.telnotor.ble.constant.ProtocolType;
import com.telnotor.ble.data.FitnessDevice;
import com.telnotor.ble.fastble.BleManagerWrapper;
import com.telnotor.ble.fastble.utils.ByteUtil;
import com.telnotor.ble.fastble.utils.LogUtil;
import com.telnotor.ble.manager.JieliOtaManager;
import com.telnotor.ble.manager.TaskExecutor;
import com.telnotor.ble.util.CrcUtil;
import com.telnotor.ble.ymodem.OtaTimer;
import com.telnotor.ble.ymodem.YmodemListener;
import com.telnotor.ble.ymodem.YmodemSender;
import config.BleConfig;
import listener.OtaListener;
import listener.ConnectionCallback;
import callback.MtuCallback;
import callback.ResponseCallback;
import exception.BleException;
import com.telnotor.ble.manager.JieliOtaManager.OtaCallback;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * OTA升级管理器，负责处理不同蓝牙设备的OTA升级操作
 * 支持YModem协议、MKS协议和杰理SDK三种升级方式
 */
public class OtaUpgrader {
    /**
     * Filled from device.deviceName when the Jieli run starts, and used as the address for the
     * custom reconnect in onReconnect.
     */
    private String deviceAddress;

    /** YModem协议发送器 */
    public YmodemSender ymodemSender;   // ymodem发送

    /** 升级进度监听器 */
    protected OtaListener listener;

    /** OTA升级类型：MKS、YMODEM、JL_SDK */
    protected ProtocolType otaType = null;

    /** 文件输入流 */
    protected FileInputStream fileStream;

    /** 文件路径 */
    protected String filePath;

    /** 数据包大小（默认20字节） */
    protected int packetSize = 20;

    /** 数据缓冲区 */
    protected byte[] packetBuffer = new byte[128];

    /** 当前包索引 */
    protected int currentPacket = -1;

    /** 总包数 */
    protected int packetCount;

    /** 文件总大小 */
    protected int fileSize;

    /** 剩余字节数 */
    protected int remainingBytes;

    /** 进入OTA模式并连接后连接的设备 */
    public FitnessDevice device ;

    /** 重试次数 */
    private int retryCount = 0;

    /** 最大重试次数 */
    private static final int MAX_RETRY = 3;

    /** 单次超时时间（毫秒） */
    private static final int TIMEOUT_MS = 2000;

    /** 超时定时器 */
    private OtaTimer timeoutTimer = new OtaTimer();

    /** 上下文对象 */
    private Context context;

    /** 单例实例 */
    private static volatile OtaUpgrader instance;

    /** 线程安全锁 */
    protected Lock sendLock = new ReentrantLock();

    /** 杰理OTA管理器实例 */
    private JieliOtaManager jieliOtaManager;

    /** 是否已设置过MTU */
    private boolean mtuSet = false;

    /**
     * 获取单例实例
     *
     * @return OtaUpgrader实例
     */
    public static OtaUpgrader getInstance() {
        // Double-checked locking; the volatile field lets other threads see the fully built
        // instance once it has been assigned.
        if (instance == null) {
            synchronized (OtaUpgrader.class) {
                if (instance == null) {
                    instance = new OtaUpgrader();
                }
            }
        }
        return instance;
    }

    /**
     * OTA初始化
     *
     * @param context 上下文对象
     * @param filePath 升级文件路径
     */
    private void initJieliSdk(Context context,String filePath) {
        // 配置OTA参数
        BleConfig otaSettingsConfig = BleConfig.create();
        otaSettingsConfig.setMaxRetry(0)
                .setAutoConnect(false)
                .setOperateTimeout(500)
                .setConnectTimeout(5000)
                .setMtu(243)
                .setSplitWrite(false)
                .setAutoDisconnect(false);
        otaSettingsConfig.setDeviceMac(filePath);

        // A new manager replaces any earlier one on each Jieli start, and startJieliUpgrade works
        // on whichever instance is current.
        jieliOtaManager = new JieliOtaManager(context);
        jieliOtaManager.setConfig(otaSettingsConfig);

        jieliOtaManager.setListener(new JieliOtaManager.Listener() {
            @Override
            public void onConnected() {
                // With a held device, it is bound to the manager and a 512-byte MTU is requested
                // before the upgrade starts; without one, the upgrade is started anyway.
                if (device != null){
                    jieliOtaManager.setBluetoothDevice(device.bleDevice.getDevice(),1);
                    jieliOtaManager.setMtu(jieliOtaManager.getConnectedBluetoothGatt(),512,0);
                }
                startJieliUpgrade();
            }

            @Override
            public void onError(BleException error) {
                // Only the message text reaches the OTA listener.
                if (listener != null) {
                    listener.onError(error.getMessage());
                }
            }
        });
    }

    /**
     * 重置进度参数
     */
    private void resetProgress() {
        // Clears both halves so that a new or finished Jieli run does not carry stale percentages
        // into the sum in onProgress.
        progress = 0;
        progressPart0 = 0;
        progressPart1 = 0;
    }

    /** 进度值 */
    private float progress = 0;

    /** 第一部分进度 */
    private float progressPart0 = 0;

    /** 第二部分进度 */
    private float progressPart1 = 0;

    /**
     * 写入指定索引的数据包
     *
     * @param index 包索引
     */
    private void writePacket(int index) {
        int length = 0;

        LogUtil.log("写入 --->" + index);

        try {
            // The stream is positioned at the requested packet, so a repeated index gets its own
            // 128 bytes again.
            fileStream.getChannel().position((long) index * packetBuffer.length);
            length = fileStream.read(packetBuffer);

            // 如果读取的字节数小于包缓冲区，则填充空字节
            if (length < packetBuffer.length) {
                // Keeps every packet at 128 bytes. For example, a 300-byte file read at index 2
                // returns 44 bytes, so bytes 44 to 127 are zeroed, and the checksum below covers
                // that padding.
                for (int i = length; i < packetBuffer.length; i++) {
                    packetBuffer[i] = 0x00;
                }
            }
            // Set only after a read succeeds; it supplies the index field of the frame.
            currentPacket = index;

            // 计算并更新进度。
            int remainToUpload;
            // Index 0 leaves remainingBytes untouched; a later index leaves the bytes from its own
            // packet on before the percentage is taken.
            if (index != 0) {
                remainingBytes = fileSize - index * 128;
                remainToUpload = remainingBytes;
            } else {
                remainToUpload = remainingBytes;
            }
            // Integer arithmetic. With fileSize 300 and index 1, remainToUpload is 172 and
            // 172*100/300 = 57, so 43% is reported. Index 0 uses whatever remainingBytes holds,
            // which right after startMksUpgrade is fileSize, giving 0%.
            int progress = 100 - (remainToUpload * 100 / fileSize);

            // 通知监听器进度
            LogUtil.log("otaListener != null???" + (listener != null));
            if (listener != null) {
                listener.onProgress(progress, 100);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(e.getMessage());
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(e.getMessage());
            }
        }
        // The index field is hex text padded to four digits, e.g. 10 becomes "000a"; above 0xFFFF
        // only the low four digits remain, e.g. 0x12345 becomes "2345".
        String indexStr = Integer.toHexString(currentPacket);
        // Checksum over the full padded buffer, not just the bytes read.
        String sum = CrcUtil.sum(packetBuffer);

        while (indexStr.length() < 4) {
            indexStr = "0" + indexStr;
        }

        if (indexStr.length() > 4) {
            indexStr = indexStr.substring(indexStr.length() - 4);
        }

        // The frame is "AA", then the CRC of the payload hex text, then that same payload; the
        // payload string is built twice from identical parts.
        String code = "E184" + indexStr + sum + ByteUtil.bytesToHex(packetBuffer);
        code = "AA" + CrcUtil.crc(code);
        code += "E184" + indexStr + sum + ByteUtil.bytesToHex(packetBuffer);

        LogUtil.log("发送的完整数据---" + code);

        byte[] bytes = ByteUtil.hexToBytes(code);

        // WriteCallback only surfaces write errors. The next packet is asked for by the device's
        // E103 reply through handleMksResponse, not by this callback.
        sendData(bytes, new WriteCallback(this));
    }

    /**
     * 结束YModem协议传输
     */
    public void finishYmodem() {
        // Does nothing until startYmodemUpgrade has created a sender.
        if (ymodemSender != null) {
            ymodemSender.finish();
        }
    }

    /**
     * 处理OTA回复数据
     *
     * @param data 收到的数据
     * @return 是否处理了该数据
     */
    public boolean processResponse(byte[] data) {
        boolean isHandle = false;
        // With no active type, either before any start or after clearOtaType, the data is reported
        // as unhandled.
        if (otaType == null) {
            return isHandle;
        }
        switch (otaType) {
            case MKS:
                LogUtil.log("process--MKS--OTA");
                return handleMksResponse(data);
            case YMODEM:
                LogUtil.log("process--Ymodem--OTA");
                LogUtil.log("收到OTA回复-->" + ByteUtil.bytesToHex(data));
                return handleYmodemResponse(data);
            case JL_SDK:
                LogUtil.log("process--SDK--OTA");
                return handleSdkResponse(data);
            default:
                return isHandle;
        }
    }

    /**
     * 处理YModem协议回复
     *
     * @param data 收到的数据
     * @return 是否处理了该数据
     */
    private boolean handleYmodemResponse(byte[] data) {
        // 处理YModem控制字符
        if (data.length > 0 && data.length <= 2) {
            // Replies of one or two bytes whose first byte is a YModem control character (ACK
            // 0x06, 'C' 0x43, CAN 0x18, NAK 0x15) go to the sender. Longer replies and other bytes
            // fall through to the text check.
            LogUtil.log("收到OTA回复-->" + ByteUtil.bytesToHex(data));
            byte response = data[0];
            if (response == 0x06 || response == 0x43 || response == 0x18 || response == 0x15) {
                forwardYmodemResponse(data);
                return true;
            }
        }

        // 处理OK响应
        String responseStr = ByteUtil.bytesToString(data);
        // This is the expected answer to the AT+OTA request sent by startUpgrade. Only then is the
        // YModem transfer built and started and the retry timer stopped.
        if ("OK+OTA".equals(responseStr)) {
            startYmodemUpgrade(context, filePath);
            stopTimeout();
            return true;
        }

        // Any other reply is left for other handlers.
        return false;
    }

    /**
     * 处理MKS协议回复
     *
     * @param data 收到的数据
     * @return 是否处理了该数据
     */
    private boolean handleMksResponse(byte[] data) {
        // Upper-casing lets the comparisons with "E005" and "E103" match whatever case bytesToHex
        // returns.
        String dataHex = ByteUtil.bytesToHex(data).toUpperCase();
        LogUtil.log("dataHex：" + dataHex);

        // At least 10 hex digits (5 bytes) are needed: digits 4 to 7 hold the reply type and
        // digits 8 and 9 the result code.
        if (dataHex.length() < 10) {
            return false;
        }

        String responseType = dataHex.substring(4, 8);
        String responseCode = dataHex.substring(8, 10);

        if (responseType.equals("E005")) {
            if (responseCode.equals("01")) {
                // 进入升级模式使用0包发包
                try {
                    // startMksUpgrade closes its stream once the header write answers, so packets
                    // are read from a newly opened stream, which writePacket seeks by index.
                    fileStream = new FileInputStream(filePath);
                    queuePacket(0);
                    // Ends the timer started in startUpgrade and resets retryCount.
                    stopTimeout();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // Every E005 reply is claimed, even when its code is not 01; in that case nothing is
            // sent.
            return true;
        }

        if (responseType.equals("E103") && responseCode.equals("01")) {
            LogUtil.log("处理E103");
            try {
                // Digits 10 to 13 carry the requested index, e.g. "0005" parses to 5. A shorter
                // reply makes substring throw, which the catch below reports as an error.
                String packetIndexStr = dataHex.substring(10, 14);
                int packetIndex = Integer.parseInt(packetIndexStr, 16);
                LogUtil.log("当前第--->" + packetIndex + "包");
                // A request for index packetCount means packets 0 to packetCount-1 are all done.
                // For example, a 300-byte file has packetCount 3, so a request for index 3 ends
                // the transfer.
                if (packetIndex != packetCount) {
                    // A request for packet 0 restarts the transfer from a fresh stream.
                    if (packetIndex == 0) {
                        try {
                            fileStream = new FileInputStream(filePath);
                            queuePacket(0);
                            stopTimeout();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Queued onto TaskExecutor, so the read and write happen off the thread
                        // that delivered the reply.
                        queuePacket(packetIndex);
                    }
                } else {
                    // 发送E2包结束
                    LogUtil.log("发包完成，发送升级结束指令E2");
                            // Success is reported as soon as the end command's write callback
                            // answers, not on a further device reply; a failed write is reported
                            // as an error.
                            sendData(ByteUtil.hexToBytes("AAE4E20101"), new ResponseCallback() {
                                @Override
                                public void onResponse(int status, int length, byte[] bs) {
                                    if (listener != null) {
                                        listener.onSuccess();
                                    }
                                }

                                @Override
                                public void onError(BleException error) {
                                    if (listener != null) {
                                        listener.onError(error.getMessage());
                                    }
                                }
                    });
                }
            } catch (Exception exception) {
                // Parse and range errors are passed to the listener, and the reply still counts as
                // handled.
                exception.printStackTrace();
                if (listener != null) {
                    listener.onError(exception.getMessage());
                }
            }
            return true;
        }

        return false;
    }

    /**
     * 处理SDK回复
     *
     * @param data 收到的数据
     * @return 是否处理了该数据
     */
    private boolean handleSdkResponse(byte[] data) {
        // While the Jieli path is active, every reply is claimed without being read.
        return true;
    }

    /**
     * 超时监听器
     */
    private OtaTimer.TimeoutListener timeoutListener = new OtaTimer.TimeoutListener() {
        @Override
        public void onTimeout() {
            LogUtil.log("------ time out ------");
            // Each expiry counts one attempt. The first and second expiries replay startUpgrade
            // with the saved arguments when canRetry allows it; the third stops the timer, which
            // resets the count to 0.
            retryCount++;

            if (retryCount < MAX_RETRY) {
                if (BleManager.getInstance().canRetry(device)) {
                    LogUtil.log("重试次数--" + retryCount);
                    startUpgrade(context, device, filePath, otaType, listener);
                }
            } else {
                stopTimeout();
                // For MKS the final expiry ends without an error reaching the listener.
                if (otaType != ProtocolType.MKS) {
                    if (listener != null) {
                        listener.onError("无OTA回复指令，请重试");
                    }
                }
            }
        }
    };

    /**
     * 发送数据到蓝牙设备
     *
     * @param data     要发送的数据
     * @param callback 响应回调
     * @return 是否发送成功
     */
    private boolean sendData(byte[] data, ResponseCallback callback) {
        // The write goes to BleHelper's currentDevice; the device field only decides whether a
        // write is tried at all, and without it false is returned.
        if (device != null) {
            return BleHelper.getInstance().writeData(BleHelper.getInstance().currentDevice, data, false, callback);
        }
        return false;
    }

    /**
     * 发送数据包
     *
     * @param data 要发送的数据
     * @return 是否发送成功
     */
    private boolean sendPacket(byte[] data) {
        // The callback ignores the outcome; the result only reflects what writeData returns when
        // the write is issued.
        return sendData(data, new ResponseCallback() {
            @Override
            public void onResponse(int status, int length, byte[] bs) {
                // 空实现
            }

            @Override
            public void onError(BleException error) {
                // 空实现
            }
        });
    }

    /**
     * 开始OTA升级
     *
     * @param context       上下文
     * @param fitnessDevice 设备
     * @param filePath      文件路径
     * @param otaType       升级类型
     * @param listener      升级监听器
     */
    public void startUpgrade(Context context,FitnessDevice fitnessDevice, String filePath,
                             ProtocolType otaType, OtaListener listener) {
        BleHelper.getInstance().skipHeartbeat = false;

        // Every argument is saved before validation, so the timeout retry can replay them and the
        // reply handlers can read filePath and otaType.
        this.context = context;
        this.device = fitnessDevice;
        this.filePath = filePath;
        this.otaType = otaType;
        this.listener = listener;

        // A null or empty path is reported and nothing is sent. otaType stays set, so
        // processResponse still dispatches replies.
        if (TextUtils.isEmpty(filePath)) {
            if (this.listener != null) {
                this.listener.onError("请选择文件!!!");
            }
            return;
        }

        switch (otaType) {
            case MKS:
                this.filePath = filePath;
                startMksUpgrade(filePath);
                // The timer starts as soon as the header thread is launched. It is cancelled by an
                // E005/01 reply or by an E103 request for index 0.
                startTimeout();
                break;
            case YMODEM:
                // Without a device, YModem sends nothing and starts no timer.
                if (fitnessDevice != null) {
                    LogUtil.log("请求进入OTA模式（YModem）");
                    // Sent as plain text ending in CRLF; handleYmodemResponse waits for "OK+OTA".
                    sendPacket(ByteUtil.stringToBytes("AT+OTA\r\n"));
                    startTimeout();
                }
                break;
            case JL_SDK:
                // No timer here; progress, success and errors all arrive through JieliOtaManager's
                // callbacks.
                initJieliSdk(context,filePath);
                break;
            default:
                break;
        }
    }

    /**
     * 开始超时计时
     */
    public void startTimeout() {
        timeoutTimer.start(timeoutListener, TIMEOUT_MS);
    }

    private void startJieliUpgrade(){
        // Skipped when there is no manager or one is already upgrading, so a repeated onConnected
        // cannot start a second run.
        if (jieliOtaManager!=null
                && !jieliOtaManager.isOTA()){
            jieliOtaManager.startOTA(new OtaCallback() {
                @Override
                public void onStart() {
                    resetProgress();
                    LogUtil.log("开始杰理的OTA了");
                    // Saved here because onReconnect connects again by this value.
                    deviceAddress = device.deviceName;
                }

                @Override
                public void onProgress(int type, float percent) {
                    // Stage 0 maps onto 0–50 and any other stage onto a second 0–50, and the two
                    // are added. For example, stage 0 at 100 gives 50, stage 1 at 30 gives 15, and
                    // 65 is reported.
                    if (type == 0) {
                        progressPart0 = percent / 2.0F;
                        progressPart0 = Math.min(progressPart0, 50);
                    } else {
                        progressPart1 = percent / 2.0F;
                        progressPart1 = Math.min(progressPart1, 50);
                    }

                    // Math.round of a float yields an int, which is stored back as a float and
                    // capped at 100.
                    progress = Math.round(progressPart0 + progressPart1);
                    progress = Math.min(progress, 100);
                    if (listener != null) {
                        listener.onProgress((int) progress, 100);
                    }
                }

                @Override
                public void onSuccess() {
                    resetProgress();
                    // The manager is closed before success is reported.
                    jieliOtaManager.close();
                    if (listener != null) {
                        listener.onSuccess();
                    }
                }

                // 设备需要回连：地址末字节加一后重新连接
                @Override
                public void onReconnect(String addr) {
                    LogUtil.log("处理杰理OTA重连");
                    com.jieli.jl_bt_ota.util.JL_Log.i("zzc_ota", "change addr before : " + addr);
                    byte[] addrBytes = com.jieli.jl_bt_ota.util.BluetoothUtil.addressCovertToByteArray(addr);
                    // For example, a last byte of 0x3F becomes 0x40.
                    int lastByte = com.jieli.jl_bt_ota.util.CHexConver.byteToInt(addrBytes[addrBytes.length - 1]) + 1;
                    addrBytes[addrBytes.length - 1] = com.jieli.jl_bt_ota.util.CHexConver.intToByte(lastByte);
                    String newAddr = com.jieli.jl_bt_ota.util.BluetoothUtil.hexDataCovetToAddress(addrBytes);
                    com.jieli.jl_bt_ota.util.JL_Log.i("zzc_ota", "change addr after: " + newAddr);
                    // The shifted address is only registered with the reconnect manager. The
                    // connection below uses deviceAddress saved at onStart.
                    com.jieli.jl_bt_ota.tool.DeviceReConnectManager.getInstance(jieliOtaManager).setReconnectAddress(newAddr);
                    LogUtil.log("2-1 进行自定义回连流程"+ addr);
                    BleHelper.getInstance().connectByAddress(deviceAddress, new ConnectionCallback() {
                        @Override
                        public void onStart() {
                            LogUtil.log("开始连接");
                        }

                        @Override
                        public void onConnected(FitnessDevice device1, BluetoothGatt gatt, int status) {
                            LogUtil.log("连接成功,status"+status);
                            // After reconnecting, a 512-byte MTU is requested. Both outcomes then
                            // hand the device to the Jieli manager with autoConnect off; failure
                            // first sets the default MTU to 20.
                            BleManagerWrapper.getInstance().requestMtu(device1.bleDevice, 512, new MtuCallback() {

                                @Override
                                public void onMtuChanged(int mtu) {
                                    LogUtil.log("setMtu成功啦啦啦啦啦啦");
                                    jieliOtaManager.autoConnect = false;
                                    jieliOtaManager.connectDevice(device1,2);
                                }

                                @Override
                                public void onMtuFailure(BleException exception) {
                                    LogUtil.log("setMtu失败");
                                    BleManagerWrapper.getInstance().setDefaultMtu(20);
                                    jieliOtaManager.autoConnect = false;
                                    jieliOtaManager.connectDevice(device1,2);
                                }
                            });
                        }

                        // Disconnects and failures during this reconnect are not acted on here.
                        @Override
                        public void onDisconnected(boolean isActiveDisConnected, FitnessDevice device, BluetoothGatt gatt, int status) {

                        }

                        @Override
                        public void onFailure(FitnessDevice device, BleException exception) {
                        }
                    });
                }

                @Override
                public void onError(com.jieli.jl_bt_ota.model.base.BaseError event) {
                    // Errors and cancellation both reset progress and go to onError; cancellation
                    // sends a fixed message.
                    resetProgress();
                    LogUtil.log("升级报错：" + event.getMessage());
                    if (listener != null) {
                        listener.onError(event.getMessage());
                    }
                }

                @Override
                public void onCancel() {
                    resetProgress();
                    if (listener != null) {
                        listener.onError("OTA取消");
                    }
                }
            });
        }
    }

    /**
     * 开始MKS协议升级
     *
     * @param filePath 文件路径
     */
    public void startMksUpgrade(String filePath) {
        // startUpgrade has already rejected null and empty paths, so this check only matters for
        // direct callers.
        if (filePath.equals("")) {
            LogUtil.log("请选择bin文件");
            return;
        }

        LogUtil.log("开始升级-MKS模式");

        // Reading the file and writing the header happen on a new thread, so startUpgrade returns
        // at once and starts its timer.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 初始化文件输入流
                    fileStream = new FileInputStream(filePath);
                    // On a newly opened file stream, available() gives the bytes left to read,
                    // which is used here as the whole file size.
                    fileSize = fileStream.available();

                    // 计算总包数
                    remainingBytes = fileSize;
                    // Ceiling division: 300 bytes gives 3 packets (two full, one of 44 bytes),
                    // while 256 bytes gives exactly 2.
                    if (fileSize % 128 != 0)
                        packetCount = fileSize / 128 + 1;
                    else
                        packetCount = fileSize / 128;

                    // 转换为十六进制字符串
                    String packetCountHex = Integer.toHexString(packetCount);
                    String fileSizeHex = Integer.toHexString(fileSize);

                    // 补齐长度
                    while (packetCountHex.length() < 4) {
                        packetCountHex = "0" + packetCountHex;
                    }

                    // 超过四位时只保留低四位
                    if (packetCountHex.length() > 4) {
                        packetCountHex = packetCountHex.substring(packetCountHex.length() - 4);
                    }

                    while (fileSizeHex.length() < 4) {
                        fileSizeHex = "0" + fileSizeHex;
                    }

                    // The same four-digit rule as the packet count: a 70000-byte file is 0x11170,
                    // which is sent as "1170".
                    if (fileSizeHex.length() > 4) {
                        fileSizeHex = fileSizeHex.substring(fileSizeHex.length() - 4);
                    }

                    // 读取文件数据并计算校验和
                    byte[] fileData = new byte[fileSize];
                    // The whole file is loaded into memory so the checksum covers every byte.
                    fileStream.read(fileData);
                    String checksum = CrcUtil.sum(fileData);

                    // 构建并发送升级指令
                    String command = "E00701" + checksum + fileSizeHex + packetCountHex;
                    // Same frame layout as writePacket: "AA", the CRC of the payload text, then
                    // the payload.
                    command = CrcUtil.crc(command);
                    command = "AA" + command + "E00701" + checksum + fileSizeHex + packetCountHex;

                    // On success the stream is closed; packet writes open their own stream in
                    // handleMksResponse. A failed header write is not reported here, so the timer
                    // started by startUpgrade is what follows up a missing reply.
                    sendData(ByteUtil.hexToBytes(command), new ResponseCallback() {
                        @Override
                        public void onResponse(int status, int length, byte[] bs) {
                            LogUtil.log("已发送数据--" + ByteUtil.bytesToHex(bs));
                            try {
                                fileStream.close();
                            } catch (IOException e) {
                                LogUtil.log("异常" + e.getMessage());
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(BleException error) {}
                    });

                } catch (FileNotFoundException e) {
                    // The listener gets the exception message; no header is sent.
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onError(e.getMessage());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onError(e.getMessage());
                    }
                }
            }
        }).start();
    }

    /** 开始YModem协议升级 */
    public void startYmodemUpgrade(Context context, String filePath) {
        // Returns silently without a context, so no sender is created and forwarded replies are
        // dropped.
        if (context == null) return;

        // The file name is the text after the last '/', e.g. "/sdcard/fw/app.bin" gives "app.bin".
        String[] parts = filePath.split("/");
        String fileName = parts[parts.length - 1];

        FitnessDevice currentDevice = BleManager.getInstance().getCurrentDevice();
        // The result is only logged and does not stop the transfer.
        boolean isSuccess = currentDevice != null && BleManagerWrapper.getInstance().checkConnection(currentDevice.bleDevice,1);
        LogUtil.log("isSuccess:" + isSuccess);

        ymodemSender = new YmodemSender.Builder()
                .setContext(context)
                .setFilePath(filePath)
                .setFileName(fileName)
                .setDeviceAddress("")
                .setListener(new YmodemListener() {
                    @Override
                    public void onProgress(int current, int total) {
                        if (listener != null) {
                            listener.onProgress(current, total);
                        }
                    }

                    @Override
                    public void onPacket(byte[] data) {
                        // The raw block goes to the listener before it is split and written.
                        if (listener != null) {
                            listener.onData(data);
                        }
                        // With no current device there is no MTU to request, so the block is
                        // written on a worker thread at the existing packetSize.
                        if(BleManager.getInstance().getCurrentDevice() == null){
                            TaskExecutor.getInstance().execute(() -> {
                                sendPackets(data);
                            });
                            return;
                        }
                        // A 270-byte MTU is requested only for the first block, because nothing in
                        // this class clears mtuSet. The chunk size becomes mtu minus 13, but never
                        // below 20: mtu 270 gives 257, and mtu 23 gives 20.
                        if (!mtuSet) {

                            BleManagerWrapper.getInstance().requestMtu(BleManager.getInstance().getCurrentDevice().bleDevice, 270, new MtuCallback() {

                                @Override
                                public void onMtuChanged(int mtu) {
                                    mtuSet = true;
                                    packetSize = Math.max(mtu - 13, 20);
                                    TaskExecutor.getInstance().execute(() -> {
                                        sendPackets(data);
                                    });
                                }

                                @Override
                                public void onMtuFailure(BleException exception) {
                                    // On failure packetSize keeps its current value, and later
                                    // blocks skip the request.
                                    mtuSet = true;
                                    LogUtil.log("onSetMTUFailure-----"+exception.getMessage());
                                    TaskExecutor.getInstance().execute(() -> {
                                        sendPackets(data);
                                    });
                                    Toast.makeText(context,"onSetMTUFailure，当前mtu: ---"+packetSize+"---", Toast.LENGTH_LONG).show();
                                }

                            });
                        } else {
                            // Later blocks are split and written on the thread that called
                            // onPacket.
                            sendPackets(data);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        if (listener != null) {
                            listener.onError(message);
                        }
                    }
                })
                .build();
        // The sender is started only after it has been fully built with its listener.
        ymodemSender.start();
    }

    public void stopTimeout() {
        timeoutTimer.stop();
        // Resetting the count gives the next startTimeout a full three attempts.
        retryCount = 0;
    }

    public void clearOtaType() {
        // After this, processResponse treats every reply as unhandled.
        otaType = null;
    }

    public void queuePacket(int packetIndex) {
        TaskExecutor.getInstance().execute(() -> {
            writePacket(packetIndex);
        });
    }

    /**
     * 将收到的回复交给YModem发送器处理，以继续发送下一包
     */
    public void forwardYmodemResponse(byte[] data) {
        if (ymodemSender != null) {
            // Replies are dropped until startYmodemUpgrade has built a sender.
            ymodemSender.handleResponse(data);
        }
    }

    /**
     * 分包写入数据
     *
     * @param data 要写入的数据
     */
    private void sendPackets(byte[] data) {
        // Ceiling division; this local packetCount shadows the MKS field and leaves it unchanged.
        // For example, 1029 bytes at packetSize 257 gives 5 chunks: four of 257 bytes and one of 1
        // byte.
        int packetCount = (int) Math.ceil(data.length / (1.0 * packetSize));

        for (int i = 0; i < packetCount; i++) {
            // Only the last chunk is shorter: 1029 - 257*4 = 1 byte.
            int currentPacketSize = data.length - packetSize * i;
            if (currentPacketSize >= packetSize) {
                currentPacketSize = packetSize;
            }

            byte[] packet = new byte[currentPacketSize];

            for (int j = 0; j < packet.length; j++) {
                if (packetSize * i + j < data.length) {
                    packet[j] = data[packetSize * i + j];
                }
            }

            LogUtil.log("总共" + packetCount + "包，当前第" + i + "包");

            // Serialises writes between sendPackets calls running at once, on a worker thread and
            // on the sender's thread.
            sendLock.lock();

            boolean isSuccess = sendPacket(packet);

            sendLock.unlock();

            // A failed write repeats the same chunk while the device is still connected. Once it is
            // not, the chunk is passed over, and the YModem sender's time-out and retries end it.
            if (!isSuccess && BleManager.getInstance().isConnected(BleHelper.getInstance().currentDevice)) {
                i--;
            }

            // Reached once the last chunk has been written, or passed over on a lost link, so
            // finishYmodem follows every data block.
            if (i == packetCount - 1) {
                finishYmodem();
            }
        }
    }
}
