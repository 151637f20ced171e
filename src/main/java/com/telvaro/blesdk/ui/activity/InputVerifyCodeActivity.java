/*
 * Second login step: takes the phone number and an optional code from the intent, shows the number
 * masked and starts the resend countdown as soon as the view is set up. State comes from the view
 * model through LiveData: buttonEnabled toggles resend, codeText sets its label, finishEvent hides
 * the tips, and messageText stores a fetched code and restarts the countdown. Submit is enabled
 * only when the input holds exactly 6 characters; submitting checks the length again and calls
 * viewModel.login with the phone and the typed code. A FINISH_EVENT on the EventBus closes the
 * screen.
 */
package com.telvaro.blesdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.gyf.immersionbar.ImmersionBar;
import com.telvaro.blesdk.R;
import com.telvaro.blesdk.bus.BusConstants;
import com.telvaro.blesdk.bus.EventBus;
import com.telvaro.blesdk.databinding.ActivityInputVerifyCodeBinding;
import com.telvaro.blesdk.ui.base.MvvmBaseActivity;
import com.telvaro.blesdk.ui.viewModel.InputVerifyCodeViewModel;
import com.telvaro.blesdk.util.KeyboardUtils;
import com.telvaro.blesdk.util.StringFormatUtils;
import com.telvaro.blesdk.widget.verify.VerifyCodeEditText;

public class InputVerifyCodeActivity extends MvvmBaseActivity<ActivityInputVerifyCodeBinding, InputVerifyCodeViewModel> {
    /**
     * Extra keys shared by start and initView; changing one side alone leaves the field null.
     */
    public static final String EXTRA_PHONE = "phone";  // 手机号码的键值
    public static final String EXTRA_VER_CODE = "verCode";  // 验证码的键值

    private String phone; // 手机号
    /**
     * Starts from the intent extra, which can be null, and is replaced whenever messageText
     * delivers a code.
     */
    private String verifyCode;  // 验证码

