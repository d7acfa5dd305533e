/*
 * Contract for events that carry a non-null string key, which the event bus compares against a
 * filter's tags.
 */
package com.rallato.clientapp.email.event.bean;

import android.support.annotation.NonNull;

public interface EmailKeyed {

    @NonNull
    String getKey();

}
