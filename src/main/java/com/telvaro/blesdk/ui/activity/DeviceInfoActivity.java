/*
 * Shows what the connected fitness device reports about itself and opens the OTA screen. loadData
 * takes the device from BleManager, registers this activity as its change listener, asks it to
 * query its info, and hides the rows that do not apply to its kind. Each onDeviceUpdate callback
 * then rewrites every row from the device's fields, so rows keep their layout defaults until the
 * first update arrives. onDestroy removes the listener again.
 */
package com.telvaro.blesdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.telnotor.ble.BleManager;
import com.telnotor.ble.data.DeviceKind;
import com.telnotor.ble.data.FitnessDevice;
import com.telvaro.blesdk.R;
import com.telvaro.blesdk.databinding.ActivityDeviceInfoBinding;
import com.telvaro.blesdk.ui.base.MvvmBaseActivity;
import com.telvaro.blesdk.ui.viewModel.CommonViewModel;

import listener.DeviceDataListener;

/**
 * 设备信息界面
 */
public class DeviceInfoActivity extends MvvmBaseActivity<ActivityDeviceInfoBinding, CommonViewModel> implements DeviceDataListener {

    /**
     * Set in loadData and stays null when nothing is connected; onDestroy checks it before
     * unregistering.
     */
    private FitnessDevice device;

    public static void start(Context context) {
        Intent intent = new Intent(context, DeviceInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_info;
    }

    @Override
    protected void loadData() {
        device = BleManager.getInstance().getConnectedDevice();
        // With no connected device no listener is set and no query is sent, so the rows are never
        // filled.
        if (device == null) return;
        // The listener is registered before the query so that an update caused by the query can
        // reach onDeviceUpdate.
        device.setChangeListener(this);
        device.queryDeviceInfo();
        // A treadmill keeps its speed and slope rows and hides resistance; every other kind hides
        // speed and slope and keeps resistance.
        if (device.deviceKind == DeviceKind.treadmill) {
            binding.dragInfoItem.setVisibility(View.GONE);
        } else {
            binding.speedInfoItem.setVisibility(View.GONE);
            binding.slopeInfoItem.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListeners() {
        binding.otaView.setOnClickListener(this::openOta);
    }

    private void openOta(View view) {
        OtaActivity.start(hostActivity);
    }

    @Override
    public void onDeviceUpdate(FitnessDevice device) {
        if (device == null) {
            return;
        }
        // A max of 0 is shown as "--". Otherwise the raw min and max are shown, followed by each
        // value divided by 10f with "km" after it, so a max of 120 also appears as 12.0km.
        String speedStr = (device.maxSpeed == 0) ? "--" : device.minSpeed + "/" + device.maxSpeed + "=>" + device.minSpeed / 10f + "km/" + device.maxSpeed / 10f + "km";
        String slopeStr = (device.maxSlope == 0) ? "--" : device.minSlope + "/" + device.maxSlope;
        String dragStr = (device.maxResistance == 0) ? "--" : device.minResistance + "/" + device.maxResistance;
        binding.speedInfoItem.setRightText(speedStr);
        binding.slopeInfoItem.setRightText(slopeStr);
        binding.dragInfoItem.setRightText(dragStr);
        // Firmware version text comes from BleManager, not from the updated device, with 新 or 旧
        // appended depending on isNewFirmware.
        binding.versionInfoItem.setRightText(BleManager.getInstance().getFirmwareVersion() + "(" + (BleManager.getInstance().isNewFirmware() ? "新" : "旧") + ")");
        // A negative total distance shows "--"; zero or more shows the raw value and that value
        // divided by 10f, so 25 also appears as 2.5km.
        binding.totalDistanceItem.setRightText((device.totalDistance >= 0) ? device.totalDistance + "=>" + device.totalDistance / 10f + "km" : "--");
        binding.dateInfoItem.setRightText(device.dateText + "");
        // A fresh click listener is set on every update and replaces the previous one.
        binding.versionInfoItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The plan sent is built from the items of the activity's field, not from the
                // callback parameter.
                device.sendPlan(DeviceInfoActivity.this.device.getItems());
            }
        });
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (device != null) device.setChangeListener(null);
    }
}
