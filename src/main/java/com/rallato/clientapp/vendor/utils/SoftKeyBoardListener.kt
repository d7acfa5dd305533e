/*
 * Adapts KeyboardHeightWatcher's listener to the OnSoftKeyBoardChangeListener interface. Each show
 * or hide event is passed straight through with its height.
 */
package com.rallato.clientapp.vendor.utils

import android.app.Activity

/** Tells when the soft keyboard opens or closes, with its height ([KeyboardHeightWatcher]). */
object SoftKeyBoardListener {

    interface OnSoftKeyBoardChangeListener {
        fun keyBoardShow(height: Int)
        fun keyBoardHide(height: Int)
    }

    /**
     * Returns the watcher that KeyboardHeightWatcher.watch creates for this activity. The adapter
     * object below forwards both callbacks unchanged.
     */
    @JvmStatic
    fun watch(activity: Activity, listener: OnSoftKeyBoardChangeListener): KeyboardHeightWatcher =
        KeyboardHeightWatcher.watch(activity, object : KeyboardHeightWatcher.KeyboardListener {
            override fun onKeyboardShown(keyboardHeight: Int) = listener.keyBoardShow(keyboardHeight)
            override fun onKeyboardHidden(keyboardHeight: Int) = listener.keyBoardHide(keyboardHeight)
        })
}
