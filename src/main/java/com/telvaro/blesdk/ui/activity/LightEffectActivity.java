/*
 * Sends a heart rate and its training intensity to the connected fitness device. initView takes
 * the connected device once; on each Send click both fields must be non-empty, the maximum heart
 * rate is estimated as 220 minus age, and HeartRateUtil turns heart rate and maximum into an
 * intensity level. Both values go to the device only if one was connected when the screen opened.
 */
package com.telvaro.blesdk.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.telnotor.ble.BleManager;
import com.telnotor.ble.data.FitnessDevice;
import com.telnotor.ble.util.HeartRateUtil;
import com.telvaro.blesdk.R;
import com.telvaro.blesdk.databinding.ActivityLightEffectBinding;
import com.telvaro.blesdk.ui.base.MvvmBaseActivity;
import com.telvaro.blesdk.ui.viewModel.CommonViewModel;

public class LightEffectActivity extends MvvmBaseActivity<ActivityLightEffectBinding, CommonViewModel> {

    /**
     * Kept as fields but recomputed on every Send click.
     */
    private int heartRate, age, maxHeartRate, intensityLevel;

    /**
     * Read once in initView; a device connected later is not picked up.
     */
    private FitnessDevice bleDevice;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_light_effect;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initListeners() {
        binding.tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty heart rate and empty age each stop the send with their own prompt, heart
                // rate checked first.
                if(TextUtils.isEmpty(binding.etHeartRate.getText().toString())){
                    showToast(getString(R.string.str_pls_input_heart_rate));
                    return;
                }
                if(TextUtils.isEmpty(binding.etAge.getText().toString())){
                    showToast(getString(R.string.str_pls_input_age));
                    return;
                }
                // Non-numeric input makes parseInt throw, and the exception message is shown as a
                // toast.
                try {
                    heartRate = Integer.parseInt(binding.etHeartRate.getText().toString());
                    age = Integer.parseInt(binding.etAge.getText().toString());
                    // For age 30 the maximum is 190; an age above 220 gives a negative maximum.
                    maxHeartRate = 220 - age;
                    intensityLevel = HeartRateUtil.calculateIntensity(heartRate, maxHeartRate);
                    // With no connected device the values are computed but nothing is sent and no
                    // message is shown.
                    if(bleDevice!=null) bleDevice.sendHeartRate(heartRate, intensityLevel);
                } catch (Exception e) {
                    showToast(e.getMessage());
                }
            }
        });
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        bleDevice = BleManager.getInstance().getConnectedDevice();
    }

}
