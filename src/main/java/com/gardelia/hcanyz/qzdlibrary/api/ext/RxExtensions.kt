/*
 * Marks IdleTracker busy on subscribe, then on completion, error or disposal restarts it unless it
 * is already idle.
 */
package com.gardelia.hcanyz.qzdlibrary.api.ext

import com.gardelia.hcanyz.qzdlibrary.idle.IdleTracker

import io.reactivex.Observable

fun <T> Observable<T>.bindEspressoIdlingTest(): Observable<T> {
    return this.doOnSubscribe {
        IdleTracker.stop()
    }.doFinally {
        if (!IdleTracker.isIdle())
            IdleTracker.start()
    }
}
