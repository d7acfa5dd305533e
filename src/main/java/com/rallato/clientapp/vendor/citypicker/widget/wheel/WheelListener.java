package com.rallato.clientapp.vendor.citypicker.widget.wheel;

/**
 * Told by {@link TimerHandler} on each tick message.
 */
public interface WheelListener {
    void onTick();
}
