package com.rallato.clientapp.email.bus;

/**
 * @description 消息传递  基于此 实现  订阅  与 发布 的逻辑
 */
public class Emitter2<T> {


    /**
     * Only one listener at a time; setting a new one replaces the previous one.
     */
    private volatile Listener listener;

    /**
     * 发布消息
     *
     * One at a time: works on several threads publish at once, and the subscriber's chain (observeOn) takes its
     * values serially.
     *
     * @param data 数据
     */
    public synchronized void publish(T data) {
        // Copied to a local first so a listener cleared at the same moment is not called through
        // null.
        Listener current = listener;
        if (current != null) {
            //noinspection unchecked
            current.onValue(data);
        }
    }

    /**
     * 监听事件传递
     *
     * @param listener 事件
     */
    void setListener(Listener listener) {
        this.listener = listener;
    }


    public interface Listener<T> {
        void onValue(T data);
    }
}
