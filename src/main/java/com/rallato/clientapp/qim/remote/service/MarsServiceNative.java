package com.rallato.clientapp.qim.remote.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.NonNull;

import com.rallato.clientapp.qim.remote.MarsService;

/**
 * The service that runs the long link. The process that registers the implementation holds it once;
 * ClientBootstrap in the same process takes it directly, a bound client gets it from onBind.
 */
public class MarsServiceNative extends Service {

    public interface Factory {
        MarsService.Stub create();
    }

    private static Factory factory;
    private static MarsService.Stub stub;

    public static synchronized void register(@NonNull Factory f) {
        factory = f;
    }

    public static synchronized IBinder obtain(@NonNull Context context) {
        if (stub == null) {
            if (factory == null) {
                throw new IllegalStateException("MarsServiceNative: no implementation registered");
            }
            stub = factory.create();
        }
        return stub;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return obtain(this);
    }
}
