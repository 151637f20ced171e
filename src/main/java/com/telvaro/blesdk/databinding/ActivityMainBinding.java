/*
 * Holds typed references to the main screen's views. These form a band area and a device area,
 * each with a switch, icon, name, type and connection text, plus empty-state and operation groups.
 * A subclass passes every view to the protected constructor in parameter order and implements the
 * two abstract setters, one for a click listener and one for a MainViewModel. The stored views are
 * final, so only the listener and view model fields can change after construction.
 */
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
    public final Switch bandSwitcher;
    @NonNull
    public final ConstraintLayout clBandDevice;
    @NonNull
    public final ConstraintLayout clDevice;
    @NonNull
    public final Switch deviceSwitcher;
    @NonNull
    public final Group groupEmpty;
    @NonNull
    public final Group groupOperation;
    @NonNull
    public final ImageView ivBand;
    @NonNull
    public final ImageView ivDevice;
    @NonNull
    public final ImageView ivEmpty;
    @NonNull
    public final TitleView titleView;
    @NonNull
    public final TextView tvAdd, tvBandName, tvBandType, tvConnectBandInfo, tvConnectDeviceInfo, tvDeviceName, tvDeviceType, tvEmpty, tvStart, tvUnConnect;
    @NonNull
    public final View divider;

    /**
     * Both fields start null; because they are protected, subclasses can reach them, and those
     * subclasses implement the setters below.
     */
    protected View.OnClickListener clickHandler;
    protected MainViewModel viewModel;

    /**
     * Not every parameter name matches its field: title is stored as titleView and viewAssist as
     * divider, so callers must go by position.
     */
    protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Switch bandSwitcher, ConstraintLayout clBandDevice, ConstraintLayout clDevice, Switch deviceSwitcher,
            Group groupEmpty, Group groupOperation, ImageView ivBand, ImageView ivDevice, ImageView ivEmpty,
            TitleView title, TextView tvAdd, TextView tvBandName, TextView tvBandType, TextView tvConnectBandInfo,
            TextView tvConnectDeviceInfo, TextView tvDeviceName, TextView tvDeviceType, TextView tvEmpty,
            TextView tvStart, TextView tvUnConnect, View viewAssist) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bandSwitcher = bandSwitcher;
        this.clBandDevice = clBandDevice;
        this.clDevice = clDevice;
        this.deviceSwitcher = deviceSwitcher;
        this.groupEmpty = groupEmpty;
        this.groupOperation = groupOperation;
        this.ivBand = ivBand;
        this.ivDevice = ivDevice;
        this.ivEmpty = ivEmpty;
        this.titleView = title;
        this.tvAdd = tvAdd;
        this.tvBandName = tvBandName;
        this.tvBandType = tvBandType;
        this.tvConnectBandInfo = tvConnectBandInfo;
        this.tvConnectDeviceInfo = tvConnectDeviceInfo;
        this.tvDeviceName = tvDeviceName;
        this.tvDeviceType = tvDeviceType;
        this.tvEmpty = tvEmpty;
        this.tvStart = tvStart;
        this.tvUnConnect = tvUnConnect;
        // The last view, passed as viewAssist, is the only plain View field in this class.
        this.divider = viewAssist;
    }

    /**
     * Both setters accept null, as their annotations state; how a value reaches the views is up to
     * the subclass.
     */
    public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);

    public abstract void setViewModel(@Nullable MainViewModel viewModel);
}
