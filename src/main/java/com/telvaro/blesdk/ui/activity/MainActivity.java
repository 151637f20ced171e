/*
 * Home screen that shows and toggles up to two BLE devices held by the BleManager singleton: a
 * first one on the band card and a second one on the device card. updateDeviceViews runs on each
 * resume and after a successful connect. It reads both devices from BleManager, fills the cards
 * and sets the switches, whose listeners connect or remove the remembered devices. As the
 * BleConnectCallback passed to connect, the activity receives loading, success and failure events
 * and flips a switch back off on failure. loadData copies stored MMKV settings into BleManager and
 * AppLog, and onDestroy disconnects every device.
 */
package com.telvaro.blesdk.ui.activity;

import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.gyf.immersionbar.ImmersionBar;
import com.telnotor.ble.BleManager;
import com.telnotor.ble.data.DeviceInfo;
import com.telnotor.ble.data.DeviceKind;
import com.telnotor.ble.data.FitnessDevice;
import com.telnotor.ble.data.Packet;
import com.telnotor.ble.fastble.utils.ByteUtil;
import com.telnotor.ble.fastble.utils.LogUtil;
import com.telnotor.ble.logcat.AppLog;
import com.telnotor.ble.util.ChecksumUtil;
import com.telvaro.blesdk.databinding.ActivityMainBinding;
import com.telvaro.blesdk.ui.base.MvvmBaseActivity;
import com.telvaro.blesdk.ui.viewModel.MainViewModel;
import com.telvaro.blesdk.util.ToastUtils;
import com.tencent.mmkv.MMKV;

import callback.BleConnectCallback;
import constant.MmkvKeys;
import exception.BleException;

/**
 * <pre>
 *  Main Activity
 *  使用 BleManager 进行设备连接管理示例
 * </pre>
 */
public class MainActivity extends MvvmBaseActivity<ActivityMainBinding, MainViewModel> implements BleConnectCallback {

    /**
     * Last non-null first device seen by updateDeviceViews; it is kept after BleManager drops the
     * device, so the band switch can reconnect it.
     */
    private FitnessDevice firstConnectedDevice;   // 第一个连接的设备
    /**
     * Same role for the second device and the device switch.
     */
    private FitnessDevice secondConnectedDevice;  // 第二个连接的设备
    /**
     * Snapshots of BleManager's current first and second devices, refreshed in updateDeviceViews
     * and possibly null; the disconnect action removes exactly these.
     */
    private FitnessDevice firstDevice;
    private FitnessDevice secondDevice;

    private void openBleScan(View view) {
        BleScanListActivity.start(mContext, 0);
    }

    private void openSettings(View view) {
        SettingActivity.start(mContext);

    }


    private void onActionClick(View view) {
        int id = view.getId();
        // tv_add opens the same scan list as the title's right button.
        if (id == com.telvaro.blesdk.R.id.tv_add) {
            BleScanListActivity.start(mContext, 0);
        } else if (id == com.telvaro.blesdk.R.id.tv_start) {
            // Only the second device gates the detail screen; with a first device alone, the
            // connect prompt still shows.
            if (BleManager.getInstance().getSecondDevice() == null) {
                ToastUtils.showShort("请先连接设备");
                return;
            }
            DeviceDetailActivity.start(this);
        } else if (id == com.telvaro.blesdk.R.id.tv_un_connect) {
            // Disconnect runs before removal, so both links are closed first. Afterwards the empty
            // group shows and resetDeviceViews clears the names, which lets later refreshes show
            // the empty state. firstConnectedDevice and secondConnectedDevice are not cleared
            // here.
            BleManager.getInstance().disconnectAll();
            BleManager.getInstance().removeDevice(secondDevice);
            BleManager.getInstance().removeDevice(firstDevice);
            binding.groupEmpty.setVisibility(View.VISIBLE);
            resetDeviceViews();
        }
    }

    /**
     * 第一个设备开关
     */
    private void onFirstDeviceSwitch(CompoundButton button, boolean isChecked) {
        // Switching on connects only a remembered device that is not yet connected, and the
        // outcome arrives through this activity's BleConnectCallback methods. Switching off
        // removes the device only while it is connected, so a switch turned off after a failed
        // connect leaves BleManager unchanged.
        if (isChecked) {
            if (firstConnectedDevice != null&&!BleManager.getInstance().isConnected(firstConnectedDevice)) {
                BleManager.getInstance().connect(firstConnectedDevice,this);
            }
        }else {
            if (firstConnectedDevice != null&&BleManager.getInstance().isConnected(firstConnectedDevice)) {
                BleManager.getInstance().removeDevice(firstConnectedDevice);
            }
        }
    }

