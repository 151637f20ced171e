/*
 * Attaches a clickable span to a range of a SpannableString, drawn in a given color without an
 * underline, and forwards taps to an optional listener.
 */
package com.telvaro.blesdk.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

public class SpanUtils {

    /**
     * 可点击的Span
     */
    public static void setClickableSpan(int start, int end, final int color,
                                        SpannableString ss, final View.OnClickListener clickListener) {
        // A null string is ignored silently. An invalid start/end range is not checked here, so
        // setSpan will throw.
        if (ss == null) {
            return;
        }

        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (clickListener != null) {
                    clickListener.onClick(widget);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // super sets the default link color and underline first, so the two calls after it
                // override both.
                super.updateDrawState(ds);
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }


}
