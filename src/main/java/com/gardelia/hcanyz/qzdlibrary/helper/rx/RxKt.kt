/*
 * Ties RxJava disposables either to a CompositeDisposable, so they can be released together, or to
 * an Android Lifecycle, so they are disposed when the owner is destroyed.
 */
@file:JvmName("RxKt")

package com.gardelia.hcanyz.qzdlibrary.helper.rx

import android.arch.lifecycle.GenericLifecycleObserver
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

infix fun Disposable.add2Composite(compositeDisposable: CompositeDisposable){
    compositeDisposable.add(this)
}

/**
 * This needs its own JVM name because the extension above compiles to the same static signature,
 * (Disposable, CompositeDisposable).
 */
@JvmName("add2CompositeOf")
fun add2Composite(disposable: Disposable, compositeDisposable: CompositeDisposable) = disposable.add2Composite(compositeDisposable)


fun Disposable.disposableWithLifecycle(lifecycle: Lifecycle){

    lifecycle.addObserver(object : GenericLifecycleObserver{

        override fun onStateChanged(source: LifecycleOwner?, event: Lifecycle.Event?) {

            when(event){
                Lifecycle.Event.ON_DESTROY ->{
                    // Dispose is skipped if the disposable was already disposed elsewhere.
                    // Removing the observer afterwards means the lifecycle no longer references it
                    // or the disposable.
                    if(!isDisposed){
                        dispose()
                    }
                    source?.lifecycle?.removeObserver(this)

                }
                else -> {}
            }

        }

    })
}
