package com.telvaro.blesdk.ui.base;

import android.content.Context;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.t_2;

import annotations.NonNull;

import com.telvaro.blesdk.bean.WaitingData;
import com.telvaro.blesdk.util.SingleLiveEvent;

public class MvvmBaseViewModel extends ViewModel implements DefaultLifecycleObserver {
    public Context context;

    protected LifecycleOwner owner;
    private t_2<WaitingData> waitingData = new SingleLiveEvent<>();

    public MvvmBaseViewModel() {
        init();
    }

    public void init() {

    }

    @Override
    public void b(@NonNull LifecycleOwner osCompat) {
        l();
    }

    @Override
    public void c(@NonNull LifecycleOwner lifecycleOwner) {
        this.owner = lifecycleOwner;
    }

    public Context getContext() {
        return context;
    }

    public t_2<WaitingData> getWaitingData() {
        return waitingData;
    }
}
