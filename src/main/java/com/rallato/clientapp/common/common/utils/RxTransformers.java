/*
 * Reusable RxJava transformers for thread switching and for tracking subscriptions, applied with
 * compose. addDisposableOnSubscribe pairs with getCompositeDisposable, which returns the
 * activity's container when the context is a BaseRudenessActivity and null otherwise; with null,
 * subscriptions are simply not tracked.
 */
package com.rallato.clientapp.common.common.utils;

import android.content.Context;
import android.support.annotation.Nullable;

import com.rallato.clientapp.base.BaseRudenessActivity;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * rx 配置
 */

public final class RxTransformers {
    /**
     * io线程执行，主线程指定
     */
    public static <T> ObservableTransformer<T, T> subscribeIoToMain() {
        // Upstream work runs on the IO scheduler and downstream events are delivered on the
        // Android main thread.
        return observable -> observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 主线程指定输出
     */
    public static <T> ObservableTransformer<T, T> observeMain() {
        return observable -> observable
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<T, T> addDisposableOnSubscribe(
            final CompositeDisposable compositeDisposable) {
        // Each subscription's Disposable is added as it subscribes, so disposing the container
        // cancels it; a null container skips tracking.
        return observable -> observable.doOnSubscribe(disposable -> {
            if (compositeDisposable != null) {
                compositeDisposable.add(disposable);
            }
        });
    }

    @Nullable
    public static CompositeDisposable getCompositeDisposable(Context context) {
        if (context instanceof BaseRudenessActivity) {
            return ((BaseRudenessActivity) context).getCompositeDisposable();
        }
        return null;
    }
}
