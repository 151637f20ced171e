/*
 * with() creates one Channel per key on first use, under the instance lock, and hands the same
 * channel to every caller of that key. A Channel counts setValue calls. observe() wraps each
 * observer so it fires only once the count has passed the value it had at registration. This hides
 * the stored value that LiveData would otherwise replay to a new observer.
 */
package com.telvaro.blesdk.bus;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's one event bus (MessageBus points here): a LiveData per key. An observer gets only the
 * events posted after it started observing.
 */
public class EventBus {
    private static final EventBus INSTANCE = new EventBus();
    private final Map<String, Channel<Object>> channels = new HashMap<>();

    public static EventBus getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Channel<T> with(String key, Class<T> type) {
        Channel<Object> channel = channels.get(key);
        if (channel == null) {
            channel = new Channel<>();
            channels.put(key, channel);
        }
        // The type is not checked; two callers using one key with different classes share one
        // channel.
        return (Channel<T>) channel;
    }

    public Channel<Object> with(String key) {
        return with(key, Object.class);
    }

    public static class Channel<T> extends MutableLiveData<T> {
        private int version;

        /** May be called from any thread. */
        public void post(T value) {
            postValue(value);
        }

        @Override
        public void setValue(T value) {
            // The count is raised before dispatch so wrapped observers see it; postValue reaches
            // setValue on the main thread, so posted values count too.
            version++;
            super.setValue(value);
        }

        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
            // If version is 3 here, the replayed value is skipped and the next value, making 4, is
            // delivered.
            int start = version;
            super.observe(owner, t -> {
                if (version > start) observer.onChanged(t);
            });
        }
    }
}
