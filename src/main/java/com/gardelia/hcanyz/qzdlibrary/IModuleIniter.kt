package com.gardelia.hcanyz.qzdlibrary

/**
 * An application that initialises its modules in the background and tells a listener when done.
 */
interface IModuleIniter {
    fun regListener(iModuleInitListener: IModuleInitListener)
}
