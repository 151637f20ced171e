/*
 * Shows a pause/play control for a running workout, either as a tappable icon (ivPause) or as a
 * long-press progress view, chosen by setControlType. The playing flag records which look is
 * shown: true means the paused look, with the play icon and the long-press view visible. Taps on
 * the icon and finished long presses are only forwarded to the PauseStateListener. The host then
 * calls pause()/resume(), which flip the look and notify the listener, or
 * showPausedState()/showPlayingState(), which flip the look silently. When needToast is set,
 * entering the paused look also pops a custom toast placed just above this view.
 */
package com.telvaro.blesdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvaro.blesdk.R;
import com.telvaro.blesdk.databinding.LayoutPauseViewBinding;
import com.telvaro.blesdk.util.DensityUtils;
import com.telvaro.blesdk.util.ToastUtils;

/**
 * <p>
 * 功能描述：运行模式暂停view
 * </p>
 */
public class PauseView extends ConstraintLayout {
    // 是否处于暂停状态（显示播放图标）,用于标记下次要更换的图标
    private boolean playing = false;
    /**
     * When true, entering the paused look through pause() or showPausedState() also shows the
     * auto-end toast; set through setNeedToast.
     */
    private boolean needToast = false;
    private Context context;
    /**
     * The toast currently on screen, if any; kept so it can be cancelled on resume or replaced
     * when the paused look is shown again.
     */
    private Toast toast;
    private LayoutPauseViewBinding binding;
    private PauseStateListener stateListener;
    /**
     * True for tap control and false for long-press control, as set by setControlType; while
     * false, pause() and resume() do nothing.
     */
    public boolean controlType;//点击，长按

    public PauseView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public PauseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PauseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Cancels the last toast but keeps the reference; showToast cancels it again and drops it
     * before building a new one.
     */
    private void dismissToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

    /**
     * 初始化View
     *
     * @param context
     */
    private void init(Context context) {
        // Kept for inflating the toast layout and converting dp in showToast.
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflates with this view as the attached parent, so the bound children become children of
        // this layout.
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_pause_view, this, true);
        //长按完成监听
        binding.longPressView.setOnLongClickStateListener(new LongPressProgressView.OnLongClickStateListener() {
            @Override
            public void onLongPressComplete() {
                if (stateListener != null) {
                    stateListener.onLongPress();
                }
            }
        });
        binding.ivPause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap picks the event from the current look: with the play icon shown (playing
                // true) it reports onResume, otherwise onPause. The icon is not changed here, so
                // it keeps the old look until the host calls pause/resume or
                // showPausedState/showPlayingState.
                if (playing) {
                    if (stateListener != null) {
                        stateListener.onResume();
                    }
                } else {
                    if (stateListener != null) {
                        stateListener.onPause();
                    }
                }
            }
        });
    }

    /**
     * 显示自动结束运动的toast提示
     */
    private void showToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        // Any earlier toast was cancelled above, so repeated pauses leave only one toast on
        // screen. The visible text comes from the inflated toast_to_stop layout, not from this
        // empty message.
        toast = ToastUtils.makeToast("", Toast.LENGTH_SHORT);
        View toastView = LayoutInflater.from(context).inflate(R.layout.toast_to_stop, null);
        TextView textView = toastView.findViewById(R.id.tv_toast);
        textView.setText("60分钟后将自动结束运动");
        toast.setView(toastView);
        int xOffset = 0;
        int[] outLocation = new int[2];
        getLocationOnScreen(outLocation);
        // With TOP gravity the y offset is measured from the top of the screen: this view's screen
        // top, minus 31dp, minus half its height. For a view at y=1500px that is 200px tall on a
        // density of 3 (31dp = 93px), the toast sits at 1500 - 93 - 100 = 1307px.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, xOffset, outLocation[1] - DensityUtils.dpToPx(context, 31) - getHeight() / 2);
        toast.show();
    }

    /**
     * 暂停状态（更换图标、显示长按内容、显示toast）
     */
    public void pause() {
        // Only tap control is affected; in long-press mode the call returns without changing the
        // look or notifying the listener.
        if (!controlType) {
            return;
        }
        playing = true;
        binding.longPressView.setVisibility(VISIBLE);
        binding.ivPause.setImageResource(R.mipmap.icon_play);
        if (needToast) {
            showToast();
        }
        if (stateListener != null) {
            stateListener.onPause();
        }
    }

    /**
     * Mirror of pause(): it hides the long-press view, restores the pause icon, cancels any toast
     * and reports onResume, again only in tap mode.
     */
    public void resume() {
        if (!controlType) {
            return;
        }
        playing = false;
        binding.longPressView.setVisibility(GONE);
        binding.ivPause.setImageResource(R.mipmap.icon_pause);
        dismissToast();
        if (stateListener != null) {
            stateListener.onResume();
        }
    }

    /**
     * 外部调用暂停（更换图标、显示长按内容、显示toast）
     */
    public void showPausedState() {
        // Same look change as pause(), but with no controlType check and no listener call, so the
        // state can be driven from outside.
        playing = true;
        binding.longPressView.setVisibility(VISIBLE);
        binding.ivPause.setImageResource(R.mipmap.icon_play);
        if (needToast) {
            showToast();
        }
    }

    /**
     * 外部调用恢复（更换图标、隐藏长按内容、取消toast）
     */
    public void showPlayingState() {
        playing = false;
        binding.longPressView.setVisibility(GONE);
        binding.ivPause.setImageResource(R.mipmap.icon_pause);
        dismissToast();
    }

    /**
     * 设置控制方式  true 点击 false 长按
     *
     * @param controlType
     */
    public void setControlType(boolean controlType) {
        // Stores the mode and swaps which control is visible; playing is not reset, so the icon
        // keeps its current state.
        this.controlType = controlType;
        if (controlType) {
            // 点击 展示pause按钮
            binding.longPressView.setVisibility(GONE);
            binding.ivPause.setVisibility(VISIBLE);
        } else {
            // 长按 展示longpressView
            binding.longPressView.setVisibility(VISIBLE);
            binding.ivPause.setVisibility(GONE);
        }
    }

    /**
     * 暂停后是否需要显示自动结束toast
     *
     * @param needToast
     */
    public void setNeedToast(boolean needToast) {
        this.needToast = needToast;
    }

    public void setOnPauseStateListener(PauseStateListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * Receives the user's actions: onPause and onResume from taps and from pause()/resume(), and
     * onLongPress when the long-press view completes.
     */
    public interface PauseStateListener {
        void onResume();

        /**
         * 长按完成
         */
        void onLongPress();

        /**
         * 点击暂停
         */
        void onPause();
    }
}
