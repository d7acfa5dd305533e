/*
 * Abstract Observable subclass with no members of its own; BusObservable extends it.
 */
package com.rallato.clientapp.email.observable;

import io.reactivex.Observable;

public abstract class EmailObservable<T> extends Observable<T> {

}
