/*
 * Error holding a numeric code and message in public mutable fields. No message reaches Exception,
 * so getMessage returns null and toString returns msg.
 */
package com.rallato.clientapp.qim.rx;

import android.support.annotation.NonNull;

public class ServerException extends Exception {

    public int code;
    public String msg;

    public ServerException(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    private static final long serialVersionUID = -3633191027758212558L;


    @NonNull
    @Override
    public String toString() {
        return msg;
    }
}
