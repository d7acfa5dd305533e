/*
 * Wraps a TextView's text as an observable stream. currentValue supplies the text as it stands
 * when subscribed. attachObserver then creates one Listener that is both the view's TextWatcher
 * and the observer's Disposable. Disposing the listener unhooks it from the view.
 */
package rx.view

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable
import rx.InitialValueObservable

/**
 * The text of a view, then each change of it, until disposed.
 */
internal class TextChangeObservable(private val view: TextView) : InitialValueObservable<CharSequence>() {

    override fun attachObserver(observer: Observer<in CharSequence>) {
        val listener = Listener(view, observer)
        // The Disposable is handed over before the watcher is added, so the observer can dispose
        // before any change reaches it.
        observer.onSubscribe(listener)
        view.addTextChangedListener(listener)
    }

    override fun currentValue(): CharSequence = view.text

    private class Listener(
        private val view: TextView,
        private val observer: Observer<in CharSequence>
    ) : MainThreadDisposable(), TextWatcher {

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // A change that arrives after disposal, but before the watcher is removed, is dropped
            // here.
            if (!isDisposed) observer.onNext(s)
        }

        override fun afterTextChanged(s: Editable) {}

        override fun onDispose() {
            // MainThreadDisposable runs onDispose on the main thread, where the view's watcher
            // list is touched.
            view.removeTextChangedListener(this)
        }
    }
}
