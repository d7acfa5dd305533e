package com.rallato.clientapp.qim.remote;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder interface of one task handed to MarsService: the service asks it for the request bytes, hands it
 * the response bytes and tells it how the task ended. Tasks run in the app's process, so only the local
 * side (Stub) is needed.
 */
public interface TaskWrapper extends IInterface {

    Bundle getExtras();

    String getDescription();

    byte[] getBytes();

    int submit(byte[] buffer);

    void updateStatus(int errType, int errCode);

    abstract class Stub extends Binder implements TaskWrapper {
        private static final String DESCRIPTOR = "com.rallato.clientapp.qim.remote.TaskWrapper";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static TaskWrapper asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof TaskWrapper ? (TaskWrapper) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
