/*
 * Shows a hidden EditText's text one character per box. The constructor inflates the layout, reads
 * the styled attributes, adds one square TextView per counted box to the container and caps the
 * input at that many characters. The view watches its own EditText, so every edit, clearInput
 * included, redraws the boxes through showBoxes and then notifies the listener, if one is set.
 */
package com.telvaro.blesdk.widget.verify;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvaro.blesdk.R;

/**
 * Verification code entry: a row of vcet_number boxes (6 by default) over one hidden EditText.
 * Each change is reported through OnInputListener, then whether the code is complete.
 */
public class VerifyCodeEditText extends FrameLayout implements TextWatcher {
    private final LinearLayout container;
    private final EditText input;
    private final int number, bgNormal, bgFocus;
    private OnInputListener listener;

    public VerifyCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.xui_layout_verify_code, this, true);
        container = findViewById(R.id.ll_container);
        input = findViewById(R.id.et_input);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VerifyCodeEditText);
        float density = getResources().getDisplayMetrics().density;
        number = ta.getInteger(R.styleable.VerifyCodeEditText_vcet_number, 6);
        bgNormal = ta.getResourceId(R.styleable.VerifyCodeEditText_vcet_bg_normal, R.drawable.vcet_shape_bg_normal);
        bgFocus = ta.getResourceId(R.styleable.VerifyCodeEditText_vcet_bg_focus, R.drawable.vcet_shape_bg_focus);
        // Attribute sizes come back in px; the 42 dp and 20 dp defaults are converted by density
        // to match.
        int width = ta.getDimensionPixelSize(R.styleable.VerifyCodeEditText_vcet_width, (int) (42 * density));
        int textColor = ta.getColor(R.styleable.VerifyCodeEditText_vcet_text_color, Color.BLACK);
        float textSize = ta.getDimension(R.styleable.VerifyCodeEditText_vcet_text_size, 20 * density);
        // Read before ta.recycle, which must follow the last attribute read; SHOW_DIVIDER_MIDDLE
        // then draws the divider only between boxes.
        container.setDividerDrawable(context.getDrawable(ta.getResourceId(
                R.styleable.VerifyCodeEditText_vcet_divider, R.drawable.vcet_shape_divider)));
        ta.recycle();
        container.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        for (int i = 0; i < number; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(textColor);
            // Pixel unit, because getDimension already returned px; the default unit would scale
            // the size again.
            box.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            container.addView(box, new LinearLayout.LayoutParams(width, width));
        }
        // Limits typing to the box count, so the value's length never exceeds number in showBoxes.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(number)});
        input.addTextChangedListener(this);
        showBoxes("");
    }

    private void showBoxes(String value) {
        for (int i = 0; i < number; i++) {
            // Assumes the container's first number children are the boxes added in the
            // constructor.
            TextView box = (TextView) container.getChildAt(i);
            box.setText(i < value.length() ? String.valueOf(value.charAt(i)) : "");
            // The focus background marks the next empty box: with number 6 and value "12", box 2
            // is highlighted. When the code is full no index equals the length, so every box shows
            // the normal background.
            box.setBackgroundResource(i == value.length() ? bgFocus : bgNormal);
        }
    }

    public String getInputValue() {
        return input.getText().toString();
    }

    public void clearInput() {
        input.setText("");
    }

    public void setOnInputListener(OnInputListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String value = s.toString();
        showBoxes(value);
        if (listener == null) return;
        listener.onInputChanged(value);
        // onInputChanged always comes first, then exactly one of complete or incomplete; deleting
        // a character from a full code reports incomplete again.
        if (value.length() == number) {
            listener.onInputComplete(value);
        } else {
            listener.onInputIncomplete();
        }
    }

    public interface OnInputListener {
        void onInputComplete(String code);

        void onInputIncomplete();

        void onInputChanged(String code);
    }
}
