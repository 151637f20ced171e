/*
 * Base ViewModel that also observes its screen's lifecycle: onCreate stores the owner, onDestroy
 * runs onCleared, and a waiting LiveData tells the base activity when to show or hide its loading
 * dialog.
 */
package com.telvaro.blesdk.ui.base;

import android.content.Context;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import androidx.annotation.NonNull;

import com.telvaro.blesdk.bean.WaitingData;
import com.telvaro.blesdk.util.SingleLiveEvent;

public class MvvmBaseViewModel extends ViewModel implements DefaultLifecycleObserver {
    public Context context;

    protected LifecycleOwner owner;
    private MutableLiveData<WaitingData> waitingData = new SingleLiveEvent<>();

    public MvvmBaseViewModel() {
        // init runs inside this constructor, before any subclass field initializers, so subclass
        // fields are still unset when an override of init runs.
        init();
    }

    public void init() {

    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner lifecycleOwner) {
        onCleared();
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner lifecycleOwner) {
        this.owner = lifecycleOwner;
    }

    public Context getContext() {
        return context;
    }

    public MutableLiveData<WaitingData> getWaitingData() {
        return waitingData;
    }
}
