/*
 * Each call returns a new WeakReference to the activity held in the field.
 */
package com.rallato.clientapp.widget.webview

import android.support.v4.app.FragmentActivity
import java.lang.ref.WeakReference

class WeakActivitySupplier(private val context: FragmentActivity) :
    Function0<WeakReference<FragmentActivity>> {
    override fun invoke(): WeakReference<FragmentActivity> = WeakReference(context)
}
