/*
 * Keeps one process-wide map from a string key to a concurrent set of Listener objects. register
 * adds a listener to the key's set and creates the set on first use. getListeners returns that
 * live set, or null if nothing was ever registered under the key. No code here removes a set or a
 * listener.
 */
package com.rallato.clientapp.qim;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 监听器注册使用的基本类.
 */
public final class ListenerRegistry {
    // 监听器注册
    private static ConcurrentHashMap<String, Set<Listener>> listenerMap = new ConcurrentHashMap<>();

    /**
     * 注册监听器
     * 先根据key寻找存在列表，如果没有就创建一个，然后把监听器加入列表
     * @param key 存在列表标识
     * @param listener 监听器
     */
    public static void register(@NonNull String key, @NonNull Listener listener) {

        Set<Listener> listeners = listenerMap.get(key);
        if (listeners == null) {
            listeners = Collections.newSetFromMap(new ConcurrentHashMap<Listener, Boolean>());
            // putIfAbsent settles a race between two threads registering under a new key: only one
            // set is stored, and the thread that loses adopts the stored set, so neither listener
            // is lost.
            Set<Listener> existing = listenerMap.putIfAbsent(key, listeners);
            if (existing != null) {
                listeners = existing;
            }
        }

        // Because this is a set, registering the same listener twice under one key keeps a single
        // entry.
        listeners.add(listener);
    }

    /**
     * 根据 key 获取监听器的列表
     */
    public static @Nullable <T extends Listener> Collection<T> getListeners(@NonNull String key) {
        // noinspection unchecked
        return (Set<T>) listenerMap.get(key);
    }

    /** 监听器接口 */
    public interface Listener {}
}
