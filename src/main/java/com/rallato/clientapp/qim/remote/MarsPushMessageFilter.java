/*
 * Binder interface that lets one process ask another whether a pushed message, given as a command
 * and payload, should be filtered. Stub unpacks incoming calls and runs filterMessage, while Proxy
 * packs the same call into a Parcel for a remote binder. The payload array travels both ways: the
 * stub writes it back after the call, and the proxy copies it into the caller's array.
 */
package com.rallato.clientapp.qim.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MarsPushMessageFilter extends IInterface {

    boolean filterMessage(int cmd, byte[] payloads) throws RemoteException;

    public static abstract class Stub extends Binder implements MarsPushMessageFilter {
        /**
         * Interface token written by the proxy and checked by enforceInterface. Both sides must
         * use the same string.
         */
        private static final String DESCRIPTOR = "com.rallato.clientapp.qim.remote.MarsPushMessageFilter";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into a MarsPushMessageFilter interface,
         * generating a proxy if needed.
         */
        public static MarsPushMessageFilter asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A binder living in this process returns its own object, so calls skip parceling; any
            // other binder is wrapped in a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof MarsPushMessageFilter))) {
                return ((MarsPushMessageFilter) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers descriptor queries from the platform.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // Reads cmd and then the array, in the order Proxy.filterMessage writes them. The
                // reply holds the boolean as 1 or 0, followed by the possibly changed array.
                case TRANSACTION_filterMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    byte[] _arg1;
                    _arg1 = data.createByteArray();
                    boolean _result = this.filterMessage(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    reply.writeByteArray(_arg1);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Both Stub and Proxy use this code, so they must agree on it.
         */
        static final int TRANSACTION_filterMessage = (IBinder.FIRST_CALL_TRANSACTION + 0);
        private static class Proxy implements MarsPushMessageFilter {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }
            @Override
            public boolean filterMessage(int cmd, byte[] payloads) throws RemoteException {
                // Parcels come from a pool and are recycled in finally, even if transact or
                // readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cmd);
                    _data.writeByteArray(payloads);
                    mRemote.transact(Stub.TRANSACTION_filterMessage, _data, _reply, 0);
                    // Rethrows an exception the remote side wrote in place of writeNoException,
                    // before any result is read.
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                    // Copies the returned array into the caller's payloads, so changes the filter
                    // made are seen by the caller.
                    _reply.readByteArray(payloads);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }
        }
    }
}
