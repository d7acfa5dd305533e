package com.gardelia.hcanyz.qzdlibrary

/**
 * Told once, when every module of the application has been initialised.
 */
interface IModuleInitListener {
    fun onModuleInit()
}
