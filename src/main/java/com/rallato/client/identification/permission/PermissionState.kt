/*
 * Holds one process-wide set of permission values (message, count, flags, mode, index, enabled) in
 * a singleton object. Getters read the values, and setters write them; each setter returns the
 * same object so calls can be chained, e.g. PermissionState.reset().setMode(2).setIndex(1). reset
 * restores every field to its starting value. enabled has no setter, so only reset writes it.
 * openAdminActivity starts PushMsgToAdminActivity from the given context.
 */
package com.rallato.client.identification.permission

import android.content.Context
import android.content.Intent

object PermissionState {
    private var message: String? = ""
    private var count: Int = 0
    private var flags: Int = 0
    private var mode: Int = 0
    private var index: Int = 0
    private var enabled: Boolean = true


    fun getMessage(): String? { return message }
    fun getIndex(): Int { return index }
    fun getCount(): Int { return count }
    fun getFlags(): Int { return flags }
    fun getMode(): Int { return mode }
    fun isEnabled(): Boolean { return enabled }

    fun reset(): PermissionState {
        mode = 0
        enabled = true
        index = 0
        count = 0
        message = ""
        flags = 0
        return this
    }

    fun setMessage(message: String?): PermissionState {
        this.message = message
        return this
    }

    fun setCount(count: Int): PermissionState {
        this.count = count
        return this
    }

    fun setFlags(flags: Int): PermissionState {
        this.flags = flags
        return this
    }

    fun setMode(mode: Int): PermissionState {
        this.mode = mode
        return this
    }

    fun setIndex(index: Int): PermissionState {
        this.index = index
        return this
    }

    fun openAdminActivity(context: Context) {
        context.startActivity(
                Intent(context, PushMsgToAdminActivity::class.java)
        )

    }


}