    /**
     * 第二个设备开关
     */
    private void onSecondDeviceSwitch(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            if (secondConnectedDevice != null) {
                // Unlike the first switch, any scan is stopped whenever a second device is
                // remembered, even if that device is already connected.
                BleManager.getInstance().stopScan();
                if (!BleManager.getInstance().isConnected(secondConnectedDevice)) {
                    BleManager.getInstance().connect(secondConnectedDevice,this);
                }
            }
        }else {
            if (secondConnectedDevice != null&&BleManager.getInstance().isConnected(secondConnectedDevice)) {
                BleManager.getInstance().removeDevice(secondConnectedDevice);
            }
        }
    }

    /**
     * 根据 MMKV 配置同步 BleManager 的全局选项
     */
    private void applySettings() {
        // Every stored toggle is written on each loadData call, so BleManager and AppLog follow
        // MMKV rather than keeping earlier in-memory values.
        MMKV mmkv = MMKV.defaultMMKV();

        // Defaults are those the settings screen shows for an unset key.
        BleManager.getInstance().setForwardHeartRate(
                mmkv.decodeBool(MmkvKeys.FORWARD_HEART_RATE, false));
        BleManager.getInstance().setAwaitModelReply(
                mmkv.decodeBool(MmkvKeys.AWAIT_MODEL_REPLY, true));

        AppLog.getInstance().setFileLogEnabled(
                mmkv.decodeBool(MmkvKeys.FILE_LOG, false));
        AppLog.getInstance().setConsoleLogEnabled(
                mmkv.decodeBool(MmkvKeys.CONSOLE_LOG, false));

        BleManager.getInstance().setPollingEnabled(
                mmkv.decodeBool(MmkvKeys.POLLING, true));
        BleManager.getInstance().setScanAllDevices(
                mmkv.decodeBool(MmkvKeys.SCAN_ALL_DEVICES, false));
        BleManager.getInstance().setSkipDeviceInfo(
                mmkv.decodeBool(MmkvKeys.SKIP_DEVICE_INFO, false));
    }

    public static void start(Context context) {
        // No flags are set, so MainActivity stacks on the caller's task; LoginActivity finishes
        // itself after calling this.
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return com.telvaro.blesdk.R.layout.activity_main;
    }
    @Override
    protected void loadData() {
        applySettings();
    }

    @Override
    protected void initListeners() {
        // The right title button opens the scan list with argument 0, and the back button opens
        // settings.
        binding.titleView.setOnRightListener((v)->{
            openBleScan(v);
        });
        binding.titleView.setOnBackListener((v) -> {
            openSettings(v);
        });
        // Clicks from views bound through the layout's click handler are dispatched by view id in
        // onActionClick.
        binding.setClickHandler( v -> {
            onActionClick(v);
        });
        // 设备开关
        binding.bandSwitcher.setOnCheckedChangeListener((v, isChecked) -> {
            onFirstDeviceSwitch(v, isChecked);
        });
        binding.deviceSwitcher.setOnCheckedChangeListener((v, isChecked) -> {
            onSecondDeviceSwitch(v, isChecked);
        });
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)   // 调用ImmersionBar.with(this)初始化状态栏
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    public void onStartConnect() {
        showLoading(getString(com.telvaro.blesdk.R.string.connecting));
    }

    @Override
    public void onConnectSuccess(FitnessDevice device, BluetoothGatt gatt, int status) {
        // Only sports devices ask for an MTU of 190 before notifications are enabled; other
        // devices keep their current MTU.
        if (device.isSportsDevice){
            BleManager.getInstance().requestMtu(190);
        }
        BleManager.getInstance().enableNotify();
        dismissLoading();
        // Refreshing after a connect turns the matching switch on; the switch listener then sees
        // the device as connected and does not connect again.
        updateDeviceViews();
    }

    @Override
    public void onDisconnected(boolean isActiveDisconnect, FitnessDevice device, BluetoothGatt gatt, int status) {
    }

    @Override
    public void onConnectFail(FitnessDevice device, BleException state){
        LogUtil.log("连接失败----");
        dismissLoading();
        // A generic device belongs to the device switch, and anything else to the band switch.
        // Unchecking fires the switch listener, which finds the device not connected and so
        // removes nothing.
        if (device.isGenericDevice){
            binding.deviceSwitcher.setChecked(false);
        }else {
            binding.bandSwitcher.setChecked(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 断开所有设备连接
        BleManager.getInstance().disconnectAll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on each resume picks up devices that BleManager gained while another screen,
        // such as the scan list, was in front.
        updateDeviceViews();

        // Decodes a fixed hex packet into a fresh DeviceInfo and logs its text form.
        DeviceInfo deviceInfo = new DeviceInfo();
        Packet packet = new Packet(ByteUtil.hexToBytes("0251041e00a1008200460000000000a1008f03"));
        deviceInfo.update(packet,true);
        LogUtil.log(deviceInfo.toString());

        byte[] bytes = ByteUtil.hexToBytes("31323334");
        int checkSum = ChecksumUtil.checksum( bytes);
        String strCheckSum = ByteUtil.bytesToHex(ByteUtil.intToBytes(checkSum));
        String aa = "---->" + strCheckSum;
    }

    private void updateDeviceViews() {
        firstDevice = BleManager.getInstance().getFirstDevice();
        secondDevice = BleManager.getInstance().getSecondDevice();

        if (firstDevice != null) {
            firstConnectedDevice = firstDevice;
            // setChecked fires the switch listener only when the state actually changes. Turning
            // the switch on here therefore calls onFirstDeviceSwitch, which connects the stored
            // device only if not already connected.
            binding.bandSwitcher.setChecked(true);
            binding.tvBandName.setText(firstDevice.deviceName);
        } else {
            binding.bandSwitcher.setChecked(false);
        }

        if (secondDevice != null) {
            secondConnectedDevice = secondDevice;
            binding.tvDeviceName.setText(secondDevice.deviceName);
            // This is set after the name text. Turning it on triggers onSecondDeviceSwitch, which
            // stops scanning and connects only if the device is not connected.
            binding.deviceSwitcher.setChecked(true);

            // 根据设备类型更新图标和类型名称
            DeviceKind deviceKind = secondDevice.deviceKind;
            String deviceKindStr = "";
            // A null kind shows ??? and leaves the icon as it was; a kind with no matching case
            // below gives an empty label.
            if (deviceKind == null) {
                deviceKindStr = "???";
            } else {
                switch (deviceKind) {
                    case treadmill:
                        binding.ivDevice.setImageResource(com.telvaro.blesdk.R.mipmap.icon_treadmill);
                        deviceKindStr = getString(com.telvaro.blesdk.R.string.str_treadmill);
                        break;
                    case bike:
                        binding.ivDevice.setImageResource(com.telvaro.blesdk.R.mipmap.icon_bike);
                        deviceKindStr = getString(com.telvaro.blesdk.R.string.str_bike);
                        break;
                    case elliptical:
                        binding.ivDevice.setImageResource(com.telvaro.blesdk.R.mipmap.icon_elliptical);
                        deviceKindStr = getString(com.telvaro.blesdk.R.string.str_elliptical);
                        break;
                    case rowing:
                        binding.ivDevice.setImageResource(com.telvaro.blesdk.R.mipmap.icon_boat);
                        deviceKindStr = getString(com.telvaro.blesdk.R.string.str_rowing);
                        break;
                    case unKnow:
                        binding.ivDevice.setImageResource(com.telvaro.blesdk.R.mipmap.icon_device);
                        deviceKindStr = getString(com.telvaro.blesdk.R.string.str_device_unknow);
                        break;
                }
            }
            binding.tvDeviceType.setText(deviceKindStr);
        } else {
            binding.deviceSwitcher.setChecked(false);
        }

        // 根据设备连接状态更新UI
        if (firstDevice == null && secondDevice == null) {
            // With neither device in BleManager, any name still showing keeps the cards as they
            // are. For example, after the only band drops out, tvBandName still holds its name and
            // the card stays; the empty group appears only once both names are empty.
            if (!TextUtils.isEmpty(binding.tvBandName.getText()) || !TextUtils.isEmpty(binding.tvDeviceName.getText())) {
                return;
            }
            binding.groupEmpty.setVisibility(View.VISIBLE);
            resetDeviceViews();
        } else {
            binding.groupEmpty.setVisibility(View.GONE);
            binding.groupOperation.setVisibility(View.VISIBLE);

            if (firstDevice == null && secondDevice != null) {
                // 只有第二个设备的情况
                binding.clDevice.setVisibility(View.VISIBLE);
                // clBandDevice is hidden only if the first device has never been named on this
                // screen.
                if (TextUtils.isEmpty(binding.tvBandName.getText())) {
                    binding.clBandDevice.setVisibility(View.GONE);
                    binding.divider.setVisibility(View.VISIBLE);
                }
            } else if (firstDevice != null && secondDevice == null) {
                // 只有第一个设备的情况
                if (TextUtils.isEmpty(binding.tvDeviceName.getText())) {
                    // clDevice is hidden only if no second device name is showing.
                    binding.clDevice.setVisibility(View.GONE);
                    binding.divider.setVisibility(View.VISIBLE);
                }
                binding.clBandDevice.setVisibility(View.VISIBLE);
            } else {
                // 两个设备都连接的情况
                binding.clDevice.setVisibility(View.VISIBLE);
                binding.clBandDevice.setVisibility(View.VISIBLE);
                // With both cards visible the divider is hidden; it is shown only in the
                // single-card branches above.
                binding.divider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Used by the disconnect action and by the empty branch of updateDeviceViews. Clearing both
     * names matters, because updateDeviceViews reads empty names as the sign that no card is left
     * to keep.
     */
    public void resetDeviceViews() {
        binding.groupOperation.setVisibility(View.GONE);
        binding.divider.setVisibility(View.GONE);
        binding.clBandDevice.setVisibility(View.GONE);
        binding.clDevice.setVisibility(View.GONE);
        binding.tvBandName.setText("");
        binding.tvDeviceName.setText("");
    }
}
