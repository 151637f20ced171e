/*
 * Base class for the app's data-bound screens, with onCreate fixing the order of setup. It injects
 * the background library, builds the ViewModel from the subclass's second type argument, inflates
 * the layout and binds the ViewModel into it, and registers the ViewModel as a lifecycle observer.
 * Then it runs the subclass hooks initArgs, initView, initListeners and loadData, and finally sets
 * up shake handling. The ViewModel's waiting LiveData drives one shared loading dialog, and one
 * reusable message dialog fragment backs both message methods.
 */
package com.telvaro.blesdk.ui.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.noober.background.BackgroundLibrary;
import com.telnotor.ble.fastble.utils.LogUtil;
import com.telnotor.ble.fastble.utils.ShakeHelper;
import com.telnotor.ble.floatingview.FloatingView;
import com.telvaro.blesdk.bean.WaitingData;
import com.telvaro.blesdk.ui.dialog.MessageDialogFragment;
import com.telvaro.blesdk.util.ToastUtils;
import com.tencent.mmkv.MMKV;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.lang.reflect.ParameterizedType;

public abstract class MvvmBaseActivity<V extends ViewDataBinding, VM extends MvvmBaseViewModel> extends AppCompatActivity implements loading.LoadingView {
    /**
     * Set to true in onDestroy, after the framework's own teardown has run.
     */
    public boolean destroyed = false;
    /**
     * activity and hostActivity, like mContext and context, all point at this instance, and are
     * set in onCreate before any subclass hook runs.
     */
    protected AppCompatActivity activity, hostActivity;
    protected Context mContext, context;

    /**
     * Both names hold the same binding; it stays null when getLayoutId returns 0 or inflation
     * throws.
     */
    public V binding, mViewDataBinding;
    protected VM viewModel;
    protected boolean shakeEnabled;
    private MessageDialogFragment messageDialog;
    /**
     * Non-null only while a loading dialog exists; hideLoading closes it and clears this field, so
     * the next show builds a fresh dialog with the new text.
     */
    private LoadingDialog loadingDialog;

    private void initViewModel() {
        viewModel = createViewModel();
    }

    private static void hideFloatingView() {
        FloatingView.getInstance().hide();
    }

    private void observeWaitingData() {
        // Without a ViewModel or its waiting LiveData, no loading dialog is driven from it.
        if (viewModel == null || viewModel.getWaitingData() == null) return;
        viewModel.getWaitingData().observe(this, new Observer<WaitingData>() {
            @Override
            public void onChanged(WaitingData waitingData) {
                if (waitingData == null) return;
                if (waitingData.isShowWaiting()) {
                    showLoading(waitingData.getWaitingMsg());
                } else {
                    hideLoading();
                }
            }
        });
    }

    private void initBinding() {
        try {
            // A layout id of 0 skips inflation entirely, leaving binding null and setContentView
            // uncalled.
            if (getLayoutId() != 0) {
                mViewDataBinding = binding = DataBindingUtil.setContentView(this, getLayoutId());
                // Reuses the ViewModel from initViewModel and retries createViewModel only if that
                // returned null.
                viewModel = viewModel != null ? viewModel : createViewModel();
                // getBaseContext is the context the activity wraps, not the activity itself.
                viewModel.context = getBaseContext();
                bindVariable();
                binding.setLifecycleOwner(this);
                // Applies pending binding expressions at once instead of on the next frame, so the
                // views hold the ViewModel's values before initView runs.
                binding.executePendingBindings();
            }
        } catch (Exception e) {
            // Print stack trace for debugging
            e.printStackTrace();
        }
    }

    private void showMessageDialog(String title, String message) {
        // A single fragment instance is kept and reused, so each call overwrites the previous
        // title, message and cancel flag.
        if (messageDialog == null) {
            messageDialog = MessageDialogFragment.create();
        }
        messageDialog.setCancelableFlag(false)
                .setTitle(title)
                .setMessage(message);
        messageDialog.show(getSupportFragmentManager(), null);
    }

