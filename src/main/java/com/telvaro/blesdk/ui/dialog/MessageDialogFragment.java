/*
 * Dialog fragment that shows a message near the top of the screen. Callers set the message and
 * cancel flag through chained setters before showing it. onCreateView hides the text view when the
 * message is null or empty, and onStart applies the cancel flag and sizes and places the window.
 */
package com.telvaro.blesdk.ui.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import androidx.annotation.Nullable;

import com.telvaro.blesdk.databinding.PermissionTipsBinding;
import com.telvaro.blesdk.util.DensityUtils;

public class MessageDialogFragment extends DialogFragment {

    private static final String TAG = MessageDialogFragment.class.getSimpleName();

    private String title;
    private String message;
    private PermissionTipsBinding binding;
    /**
     * Applied in onStart to both outside touches and the back key, and false until
     * setCancelableFlag is called; the fields live only in the instance, not in arguments, so a
     * fragment the system recreates starts with a null message and false here.
     */
    private boolean cancelable;

    /**
     * Only null and zero-length strings count; a message made only of spaces is still shown.
     */
    private boolean isBlank(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Unlike create, this attaches an empty arguments bundle.
     */
    public static MessageDialogFragment newInstance() {
        Bundle args = new Bundle();
        MessageDialogFragment fragment = new MessageDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static MessageDialogFragment create() {
        return new MessageDialogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PermissionTipsBinding.inflate(inflater, container, false);
        ConstraintLayout root = binding.getRoot();
        // message is read only here, so calling setMessage after the view exists has no effect
        // until the view is recreated.
        if (isBlank(message)) {
            binding.tipsText.setVisibility(View.GONE);
        } else {
            binding.tipsText.setVisibility(View.VISIBLE);
            binding.tipsText.setText(message);
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the fragment does not keep the destroyed view tree alive.
        binding = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = requireDialog().getWindow();
        requireDialog().setCanceledOnTouchOutside(cancelable);
        requireDialog().setCancelable(cancelable);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(android.R.style.Animation_Activity);
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Width is screen width less 40dp; if dp2px converts at density 3, a 1080px screen gives
        // 1080 − 120 = 960px.
        params.width = DensityUtils.getScreenWidth(requireContext()) - DensityUtils.dp2px(getActivity(), 40);
        params.gravity = Gravity.TOP;
        window.setAttributes(params);
    }

    public MessageDialogFragment setCancelableFlag(boolean cancel) {
        this.cancelable = cancel;
        return this;
    }

    public MessageDialogFragment setMessage(String message) {
        this.message = message;
        return this;
    }

    public MessageDialogFragment setTitle(String title) {
        this.title = title;
        return this;
    }

    public void showOn(String tag) {
        // getActivity is null until the fragment is attached, so on a fresh instance this does
        // nothing.
        if (getActivity() != null) show(getActivity().getSupportFragmentManager(), tag);
    }

}
