/*
 * Stand-in for LiveEventBus (com.jeremyliao.liveeventbus), which no registry here serves: a message bus
 * keyed by name over android.arch LiveData. Values are delivered on the main thread to the observers of the
 * key; an observer sees only the values posted after it started observing. As the library (its default
 * lifecycleObserverAlwaysActive), an owner's observer hears them from its registration until the owner is
 * destroyed, stopped or not, and is then removed. Called members only.
 */
package com.jeremyliao.liveeventbus;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public final class LiveEventBus {

    private static final Map<String, Observable<Object>> BUSES = new HashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private LiveEventBus() {
    }

    public static Observable<Object> get(@NonNull String key) {
        synchronized (BUSES) {
            Observable<Object> bus = BUSES.get(key);
            if (bus == null) {
                bus = new Observable<>();
                BUSES.put(key, bus);
            }
            return bus;
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> Observable<T> get(@NonNull String key, @NonNull Class<T> type) {
        return (Observable<T>) (Observable<?>) get(key);
    }

    /** For Kotlin callers that write get<T>(key): the empty varargs only carry the type argument. */
    @SafeVarargs
    @SuppressWarnings("unchecked")
    public static <T> Observable<T> get(@NonNull String key, T... typeOnly) {
        return (Observable<T>) (Observable<?>) get(key);
    }

    /** The values posted under one key. */
    public static final class Observable<T> {
        private final MutableLiveData<T> data = new MutableLiveData<>();
        /** The wrapper that stands for each forever observer, so that it can be removed. */
        private final Map<Observer<T>, Observer<T>> forever = new HashMap<>();
        /** Counts the values set, so that an observer can skip those set before it came. */
        private int version;

        public void post(@Nullable T value) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                set(value);
            } else {
                MAIN.post(() -> set(value));
            }
        }

        public void postDelay(@Nullable T value, long delayMillis) {
            MAIN.postDelayed(() -> set(value), delayMillis);
        }

        private void set(T value) {
            version++;
            data.setValue(value);
        }

        public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer) {
            if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
            Observer<T> wrapped = wrap(observer, version);
            data.observeForever(wrapped);
            owner.getLifecycle().addObserver((GenericLifecycleObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) data.removeObserver(wrapped);
            });
        }

        public void observeForever(@NonNull Observer<T> observer) {
            Observer<T> wrapped = wrap(observer, version);
            forever.put(observer, wrapped);
            data.observeForever(wrapped);
        }

        public void removeObserver(@NonNull Observer<T> observer) {
            Observer<T> wrapped = forever.remove(observer);
            if (wrapped != null) data.removeObserver(wrapped);
        }

        private Observer<T> wrap(Observer<T> observer, int seen) {
            return new Observer<T>() {
                private int last = seen;

                @Override
                public void onChanged(@Nullable T value) {
                    if (version > last) {
                        last = version;
                        observer.onChanged(value);
                    }
                }
            };
        }
    }
}
