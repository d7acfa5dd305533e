/*
 * Single no-argument hook that is invoked to notify its implementer.
 */
package com.gardelia.hcanyz.qzdlibrary

interface Callback {
    fun onCallback()
}
