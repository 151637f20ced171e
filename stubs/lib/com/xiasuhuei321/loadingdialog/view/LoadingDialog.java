/*
 * Builds a plain untitled Dialog that cannot be cancelled, holding a spinner above one TextView;
 * setLoadingText changes only that text, and close dismisses the dialog.
 */
package com.xiasuhuei321.loadingdialog.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for the LoadingDialog library (com.xiasuhuei321.loadingdialog, not served here): a
 * non-cancelable dialog with a spinner and a text.
 */
public class LoadingDialog {
    private final Dialog dialog;
    private final TextView textView;

    public LoadingDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        textView = new TextView(context);
        layout.addView(textView);
        dialog.setContentView(layout);
    }

    public LoadingDialog setLoadingText(String text) {
        textView.setText(text);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void close() {
        dialog.dismiss();
    }
}
