/*
 * Lists nearby BLE fitness devices in two lists and connects the one the user taps. initView sorts
 * the devices BleClient already holds into two adapters according to the "type" extra, registers a
 * Bluetooth state receiver, and runs the environment check in order: BLE support, Bluetooth on,
 * permissions, then location services. Once all pass, startScan begins a BleClient scan whose
 * callbacks fill the adapters. Dialogs send the user to system settings, and onActivityResult,
 * onResume and onRequestPermissionsResult resume the check when the user comes back. Tapping an
 * item stops the scan and connects through BleClient, and the activity finishes about 800 ms after
 * a successful connection.
 */
package com.telvaro.blesdk.ui.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import callback.DeviceConnectCallback;
import callback.DeviceScanCallback;

import com.gyf.immersionbar.ImmersionBar;
import com.telnotor.ble.BleClient;
import com.telnotor.ble.data.FitnessDevice;
import com.telnotor.ble.BleManager;
import com.telnotor.ble.fastble.scan.BleScanRuleConfig;
import com.telnotor.ble.fastble.utils.BleLog;
import com.telvaro.blesdk.R;
import com.telvaro.blesdk.adapter.BaseRecyclerAdapter;
import com.telvaro.blesdk.adapter.BleScanAdapter;
import com.telvaro.blesdk.databinding.ActivityBleScanListBinding;
import com.telvaro.blesdk.ui.base.MvvmBaseActivity;
import com.telvaro.blesdk.ui.dialog.TipDialog;
import com.telvaro.blesdk.ui.viewModel.CommonViewModel;

import exception.DeviceException;

import java.util.ArrayList;
import java.util.List;

