/*
 * Builds one row of a settings list: a title on the left with an optional icon, and on the right a
 * value text, a hint field, a switch, an arrow and a divider, all configured from the item_view
 * XML attributes. Each constructor first reads the attributes into fields with parseAttributes and
 * only then calls initView, which inflates the layout and copies those fields onto the bound
 * views. That order matters because initView reads every field, including context. After
 * construction the public setters and getters work on the bound views directly, not on the fields.
 * Switch toggles are passed to an optional ItemViewCallback.
 */
package com.telvaro.blesdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.CompoundButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvaro.blesdk.R;
import com.telvaro.blesdk.databinding.SettingItemViewBinding;
import com.telvaro.blesdk.util.DensityUtils;

/**
 * <p>
 * 功能描述：设置形式的item布局
 * </p>
 */
public class SettingItemView extends ConstraintLayout {

    private SettingItemViewBinding binding;
    private Drawable leftIcon, rightIcon;
    private String leftText, rightText;
    /**
     * rightTextSize holds pixels, as read from the XML dimension.
     */
    private int rightTextColor, leftTextColor,rightTextSize;
    private boolean showLeftIcon, showRightArrow, showSwitch, showDivider, switchChecked;
    /**
     * Package-private, so classes in this package can set it without setItemViewCallback; while it
     * is null, switch changes are dropped.
     */
    ItemViewCallback itemViewCallback;
    /**
     * Set in parseAttributes and used by initView to load the default arrow and to convert sizes.
     */
    private Context context;
    /**
     * Hint for the editable right field; when it is empty, the hint field keeps the visibility the
     * layout gives it.
     */
    private String hint;

    public SettingItemView(@NonNull Context context) {
        super(context);
        // Without attributes, parseAttributes gives every field its default.
        parseAttributes(context, null);
        initView();
    }

    public SettingItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(context, attrs);
        initView();
    }

    public SettingItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttributes(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_setting_item_view, this, true);
        if (leftIcon != null) {
            binding.iconImage.setImageDrawable(leftIcon);
        }
        binding.toggleSwitch.setVisibility(showSwitch ? VISIBLE : GONE);
        binding.toggleSwitch.setChecked(switchChecked);
        // With no it_rightImage given, the arrow falls back to the gray arrow drawable, so
        // showRightArrow alone yields a standard arrow.
        binding.arrowImage.setImageDrawable(rightIcon == null ? context.getDrawable(R.mipmap.common_icon_arrow_gray) : rightIcon);
        binding.iconImage.setVisibility(showLeftIcon ? VISIBLE : GONE);
        binding.arrowImage.setVisibility(showRightArrow ? VISIBLE : GONE);
        binding.titleText.setText(leftText);
        binding.titleText.setTextColor(leftTextColor);
        binding.valueText.setText(rightText);
        binding.valueText.setTextColor(rightTextColor);
        // The pixel size is turned back into dp and applied in DIP units. For example, the 15dp
        // default on a density-3 screen is read as 45px, converted back to 15 and set as 15dip.
        binding.valueText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DensityUtils.pxToDp(context, rightTextSize));
        binding.divider.setVisibility(showDivider ? VISIBLE : GONE);
        if (!TextUtils.isEmpty(hint)) {
            binding.hintText.setVisibility(VISIBLE);
            binding.hintText.setHint(hint);
            // The hint takes the right-text color, so it matches the value text.
            binding.hintText.setHintTextColor(rightTextColor);
        }
        // Attached after setChecked above, so the initial checked state never reaches the
        // callback; later changes, including setSwitchChecked with a different value, do.
        binding.toggleSwitch.setOnCheckedChangeListener(this::onCheckedChanged);
    }

    private void parseAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.item_view);
        leftIcon = typedArray.getDrawable(R.styleable.item_view_it_leftImage);
        rightIcon = typedArray.getDrawable(R.styleable.item_view_it_rightImage);
        leftText = typedArray.getString(R.styleable.item_view_it_leftText);
        rightText = typedArray.getString(R.styleable.item_view_it_rightText);
        rightTextColor = typedArray.getColor(R.styleable.item_view_it_rightTextColor, Color.parseColor("#39364d"));
        leftTextColor = typedArray.getColor(R.styleable.item_view_it_leftTextColor, Color.parseColor("#9296af"));
        // Defaults: left icon hidden, arrow shown, switch hidden and off, divider shown, right
        // text 15dp.
        showLeftIcon = typedArray.getBoolean(R.styleable.item_view_it_showLeftImage, false);
        showRightArrow = typedArray.getBoolean(R.styleable.item_view_it_showRightImage, true);
        showSwitch = typedArray.getBoolean(R.styleable.item_view_it_showSwitch, false);
        showDivider = typedArray.getBoolean(R.styleable.item_view_it_showDivider, true);
        switchChecked = typedArray.getBoolean(R.styleable.item_view_it_switchOpen, false);
        // The default is converted to pixels so it matches the unit that getDimensionPixelSize
        // returns.
        rightTextSize = typedArray.getDimensionPixelSize(R.styleable.item_view_it_rightTextSize, DensityUtils.dpToPx(this.context, 15));
        hint = typedArray.getString(R.styleable.item_view_it_editHint);
        // Every value has been read above; the array must not be used after recycle.
        typedArray.recycle();
    }

    private void onCheckedChanged(CompoundButton compoundButton, boolean bChecked) {
        if (itemViewCallback != null) {
            itemViewCallback.onSwitchChanged(bChecked);
        }
    }

    public void addTextWatcher(TextWatcher textWatcher) {
        binding.hintText.addTextChangedListener(textWatcher);
    }


    public String getLeftText() {
        // A null title and an empty title both give an empty string.
        return TextUtils.isEmpty(binding.titleText.getText()) ? "" : binding.titleText.getText().toString();
    }

    public String getRightText() {
        // Only a null value maps to ""; otherwise the current text is returned as it is.
        return binding.valueText.getText() == null ? "" : binding.valueText.getText().toString();
    }

    public boolean getSwitchChecked() {
        return binding.toggleSwitch.isChecked();
    }

    public void setItemViewCallback(ItemViewCallback itemViewCallback) {
        this.itemViewCallback = itemViewCallback;
    }

    public void setRightImageVisible(Boolean visible) {
        // The Boolean is unboxed, so passing null throws a NullPointerException; setShowDivider
        // behaves the same way.
        binding.arrowImage.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightText(String text) {
        binding.valueText.setText(text);
    }

    public void setRightTextColor(int color) {
        binding.valueText.setTextColor(color);
    }

    public void setShowDivider(Boolean visible) {
        binding.divider.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSwitchChecked(boolean check) {
        // Goes through the listener set in initView, so a change of state also reaches the
        // ItemViewCallback.
        binding.toggleSwitch.setChecked(check);
    }

    public interface ItemViewCallback {
        void onSwitchChanged(boolean checked);
    }
}
