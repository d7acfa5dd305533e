package com.rallato.library.listener;

/**
 * A holder that can rebind only the part of an item that a payload names.
 */
public interface PayloadUpdatable {

    <T> void updatePayload(T data, Object payload);
}
