/*
 * Callback whose type parameter is chosen per call, so one implementation accepts any data.
 */
package com.rallato.library.listener;

public interface DataUpdatable {

    <T> void update(T data);
}
