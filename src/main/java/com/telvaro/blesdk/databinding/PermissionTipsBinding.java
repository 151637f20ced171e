/*
 * Gives typed access to the title and tips text views of layout_permission_tips, whose root must
 * be a ConstraintLayout. inflate creates the view tree and hands it to bind. bind finds tv_tips
 * and then tv_title, and builds the binding only if both exist.
 */
package com.telvaro.blesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvaro.blesdk.R;

public final class PermissionTipsBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is the same view bind received, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final TextView tipsText;
    @NonNull
    public final TextView titleText;

    private PermissionTipsBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView tipsText,
                                  @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
        this.tipsText = tipsText;
        this.titleText = titleText;
    }

    @NonNull
    public static PermissionTipsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root is not attached and gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PermissionTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // parent only supplies layout params here. The root is added below when attachToParent is
        // true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.layout_permission_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PermissionTipsBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception
        int id;
        // A null lookup breaks out of this block to the throw. tv_tips is checked first, so it is
        // the one reported when both views are missing.
        missingId:
        {
            id = R.id.tv_tips;
            TextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Throws ClassCastException if the root of the view tree is not a ConstraintLayout.
            return new PermissionTipsBinding((ConstraintLayout) rootView, tvTips, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Reports the missing view by its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
