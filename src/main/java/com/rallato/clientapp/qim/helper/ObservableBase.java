/*
 * Abstract RxJava Observable adding no members; subclasses implement subscribeActual.
 */
package com.rallato.clientapp.qim.helper;

import io.reactivex.Observable;

public abstract class ObservableBase<T> extends Observable<T> {
}
