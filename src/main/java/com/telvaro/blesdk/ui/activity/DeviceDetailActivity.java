/*
 * Shows live workout figures for the connected fitness machine and sends it start, stop, speed,
 * slope and resistance commands. initView registers this activity with BleManager and the current
 * device, then initStatsList builds a row list whose size depends on device type: 6 rows for a
 * treadmill or unknown type, 7 for a bike, 8 for an elliptical or rowing machine. Each data
 * callback fills rows only when the list has the size it expects, so the row count decides which
 * callback updates the grid. The speedLevel, slope and dragLevel fields take their values from
 * incoming data, and the buttons step them before sending them. onDestroy clears the listeners
 * that initView set, and a machine disconnect posts DisconnectListener, which offers to reconnect
 * or close the screen.
 */
package com.telvaro.blesdk.ui.activity;

import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;

import com.gyf.immersionbar.ImmersionBar;
import com.telnotor.ble.BleManager;
import com.telnotor.ble.constant.RunState;
import com.telnotor.ble.data.BaseData;
import com.telnotor.ble.data.DeviceInfo;
import com.telnotor.ble.data.EventInfo;
import com.telnotor.ble.data.FitnessDevice;
import com.telnotor.ble.data.ParsedData;
import com.telnotor.ble.data.StatusInfo;
import com.telnotor.ble.fastble.BleManagerWrapper;
import com.telnotor.ble.fastble.utils.LogUtil;
import com.telnotor.ble.manager.TaskExecutor;
import com.telvaro.blesdk.R;
import com.telvaro.blesdk.adapter.DataItemAdapter;
import com.telvaro.blesdk.bean.DataSimpleBean;
import com.telvaro.blesdk.databinding.ActivityDeviceDetailBinding;
import com.telvaro.blesdk.ui.base.MvvmBaseActivity;
import com.telvaro.blesdk.ui.dialog.TipDialog;
import com.telvaro.blesdk.ui.viewModel.CommonViewModel;
import com.telvaro.blesdk.util.NumberUtils;
import com.telvaro.blesdk.util.StringFormatUtils;
import com.tencent.mmkv.MMKV;

import exception.DeviceException;
import constant.MmkvKeys;
import listener.ConnectionListener;
import listener.DataListener;
import listener.DeviceStateListener;
import listener.EventListener;
import prompt.PromptListener;

import java.util.ArrayList;

/**
 * Implements four listener interfaces so that BleManager, the current device and the strap device
 * can all deliver their callbacks straight to this screen.
 */
public class DeviceDetailActivity extends MvvmBaseActivity<ActivityDeviceDetailBinding, CommonViewModel> implements DeviceStateListener, EventListener, DataListener, ConnectionListener {

    /**
     * Rows of the 3-column grid. The adapter holds this same list, so callbacks change item values
     * in place and then refresh. Its size (6, 7 or 8) is what the data callbacks check to pick
     * their layout.
     */
    private ArrayList<DataSimpleBean> statItems = new ArrayList<>();

    private DataItemAdapter adapter;

    private RunState state;

    /**
     * Set by onTreadmillData from the machine's reported slope and changed by 0.5 or 1 per tap, so
     * the next tap always steps from the last reported value.
     */
    private float slope;//坡度
    /**
     * Raw speed value; the grid shows it divided by 10. For example info.speed 65 shows "6.5", and
     * one tap up sends 66.
     */
    private int speedLevel;//速度等级

    /**
     * Taken from info.resistance or info.level in the bike, elliptical and rowing callbacks, and
     * stepped by 1 per drag tap.
     */
    private int dragLevel;//阻力等级
    private FitnessDevice device;//当前连接的设备
    /**
     * Read in initView with a default of true, so a missing stored key means speed and slope are
     * sent separately.
     */
    private boolean separateSpeedSlope;//是否速度坡度分离控制

    /**
     * Stops a second reconnect dialog from opening while one is on screen. Either dialog button
     * clears it.
     */
    boolean disconnectDialogShown = false;//断开提示框是否正在显示

