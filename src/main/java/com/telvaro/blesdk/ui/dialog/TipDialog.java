/*
 * Confirmation dialog with a title, a message and confirm and cancel buttons. The texts are fixed
 * in the constructor and applied in onCreate, which runs on the first show. Each button closes the
 * dialog and then calls the matching method on an optional listener.
 */
package com.telvaro.blesdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.databinding.DataBindingUtil;

import com.telvaro.blesdk.R;
import com.telvaro.blesdk.databinding.DialogTipBinding;

/**
 * 标题
 * 内容
 * 左右两个按钮
 */
public class TipDialog extends Dialog {
    private TipDialogListener listener;
    private Context context;
    private String title;
    private String message;
    private String confirmText;
    private String cancelText;

    public TipDialog(Context context, String title, String message, String confirmText, String cancelText) {
        super(context, R.style.style_bottom_dialog);
        this.context = context;
        this.title = title;
        this.message = message;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
    }

    private void onConfirmClick(View view) {
        dismiss();
        if (listener != null) {
            listener.onConfirm();
        }
    }

    private void onCancelClick(View view) {
        dismiss();
        if (listener != null) {
            listener.onCancel();
        }
    }

    /**
     * With no listener set, either button only closes the dialog.
     */
    public static TipDialog showTip(Context context, String title, String content, String confirmText, String cancelText) {
        TipDialog dialog = new TipDialog(context, title, content, confirmText, cancelText);
        // Must come before show, because show runs onCreate and its setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        return dialog;
    }

    public static TipDialog showTipWithListener(Context context, String title, String content, String confirmText, String cancelText, TipDialogListener listener) {
        TipDialog dialog = new TipDialog(context, title, content, confirmText, cancelText);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The listener is set before show, so it is in place for the first click.
        dialog.setListener(listener);
        dialog.show();
        return dialog;
    }

    public void setListener(TipDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the buttons or the back key close the dialog; taps outside are ignored.
        setCanceledOnTouchOutside(false);

        DialogTipBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.dialog_tip, null, false);
        setContentView(binding.getRoot());

        binding.tvContent.setText(message);
        binding.tvConfirm.setText(confirmText);
        binding.tvCancel.setText(cancelText);
        binding.tvTitle.setText(title);

        // A null or empty cancelText hides the cancel button, leaving confirm as the only choice.
        if (TextUtils.isEmpty(cancelText)) binding.tvCancel.setVisibility(View.GONE);

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);

        binding.tvConfirm.setOnClickListener(view -> onConfirmClick(view));
        binding.tvCancel.setOnClickListener(view -> onCancelClick(view));
    }

    /**
     * Both methods have empty defaults, so an implementation can override just the one it needs.
     */
    public interface TipDialogListener {

        default void onConfirm() {

        }

        default void onCancel() {

        }

    }
}
