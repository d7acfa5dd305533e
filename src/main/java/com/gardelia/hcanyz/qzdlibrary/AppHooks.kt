package com.gardelia.hcanyz.qzdlibrary

import android.content.Context

/**
 * Hooks the app hands to the library: set them on [getInstance], then [start] puts them in force.
 */
class AppHooks private constructor() {

    private var toastHook: ((Context, String) -> Unit)? = null

    fun setToastHook(hook: (Context, String) -> Unit) {
        toastHook = hook
    }

    fun start() {
        toast = toastHook
    }

    companion object {
        private val instance = AppHooks()

        fun getInstance(): AppHooks = instance

        /**
         * Shows a message to the user; null until [start].
         */
        var toast: ((Context, String) -> Unit)? = null
            private set
    }
}
