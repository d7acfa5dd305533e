/*
 * Implemented by objects that accept a Callback to register.
 */
package com.gardelia.hcanyz.qzdlibrary

interface CallbackSetter {
    fun setCallback(callback: Callback)
}
