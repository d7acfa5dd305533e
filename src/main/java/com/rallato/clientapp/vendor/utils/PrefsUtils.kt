/*
 * Opens private SharedPreferences files by name through the application context stored by init,
 * and reads and writes single values in them. The companion object is the Prefs instance, and Java
 * reaches it as instance. init has to run before any file is opened, because getSharedPreferences
 * reads the lateinit app and throws while it is unset.
 */
package com.rallato.clientapp.vendor.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * Named preference files of the app (set up once with [init]) and typed reads and writes.
 */
class PrefsUtils {

    open class Prefs {
        /**
         * Opened with MODE_PRIVATE, so only this app can read the file. The same name always opens
         * the same file.
         */
        fun getSharedPreferences(name: String): SharedPreferences =
            app.getSharedPreferences(name, Context.MODE_PRIVATE)

        fun getInstance(name: String) = getSharedPreferences(name)

        fun putBoolean(prefs: SharedPreferences, key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

        fun getBoolean(prefs: SharedPreferences, key: String, defValue: Boolean) = prefs.getBoolean(key, defValue)

        fun getInt(prefs: SharedPreferences, key: String, defValue: Int) = prefs.getInt(key, defValue)

        /** Reads the type of [defValue]: String, Int, Long, Float or Boolean. */
        @Suppress("UNCHECKED_CAST")
        fun <T> get(prefs: SharedPreferences, key: String, defValue: T): T = when (defValue) {
            is String -> prefs.getString(key, defValue)
            is Int -> prefs.getInt(key, defValue)
            is Long -> prefs.getLong(key, defValue)
            is Float -> prefs.getFloat(key, defValue)
            is Boolean -> prefs.getBoolean(key, defValue)
            else -> throw IllegalArgumentException("type of $key")
        } as T

        /**
         * A null value removes the key instead of storing it. A type other than the five listed
         * throws before apply, so nothing is written. A value has to be read back with a default
         * of the same type: for example, an Int stored here and read with get(prefs, key, 0L)
         * fails with ClassCastException.
         */
        fun put(prefs: SharedPreferences, key: String, value: Any?) {
            val editor = prefs.edit()
            when (value) {
                null -> editor.remove(key)
                is String -> editor.putString(key, value)
                is Int -> editor.putInt(key, value)
                is Long -> editor.putLong(key, value)
                is Float -> editor.putFloat(key, value)
                is Boolean -> editor.putBoolean(key, value)
                else -> throw IllegalArgumentException("type of $key")
            }
            // apply returns at once and writes to disk in the background.
            editor.apply()
        }
    }

    /**
     * get() picks its reader from the runtime type of the default, so a null default falls to the
     * else branch and throws.
     */
    companion object : Prefs() {
        private lateinit var app: Context

        @JvmField val instance: Prefs = this

        @JvmStatic
        fun init(context: Context) {
            // The application context is stored so that no Activity is kept alive by this object.
            // The given context is the fallback when applicationContext is null. Calling init
            // again replaces the stored context.
            app = context.applicationContext ?: context
        }
    }
}
