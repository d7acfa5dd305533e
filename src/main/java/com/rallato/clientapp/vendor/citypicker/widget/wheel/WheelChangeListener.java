package com.rallato.clientapp.vendor.citypicker.widget.wheel;

/**
 * Told by {@link WheelHandler} each time a message reaches it.
 */
public interface WheelChangeListener {
    void onWheelChanged();
}
