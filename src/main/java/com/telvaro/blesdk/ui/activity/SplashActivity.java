package com.telvaro.blesdk.ui.activity;

import android.text.TextUtils;

import com.gyf.immersionbar.ImmersionBar;
import com.telvaro.blesdk.R;
import com.telvaro.blesdk.databinding.ActivitySplashBinding;
import com.telvaro.blesdk.ui.base.MvvmBaseActivity;
import com.telvaro.blesdk.ui.viewModel.CommonViewModel;
import com.tencent.mmkv.MMKV;

import me.jessyan.autosize.internal.CancelAdapt;

public class SplashActivity extends MvvmBaseActivity<ActivitySplashBinding, CommonViewModel> implements CancelAdapt {
    private String token = "";

    @Override
    protected void loadData() {
        token = MMKV.D().y(constant.Constants.TOKEN);
        if (TextUtils.isEmpty(token)) {
            LoginActivity.start(activity);
            finish();
        } else {
            MainActivity.start(activity);
            finish();
        }
    }

    @Override
    protected void initView() {
        ImmersionBar.r3(this)
                .U2(true)
                .b1();
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

}
