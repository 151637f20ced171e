package com.telvaro.blesdk.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.telvaro.blesdk.ui.viewModel.MainViewModel;
import com.telvaro.blesdk.widget.TitleView;

/**
 * Abstract holder for activity_main: the band slot (cl_band_device), the machine slot (cl_device),
 * the empty state and the three action texts.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
    @NonNull
    public final Switch switchNotification;
    @NonNull
    public final ConstraintLayout groupThree;
    @NonNull
    public final ConstraintLayout layoutSetting;
    @NonNull
    public final Switch switchSound;
    @NonNull
    public final Group groupOne;
    @NonNull
    public final Group groupTwo;
    @NonNull
    public final ImageView ivBand;
    @NonNull
    public final ImageView ivArrow;
    @NonNull
    public final ImageView ivEmpty;
    @NonNull
    public final TitleView titleView;
    @NonNull
    public final TextView tvItem1, tvItem2, tvItem3, tvItem4, tvItem5, tvItem6, tvDeviceType, tvItem8, tvItem9, tvItem10;
    @NonNull
    public final View divider;

    protected View.OnClickListener clickHandler;
    protected MainViewModel viewModel;

    protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Switch bandSwitcher, ConstraintLayout clBandDevice, ConstraintLayout clDevice, Switch deviceSwitcher,
            Group groupEmpty, Group groupOperation, ImageView ivBand, ImageView ivDevice, ImageView ivEmpty,
            TitleView title, TextView tvAdd, TextView tvBandName, TextView tvBandType, TextView tvConnectBandInfo,
            TextView tvConnectDeviceInfo, TextView tvDeviceName, TextView tvDeviceType, TextView tvEmpty,
            TextView tvStart, TextView tvUnConnect, View viewAssist) {
        super(_bindingComponent, _root, _localFieldCount);
        this.switchNotification = bandSwitcher;
        this.groupThree = clBandDevice;
        this.layoutSetting = clDevice;
        this.switchSound = deviceSwitcher;
        this.groupOne = groupEmpty;
        this.groupTwo = groupOperation;
        this.ivBand = ivBand;
        this.ivArrow = ivDevice;
        this.ivEmpty = ivEmpty;
        this.titleView = title;
        this.tvItem1 = tvAdd;
        this.tvItem2 = tvBandName;
        this.tvItem3 = tvBandType;
        this.tvItem4 = tvConnectBandInfo;
        this.tvItem5 = tvConnectDeviceInfo;
        this.tvItem6 = tvDeviceName;
        this.tvDeviceType = tvDeviceType;
        this.tvItem8 = tvEmpty;
        this.tvItem9 = tvStart;
        this.tvItem10 = tvUnConnect;
        this.divider = viewAssist;
    }

    public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);

    public abstract void setViewModel(@Nullable MainViewModel viewModel);
}
