/*
 * Privacy consent dialog whose text carries two clickable ranges, which open the user agreement
 * and the privacy policy in WebActivity. Its agree and disagree buttons close the dialog and then
 * call onConfirm or onCancel on an optional TipDialog listener. showPrivacyDialog sets the
 * listener before showing, and onCreate, which runs on the first show, inflates the layout and
 * wires the text and buttons.
 */
package com.telvaro.blesdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.telvaro.blesdk.R;
import com.telvaro.blesdk.databinding.DialogPrivacyProtocolBinding;
import com.telvaro.blesdk.ui.activity.WebActivity;
import com.telvaro.blesdk.util.SpanUtils;

/**
 * 隐私声明弹窗
 */
public class PrivacyDialog extends Dialog {

    private TipDialog.TipDialogListener listener;
    private Context context;

    public PrivacyDialog(Context context) {
        super(context, R.style.style_bottom_dialog);
        this.context = context;
    }

    private void setupProtocolText(Context context, TextView protocolText) {
        SpannableString spanString = new SpannableString(context.getString(R.string.str_protocol_content));
        // The ranges 29–35 and 36–42 are character offsets into str_protocol_content and must
        // track that text, including every translation, or the wrong words become links.
        SpanUtils.setClickableSpan(29, 35, context.getColor(R.color.color_23d49c), spanString, view -> openUserAgreement(context, view));
        SpanUtils.setClickableSpan(36, 42, context.getColor(R.color.color_23d49c), spanString, view -> openPrivacyPolicy(context, view));
        protocolText.setText(spanString);
        // LinkMovementMethod lets taps reach the clickable spans; without it the links are drawn
        // but do not respond.
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static void openUserAgreement(Context context, View view) {
        WebActivity.start(context, "https://app.example/docs/user_agreement.html", context.getString(R.string.str_user_protocol));
    }

    private static void openPrivacyPolicy(Context context, View view) {
        WebActivity.start(context, "https://app.example/docs/privacy_policy.html", context.getString(R.string.str_privacy_protocol));
    }

    private void onAgree(View view) {
        // Dismisses before calling the listener, so the callback runs with the dialog already
        // closed; the same order holds for disagree.
        dismiss();
        if (listener != null) {
            listener.onConfirm();
        }
    }

    private void onDisagree(View view) {
        dismiss();
        if (listener != null) {
            listener.onCancel();
        }
    }

    public static PrivacyDialog showPrivacyDialog(Context context, TipDialog.TipDialogListener listener) {
        PrivacyDialog dialog = new PrivacyDialog(context);
        // Requested before show, because show runs onCreate, which sets the content view.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setListener(listener);
        dialog.show();
        return dialog;
    }

    public void setListener(TipDialog.TipDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCanceledOnTouchOutside(false);

        // Inflates with the context stored by the constructor.
        DialogPrivacyProtocolBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.dialog_privacy_protocol, null, false);
        setContentView(binding.getRoot());

        setupProtocolText(context, binding.tvContent);

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);

        binding.tvAgree.setOnClickListener(view -> onAgree(view));
        binding.tvCancel.setOnClickListener(view -> onDisagree(view));
    }
}
