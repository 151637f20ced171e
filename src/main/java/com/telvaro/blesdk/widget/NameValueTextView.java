/*
 * Shows two labels, a name and a value, whose colors, text sizes, top padding and texts come from
 * XML attributes. Each constructor runs init, which reads the attributes into fields and then
 * calls setupViews to inflate the layout and apply them. setNameText and setText work only after
 * that, because they use the binding.
 */
package com.telvaro.blesdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvaro.blesdk.R;
import com.telvaro.blesdk.databinding.LayoutNameValueBinding;
import com.telvaro.blesdk.util.DensityUtils;

public class NameValueTextView extends ConstraintLayout {

    private Context context;
    private String nameText;

    private int nameColor;
    private float nameTextSize;
    private int valueColor;
    private float valueTextSize;
    private String valueText;
    private float paddingTop;
    private LayoutNameValueBinding binding;

    private void setupViews() {
        // Uses the context field, so init must assign it before calling this.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_name_value, this, true);
        binding.tvName.setText(nameText);
        binding.tvName.setTextColor(nameColor);
        // The pixel size from init goes through DensityUtils.scaleTextSize, and the result is
        // applied in dip units.
        binding.tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DensityUtils.scaleTextSize(context, nameTextSize));
        // The float padding is truncated toward zero, and it sets only the name label's top
        // padding.
        binding.tvName.setPadding(0, (int) paddingTop, 0, 0);
        binding.tvValue.setText(valueText);
        binding.tvValue.setTextColor(valueColor);
        binding.tvValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DensityUtils.scaleTextSize(context, valueTextSize));
    }

    public NameValueTextView(@NonNull Context context) {
        super(context);
        init(context, null);
    }



    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        // A null attrs from the one-argument constructor makes every value below fall back to its
        // default.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.common_NameValueTextView);
        nameColor = ta.getColor(R.styleable.common_NameValueTextView_nvt_name_textColor, context.getColor(R.color.color_878794));
        // When the attribute is absent, the default 12 is returned as-is, as a pixel count. The
        // same holds for 24 and 9 below.
        nameTextSize = ta.getDimensionPixelSize(R.styleable.common_NameValueTextView_nvt_name_textSize, 12);
        valueColor = ta.getColor(R.styleable.common_NameValueTextView_nvt_value_textColor, context.getColor(R.color.color_39364d));
        valueTextSize = ta.getDimensionPixelSize(R.styleable.common_NameValueTextView_nvt_value_textSize, 24);
        paddingTop = ta.getDimension(R.styleable.common_NameValueTextView_nvt_padding_top, 9);
        // An unset name or value attribute gives null, which the label shows as empty text.
        nameText = ta.getString(R.styleable.common_NameValueTextView_nvt_name);
        valueText = ta.getString(R.styleable.common_NameValueTextView_nvt_value);
        ta.recycle();
        setupViews();
    }
    public void setNameText(String text){
        // Changes only the displayed text, not the nameText field read at setup.
        binding.tvName.setText(text);
    }
    public void setText(String valueText){
        binding.tvValue.setText(valueText);
    }

    public NameValueTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public NameValueTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }
}