public class BleScanListActivity extends MvvmBaseActivity<ActivityBleScanListBinding, CommonViewModel> implements BaseRecyclerAdapter.OnItemClickListener<FitnessDevice> {
    /**
     * Read from the "type" extra. 0 fills both lists, 1 fills only scanAdapter with non-sports
     * devices, and 2 fills only connectedAdapter with sports devices; any other value leaves both
     * lists empty.
     */
    private int listType;
    private BleScanAdapter scanAdapter;
    /**
     * Backs bandRecyclerView and holds devices flagged isSportsDevice, whether or not they are
     * connected; scanAdapter backs deviceRecyclerView with the rest.
     */
    private BleScanAdapter connectedAdapter;
    private Animation operatingAnim;
    /**
     * Set true only when onScanStarted arrives and false in onScanFinished; startScan and
     * pull-to-refresh read it to avoid starting a second scan.
     */
    private boolean isScanning;
    private ArrayList<FitnessDevice> unconnectedDevices = new ArrayList<>();
    private ArrayList<FitnessDevice> connectedDevices = new ArrayList<>();
    /**
     * Gates showBluetoothDisabledDialog: onResume sets it true, while onPause and onDestroy set it
     * false, so a Bluetooth-off broadcast received in the background shows no dialog.
     */
    private boolean canShowPrompt = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ble_scan_list;
    }

    @Override
    protected void loadData() {

    }


    /**
     * Set just before the app-details settings page opens. That page is started without a request
     * code, so onResume uses this flag to notice the return and re-check permissions.
     */
    private boolean isWaitingForSettings;

    /**
     * Request codes for startActivityForResult; onActivityResult switches on them to decide what
     * to re-check.
     */
    private static final int REQUEST_LOCATION_SETTINGS = 10086;
    private static final int REQUEST_BLUETOOTH_SETTINGS = 10089;

    /**
     * 检查定位服务是否开启
     */
    private boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) return false;
        // The GPS or the network provider counts, so a network-only location mode also allows
        // scanning.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * 检查蓝牙权限和环境
     */
    private void checkBleEnvironment() {
        // Each failed check shows its prompt and returns, so a scan starts only after support,
        // Bluetooth state and permissions all pass. startScan then adds the location-services
        // check.
        if (!BleClient.getInstance().isSupportBle(mContext)) {
            showToastRes(R.string.str_no_ble);
            return;
        }

        // 检查蓝牙是否开启
        if (!BleClient.getInstance().isBluetoothEnabled()) {
            showBluetoothDisabledDialog();
            return;
        }

        // 检查权限
        if (!BleClient.hasPermissions(mContext)) {
            // The request's answer arrives in onRequestPermissionsResult, which dismisses the
            // message shown here and starts the scan if everything was granted.
            BleClient.requestPermissions(mContext);
            // SDK_INT above R means Android 12 or later, where the text names the nearby-devices
            // permission; older versions name the location permission.
            String content = Build.VERSION.SDK_INT > Build.VERSION_CODES.R ? "扫描附近的蓝牙设备需要开启附近设备权限" : "扫描附近的蓝牙设备需要开启定位权限";
            showCancelableMessage(content, true);
        } else {
            startScan();
        }
    }

    /**
     * 连接设备
     */
    private void connectDevice(FitnessDevice device) {
        BleClient.getInstance().connect(device, new DeviceConnectCallback() {
            @Override
            public void onConnected(FitnessDevice device, BluetoothGatt gatt, int status) {
                // Refreshes both lists so rows can redraw the new connection state.
                dismissLoading();
                scanAdapter.refresh();
                connectedAdapter.refresh();
                if (device.isSportsDevice) {
                    // Sports devices get an MTU of 190 requested right after connecting.
                    BleClient.getInstance().setMtu(190);
                }
                // Closes the page 800 ms after the connection succeeds.
                new Handler().postDelayed(this::onConnectSuccess, 800);
            }

            @Override
            public void onConnectFail(FitnessDevice device, DeviceException exception) {
                dismissLoading();
                showToastRes(R.string.connect_fail);
            }

            @Override
            public void onDisconnected(boolean isActiveDisConnected, FitnessDevice device, BluetoothGatt gatt, int status) {
                dismissLoading();
                if (isActiveDisConnected) {
                    showToastRes(R.string.active_disconnected);
                } else {
                    showToastRes(R.string.disconnected);
                }
            }

            @Override
            public void onStartConnect() {
                showLoading(getString(R.string.connecting));
            }

            private void onConnectSuccess() {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        // Defaults to 0 when the extra is missing, which fills both lists.
        listType = getIntent().getIntExtra("type", 0);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        // Creates scanAdapter and connectedAdapter. initListeners and the scan callbacks
        // dereference them, so this must run first.
        initAdapters();
        // Only installs the scan rule; the scan itself starts in startScan.
        startBleScan();
        // 初始化动画
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate);
        operatingAnim.setInterpolator(new LinearInterpolator());

        // 注册蓝牙状态广播接收器
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(bluetoothStateReceiver, filter);
        checkBleOnStart();

    }


    // 初始化适配器
    private void initAdapters() {
        // Pre-fills the lists from devices BleClient already knows. For example, with listType 1 a
        // sports device is skipped, and a non-sports one goes to unconnectedDevices.
        for (FitnessDevice item : BleClient.getInstance().getDeviceList()) {
            switch (listType) {
                case 0:
                    if (item.isSportsDevice) {
                        connectedDevices.add(item);
                    } else {
                        unconnectedDevices.add(item);
                    }
                    break;
                case 1:
                    if (!item.isSportsDevice) {
                        unconnectedDevices.add(item);
                    }
                    break;
                case 2:
                    if (item.isSportsDevice) {
                        connectedDevices.add(item);
                    }
                    break;
            }
        }
        scanAdapter = new BleScanAdapter(this, unconnectedDevices);
        mViewDataBinding.deviceRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mViewDataBinding.deviceRecyclerView.setAdapter(scanAdapter);

        connectedAdapter = new BleScanAdapter(this, connectedDevices);
        mViewDataBinding.bandRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mViewDataBinding.bandRecyclerView.setAdapter(connectedAdapter);
        // INVISIBLE rather than GONE, so the header keeps its space in the layout when the band
        // list is empty.
        if (connectedAdapter.getItemCount() > 0) {
            mViewDataBinding.tvBand.setVisibility(View.VISIBLE);
        } else {
            mViewDataBinding.tvBand.setVisibility(View.INVISIBLE);
        }
    }


    public void checkBleOnStart() {
        checkBleEnvironment();
    }

    private TipDialog bluetoothDialog;
    private final BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // ERROR is the fallback value, and it matches neither case, so a missing extra
                // does nothing.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (state) {
                    case BluetoothAdapter.STATE_ON:
                        // 蓝牙已开启，关闭弹窗
                        if (bluetoothDialog != null && bluetoothDialog.isShowing()) {
                            // Dismisses only a dialog that is showing, and only after BleClient
                            // also reports Bluetooth enabled.
                            if (BleClient.getInstance().isBluetoothEnabled()) {
                                bluetoothDialog.dismiss();
                            }
                        }
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        // 蓝牙已关闭，显示弹窗
                        showBluetoothDisabledDialog();
                        break;
                }
            }
        }
    };


    @Override
    protected void initListeners() {
        // 下拉刷新监听
        mViewDataBinding.swipeLayout.setOnRefreshListener(this::onRefreshScan);
        //点击重新扫描
        mViewDataBinding.ivLoading.setOnClickListener(this::onScanButtonClick);
        mViewDataBinding.tvDevice.setOnClickListener(this::onRetryButtonClick);
        // 设置设备点击监听
        scanAdapter.setOnItemClickListener(this);
        connectedAdapter.setOnItemClickListener(this);
    }

    private void startBleScan() {
        // Auto-connect is off, so connecting happens only through onItemClick; the scan timeout is
        // set to 10000.
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setAutoConnect(false)
                .setScanTimeOut(10000)
                .build();
        com.telnotor.ble.fastble.BleManager.getInstance().initScanRule(scanRuleConfig);
    }


    private void onRefreshScan() {
        if (isScanning) {
            // No new scan while one runs; only the refresh spinner is stopped. Otherwise
            // onScanStarted stops it.
            mViewDataBinding.swipeLayout.setRefreshing(false);
        } else {
            startScan();
        }
    }

    private void onScanButtonClick(View v) {
        startScan();
    }

    private void onRetryButtonClick(View v) {
        startScan();
    }

    private void onBluetoothSettingsReturn() {
        // Called 500 ms after returning from Bluetooth settings. It scans if Bluetooth is on, and
        // otherwise shows the prompt again, which can repeat indefinitely.
        if (BleClient.getInstance().isBluetoothEnabled()) {
            // 蓝牙已开启，继续正常流程
            startScan();
        } else {
            // 蓝牙仍未开启，再次显示提示
            showBluetoothDisabledDialog();
        }
    }

    private void closePage() {
        finish();
    }

    private void handlePermissionDenied(String permission) {
        BleLog.d("权限---" + permission);
        // Location denial and any of the three Bluetooth permissions each get their own dialog;
        // any other permission name gets none.
        switch (permission) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
                TipDialog.showTipWithListener(mContext, getString(R.string.notifyTitle),
                        "扫描附近的蓝牙设备需要开启定位权限，是否前往设置", "确定", "取消", new TipDialog.TipDialogListener() {
                            @Override
                            public void onConfirm() {
                                // Opens app details and sets isWaitingForSettings, so onResume
                                // re-checks permissions.
                                openAppSettings();
                            }

                            @Override
                            public void onCancel() {
                                finish();
                            }
                        });
                break;
            case Manifest.permission.BLUETOOTH_SCAN:
            case Manifest.permission.BLUETOOTH_CONNECT:
            case Manifest.permission.BLUETOOTH_ADVERTISE:
                TipDialog.showTipWithListener(mContext, getString(R.string.notifyTitle),
                        "扫描附近的蓝牙设备需要开启附近设备权限，是否前往设置", "确定", "取消", new TipDialog.TipDialogListener() {
                            @Override
                            public void onConfirm() {
                                openAppSettings();
                            }

                            @Override
                            public void onCancel() {
                                finish();

                            }
                        });
                break;
        }
    }

    private static final int REQUEST_UNUSED = 10088;
    /**
     * Launches this screen; type becomes listType, read back in initView with 0 as default.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, BleScanListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    private void startScanAnimation() {
        mViewDataBinding.ivLoading.startAnimation(operatingAnim);
        mViewDataBinding.tvSearch.setText("搜索中...");
    }

    private void stopScanAnimation() {
        mViewDataBinding.ivLoading.clearAnimation();
        mViewDataBinding.tvSearch.setText("搜索完毕");
    }

    private void startScan() {
        // Location is checked before the isScanning guard, so every trigger shows the dialog while
        // location services are off, even during a scan.
        if (!isLocationEnabled()) {
            showLocationRequiredDialog();
            return;
        }
        if (isScanning) {
            return;
        }
        // Hidden until onScanning adds a sports device to connectedAdapter.
        mViewDataBinding.tvBand.setVisibility(View.INVISIBLE);

        BleClient.getInstance().scan(new DeviceScanCallback() {

            @Override
            public void onScanStarted(boolean success) {
                super.onScanStarted(success);
                isScanning = true;
                startScanAnimation();
                // Both lists are emptied when the scan starts, so the devices pre-filled by
                // initAdapters disappear and reappear only if the scan reports them again.
                scanAdapter.clear();
                connectedAdapter.clear();
                mViewDataBinding.swipeLayout.setRefreshing(false);
            }

            @Override
            public void onScanFinished(List<FitnessDevice> scanResultList) {
                isScanning = false;
                stopScanAnimation();
                // Skips the toast when the scan ends after the page has started finishing.
                if (!isFinishing()) {
                    showToast("搜索完毕，可下拉刷新");
                }
            }

            @Override
            public void onScanning(FitnessDevice bleDevice) {
                if (bleDevice != null) {
                    // Same split by listType as initAdapters, except that type 1 here adds devices
                    // flagged isGenericDevice rather than every non-sports device.
                    switch (listType) {
                        case 0:
                            if (bleDevice.isSportsDevice) {
                                connectedAdapter.addItem(bleDevice);
                            } else {
                                scanAdapter.addItem(bleDevice);
                            }
                            break;
                        case 1:
                            if (bleDevice.isGenericDevice) {
                                scanAdapter.addItem(bleDevice);
                            }
                            break;
                        case 2:
                            if (bleDevice.isSportsDevice) {
                                connectedAdapter.addItem(bleDevice);
                            }
                            break;
                    }
                    if (connectedAdapter.getItemCount() > 0) {
                        mViewDataBinding.tvBand.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }


    public void openBluetoothSettings() {
        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
        startActivityForResult(intent, REQUEST_BLUETOOTH_SETTINGS);
    }

    public void showLocationRequiredDialog() {
        // Any running scan is stopped before the dialog. Confirm opens location settings for a
        // result, and cancel closes the page.
        BleClient.getInstance().stopScan();
        TipDialog.showTipWithListener(mContext,
                getString(R.string.notifyTitle),
                "扫描附近的蓝牙设备需要访问您的位置信息，是否前往打开", "确定", "取消", new TipDialog.TipDialogListener() {
                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, REQUEST_LOCATION_SETTINGS);
                    }

                    @Override
                    public void onCancel() {
                        finish();
                    }
                });
    }


    public void openAppSettings() {
        // Must be set before startActivity, because onResume runs when the user returns and reads
        // it.
        isWaitingForSettings = true;
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Scans only if location services are now on; otherwise nothing happens until the user
            // triggers another scan.
            case REQUEST_LOCATION_SETTINGS:
                // 检查是否开启了定位
                if (isLocationEnabled()) {
                    startScan();
                }
                break;
            case REQUEST_BLUETOOTH_SETTINGS:
                // 延迟检查蓝牙状态
                new Handler().postDelayed(() -> {
                    onBluetoothSettingsReturn();
                }, 500);
                break;
        }
        if (requestCode == REQUEST_LOCATION_SETTINGS) {
            // 检查是否开启了定位
            if (isLocationEnabled()) {
                startScan();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Logs the scan state name before the scan is stopped.
        BleLog.d(com.telnotor.ble.fastble.BleManager.getInstance().getScanSate().name());
        BleClient.getInstance().stopScan();
        // Set before unregistering so no prompt can appear during teardown.
        canShowPrompt = false;
        unregisterReceiver(bluetoothStateReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While paused, the Bluetooth-off dialog is suppressed; onResume allows it again.
        canShowPrompt = false;
    }


    public void showBluetoothDisabledDialog() {
        // 页面不可见时不再弹窗
        if (!canShowPrompt) return;
        // Kept in a field so the state receiver can dismiss it when Bluetooth turns on; each call
        // replaces the reference with a new dialog.
        bluetoothDialog = TipDialog.showTipWithListener(mContext, "提示", "请开启蓝牙", "去开启", "取消", new TipDialog.TipDialogListener() {
            @Override
            public void onConfirm() {
                openBluetoothSettings();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
    }


    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // dismissMessageDialog runs before any result is read, whatever the outcome.
        dismissMessageDialog();
        // An empty result array, which a cancelled request produces, does nothing. Each denied
        // permission opens its own dialog, so several denials can stack dialogs; once all are
        // granted the scan starts.
        if (grantResults.length > 0) {
            for (int i = 0; i < grantResults.length; i++) {
                int result = grantResults[i];
                if (result != PackageManager.PERMISSION_GRANTED) {
                    handlePermissionDenied(permissions[i]);
                }
            }
            // Scans only when BleClient reports all required permissions. With a partial grant,
            // the denial dialogs stay and no scan starts.
            if (BleClient.hasPermissions(mContext)) {
                startScan();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        canShowPrompt = true;
        // Also clears a connecting indicator if one is shown when the page resumes.
        dismissLoading();
        // 检查权限状态
        if (isWaitingForSettings) {
            isWaitingForSettings = false;
            // 用户从设置返回，再次检查权限
            if (!BleClient.hasPermissions(mContext)) {
                // Re-requests only while permissions are still missing; if the user granted them
                // in settings, no scan is started here.
                BleClient.requestPermissions(mContext);
                String content = Build.VERSION.SDK_INT > Build.VERSION_CODES.R ? "扫描附近的蓝牙设备需要开启附近设备权限" : "扫描附近的蓝牙设备需要开启定位权限";
                showCancelableMessage(content, true);
            }
        }
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, FitnessDevice model, int position) {
        // Stops scanning first, so onScanning adds no more rows during the connection.
        BleClient.getInstance().stopScan();
        if (BleClient.getInstance().isConnected(model)) {
            showToast("当前设备已连接，为您关闭页面");
            // An already-connected device just closes the page after 800 ms.
            new Handler().postDelayed(this::closePage, 800);
            return;
        }
        if (model.isSportsDevice) {
            connectDevice(model);
        } else {
            // Non-sports devices first disconnect whatever device BleClient currently holds;
            // sports devices connect without doing so.
            if (BleClient.getInstance().getCurrentDevice() != null) {
                BleClient.getInstance().disconnect(BleClient.getInstance().getCurrentDevice());
            }
            connectDevice(model);
        }
    }
}
