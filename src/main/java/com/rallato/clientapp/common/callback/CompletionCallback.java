/*
 * Callback interface whose single method is invoked once some work has completed.
 */
package com.rallato.clientapp.common.callback;

public interface CompletionCallback {

    /**
     * 完成时回调
     */
    void onCompleted();

}