    /**
     * 启动 InputVerifyCodeActivity 的方法
     * 通过传入上下文（Context）、手机号码和验证码（verCode）来启动该 Activity
     *
     * @param context   上下文
     * @param phone     用户的手机号码
     * @param verCode   短信验证码
     */
    public static void start(Context context, String phone, String verCode) {
        // 使用 Intent 来启动目标 Activity
        Intent intent = new Intent(context, InputVerifyCodeActivity.class);
        intent.putExtra(EXTRA_PHONE, phone); // 将手机号存入 Intent
        // verCode may be null; putExtra then stores null and initView reads it back as null.
        intent.putExtra(EXTRA_VER_CODE, verCode);  // 将验证码存入 Intent
        context.startActivity(intent);  // 启动 Activity
    }
    // 获取布局 ID
    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_verify_code;
    }

    // 加载数据的方法（目前为空）
    @Override
    protected void loadData() {
    }
    /**
     * 提交验证码
     * 该方法负责验证输入的验证码并提交到服务端
     */
    private void submitVerifyCode() {
        // 1. 隐藏键盘
        KeyboardUtils.hideInput(hostActivity);

        // 2. 检查验证码输入框内容的长度是否达到 6 位
        if (binding.codeInput.getInputValue().length() < 6) {
            // 2.1 验证码长度不足，提示用户
            showToastRes(R.string.str_enter_complete_code);
            // Input shorter than 6 characters stops here with a prompt, before any request is
            // made.
            return;
        }

        // 3. 检查传入的验证码是否为空
        if (TextUtils.isEmpty(binding.codeInput.getInputValue())) {
            // 3.1 验证码为空，显示提示信息
            showToastRes(R.string.str_cede_cant_null);
            return;
        }

        // 4. 验证码符合要求，提交登录请求（只提交用户输入的验证码）
        viewModel.login(hostActivity, phone, binding.codeInput.getInputValue(), binding.codeInput.getInputValue());
    }

    /**
     * 点击提交按钮
     *
     * @param view 当前视图
     */
    private void onSubmitClick(View view) {
        submitVerifyCode(); // 提交验证码
    }

    /**
     * 事件监听：当接收到 "finish" 事件时结束当前 Activity
     *
     * @param finished 事件参数（未使用）
     */
    private void onFinishEvent(Boolean finished) {
        // The parameter is ignored; any FINISH_EVENT closes this screen.
        finish(); // 结束当前 Activity
    }

    /**
     * 点击重新发送验证码按钮
     *
     * @param view 当前视图
     */
    private void onResendClick(View view) {
        // The countdown is not restarted here; in this activity it restarts only when messageText
        // delivers a value.
        viewModel.sendVerifyCode(phone); // 重新发送验证码
    }

    /**
     * 设置重新发送按钮是否可用
     *
     * @param enabled 按钮是否可用
     */
    private void setResendEnabled(Boolean enabled) {
        // Driven only by buttonEnabled from the view model.
        binding.tvResend.setEnabled(enabled);
    }

    /**
     * 隐藏提示信息
     *
     * @param unused 占位参数
     */
    private void hideTips(Void unused) {
        // Tips are shown in initView and hidden only when finishEvent fires.
        binding.tvTips.setVisibility(View.GONE); // 隐藏提示信息
    }

    /**
     * 显示重新发送的按钮文本
     *
     * @param text 按钮文本
     */
    private void showResendText(String text) {
        // 更新按钮的文本内容
        binding.tvResend.setText(text);
    }

    /**
     * 当验证码获取成功时回调
     *
     * @param code 验证码
     */
    private void onVerifyCodeFetched(String code) {
        // Storing the code and restarting the countdown happen together for each value messageText
        // delivers.
        verifyCode = code; // 保存验证码
        viewModel.startCountDown(); // 启动倒计时
    }
    /**
     * 初始化事件监听器
     */
    @Override
    protected void initListeners() {
        // 设置提交按钮的点击监听
        binding.submitButton.setOnClickListener(this::onSubmitClick);

        // 监听 "finish" 事件，结束当前 Activity
        EventBus.getInstance().with(BusConstants.FINISH_EVENT, Boolean.class).observe(this, this::onFinishEvent);

        // 设置重新发送验证码按钮的点击监听
        binding.tvResend.setOnClickListener(this::onResendClick);

        // 监听重新发送按钮是否可用的状态变化
        viewModel.buttonEnabled.observe(this, this::setResendEnabled);

        // 监听验证码发送完成后的事件
        viewModel.finishEvent.observe(this, this::hideTips);

        // 监听倒计时更新后的按钮文字变化
        viewModel.codeText.observe(this, this::showResendText);

        // 监听验证码获取成功后的回调
        viewModel.messageText.observe(this, this::onVerifyCodeFetched);

        // 监听验证码输入框的输入状态变化
        binding.codeInput.setOnInputListener(new VerifyCodeEditText.OnInputListener() {
            @Override
            public void onInputComplete(String code) {
                // 输入完整时激活提交按钮
                setSubmitEnabled(true);
            }

            @Override
            public void onInputIncomplete() {
                // 输入未完成时禁用提交按钮
                setSubmitEnabled(false);
            }

            @Override
            public void onInputChanged(String code) {
                // 输入内容变化时验证是否禁用提交按钮
                if (TextUtils.isEmpty(code)) {
                    setSubmitEnabled(false);
                    return;
                }
                // Only exactly 6 characters enable submit; 5 or 7 leave it disabled.
                setSubmitEnabled(code.length() == 6); // 默认验证为 6 位
            }
        });
    }
    /**
     * 初始化视图
     */
    @Override
    protected void initView() {
        ImmersionBar.with(this).statusBarDarkFont(true).init(); // 设置沉浸式状态栏
        // Missing extras give null here; the phone is used for masking, resend and login.
        phone = getIntent().getStringExtra(EXTRA_PHONE); // 获取手机号
        verifyCode = getIntent().getStringExtra(EXTRA_VER_CODE); // 获取验证码
        binding.tvTips.setVisibility(View.VISIBLE); // 显示提示信息
        // The number is shown with a fixed +86 prefix and its middle masked.
        binding.tvPhone.setText("+86 " + StringFormatUtils.maskMiddle(phone)); // 格式化显示手机号
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE); // 设置软键盘行为
        // The input is cleared at start, so submit stays disabled until 6 characters are typed.
        binding.codeInput.clearInput(); // 清空验证码输入框
        binding.tvTips.setVisibility(View.VISIBLE); // 再次显示提示信息
        // The first countdown runs from opening, with no code fetched on this screen.
        viewModel.startCountDown(); // 启动倒计时
    }

    // 设置提交按钮的状态
    public void setSubmitEnabled(boolean isEnabled) {
        // Same convention as the phone screen: 0.6 alpha means disabled.
        binding.submitButton.setAlpha(isEnabled ? 1.0f : 0.6f); // 设置按钮透明度
        binding.submitButton.setEnabled(isEnabled); // 设置按钮可用状态
    }
}
