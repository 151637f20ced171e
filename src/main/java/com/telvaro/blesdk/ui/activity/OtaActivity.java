/*
 * Upgrades the firmware of the device that the BleManager singleton reports as connected, and
 * closes at once when there is none. After the views are bound, onCreate requests an MTU and
 * starts a one-second poll. Each poll message updates the connect button label and the state text,
 * and can close the progress dialog. The user picks a protocol with the radio group and a file
 * through the system picker; the file path is saved in MMKV and restored on the next launch.
 * startOta passes both to BleManager.startUpgrade, whose listener drives the shared loading
 * dialog. onDestroy stops the poll and restores the setAwaitModelReply flag that connectDevice
 * clears.
 */
package com.telvaro.blesdk.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.telnotor.ble.BleManager;
import com.telnotor.ble.constant.ProtocolType;
import com.telnotor.ble.data.FitnessDevice;
import com.telnotor.ble.fastble.BleManagerWrapper;
import com.telnotor.ble.fastble.data.BleDevice;
import com.telnotor.ble.fastble.utils.LogUtil;
import com.telvaro.blesdk.R;
import com.telvaro.blesdk.util.FileUtils;
import com.telvaro.blesdk.util.ToastUtils;
import com.tencent.mmkv.MMKV;

import listener.OtaListener;
import callback.MtuCallback;
import exception.BleException;
import constant.MmkvKeys;

import java.io.File;
import java.io.FileInputStream;

public class OtaActivity extends Activity implements View.OnClickListener  {
    /**
     * Message code sent by pollRunnable; handleMessage reads msg.obj for this code as a boxed int
     * connection state.
     */
    private static final int MSG_UPDATE_STATE = 0x02;
    /**
     * Request code for the system file picker; it is the only code onActivityResult acts on, and
     * only with RESULT_OK.
     */
    private static final int REQUEST_PICK_FILE = 1;
    private static final int REQUEST_STORAGE_PERMISSION = 2;
    /**
     * Request code for the all-files-access settings screen; onActivityResult does nothing for it,
     * so after granting access the user taps choose again.
     */
    private static final int REQUEST_ALL_FILES_ACCESS = 1024;
    private Toast toast;

    private BleDevice bleDevice;
    private FitnessDevice connectedDevice;

    private TextView filePathText, progressText, infoText, connectionText, deviceInfoText, firmwareInfoText;
    private Button chooseButton, startButton, connectButton;
    private RadioButton ymodemRadio, mksRadio, jlRadio;
    private Dialog loadingDialog;
    private TextView percentText;
    private LayoutInflater inflater;
    private Handler uiHandler = new Handler();
    private ImageView backImage;
    private RadioGroup modeGroup;
    private ProgressBar connectingBar;
    /**
     * Null until a radio button is checked; startOta refuses to run while it is null, and both the
     * disconnect handling and the success runnable branch on JL_SDK.
     */
    private ProtocolType otaMode = null;

    /**
     * Requested once in onCreate through negotiateMtu.
     */
    private int mtuSize = 243;

