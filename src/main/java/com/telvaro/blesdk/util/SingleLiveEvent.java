/*
 * Delivers each set value at most once across all observers. setValue raises a pending flag, and
 * each wrapped observer clears it with compareAndSet before forwarding. With several observers,
 * only the first one notified receives the value. An observer added after delivery gets nothing,
 * because the flag is already cleared.
 */
package com.telvaro.blesdk.util;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 一个仅仅发送事件的LiveData, 数据只会被观察者接收一次，不同步
 * @param <T> A type of data hold by this instance
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {

    private static final String TAG = "SingleMutableLiveData";

    //是否有尚未分发的值
    private final AtomicBoolean pending = new AtomicBoolean(false);

    /**
     * 包装观察者，每次setValue后只回调一次
     */
    @MainThread
    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<? super T> observer) {
        hasActiveObservers();
        // Only the wrapper is registered with LiveData, so removeObserver called with the original
        // observer will not find it.
        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(@Nullable T t){
                //只回调一次
                if(pending.compareAndSet(true,false)){
                    observer.onChanged(t);
                }
            }
        });
    }

    @MainThread
    @Override
    public void  setValue(@Nullable T t){
        // The flag is raised before super.setValue dispatches, so the wrapped observers called
        // during that dispatch see it set.
        pending.set(true);
        super.setValue(t);
    }

    /**
     * 调用setValue(null)
     *
     */
    @MainThread
    public  void setEmpty(){
        // Lets events typed as Void fire with a null payload.
        setValue(null);
    }
}
