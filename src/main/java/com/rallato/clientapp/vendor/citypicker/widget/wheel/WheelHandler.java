package com.rallato.clientapp.vendor.citypicker.widget.wheel;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Main-thread handler that turns each message it gets into one {@link WheelChangeListener#onWheelChanged()}.
 */
public class WheelHandler extends Handler {
    private final WheelChangeListener listener;

    public WheelHandler(WheelChangeListener listener) {
        super(Looper.getMainLooper());
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        if (listener != null) {
            listener.onWheelChanged();
        }
    }
}
