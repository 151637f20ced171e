/*
 * Provides a top navigation bar with a back icon, a centered title, right text or a right icon,
 * and a bottom divider, configured from the common_TitleView XML attributes. Constructors inflate
 * the layout first; then, when attributes are given, parseAttributes writes them onto the bound
 * views, so binding must exist before parsing. Inside an Activity the back icon calls
 * onBackPressed by default. parseAttributes also applies an ImmersionBar status-bar setup unless
 * ct_set_immer is false. Setters afterwards change the bound views directly, and setOnBackListener
 * replaces the default back action.
 */
package com.telvaro.blesdk.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.BindingAdapter;
import androidx.databinding.DataBindingUtil;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.telvaro.blesdk.R;
import com.telvaro.blesdk.databinding.LayoutTitleViewBinding;

/**
 * <p>
 * 功能描述：头部导航栏
 * </p>
 */
public class TitleView extends LinearLayout {

    private LayoutTitleViewBinding binding;
    /**
     * Read from ct_set_immer, true by default; decides whether parseAttributes applies the
     * immersion bar.
     */
    private boolean statusBarEnabled;
    public TitleView(Context context) {
        // Instances created in code skip parseAttributes, so they keep the layout's own title,
        // icons and divider and never apply the immersion bar automatically; applyImmersionBar can
        // be called for that.
        super(context);
        initView();
    }

    public TitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
        parseAttributes(attrs);
    }

    public TitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        parseAttributes(attrs);
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_title_view, this, true);
        binding.backImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an Activity context can go back; any other context, such as a
                // ContextWrapper that is not an Activity, makes the tap do nothing.
                if (getContext() instanceof Activity) {
                    ((Activity)getContext()).onBackPressed();
                }
            }
        });
    }

    private void parseAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.common_TitleView);
        String centerText = typedArray.getString(R.styleable.common_TitleView_ct_title);
        int centerTextColor = typedArray.getColor(R.styleable.common_TitleView_ct_title_text_color, Color.parseColor("#222222"));
        int rightTextColor = typedArray.getColor(R.styleable.common_TitleView_ct_right_text_color, Color.parseColor("#222222"));
        String rightText = typedArray.getString(R.styleable.common_TitleView_ct_right_text);
        Drawable backImage = typedArray.getDrawable(R.styleable.common_TitleView_ct_back_icon);
        Drawable rightIcon = typedArray.getDrawable(R.styleable.common_TitleView_ct_right_icon);
        statusBarEnabled = typedArray.getBoolean(R.styleable.common_TitleView_ct_set_immer, true);
        boolean showDivider = typedArray.getBoolean(R.styleable.common_TitleView_ct_line_show, true);
        // Every value has been read above; the array must not be used after recycle.
        typedArray.recycle();
        // A missing or empty title keeps whatever the layout sets, while the colors are always
        // applied, defaulting to #222222.
        if (!TextUtils.isEmpty(centerText)) {
            binding.centerTitleText.setText(centerText);
        }
        binding.centerTitleText.setTextColor(centerTextColor);
        binding.rightText.setTextColor(rightTextColor);
        if (!TextUtils.isEmpty(rightText)) {
            binding.rightText.setText(rightText);
        }
        if (rightIcon != null) {
            binding.rightIcon.setImageDrawable(rightIcon);
        }
        if (backImage != null) {
            binding.backImage.setImageDrawable(backImage);
        } else {
            // Without ct_back_icon, the back icon is set explicitly to icon_back.
            binding.backImage.setImageResource(R.mipmap.icon_back);
        }
        if (showDivider) {
            binding.lineText.setVisibility(VISIBLE);
        } else {
            binding.lineText.setVisibility(GONE);
        }
        // Runs during inflation, so the status bar is set up as soon as this view is created from
        // XML inside an Activity.
        if (getContext() instanceof Activity && statusBarEnabled) {
            applyImmersionBar((Activity) getContext());
        }
    }

    /**
     * Lets a layout set headTitle on this view through data binding; the value is forwarded to
     * setCenterTitle.
     */
    @BindingAdapter(value = {"headTitle"})
    public static void bindCenterTitle(TitleView titleView, String title) {
        titleView.setCenterTitle(title);
    }

    public void applyImmersionBar(Activity activity) {
        // ImmersionBar adds the status bar height as a top margin to immersionText, so the bar's
        // content sits below the status bar; keyboardEnable(true) lets it adjust for the soft
        // keyboard.
        ImmersionBar.with(activity)
                .titleBarMarginTop(binding.immersionText)
                .keyboardEnable(true)
                .init();
    }

    public void hideDivider() {
        binding.lineText.setVisibility(GONE);
    }

    public void setBackIconVisible(boolean visible) {
        binding.backImage.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Changes only the alpha of the backgroundView child, not the alpha of this layout itself.
     */
    public void setBackgroundAlpha(float alpha) {
        binding.backgroundView.setAlpha(alpha);
    }

    /**
     * Overridden to color backgroundView instead of this LinearLayout, so setBackgroundColor and
     * setBackgroundAlpha act on the same view.
     */
    @Override
    public void setBackgroundColor(int color) {
        binding.backgroundView.setBackgroundColor(color);
    }

    public void setCenterTitle(String title) {
        binding.centerTitleText.setText(title);
    }

    /**
     * Replaces the default onBackPressed listener; with a null listener, tapping the back icon
     * does nothing.
     */
    public void setOnBackListener(OnClickListener backListener) {
        binding.backImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backListener != null) {
                    backListener.onClick(v);
                }
            }
        });
    }

    /**
     * The right text and the right icon get the same listener, so either one triggers it; a null
     * listener makes both taps do nothing.
     */
    public void setOnRightListener(OnClickListener rightListener) {
        binding.rightText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightListener != null) {
                    rightListener.onClick(v);
                }
            }
        });
        binding.rightIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightListener != null) {
                    rightListener.onClick(v);
                }
            }
        });
    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE and passes it straight
     * through.
     */
    public void setRightIconVisiable(int visible) {
        binding.rightIcon.setVisibility(visible);
    }

    public void setRightText(String text) {
        binding.rightText.setText(text);
    }
}
