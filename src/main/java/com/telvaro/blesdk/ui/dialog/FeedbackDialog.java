/*
 * Shows a bottom-style feedback dialog with a text box and cancel and confirm buttons.
 * showFeedback builds and shows a plain Dialog around the inflated layout. Confirm passes the
 * typed text to the optional listener and then closes the dialog, while cancel only closes it.
 */
package com.telvaro.blesdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import androidx.annotation.NonNull;

import com.telvaro.blesdk.R;
import com.telvaro.blesdk.databinding.DialogFeedbackLayoutBinding;

/**
 * 反馈弹窗
 */
public class FeedbackDialog extends Dialog {

    public FeedbackDialog(@NonNull Context context) {
        super(context, R.style.style_bottom_dialog);
    }

    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private static void onConfirmClick(FeedbackListener listener, DialogFeedbackLayoutBinding binding, Dialog dialog, View view) {
        if (listener != null) {
            listener.onSubmit(binding.etContent.getText().toString());
        }
        dialog.dismiss();
    }

    public static void showFeedback(Context context, FeedbackListener listener) {
        Dialog dialog = new Dialog(context, R.style.style_bottom_dialog);
        // Must be requested before setContentView, or the framework rejects the feature request.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogFeedbackLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.dialog_feedback_layout, null, false);
        dialog.setContentView(binding.getRoot());
        // Touches outside do not close the dialog, but the back key still does, since cancelable
        // keeps its default.
        dialog.setCanceledOnTouchOutside(false);
        // Pans the window instead of resizing it and keeps the keyboard up, so the focused text
        // box is in view when the dialog opens.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        binding.etContent.setTextIsSelectable(false);
        binding.etContent.requestFocus();
        binding.tvCancel.setOnClickListener(view1 -> dismissDialog(dialog, view1));
        binding.tvConfirm.setOnClickListener(view1 -> onConfirmClick(listener, binding, dialog, view1));
        dialog.show();
    }

    public interface FeedbackListener {
        void onSubmit(String feedback);
    }
}
