/*
 * An open Application subclass with no members of its own, for apps to extend.
 */
package com.gardelia.hcanyz.qzdlibrary.base

import android.app.Application

open class BaseApplication : Application()
