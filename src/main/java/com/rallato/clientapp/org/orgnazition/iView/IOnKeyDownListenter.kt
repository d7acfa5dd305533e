package com.rallato.clientapp.org.orgnazition.iView

import android.view.KeyEvent

/**
 * A page inside an activity that handles the activity's key presses first; true when consumed.
 */
interface IOnKeyDownListenter {
    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean
}
