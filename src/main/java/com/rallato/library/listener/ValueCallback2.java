/*
 * Callback given a target of a type chosen per call and an untyped value.
 */
package com.rallato.library.listener;

public interface ValueCallback2 {
    <T> void accept(T target, Object value);
}
