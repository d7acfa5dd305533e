/*
 * Exposes a TextView's text changes as an InitialValueObservable built by TextChangeObservable
 * over this view.
 */
@file:JvmName("RxTextView")
@file:JvmMultifileClass

package rx.view

import android.support.annotation.CheckResult
import android.widget.TextView
import rx.InitialValueObservable

@CheckResult
fun TextView.textChanges(): InitialValueObservable<CharSequence> =
        TextChangeObservable(this)
