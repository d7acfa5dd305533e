package com.rallato.clientapp.org.orgnazition.keylistener

import android.view.KeyEvent

/**
 * Lets a holder of this listener pass key presses on and learn whether they were consumed.
 */
interface KeyDownListener {

    /**
     * Called when a key was pressed down.
     *
     * @param keyCode The value in event.getKeyCode().
     * @param event Description of the key event.
     * @return If you handled the event, return true. If you want to allow the event to be handled
     *         by the next receiver, return false.
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean
}