    /**
     * Launches this screen without extras; it reads its device from BleManager instead.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, DeviceDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_detail;
    }

    @Override
    protected void loadData() {
        // A heart rate sensor may already be linked before this screen opens. In that case
        // scanning stops, the icon shows as connected and the band's battery is read.
        if (BleManager.getInstance().isHeartRateConnected()) {
            //关闭扫描
            BleManager.getInstance().stopScan();
            setHeartRateIcon(true);
            //读取臂带电量
            BleManager.getInstance().enableNotify();
        }
    }

    @Override
    protected void initListeners() {
        binding.setClickHandler(v -> {
            handleClick(v);
        });
    }

    @Override
    protected void initView() {
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //沉浸式状态栏
        ImmersionBar.with(this).titleBar(binding.viewImmer).statusBarDarkFont(true).init();
        // The stored setting decides whether speed and slope taps use setSpeed/setSlope or the
        // combined setSpeedAndSlope call.
        separateSpeedSlope = MMKV.defaultMMKV().decodeBool(MmkvKeys.SEPARATE_SPEED_SLOPE, true);
        LogUtil.log("是否分开控制速度坡度---" + separateSpeedSlope);
        //取消扫描连接
        BleManager.getInstance().cancelScanConnect();
        //设置监听
        BleManager.getInstance().registerListener(this);
        // Read once here. When it is null, no control or state listener is set and the status text
        // is not filled in.
        device = BleManager.getInstance().getCurrentDevice();
        if (null != device) {
            //连接设置
            device.setControlCallback(this);
            //开始监听设备状态变化
            device.setStateListener(this);
            // A Handler created on the UI thread runs the lambda there one second later, reading
            // device.runState into tvStatus.
            new Handler().postDelayed(() -> {
                showModeName();
            }, 1000);
        }

        //设置命令确认回调
        FitnessDevice lastDevice = BleManager.getInstance().getLastDevice();
        if (null != lastDevice) {
            // The strap listener is cleared again in onDestroy.
            lastDevice.setStrapListener(this);
        }
        // Runs after device is assigned, because the row setup reads device.maxSlope to decide
        // whether to hide the slope buttons.
        initStatsList();
    }

    private void showModeName() {
        binding.tvStatus.setText(RunState.getStateText(device.runState));
    }

    //初始化数据列表
    private void initStatsList() {
        //设备类型未知
        if (null == BleManager.getInstance().getDeviceType()) {
            // Unknown type gets the same 6 rows as a treadmill, so onTreadmillData is the callback
            // that can fill them.
            statItems.clear();
            statItems.add(new DataSimpleBean(getString(R.string.str_speed), "--"));
            statItems.add(new DataSimpleBean(getString(R.string.str_duration), "--"));
            statItems.add(new DataSimpleBean(getString(R.string.str_calorie), "--"));
            statItems.add(new DataSimpleBean(getString(R.string.str_slope), "--"));
            statItems.add(new DataSimpleBean(getString(R.string.str_step), "--"));
            statItems.add(new DataSimpleBean(getString(R.string.str_machine_heart_rate), "--"));
            // This check is skipped when device is null, so tvSlopeUp and tvSlopeDown stay visible.
            if (null != device && device.maxSlope == 0) {
                binding.tvSlopeUp.setVisibility(View.GONE);
                binding.tvSlopeDown.setVisibility(View.GONE);
            }
            // Resistance buttons are hidden for the 6-row layouts; those layouts have no
            // resistance row.
            binding.tvDragUp.setVisibility(View.GONE);
            binding.tvDragDown.setVisibility(View.GONE);

            // The adapter wraps statItems itself, not a copy made here.
            adapter = new DataItemAdapter(context, statItems);
            binding.recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            binding.recyclerView.setAdapter(adapter);
        }else {
            // A type matched by no case leaves statItems as it was, yet an adapter is still
            // created below.
            switch (BleManager.getInstance().getDeviceType()) {
                //跑步机
                case treadmill:
                    statItems.clear();
                    statItems.add(new DataSimpleBean(getString(R.string.str_speed), "--"));
                    statItems.add(new DataSimpleBean(getString(R.string.str_duration), "--"));
                    statItems.add(new DataSimpleBean(getString(R.string.str_calorie), "--"));
                    statItems.add(new DataSimpleBean(getString(R.string.str_slope), "--"));
                    statItems.add(new DataSimpleBean(getString(R.string.str_step), "--"));
                    statItems.add(new DataSimpleBean(getString(R.string.str_machine_heart_rate), "--"));
                    if (null != device && device.maxSlope == 0) {
                        binding.tvSlopeUp.setVisibility(View.GONE);
                        binding.tvSlopeDown.setVisibility(View.GONE);
                    }
                    binding.tvDragUp.setVisibility(View.GONE);
                    binding.tvDragDown.setVisibility(View.GONE);
                    break;
                case bike:
                    // Hides the speed and slope buttons for bike, elliptical and rowing, leaving
                    // only the resistance buttons visible.
                    hideUnusedViews();// 隐藏未使用的视图
                    statItems.clear();
                    statItems.add(new DataSimpleBean(getString(R.string.str_speed), "--"));
                    statItems.add(new DataSimpleBean(getString(R.string.str_duration), "--"));
                    statItems.add(new DataSimpleBean(getString(R.string.str_calorie), "--"));
                    statItems.add(new DataSimpleBean(getString(R.string.str_watt), "--"));
                    // Index 4 is where onBikeData writes info.level, so the row order must match
                    // that callback.
                    statItems.add(new DataSimpleBean(getString(R.string.str_drag), "--"));
                    statItems.add(new DataSimpleBean(getString(R.string.str_frequency), "--"));
                    statItems.add(new DataSimpleBean(getString(R.string.str_machine_heart_rate), "--"));
                    break;
                case elliptical:
                    hideUnusedViews();
                    statItems.clear();
                    statItems.add(new DataSimpleBean(getString(R.string.str_speed), "--"));
                    statItems.add(new DataSimpleBean(getString(R.string.str_duration), "--"));
                    statItems.add(new DataSimpleBean(getString(R.string.str_calorie), "--"));
                    statItems.add(new DataSimpleBean(getString(R.string.str_watt), "--"));
                    statItems.add(new DataSimpleBean(getString(R.string.str_drag), "--"));
                    statItems.add(new DataSimpleBean(getString(R.string.str_frequency), "--"));
                    statItems.add(new DataSimpleBean(getString(R.string.str_step), "--"));
                    statItems.add(new DataSimpleBean(getString(R.string.str_machine_heart_rate), "--"));

                    break;
                case rowing:
                    hideUnusedViews();
                    statItems.clear();
                    statItems.add(new DataSimpleBean(getString(R.string.str_speed), "--"));
                    statItems.add(new DataSimpleBean(getString(R.string.str_duration), "--"));
                    statItems.add(new DataSimpleBean(getString(R.string.str_calorie), "--"));
                    statItems.add(new DataSimpleBean(getString(R.string.str_watt), "--"));
                    statItems.add(new DataSimpleBean(getString(R.string.str_drag), "--"));
                    statItems.add(new DataSimpleBean(getString(R.string.str_row_num), "--"));
                    statItems.add(new DataSimpleBean(getString(R.string.str_row_frequency), "--"));
                    statItems.add(new DataSimpleBean(getString(R.string.str_machine_heart_rate), "--"));
                    break;
            }
            // Shared adapter setup for every known device type, done after the switch.
            adapter = new DataItemAdapter(context, statItems);
            binding.recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            binding.recyclerView.setAdapter(adapter);
        }


    }

    //统一管理所有按钮点击
    private void handleClick(View v) {
        // Dispatches every clickable view by its id. The command branches call methods on device
        // directly.
        int id = v.getId();
        if (id == R.id.light_bg) {
            //跳转到灯效页
            Intent intent = new Intent(context, LightEffectActivity.class);
            startActivity(intent);

        } else if (id == R.id.iv_start) {
            //开始
            device.sendStart();

        } else if (id == R.id.iv_stop) {
            //停止运行
            device.sendStop();

        } else if (id == R.id.iv_resume) {
            //继续
            device.sendResume();

        } else if (id == R.id.iv_pause) {
            //暂停
            device.sendPause();

        } else if (id == R.id.iv_reset) {
            //复位
            device.sendReset();

        } else if (id == R.id.tv_slope_up) {
            // 坡度加
            if (slope < device.maxSlope) {
                // Fine-step devices move 0.5 per tap, others 1. Example: slope 2.0 with maxSlope 3
                // on a fine-step device gives 2.5, then 3.0, after which the check above stops
                // further taps.
                if (device.isFineStep()) {
                    slope += 0.5;
                } else {
                    slope += 1;
                }
                // In split mode slope goes out through setSlope. In combined mode setSpeedAndSlope
                // resends the current speedLevel unchanged with it.
                if (separateSpeedSlope) {
                    device.setSlope(slope);
                } else {
                    device.setSpeedAndSlope(speedLevel, slope);
                }
            }

        } else if (id == R.id.tv_slope_down) {
            // 坡度减
            if (slope > device.minSlope) {
                // Mirror of slope up: the value only drops while it is above device.minSlope,
                // using the same 0.5 or 1 step and the same split or combined send.
                if (device.isFineStep()) {
                    slope -= 0.5;
                } else {
                    slope -= 1;
                }

                if (separateSpeedSlope) {
                    device.setSlope(slope);
                } else {
                    device.setSpeedAndSlope(speedLevel, slope);
                }
            }
        } else if (id == R.id.tv_speed_up) {
            // 速度加
            if (speedLevel < device.maxSpeed) {
                // Each tap moves speedLevel by one raw unit. In combined mode the current slope is
                // resent unchanged with the new speed.
                if (separateSpeedSlope) {
                    speedLevel += 1;
                    device.setSpeed(speedLevel);
                } else {
                    speedLevel += 1;
                    device.setSpeedAndSlope(speedLevel, slope);
                }
            }

        } else if (id == R.id.tv_speed_down) {
            // 速度减
            if (speedLevel > device.minSpeed) {
                // Only lowers while above device.minSpeed; the new level goes out by the same
                // split or combined call as speed up.
                if (separateSpeedSlope) {
                    speedLevel -= 1;
                    device.setSpeed(speedLevel);
                } else {
                    speedLevel -= 1;
                    device.setSpeedAndSlope(speedLevel, slope);
                }

            }

        } else if (id == R.id.iv_back) {
            // 返回
            finish();

        } else if (id == R.id.iv_heart) {
            // Opens the scan page only while no heart rate sensor is linked; a tap while linked
            // does nothing.
            if (!BleManager.getInstance().isHeartRateConnected()) {
                //没有连接则打开蓝牙扫描页
                BleScanListActivity.start(context, 0);
            }
        } else if (id == R.id.tv_drag_up) {
            // 阻力加
            if (dragLevel < device.maxResistance) {
                // Resistance moves by 1 between device.minResistance and device.maxResistance and
                // is sent at once.
                dragLevel += 1;
                device.setResistance(dragLevel);
            }
        } else if (id == R.id.tv_drag_down) {
            // 阻力减
            if (dragLevel > device.minResistance) {
                dragLevel -= 1;
                device.setResistance(dragLevel);
            }

        } else if (id == R.id.iv_info) {
            // Opens the device information screen.
            DeviceInfoActivity.start(context);

        }
    }

    @Override
    public void onEllipticalData(EventInfo info) {
        // Distance is divided by 1000 before formatting with 2 as the first argument. For example
        // 1234 becomes 1.234 before NumberUtils formats it.
        binding.tvDistance.setText(NumberUtils.formatFloat(2, info.distance / 1000f));
        // Fills the 8-row elliptical layout: cadence goes to index 5 (frequency) and steps go to
        // index 6.
        if (statItems.size() == 8) {
            //速度更新
            statItems.get(0).value = String.valueOf(info.speed / 10f);
            speedLevel = info.speed;
            //时长
            statItems.get(1).value = StringFormatUtils.formatDuration(info.time);
            //卡路里
            statItems.get(2).value = String.valueOf(info.calories / 10f);
            //功率
            statItems.get(3).value = String.valueOf(info.power);
            //阻力等级
            statItems.get(4).value = String.valueOf(info.resistance);
            dragLevel = info.resistance;
            statItems.get(5).value = String.valueOf(info.cadence);
            //-1 表示没有数据
            statItems.get(6).value = info.stepCount == -1 ? "--" : String.valueOf(info.stepCount);
            //机器心率
            statItems.get(7).value = String.valueOf(info.heartRate);
        }

        // The refresh runs even when the list size does not match, so the distance text alone may
        // have changed.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStatusInfo(StatusInfo info) {
        binding.tvDistance.setText(NumberUtils.formatFloat(2, info.distance / 1000f));
        // Uses the 8-row rowing order: strokeCount at index 5 (row count) and cadence at index 6
        // (row frequency).
        if (statItems.size() == 8) {
            //速度更新
            statItems.get(0).value = String.valueOf(info.speed / 10f);
            speedLevel = info.speed;
            //时长
            statItems.get(1).value = StringFormatUtils.formatDuration(info.time);
            //卡路里
            statItems.get(2).value = String.valueOf(info.calories / 10f);
            //功率
            statItems.get(3).value = String.valueOf(info.power);
            //阻力等级
            statItems.get(4).value = String.valueOf(info.resistance);
            dragLevel = info.resistance;
            statItems.get(5).value = String.valueOf(info.strokeCount);
            statItems.get(6).value = String.valueOf(info.cadence);
            //机器心率
            statItems.get(7).value = String.valueOf(info.heartRate);
        }
        adapter.notifyDataSetChanged();
        // onBikeData also runs, but it writes rows only for a 7-item list. For this 8-row list
        // it only rewrites the distance and refreshes again.
        onBikeData(info);
    }

    @Override
    public void onParsedData(ParsedData data) {
        // Parsed data updates rows only when the 7-row bike layout is active, because onBikeData
        // checks for that size.
        onBikeData(data);
    }


    @Override
    public void onPercentChanged(int percent) {
        // Shows the band's battery level as a percentage next to the watch icon.
        binding.tvWatch.setText(percent + "%");
    }

    @Override
    public void onHeartRateChanged(int heartRate) {
        // Shows the heart rate sent by the external sensor, separate from the machine heart rate
        // row.
        binding.tvHeart.setText(String.valueOf(heartRate));
    }

    @Override
    public void onConnectSuccess(FitnessDevice fitnessDevice, BluetoothGatt bluetoothGatt, int status) {
        LogUtil.log("onConnectSuccess");
        // Only devices flagged isSportsDevice take this path. It reads the band's battery, switches
        // the heart icon on, stops scanning and sets the maximum heart rate to 190.
        if (fitnessDevice.isSportsDevice) {
            //设置命令确认回调
            fitnessDevice.setStrapListener(this);
            //读取臂带电量
            BleManager.getInstance().enableNotify();
            //更新图标
            setHeartRateIcon(true);
            //停止扫描
            BleManager.getInstance().stopScan();
            BleManager.getInstance().setMaxHeartRate(190);
        }
    }

    @Override
    public void onDisconnected(boolean isActiveDisconnect, FitnessDevice fitnessDevice, BluetoothGatt bluetoothGatt, int status) {
        LogUtil.log("onConnectSuccess");
        // A sports device losing its link only turns the heart icon off. Any other device posts
        // the reconnect prompt through TaskExecutor.
        if (fitnessDevice.isSportsDevice) {
            //更新图标
            setHeartRateIcon(false);
        } else {
            TaskExecutor.getInstance().post(new DisconnectListener(this, device));
        }
    }

    @Override
    public void onDestroy() {
        // Clears every listener set in initView so callbacks no longer reach this activity after
        // it is destroyed.
        super.onDestroy();
        //取消监听
        BleManager.getInstance().registerListener(null);
        if (null != device) {
            device.setControlCallback(null);
            device.setStateListener(null);
        }
        // The last device is fetched again and may be a different object from device, so its strap
        // listener is cleared on its own.
        FitnessDevice lastDevice = BleManager.getInstance().getLastDevice();
        if (null != lastDevice) {
            lastDevice.setStrapListener(null);
        }
    }


    @Override
    public void onStateChanged(RunState runState) {
        LogUtil.log("当前状态：" + runState);
        // A state not named in the cases keeps this empty string, which blanks tvStatus.
        String stateDesc = "";
        switch (runState) {
            //待机
            case STANDBY:
                // STANDBY and STOP both clear the figures; the other states only change the status
                // text.
                resetDisplay();
                stateDesc = getString(R.string.str_status_standby);
                break;
            case COUNTDOWN:
                stateDesc = getString(R.string.str_status_count_down);
                break;
            case PAUSE:
                stateDesc = getString(R.string.str_status_pause);
                break;
            case STOP:
                resetDisplay();
                stateDesc = getString(R.string.str_status_stop);
                break;
            case WILL_PAUSE:
                stateDesc = getString(R.string.str_status_will_pause);
                break;
            case WILL_STOP:
                stateDesc = getString(R.string.str_status_will_stop);
                break;
            case ERROR:
                stateDesc = getString(R.string.str_status_error);
                break;
            case RUNNING:
                stateDesc = getString(R.string.str_status_running);
                break;
        }
        //状态描述
        binding.tvStatus.setText(stateDesc);

    }

    //重置所有显示
    public void resetDisplay() {
        binding.tvDistance.setText("--");
        // The size checks clear the 6-, 7- and 8-row layouts without going past the end of the
        // list. A list with fewer than 6 rows, such as an empty one, is left as it is.
        if (statItems.size() >= 6) {
            statItems.get(0).value = "--";
            statItems.get(1).value = "--";
            statItems.get(2).value = "--";
            statItems.get(3).value = "--";
            statItems.get(4).value = "--";
            statItems.get(5).value = "--";
        }
        if (statItems.size() >= 7) {
            statItems.get(6).value = "--";
        }
        if (statItems.size() == 8) {
            statItems.get(7).value = "--";
        }
        // State callbacks are registered in initView before initStatsList creates the adapter, so
        // the adapter can still be null here.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    //隐藏未使用的视图
    public void hideUnusedViews() {
        // Drag buttons are not touched here; the bike, elliptical and rowing layouts still need
        // them.
        binding.tvSpeedUp.setVisibility(View.GONE);
        binding.tvSpeedDown.setVisibility(View.GONE);
        binding.tvSlopeUp.setVisibility(View.GONE);
        binding.tvSlopeDown.setVisibility(View.GONE);
    }

    @Override
    public void onStartConnect() {

    }

    @Override
    public void onConnectFail(FitnessDevice fitnessDevice, DeviceException deviceException) {

    }

    @Override
    public void onTreadmillData(DeviceInfo info) {
        // A null report is ignored before any view is touched.
        if (info == null) {
            return;
        }
        binding.tvDistance.setText(NumberUtils.formatFloat(2, info.distance / 1000f));
        // Only the 6-row treadmill or unknown-type layout is filled. Slope at index 3 also
        // overwrites the local slope that the buttons step from.
        if (statItems.size() == 6) {
            //速度更新
            statItems.get(0).value = String.valueOf(info.speed / 10f);
            speedLevel = info.speed;
            //时长
            statItems.get(1).value = StringFormatUtils.formatDuration(info.time);
            //卡路里
            statItems.get(2).value = String.valueOf(info.calories / 10f);
            //坡度
            statItems.get(3).value = String.valueOf(info.slope);
            slope = info.slope;
            //步数
            statItems.get(4).value = String.valueOf(info.steps);
            //机器心率
            statItems.get(5).value = String.valueOf(info.heartRate);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 更新心率图标
     *
     * @param isConnected 是否已连接
     */
    public void setHeartRateIcon(boolean isConnected) {
        // Switches the heart icon between its connected and unconnected images and shows the heart
        // rate and battery views only while connected.
        binding.ivHeart.setImageResource(isConnected ? R.mipmap.icon_heart_rate : R.mipmap.icon_heart_rate_unconnect);
        binding.tvHeart.setVisibility(isConnected ? View.VISIBLE : View.GONE);
        binding.ivWatch.setVisibility(isConnected ? View.VISIBLE : View.GONE);
        if (isConnected) {
            // Scanning also stops whenever the icon is set to connected, not only on the connect
            // paths.
            BleManager.getInstance().stopScan();
        }
    }

