/*
 * Contract for objects that can report a non-null name string.
 */
package com.rallato.clientapp.qim.api.common.bean;

import android.support.annotation.NonNull;

public interface Named {

    @NonNull
    String name();
}
