/*
 * Wraps one attached object (an Activity, Fragment, Dialog or view holder) and answers host
 * questions from it: the enclosing FragmentActivity or BaseActivity, whether it is still alive,
 * and the launching extras or fragment arguments. Builder.attach stores the object, and build
 * copies it into a new instance that cannot change afterwards. Each accessor branches on the
 * wrapped object's runtime type, and dialogs reach their activity through findActivityFromDialog.
 */
package com.gardelia.hcanyz.qzdlibrary

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity

import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder

class QZDContext {

    // The wrapped Activity, Fragment, Dialog or view holder
    private var context: Any? = null

    companion object {
        fun builder(): Builder {
            return Builder()
        }
    }

    fun context(): FragmentActivity? {
        // A Fragment answers with its host activity, which is null while detached; a view holder
        // gives null.
        return when (context) {
            is FragmentActivity -> context as FragmentActivity?
            is Fragment -> (context as Fragment).activity
            is Dialog -> findActivityFromDialog(context as Dialog) as? FragmentActivity
            else -> null
        }
    }

    fun fragment(): Fragment? {
        return context as? Fragment
    }

    fun fragmentActivity(): FragmentActivity? {
        return when (context) {
            is FragmentActivity -> context as FragmentActivity?
            is Fragment -> (context as Fragment).activity
            is Dialog -> findActivityFromDialog(context as Dialog) as? FragmentActivity
            else -> null
        }
    }

    fun holder(): BaseViewHolder<*>? {
        return context as? BaseViewHolder<*>
    }


    /**
     * Each kind has its own test: an Activity until destroyed, a Fragment while added, a Dialog
     * while showing; holders and anything else count as not alive.
     */
    fun isContextAlive(): Boolean {
        return when (context) {
            is Activity -> {
                !(context as Activity).isDestroyed
            }
            is Fragment -> {
                (context as Fragment).isAdded
            }
            is Dialog -> {
                (context as Dialog).isShowing
            }
            else -> false
        }
    }

    fun activity(): BaseActivity? {
        return when (context) {
            is Activity -> checkActivityIsBase(context as Activity)
            is Fragment -> checkActivityIsBase((context as Fragment).activity)
            is Dialog -> checkActivityIsBase(findActivityFromDialog(context as Dialog))
            else -> null
        }
    }

    /** The page's extra (or argument) [key], as `qzdContext["url"]` reads it. */
    operator fun get(key: String): Any? = getBundleValue<Any>(key)

    fun <T> getBundleValue(key: String? = null): T? {
        val bundle: Bundle? = when (context) {
            is Activity -> (context as Activity).intent?.extras
            is Fragment -> (context as Fragment).arguments
            is Dialog -> findActivityFromDialog(context as Dialog)?.intent?.extras
            else -> null
        }
        // With a key, returns that entry; with no key, returns the whole Bundle. The cast to T is
        // unchecked, so a wrong T fails only where the caller uses the value.
        return if (key != null) bundle?.get(key) as T? else bundle as T?
    }

    private fun findActivityFromDialog(dialog: Dialog): Activity? {
        var activity = dialog.ownerActivity
        var context: Context? = dialog.context
        // Prefers the owner activity; otherwise it unwraps ContextWrappers, so a theme wrapper
        // whose baseContext is the Activity is found on the second pass.
        while (activity == null && context != null) {
            if (context is Activity) {
                activity = context
                // Setting activity ends the loop, because the while condition then fails.
                continue
            }
            context = if (context is ContextWrapper) {
                context.baseContext
            } else {
                // A context that is neither an Activity nor a wrapper stops the search with null.
                null
            }
        }
        return activity
    }

    private fun checkActivityIsBase(activity: Activity?): BaseActivity? {
        return if (activity is BaseActivity) activity else null
    }

    class Builder {
        private var target: Any? = null

        fun attach(obj: Any): Builder {
            target = obj
            return this
        }

        /**
         * Without attach, every accessor returns null or false.
         */
        fun build(): QZDContext {
            return QZDContext().apply {
                context = this@Builder.target
            }
        }
    }


}