    public void onBikeData(BaseData info) {
        // Takes BaseData so that onStatusInfo and onParsedData can share it. It writes rows only
        // for the 7-row bike layout, with level at index 4 and cadence at index 5.
        binding.tvDistance.setText(NumberUtils.formatFloat(2, info.distance / 1000f));
        if (statItems.size() == 7) {
            //速度更新
            statItems.get(0).value = String.valueOf(info.speed / 10f);
            speedLevel = info.speed;
            //时长
            statItems.get(1).value = StringFormatUtils.formatDuration(info.time);
            //卡路里
            statItems.get(2).value = String.valueOf(info.calories / 10f);
            //功率
            statItems.get(3).value = String.valueOf(info.power);
            //阻力等级
            statItems.get(4).value = String.valueOf(info.level);
            dragLevel = info.level;
            //频率
            statItems.get(5).value = String.valueOf(info.cadence);
            //机器心率
            statItems.get(6).value = String.valueOf(info.heartRate);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Static nested class holding an explicit activity reference. It is handed to TaskExecutor
     * when the machine disconnects and shows the reconnect dialog when prompted.
     */
    static class DisconnectListener implements PromptListener {
        final DeviceDetailActivity activity;
        final FitnessDevice device;

        DisconnectListener(DeviceDetailActivity deviceDetailActivity, FitnessDevice fitnessDevice) {
            this.activity = deviceDetailActivity;
            this.device = fitnessDevice;
        }

        @Override
        public void onDisconnectPrompt() {
            // No dialog once the activity's destroyed flag is set.
            if (activity.destroyed) return;

            if (activity.disconnectDialogShown) return;

            // Set before the dialog opens, so repeated prompts return early until a button clears
            // the flag.
            activity.disconnectDialogShown = true;

            TipDialog.showTipWithListener(this.activity.context, activity.getString(R.string.notifyTitle),
                    "蓝牙已断开，是否重连", "确定", "取消", new ReconnectDialogListener(this));
        }

        //断开提示弹框
        static class ReconnectDialogListener implements TipDialog.TipDialogListener {
            /**
             * Handles the reconnect dialog buttons through the DisconnectListener that created it,
             * reaching both the activity and the device.
             */
            final DisconnectListener owner;

            ReconnectDialogListener(DisconnectListener disconnectListener) {
                this.owner = disconnectListener;
            }

            @Override
            public void onConfirm() {
                // Cleared first so a later disconnect can prompt again.
                owner.activity.disconnectDialogShown = false;

                //先断开所有设备
                BleManagerWrapper.getInstance().disconnectAll();

                // Reconnects the device captured when the prompt was created, passing the activity
                // as listener so onConnectSuccess and onDisconnected come back to it.
                BleManager.getInstance().connect(owner.device, owner.activity);
            }

            @Override
            public void onCancel() {
                // Cancel clears the flag and closes this screen rather than staying without a
                // device.
                owner.activity.disconnectDialogShown = false;

                owner.activity.finish();
            }
        }
    }
}
