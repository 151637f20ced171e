/*
 * Lets layouts bind a click handler through the onDoClick data-binding attribute. A null handler
 * still leaves a listener, which does nothing on click.
 */
package com.telvaro.blesdk.adapter;

import android.view.View;

import androidx.databinding.BindingAdapter;

public class ClickBindingAdapter {

    @BindingAdapter({"onDoClick"})
    public static void bindClick(View view, final View.OnClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onClick(v);
            }
        });
    }
}
