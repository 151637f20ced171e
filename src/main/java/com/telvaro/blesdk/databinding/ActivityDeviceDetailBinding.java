/*
 * Holds typed references to the views of activity_device_detail, so code that has the binding can
 * reach each view without a lookup. A concrete subclass passes each view to the protected
 * constructor, which stores it in a public final field, and the subclass also supplies
 * setClickHandler. The fields are set once and never replaced, so they stay tied to the one view
 * tree they came from.
 */
package com.telvaro.blesdk.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telvaro.blesdk.widget.NameValueTextView;
import com.telvaro.blesdk.widget.NumberTypeFaceTextView;

/**
 * Abstract holder for activity_device_detail. WatchInfoBindingImpl binds the click handler to its
 * 16 clickable views.
 */
public abstract class ActivityDeviceDetailBinding extends ViewDataBinding {
    @NonNull
    public final View bgInfo, lightBg, lightDivider, viewImmer;
    @NonNull
    public final Group groupWatch;
    @NonNull
    public final ImageView ivBack, ivHeart, ivInfo, ivPause, ivReset, ivResume, ivStart, ivStop, ivWatch;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final NumberTypeFaceTextView tvCountdown;
    @NonNull
    public final NameValueTextView tvDistance;
    @NonNull
    public final TextView tvDragDown, tvDragUp, tvHeart, tvSlopeDown, tvSlopeUp, tvSpeedDown, tvSpeedUp,
            tvStatus, tvStatusTxt, tvWatch;

    /**
     * Starts null and nothing in this class assigns it; because it is protected, a subclass can
     * store and read the listener here.
     */
    protected View.OnClickListener mClickHandler;

    /**
     * Views arrive in parameter order, which differs from the field declaration order (bgInfo,
     * groupWatch, ivBack, ...), so a subclass must pass them by position in this order;
     * _localFieldCount tells ViewDataBinding how many observable fields it tracks.
     */
    protected ActivityDeviceDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View bgInfo, Group groupWatch, ImageView ivBack, ImageView ivHeart, ImageView ivInfo,
            ImageView ivPause, ImageView ivReset, ImageView ivResume, ImageView ivStart, ImageView ivStop,
            ImageView ivWatch, View lightBg, View lightDivider, RecyclerView recyclerView,
            NumberTypeFaceTextView tvCountdown, NameValueTextView tvDistance, TextView tvDragDown,
            TextView tvDragUp, TextView tvHeart, TextView tvSlopeDown, TextView tvSlopeUp,
            TextView tvSpeedDown, TextView tvSpeedUp, TextView tvStatus, TextView tvStatusTxt,
            TextView tvWatch, View viewImmer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bgInfo = bgInfo;
        this.groupWatch = groupWatch;
        this.ivBack = ivBack;
        this.ivHeart = ivHeart;
        this.ivInfo = ivInfo;
        this.ivPause = ivPause;
        this.ivReset = ivReset;
        this.ivResume = ivResume;
        this.ivStart = ivStart;
        this.ivStop = ivStop;
        this.ivWatch = ivWatch;
        this.lightBg = lightBg;
        this.lightDivider = lightDivider;
        this.recyclerView = recyclerView;
        this.tvCountdown = tvCountdown;
        this.tvDistance = tvDistance;
        this.tvDragDown = tvDragDown;
        this.tvDragUp = tvDragUp;
        this.tvHeart = tvHeart;
        this.tvSlopeDown = tvSlopeDown;
        this.tvSlopeUp = tvSlopeUp;
        this.tvSpeedDown = tvSpeedDown;
        this.tvSpeedUp = tvSpeedUp;
        this.tvStatus = tvStatus;
        this.tvStatusTxt = tvStatusTxt;
        this.tvWatch = tvWatch;
        this.viewImmer = viewImmer;
    }

    /**
     * Left to the concrete subclass, which decides how the listener is kept and applied to views;
     * the annotation lets callers pass null.
     */
    public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);
}
