/*
 * Supplies RxJava transformers: one subscribes upstream on a scheduler owned by this class and
 * delivers results on the Android main thread, the other only switches delivery to the main
 * thread.
 */
package com.rallato.clientapp.qim.helper;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.internal.schedulers.IoScheduler;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;

public final class RxSchedulers {
    @NonNull
    private static final Scheduler ioScheduler = RxJavaPlugins.initIoScheduler(new IoSchedulerFactory());

    public static <T> ObservableTransformer<T, T> ioToMainTransformer() {
        return observable -> observable.subscribeOn(ioScheduler).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<T, T> mainThreadTransformer() {
        // Changes only where results are delivered; upstream work still runs on whatever thread
        // subscribes.
        return observable -> observable.observeOn(AndroidSchedulers.mainThread());
    }

    static final class IoSchedulerFactory implements Callable<Scheduler> {
        @Override
        public Scheduler call() {
            return new IoScheduler();
        }
    }
}