    private void showCancelableMessageDialog(String title, String message, boolean cancelable) {
        if (messageDialog == null) {
            messageDialog = MessageDialogFragment.create();
        }
        messageDialog.setCancelableFlag(cancelable)
                .setTitle(title)
                .setMessage(message);
        messageDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.close();
            loadingDialog = null;
        }
    }
    public void dismissLoading() {
        hideLoading();
    }

    public void dismissMessageDialog() {
        if (messageDialog != null) {
            messageDialog.dismiss();
        }
    }

    /**
     * 根据第二个泛型参数创建 ViewModel
     *
     * @return
     */
    protected VM createViewModel() {
        try {
            ParameterizedType parameterizedType = (ParameterizedType) getClass().getGenericSuperclass();
            if (parameterizedType != null) {
                // Index 1 is the second type argument; for SplashActivity, which extends
                // MvvmBaseActivity<ActivitySplashBinding, CommonViewModel>, it yields
                // CommonViewModel. This works only for classes that extend this one directly; a
                // subclass of a plain class such as SplashActivity gets a Class here, the cast
                // fails inside the try, and null is returned.
                Class<VM> viewModelClass = (Class) parameterizedType.getActualTypeArguments()[1];
                // A provider scoped to this activity returns the same instance after a
                // configuration change instead of creating a new one.
                return new ViewModelProvider(this).get(viewModelClass);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void initShake() {
        // The shake setting defaults to false when it was never stored.
        shakeEnabled = MMKV.defaultMMKV().decodeBool(constant.MmkvKeys.SHAKE, false);
        if (shakeEnabled) {
            LogUtil.d("初始化shake");
            // Each detected shake hides the shared FloatingView instance.
            new ShakeHelper(this).setOnShakeListener(MvvmBaseActivity::hideFloatingView);
        }
    }

    @LayoutRes
    protected abstract int getLayoutId();

    // 绑定 ViewModel 的 data binding 变量 id
    protected int getVariableId() {
        // bindVariable skips binding when this returns zero or less; subclasses override it to
        // supply their layout's variable id.
        return 3;
    }

    protected void bindVariable() {
        if (getVariableId() > 0) {
            binding.setVariable(getVariableId(), viewModel);
        }
    }

    /**
     * 初始化一些 Arguments 数据
     */
    protected void initArgs() {
    }

    /**
     * 初始化View
     */
    protected abstract void initView();

    /**
     * 容器页面执行 onCreate 方法后将调用该方法
     */
    protected abstract void initListeners();

    public void showMessage(String msg) {
        showMessageDialog("提示", msg);
    }

    @Override
    public void showLoading(String msg) {
        // An existing dialog keeps its first text: showLoading("A") followed by showLoading("B"),
        // with no hide in between, still shows A.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this).setLoadingText(msg);
        }
        loadingDialog.show();
    }

    public void showCancelableMessage(String msg, boolean cancelable) {
        showCancelableMessageDialog("提示", msg, cancelable);
    }

    protected void showToastRes(int res) {
        ToastUtils.showShortResource(res);
    }

    @Override
    public void showLoadingDefault() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this).setLoadingText("");
        }
        loadingDialog.show();
    }

    protected void showToast(String message) {
        ToastUtils.postShort(message);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate and before initBinding calls setContentView, so the library
        // is in place when the layout is inflated.
        BackgroundLibrary.inject(this);
        super.onCreate(savedInstanceState);
        this.activity = this;
        hostActivity = this;
        mContext = context = this;

        initViewModel();
        initBinding();
        // Registering here lets the ViewModel receive this activity's create and destroy events,
        // storing it as owner and running onCleared.
        getLifecycle().addObserver(viewModel);
        // Exceptions from initArgs or initView are printed and swallowed, so the rest of onCreate
        // still runs.
        try {
            initArgs();
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Observed with this activity as owner, so loading-dialog updates stop once it is
        // destroyed.
        observeWaitingData();
        initListeners();
        loadData();
        initShake();
    }

    /**
     * 数据处理
     */
    protected abstract void loadData();

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
