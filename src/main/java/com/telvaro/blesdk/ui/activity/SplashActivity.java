/*
 * Startup screen that picks the first real screen from a stored login token. The base class's
 * onCreate calls loadData, which reads the token from the default MMKV store. It opens the login
 * screen when the token is absent or empty and the main screen otherwise, then finishes this
 * activity either way so it does not stay on the back stack.
 */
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
        token = MMKV.defaultMMKV().decodeString(constant.MmkvKeys.TOKEN);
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
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

}
