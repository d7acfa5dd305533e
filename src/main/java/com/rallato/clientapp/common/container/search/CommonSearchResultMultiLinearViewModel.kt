/*
 * Holds the register through which child pages pass their state streams to the hosting fragment,
 * plus a per-page emitter that produces those states.
 */
package com.rallato.clientapp.common.container.search

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

class CommonSearchResultMultiLinearViewModel : ViewModel() {
    // Emitted states: 2 = success with empty result, 3 = success with content, 4 = error
    class StateEmitter {
        /**
         * Captured only when stateObservable is subscribed, so success and error must not be
         * called before that. Each new subscription replaces the captured emitter.
         */
        private lateinit var stateEmitter: ObservableEmitter<Int>
        /**
         * Lazy, so every caller gets the same Observable instance.
         */
        val stateObservable: Observable<Int> by lazy {
            Observable.create<Int> {
                stateEmitter = it
            }
        }

        fun success(empty: Boolean) {
            stateEmitter.onNext(if (empty) 2 else 3)
        }

        fun error() {
            stateEmitter.onNext(4)
        }

        companion object
    }

    val stateRegister = MutableLiveData<StateRegister>()

    interface StateRegister {
        fun onObservableAdded(observable: Observable<Int>)
    }
}
