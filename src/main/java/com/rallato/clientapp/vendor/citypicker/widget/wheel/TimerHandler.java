package com.rallato.clientapp.vendor.citypicker.widget.wheel;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Main-thread handler for a clock: each message it gets (a worker thread posts one a second) is one
 * {@link WheelListener#onTick()}.
 */
public class TimerHandler extends Handler {
    private final WheelListener listener;

    public TimerHandler(WheelListener listener) {
        super(Looper.getMainLooper());
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        if (listener != null) {
            listener.onTick();
        }
    }
}
