/*
 * Builds an input row from a left label, an EditText and a divider, configured through XML
 * attributes. It draws a white background whose rounded corners are chosen by a style index. Each
 * constructor calls readAttributes before initViews, because initViews applies the values that
 * readAttributes stores. The corner methods can be called again later to restyle the row, and
 * callers reach the input through getEditText, getText and addTextWatcher.
 */
package com.telvaro.blesdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.noober.background.drawable.DrawableCreator;
import com.telvaro.blesdk.R;
import com.telvaro.blesdk.databinding.LayoutCustomEditTextBinding;
import com.telvaro.blesdk.util.DensityUtils;

public class CustomEditText extends ConstraintLayout {

    /**
     * Set in initViews. The corner methods use it for dp conversion and colors, so they must not
     * run before initViews.
     */
    private Context context;
    /**
     * readAttributes overwrites these in every constructor, with null for string attributes that
     * are not set.
     */
    private String hint = "";
    private String text = "";
    private boolean showDivider = false;
    private LayoutCustomEditTextBinding binding;
    /**
     * 0 rounds all corners, 1 the bottom ones, 2 the top ones and 3 none. Any other value leaves
     * the layout's own background.
     */
    private int cornerStyle;
    private int inputType;
    /**
     * Applied as a LengthFilter on the EditText; it defaults to 30 when the attribute is absent.
     */
    private int maxLength;

    private void initViews(Context context) {
        this.context = context;
        // attachToRoot is true, so the inflated layout becomes this view's children, and binding
        // gives typed access to them.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layout_custom_edit_text, this, true);
        binding.tvLeft.setText(text);
        binding.etInput.setHint(hint);
        binding.etInput.setInputType(inputType);
        // setFilters replaces any filters that the layout XML set on the EditText.
        binding.etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        binding.divider.setVisibility(showDivider ? VISIBLE : GONE);
        switch (cornerStyle) {
            case 0: // 所有圆角
                applyAllCorners();
                break;
            case 1:
                applyBottomCorners();
                break;
            case 2:
                applyTopCorners();
                break;
            case 3:
                applyNoCorners();
                break;
        }
    }

    private void readAttributes(AttributeSet attrs) {
        // With a null AttributeSet (the one-argument constructor), every value falls back to the
        // defaults given below, and hint and text become null.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CustomEditText);
        hint = ta.getString(R.styleable.CustomEditText_cet_hint);
        text = ta.getString(R.styleable.CustomEditText_cet_leftText);
        showDivider = ta.getBoolean(R.styleable.CustomEditText_cet_showDivider, false);
        cornerStyle = ta.getInt(R.styleable.CustomEditText_cet_bgStyle, 0);
        // Reads the standard android:inputType and android:maxLength attributes through this
        // view's styleable.
        inputType = ta.getInt(R.styleable.CustomEditText_android_inputType, EditorInfo.TYPE_CLASS_TEXT);
        maxLength = ta.getInt(R.styleable.CustomEditText_android_maxLength, 30);
        // The TypedArray is recycled once every value has been copied into fields, so it must not
        // be read after this.
        ta.recycle();
    }


    public void addTextWatcher(TextWatcher textWatcher) {
        // Watchers accumulate on the inner EditText, and nothing here removes them.
        binding.etInput.addTextChangedListener(textWatcher);
    }

    /**
     * 设置前两个角参数为圆角
     */
    public void applyTopCorners() {
        // The 8 dp radius is converted to pixels. The four values are per-corner radii, and which
        // two are rounded follows DrawableCreator's argument order.
        int radius = DensityUtils.dpToPx(context, 8.0F);
        Drawable background = new DrawableCreator.Builder()
                .setCornersRadius(radius, radius, 0, 0)
                .setSolidColor(context.getColor(R.color.white))
                .build();
        // The background goes on the inflated root view, not on this ConstraintLayout.
        binding.rootView.setBackground(background);
    }

    /**
     * 设置没有圆角
     */
    public void applyNoCorners() {
        Drawable background = new DrawableCreator.Builder()
                .setCornersRadius(0)
                .setSolidColor(context.getColor(R.color.white))
                .build();
        binding.rootView.setBackground(background);
    }

    /**
     * 设置所有角都是圆角
     */
    public void applyAllCorners() {
        int radius = DensityUtils.dpToPx(context, 8.0F);
        Drawable background = new DrawableCreator.Builder()
                .setCornersRadius(radius)
                .setSolidColor(context.getColor(R.color.white))
                .build();
        binding.rootView.setBackground(background);
    }

    /**
     * 设置后两个角参数为圆角
     */
    public void applyBottomCorners() {
        int radius = DensityUtils.dpToPx(context, 8.0F);
        Drawable background = new DrawableCreator.Builder()
                .setCornersRadius(0, 0, radius, radius)
                .setSolidColor(context.getColor(R.color.white))
                .build();
        binding.rootView.setBackground(background);
    }

    public EditText getEditText() {
        return binding.etInput;
    }

    public String getText() {
        // Returns "" when the EditText reports null text, so callers always get a non-null string.
        return binding.etInput.getText() == null ? "" : binding.etInput.getText().toString();
    }


    public CustomEditText(@NonNull Context context) {
        super(context);
        // No XML attributes are available, so the defaults from readAttributes apply.
        readAttributes(null);
        initViews(context);
    }

    public CustomEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        initViews(context);
    }

    public CustomEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
        initViews(context);
    }
}