    /**
     * Runs on the main looper and receives the state that pollRunnable sends every second.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_UPDATE_STATE:
                    // Unboxes the Integer that pollRunnable stored in obj.
                    int connectionState = (int) msg.obj;
                    // This label also serves as state: onClick compares the button text with these
                    // exact two strings to choose between connect and disconnect, so both places
                    // must use identical text.
                    connectButton.setText(connectionState == BluetoothGatt.STATE_CONNECTED ? "断开连接" : "连接");
                    connectionText.setText(getStateText(connectionState));

                    // Dismiss loading dialog on disconnect
                    if (connectionState == BluetoothGatt.STATE_DISCONNECTED && loadingDialog != null && loadingDialog.isShowing()) {
                        // With JL_SDK the dialog stays up across a disconnect. It is closed by
                        // onError or by the delayed runnable in onSuccess.
                        if (otaMode == ProtocolType.JL_SDK) {
                            return;
                        }
                        loadingDialog.dismiss();
                    }
                    break;
            }
        }
    };


    /**
     * Returns true only when storage access is already granted. Otherwise it starts a request (the
     * settings screen on API 30 and above, the runtime permission dialog below) and returns false,
     * so chooseFile stops and the picker opens only on a later tap.
     */
    private boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11 (API 30) and above require MANAGE_EXTERNAL_STORAGE
            if (Environment.isExternalStorageManager()) {
                return true;
            } else {
                // Ask user to allow All Files Access via Settings
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                // The package: URI opens the settings entry for this app rather than the general
                // list.
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, REQUEST_ALL_FILES_ACCESS);
                return false;
            }
        } else {
            // Android 10 and below use READ_EXTERNAL_STORAGE
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                // True when the user has denied the permission before without blocking further
                // prompts; only then is the extra toast shown, and the request is made in either
                // case.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    Toast.makeText(this, "动态请求权限", Toast.LENGTH_LONG).show();
                }

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        REQUEST_STORAGE_PERMISSION);
                return false;
            }
            return true;
        }
    }

    private int pendingState = -1;

    /**
     * Auto-reconnect is switched off while this screen is open. onDestroy restores it from
     * MmkvKeys.AWAIT_MODEL_REPLY, defaulting to true.
     */
    private void connectDevice() {

        BleManager.getInstance().setAwaitModelReply(false);

        // Connects the device captured in onCreate; no callback is passed, and the result shows up
        // through the next poll message.
        BleManager.getInstance().connect(connectedDevice);
    }




    /**
     * Builds the progress dialog once; updateProgress opens it on the first progress callback and
     * rewrites percentText on every callback.
     */
    private void initLoadingDialog() {
        inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.loading_process_dialog, null);
        percentText = dialogView.findViewById(R.id.precenttv);

        loadingDialog = new Dialog(this);
        // Not cancelable, so the user cannot close it. It closes through the disconnect handler
        // (not in JL_SDK mode), onError or the success runnable.
        loadingDialog.setCancelable(false);
        loadingDialog.setContentView(dialogView);
    }

    private void bindListeners() {
        backImage.setOnClickListener(this::onBackButtonClick);
        modeGroup.setOnCheckedChangeListener(this::onModeChanged);
    }

    /**
     * Must run after connectedDevice is set, because it reads the device name and address; it also
     * restores the last chosen firmware path.
     */
    private void initViews() {
        toast = Toast.makeText(this,"",Toast.LENGTH_SHORT);

        filePathText = findViewById(R.id.selectFile);
        chooseButton = findViewById(R.id.btnChoose);
        infoText = findViewById(R.id.info);
        progressText = findViewById(R.id.progress);
        startButton = findViewById(R.id.startOta);
        connectButton = findViewById(R.id.btn_connect_action);
        connectionText = findViewById(R.id.tv_connection);
        deviceInfoText = findViewById(R.id.tv_device_info);
        firmwareInfoText = findViewById(R.id.tv_fw_info);

        ymodemRadio = findViewById(R.id.rb_ymodem);
        mksRadio = findViewById(R.id.rb_mks);
        jlRadio = findViewById(R.id.rb_jl);
        modeGroup = findViewById(R.id.radioGroup);

        String deviceName = connectedDevice.deviceName;
        if (deviceName == null || deviceName.equals("")) {
            deviceName = "Unknown";
        } else {
            deviceName = connectedDevice.deviceName;
        }
        // A device named Tread at AA:BB:CC:DD:EE:FF is shown as Tread(AA:BB:CC:DD:EE:FF); a null
        // or empty name becomes Unknown.
        deviceInfoText.setText(deviceName + "(" + connectedDevice.getAddress() + ")");
        chooseButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        connectButton.setOnClickListener(this);
        findViewById(R.id.stopOta).setOnClickListener(this);

        connectingBar = findViewById(R.id.pb_connecting);
        backImage = findViewById(R.id.image_back);

        bindListeners();
        initLoadingDialog();

        // Reads the key that onActivityResult writes; a saved path that no longer exists on disk
        // is cleared just below, which leaves filePath empty.
        String savedPath = MMKV.defaultMMKV().decodeString("filePath6200");
        if (!TextUtils.isEmpty(savedPath)) {
            filePath = savedPath;
            filePathText.setText(savedPath);
        }
        if (!FileUtils.isFileExists(filePath)) {
            filePath = "";
            filePathText.setText("");

        }

    }

    private void onBackButtonClick(View v) {
        finish();
    }

    /**
     * Maps the checked radio id to the protocol passed to startUpgrade; any id outside the three
     * cases keeps the previous mode.
     */
    private void onModeChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_mks:
                otaMode = ProtocolType.MKS;
                ToastUtils.showLong("选择了美康仕模式");
                break;
            case R.id.rb_ymodem:
                otaMode = ProtocolType.YMODEM;
                ToastUtils.showLong("选择了Ymodem模式");
                break;
            case R.id.rb_jl:
                otaMode = ProtocolType.JL_SDK;
                ToastUtils.showLong("选择了杰理SDK模式");
                break;

        }
    }

    /**
     * Counts consecutive MTU failures and goes back to zero after a success.
     */
    public int retryCount = 0;

    /**
     * Retries on failure with the same device and MTU. Failures one to three each send a new
     * request; the fourth failure raises the count to 4 and stops. That makes four attempts in
     * all, and the user sees no message.
     */
    private void negotiateMtu(BleDevice device, int mtu) {
        BleManagerWrapper.getInstance().setMtu(device, mtu, new MtuCallback() {
            @Override
            public void onMtuChanged(int mtu) {
                retryCount = 0;
            }

            @Override
            public void onMtuFailure(BleException e) {
                if (++retryCount > 3) {
                    return;
                }
                negotiateMtu(device, mtu); // Recursive call
            }
        });
    }


    /**
     * Starts the screen with no extras; onCreate takes the device from BleManager instead.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, OtaActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results for the other request codes end here or fall through below
        // without changing anything.
        if (resultCode != RESULT_OK) return;
        if (requestCode == REQUEST_PICK_FILE) {
            // Turns the picked content URI into a file path, then keeps it in the field, saves it
            // under the key that initViews reads, and displays it.
            String filePath = FileUtils.getFilePath(this, data.getData());
            LogUtil.log("path:---" + filePath);

            OtaActivity.this.filePath = filePath;
            MMKV.defaultMMKV().encode("filePath6200", filePath);
            filePathText.setText(new File(filePath).toString());
        }
    }

    private String filePath = "";

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Handles the buttons registered in initViews by view id; the back image and the radio group
     * use their own listeners from bindListeners.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.startOta) {
            startOta();
        } else if (viewId == R.id.btn_connect_action) {
            // Chooses by whatever text the button currently shows, which handleMessage rewrites
            // each second; any other text does nothing.
            if (connectButton.getText().equals("连接")) {
                connectDevice();
            } else if (connectButton.getText().equals("断开连接")) {
                BleManager.getInstance().disconnect(connectedDevice);

            }
        } else if (viewId == R.id.btnChoose) {
            chooseFile();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ota);
        // The device must already be connected from elsewhere, because this screen never scans.
        this.connectedDevice = BleManager.getInstance().getConnectedDevice();

        if (this.connectedDevice != null) {
            this.bleDevice = BleManager.getInstance().getConnectedDevice().bleDevice;
        }

        // If either value is missing, the screen ends before views, the MTU request or the poll
        // are set up, so onDestroy has no callbacks to remove.
        if (bleDevice == null || connectedDevice == null) {
            ToastUtils.showLong("无连接设备");
            finish();
            return;
        }

        initViews();
        // The MTU result arrives later through MtuCallback and does not hold up the rest of
        // onCreate.
        negotiateMtu(bleDevice, mtuSize);
        //定时获取设备连接状态
        messageHandler.post(pollRunnable);
        setTitle("OTA");

        // Polling stays off while this screen is open; onDestroy does not turn it back on.
        BleManager.getInstance().setPollingEnabled(false);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the runnable would keep posting itself to messageHandler after the screen
        // closes.
        messageHandler.removeCallbacks(pollRunnable);
        BleManager.getInstance().setAwaitModelReply(MMKV.defaultMMKV().decodeBool(MmkvKeys.AWAIT_MODEL_REPLY,true));
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * Reads the state, sends it as a message, then posts itself again one second later, so the
     * single post in onCreate keeps it running until onDestroy removes it.
     */
    Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            int state = BleManagerWrapper.getInstance().getConnectState(bleDevice);
            Message message = new Message();
            message.what = MSG_UPDATE_STATE;
            message.obj = state;
            messageHandler.sendMessage(message);
            messageHandler.postDelayed(pollRunnable, 1000);
        }
    };

    public void startOta() {
        if (otaMode == null) {
            ToastUtils.showLong("请选择OTA模式");
            return;
        }

        String path = filePath;
        if (otaMode == ProtocolType.YMODEM) {
            path = "file:/"+filePath;
        }

        // Every UI change in these callbacks is posted to uiHandler, which was created on the main
        // thread with the activity.
        BleManager.getInstance().startUpgrade(this, connectedDevice, path, otaMode, new OtaListener() {

            @Override
            public void onProgress(int written, int total) {
                uiHandler.post(() -> updateProgress(written, total));
            }

            private void updateProgress(int written, int total) {
                // The percentage is truncated and capped at 100. For example, 512 of 2048 gives
                // 25. If total is 0, 5/0f is Infinity, which casts to Integer.MAX_VALUE and is
                // capped to 100, while 0/0f is NaN, which casts to 0.
                int progress = Math.min((int) ((written / (float) total) * 100), 100);
                LogUtil.log("当前进度--" + progress + "%");
                percentText.setText("写入..." + progress + "%");
                // The first call opens the dialog; later calls leave it showing.
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
            }

            // Dismisses the dialog in every mode, including JL_SDK, where the disconnect handling
            // leaves it open.
            @Override
            public void onError(String error) {
                ToastUtils.showLong("升级失败");
                uiHandler.post(() -> loadingDialog.dismiss());
            }

            @Override
            public void onData(byte[] data) {

            }

            @Override
            public void onSuccess() {
                uiHandler.post(() -> showSuccessToast());
                // After 1500 ms it closes the dialog, reconnects in JL_SDK mode, calls release and
                // finishes; finishing then runs onDestroy, which stops the poll.
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                        if (otaMode == ProtocolType.JL_SDK) {
                            BleManager.getInstance().connect(connectedDevice);
                        }
                        BleManager.getInstance().release();
                        finish();
                    }
                },1500);
            }

            private void showSuccessToast() {
                ToastUtils.showLong("升级成功");
            }
        });
    }

    /**
     * Opens the system picker for any openable file type; the chosen file comes back in
     * onActivityResult under REQUEST_PICK_FILE.
     */
    public void chooseFile() {
        if (!checkStoragePermission()) return;

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        startActivityForResult(intent, REQUEST_PICK_FILE);
    }

    private FileInputStream fis;
    private int total;
    private byte[] buffer = new byte[128];
    private int sent = 0;

    /**
     * Maps the four BluetoothGatt connection states to display text; any other value gets the
     * unknown-state text.
     */
    public String getStateText(int state) {
        switch (state) {
            case BluetoothGatt.STATE_CONNECTED:
                return "已连接";
            case BluetoothGatt.STATE_CONNECTING:
                return "连接中...";
            case BluetoothGatt.STATE_DISCONNECTING:
                return "断开中...";
            case BluetoothGatt.STATE_DISCONNECTED:
                return "已断开";

            default:
                return "未知状态";
        }
    }



}
