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
 * Abstract holder for activity_device_detail. The bgShape and viewTextInfoHome fields are the 16
 * clickable views WatchInfoBindingImpl binds; the activity reads some of the same views under its
 * own names (ivHeart, nameValueTextView, textView1..10, imageView1, viewLine3).
 */
public abstract class ActivityDeviceDetailBinding extends ViewDataBinding {
    @NonNull
    public final View bgInfo, bgShape15, lightDivider, viewLine3;
    @NonNull
    public final Group groupWatch;
    @NonNull
    public final ImageView bgShape01, bgShape03, bgShape06, bgShape07, bgShape08, bgShape11, bgShape13, bgShape14;
    @NonNull
    public final ImageView ivWatch, ivHeart, imageView1;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final NumberTypeFaceTextView tvCountdown;
    @NonNull
    public final NameValueTextView viewNameValueContent, nameValueTextView;
    @NonNull
    public final TextView viewTextInfoHomeCadence, viewTextInfoHomeDistance, viewTextInfoHomeEnergy,
            viewTextInfoHomeSpeed, viewTextInfoHomeTime, viewTextInfoHomeTrip;
    @NonNull
    public final TextView textView1, textView2, textView3, textView4, textView5, textView6, textView7,
            textView8, textView9, textView10;

    protected View.OnClickListener mClickHandler;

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
        this.bgShape01 = ivBack;
        this.bgShape03 = this.ivHeart = ivHeart;
        this.bgShape06 = ivInfo;
        this.bgShape07 = ivPause;
        this.bgShape08 = ivReset;
        this.bgShape11 = ivResume;
        this.bgShape13 = ivStart;
        this.bgShape14 = ivStop;
        this.ivWatch = this.imageView1 = ivWatch;
        this.bgShape15 = lightBg;
        this.lightDivider = lightDivider;
        this.recyclerView = recyclerView;
        this.tvCountdown = tvCountdown;
        this.viewNameValueContent = this.nameValueTextView = tvDistance;
        this.viewTextInfoHomeCadence = this.textView1 = tvDragDown;
        this.viewTextInfoHomeDistance = this.textView2 = tvDragUp;
        this.textView3 = tvHeart;
        this.viewTextInfoHomeEnergy = this.textView4 = tvSlopeDown;
        this.viewTextInfoHomeSpeed = this.textView5 = tvSlopeUp;
        this.viewTextInfoHomeTime = this.textView6 = tvSpeedDown;
        this.viewTextInfoHomeTrip = this.textView7 = tvSpeedUp;
        this.textView8 = tvStatus;
        this.textView9 = tvStatusTxt;
        this.textView10 = tvWatch;
        this.viewLine3 = viewImmer;
    }

    public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);
}
