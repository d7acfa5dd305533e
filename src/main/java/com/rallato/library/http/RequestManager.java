/*
 * Process-wide registry of ProgressObservers grouped by an arbitrary tag, so every request under
 * one tag can be cancelled together. Observers are held weakly and pruned on each register, so the
 * registry does not keep them alive. cancelByTag calls cancelRequest on each surviving observer
 * and then drops the tag.
 */
package com.rallato.library.http;

import android.annotation.SuppressLint;
import android.util.ArrayMap;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 管理请求，按标记管理请求
 */

public class RequestManager implements RequestTag {

    /**
     * Keyed by tag through equals and hashCode; each list may hold several observers for one tag.
     */
    private ArrayMap<Object, List<WeakReference<ProgressObserver>>> observers = new ArrayMap<>();
    private static RequestManager instance;

    @SuppressLint("NewApi")
    private RequestManager() {

    }

    public static RequestManager getInstance() {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }

    public void register(Object tag, ProgressObserver observer) {
        if (observers.get(tag) == null) {
            observers.put(tag, new ArrayList<WeakReference<ProgressObserver>>());
        }
        observers.get(tag).add(new WeakReference<>(observer));

        // After adding, sweeps every tag, removing cleared references and then any tag whose list
        // became empty. Keys are collected first so the map is not changed while it is being
        // indexed.
        List<Object> needRemovedKeys = new ArrayList<>();
        for (int i = 0; i < observers.keySet().size(); i++) {
            List<WeakReference<ProgressObserver>> value = observers.valueAt(i);
            List<WeakReference<ProgressObserver>> willDelValues = new ArrayList<>();

            for (WeakReference<ProgressObserver> ref : value) {
                if (ref.get() == null) {
                    willDelValues.add(ref);
                }
            }

            value.removeAll(willDelValues);
            if (value.isEmpty()) {
                needRemovedKeys.add(observers.keyAt(i));
            }
        }

        observers.removeAll(needRemovedKeys);
    }

    public void cancelByTag(Object tag) {

        if (observers.isEmpty()) {
            return;
        }

        if (observers.get(tag) == null) {
            return;
        }

        for (WeakReference<ProgressObserver> ref : observers.get(tag)) {
            ProgressObserver observer = ref.get();
            if (observer != null) {
                observer.cancelRequest();
            }
        }

        observers.remove(tag);
    }
}
