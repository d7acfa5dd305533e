/*
 * Binder interface through which a client starts and cancels tasks, registers a status listener,
 * adds and removes push-message filters, sends a message and sets a timeout in another process.
 * Stub.onTransact unpacks each call by its transaction code and invokes the local implementation.
 * Proxy writes the same arguments in the same order and sends them to the remote binder. Tasks,
 * listeners and filters cross as binders, so the service can call back into the client's objects.
 */
package com.rallato.clientapp.qim.remote;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MarsService extends IInterface {

    int startTask(TaskWrapper taskWrapper, Bundle bundle) throws RemoteException;

    void cancelTask(int taskId) throws RemoteException;

    void registerListener(ServiceStatusCall serviceStatusCall) throws RemoteException;

    void registerFilter(MarsPushMessageFilter filter) throws RemoteException;

    void unregisterFilter(MarsPushMessageFilter filter) throws RemoteException;

    void sendMessage(long id, String json) throws RemoteException;

    void setTimeout(int timeout) throws RemoteException;

    public static abstract class Stub extends Binder implements MarsService {
        /**
         * Interface token that every call writes and every handler enforces. It must match on both
         * sides.
         */
        private static final String DESCRIPTOR = "com.rallato.clientapp.qim.remote.MarsService";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into a MarsService interface,
         * generating a proxy if needed.
         */
        public static MarsService asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // An in-process binder is returned as is, so its calls skip parceling; any other
            // binder gets a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof MarsService))) {
                return ((MarsService) iin);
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
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // The task arrives as a binder wrapped by TaskWrapper.Stub.asInterface, so the
                // implementation can call back into the caller's task object.
                case TRANSACTION_startTask: {
                    data.enforceInterface(DESCRIPTOR);
                    TaskWrapper _arg0;
                    _arg0 = TaskWrapper.Stub.asInterface(data.readStrongBinder());
                    Bundle _arg1;
                    // A leading int says whether a Bundle follows. A value of 0 means null, and
                    // any other value means the Bundle is read from the rest of the parcel.
                    if ((0 != data.readInt())) {
                        _arg1 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    // The int returned by the implementation is the only value written back after
                    // the exception slot.
                    int _result = this.startTask(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                // Reads the task id. Like the other void calls, only writeNoException goes into
                // the reply.
                case TRANSACTION_cancelTask: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    this.cancelTask(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerListener: {
                    data.enforceInterface(DESCRIPTOR);
                    ServiceStatusCall _arg0;
                    // asInterface returns null when a null binder was written, so the
                    // implementation may receive a null listener.
                    _arg0 = ServiceStatusCall.Stub.asInterface(data.readStrongBinder());
                    this.registerListener(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerFilter: {
                    data.enforceInterface(DESCRIPTOR);
                    MarsPushMessageFilter _arg0;
                    // Register and unregister unpack a filter in the same way and differ only in
                    // which method they call.
                    _arg0 = MarsPushMessageFilter.Stub.asInterface(data.readStrongBinder());
                    this.registerFilter(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterFilter: {
                    data.enforceInterface(DESCRIPTOR);
                    MarsPushMessageFilter _arg0;
                    _arg0 = MarsPushMessageFilter.Stub.asInterface(data.readStrongBinder());
                    this.unregisterFilter(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // Reads the long id first and then the string, matching the order
                // Proxy.sendMessage writes them.
                case TRANSACTION_sendMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0;
                    _arg0 = data.readLong();
                    String _arg1;
                    _arg1 = data.readString();
                    this.sendMessage(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setTimeout: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    setTimeout(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            // Any other code falls back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION in method order. Stub and Proxy share
         * these constants, so both sides must be built with the same values.
         */
        static final int TRANSACTION_startTask = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_cancelTask = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_registerListener = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_registerFilter = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_unregisterFilter = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_sendMessage = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_setTimeout = (IBinder.FIRST_CALL_TRANSACTION + 6);

        /**
         * Client-side implementation that turns each method into a blocking transact on the remote
         * binder.
         */
        private static class Proxy implements MarsService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            /**
             * A null task is sent as a null binder. The service side then passes null to its
             * implementation.
             */
            @Override
            public int startTask(TaskWrapper taskWrapper, Bundle bundle) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((((taskWrapper != null)) ? (taskWrapper.asBinder()) : (null)));
                    // Writes the 1 or 0 presence flag that onTransact reads before deciding
                    // whether to create a Bundle.
                    if ((bundle != null)) {
                        _data.writeInt(1);
                        bundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 make this a two-way call, so the reply can be read once transact
                    // returns.
                    mRemote.transact(Stub.TRANSACTION_startTask, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Sends only the task id, but still waits for the reply so a remote exception surfaces
             * here.
             */
            @Override
            public void cancelTask(int taskId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(taskId);
                    mRemote.transact(Stub.TRANSACTION_cancelTask, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Passes the listener's binder, or null, so the service can call it across processes.
             */
            @Override
            public void registerListener(ServiceStatusCall listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((((listener != null)) ? (listener.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_registerListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Filters are sent as binders. registerFilter and unregisterFilter differ only in
             * their transaction code.
             */
            @Override
            public void registerFilter(MarsPushMessageFilter filter) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((((filter != null)) ? (filter.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_registerFilter, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterFilter(MarsPushMessageFilter filter) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((((filter != null)) ? (filter.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_unregisterFilter, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes id and then json, the order onTransact reads them.
             */
            @Override
            public void sendMessage(long id, String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(id);
                    _data.writeString(json);
                    mRemote.transact(Stub.TRANSACTION_sendMessage, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends the timeout as a single int and waits for the reply.
             */
            @Override
            public void setTimeout(int timeout) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(timeout);
                    mRemote.transact(Stub.TRANSACTION_setTimeout, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Returns the remote binder, so sending this proxy through another transaction passes
             * on the original remote object.
             */
            @Override
            public IBinder asBinder() {
                return mRemote;
            }
        }
    }
}
