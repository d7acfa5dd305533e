package rx

import io.reactivex.Observable
import io.reactivex.Observer

/**
 * Observable that emits its current value to each new observer right after subscribing it.
 */
abstract class InitialValueObservable<T> : Observable<T>() {

    /**
     * The observer is attached before the current value is emitted, so a change that happens right
     * after subscribing is still delivered.
     */
    override fun subscribeActual(observer: Observer<in T>) {
        attachObserver(observer)
        observer.onNext(currentValue())
    }

    protected abstract fun attachObserver(observer: Observer<in T>)

    protected abstract fun currentValue(): T

}
