/*
 * Defines the callback through which MarsService reports whether its long link is connected. The
 * Binder Stub resolves only a local implementation.
 */
package com.rallato.clientapp.qim.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder interface through which MarsService reports the state of its long link.
 */
public interface ServiceStatusCall extends IInterface {

    void onLongLinkStatusChange(boolean connected);

    abstract class Stub extends Binder implements ServiceStatusCall {
        private static final String DESCRIPTOR = "com.rallato.clientapp.qim.remote.ServiceStatusCall";

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface can return it.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ServiceStatusCall asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A binder with no local ServiceStatusCall, such as one from another process, yields
            // null rather than a proxy.
            return iin instanceof ServiceStatusCall ? (ServiceStatusCall) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
