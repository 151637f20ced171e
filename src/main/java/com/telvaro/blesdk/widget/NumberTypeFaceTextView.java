/*
 * A TextView that loads the bundled asset font fonts/hm_bold.ttf in every constructor. Because it
 * runs after super, this font replaces any typeface set by XML attributes.
 */
package com.telvaro.blesdk.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.Nullable;

public class NumberTypeFaceTextView extends AppCompatTextView {

    public NumberTypeFaceTextView(Context context) {
        super(context);
        applyFont(context);
    }
    private void applyFont(Context context) {
        // Each instance reads the asset into a new Typeface. If the asset is missing,
        // Typeface.createFromAsset throws.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/hm_bold.ttf");
        this.setTypeface(typeface);
    }

    public NumberTypeFaceTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public NumberTypeFaceTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(context);
    }
}
