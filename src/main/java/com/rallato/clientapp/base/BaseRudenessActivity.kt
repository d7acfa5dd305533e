package com.rallato.clientapp.base

import android.support.v7.app.AppCompatActivity
import io.reactivex.disposables.CompositeDisposable

/**
 * The plain base of the app's activities: holds the subscriptions the screen starts, and disposes
 * them when the screen is destroyed.
 */
open class BaseRudenessActivity : AppCompatActivity() {

    val compositeDisposable = CompositeDisposable()

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.dispose()
    }
}
