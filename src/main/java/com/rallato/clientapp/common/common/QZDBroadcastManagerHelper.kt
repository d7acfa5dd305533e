/*
 * Ties broadcast receivers to the lifetime of an activity or fragment. Each register function
 * registers a receiver at once and adds a lifecycle observer that unregisters it on ON_DESTROY, so
 * a caller has no unregister step. The network listener uses a system receiver on the application
 * context for connectivity changes, and the other register functions use the in-app
 * LocalBroadcastManager. Several functions forward unchanged to registerNetworkStateListener or
 * registerLocalReceiver, and the send helpers post an Intent with the given action through the
 * same local manager.
 */
package com.rallato.clientapp.common.common

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.OnLifecycleEvent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.support.v4.app.Fragment
import android.support.v4.content.LocalBroadcastManager
import com.rallato.clientapp.vendor.utils.NetWorkStateReceiver

/**
 * Receivers that live as long as a screen: each is registered now and unregistered when [owner]
 * (an activity or fragment) is destroyed.
 */
private fun LifecycleOwner.context(): Context = (this as? Fragment)?.requireContext() ?: this as Context

/**
 * Must be called before the owner is destroyed: an observer added afterwards receives no
 * ON_DESTROY, so unregister would never run.
 */
private fun LifecycleOwner.untilDestroyed(unregister: () -> Unit) {
    lifecycle.addObserver(object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            unregister()
        }
    })
}

/** Tells [listener] about every change of the network connection while [owner] lives. */
fun registerNetworkStateListener(owner: LifecycleOwner, listener: NetWorkStateReceiver.NetConnectListener) {
    // Registering on the application context keeps the receiver off the screen's context.
    // Unregistering goes through this same context object, which unregisterReceiver requires.
    val context = owner.context().applicationContext
    val receiver = NetWorkStateReceiver()
    receiver.setNetConnectListener(listener)
    context.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    owner.untilDestroyed { context.unregisterReceiver(receiver) }
}

/**
 * Forwards unchanged to registerNetworkStateListener.
 */
fun register(owner: LifecycleOwner, listener: NetWorkStateReceiver.NetConnectListener) = registerNetworkStateListener(owner, listener)

fun Fragment.registerNetWorkStateListener(listener: NetWorkStateReceiver.NetConnectListener) = registerNetworkStateListener(this, listener)

/** Runs [action] for each in-app (local) broadcast that matches [filter] while [owner] lives. */
fun registerLocalReceiver(owner: LifecycleOwner, filter: IntentFilter, action: (context: Context?, intent: Intent?) -> Unit) {
    // For a fragment, owner.context() calls requireContext, which throws if the fragment is not
    // attached. Any other owner is cast to Context, so an owner that is neither a fragment nor a
    // context fails with ClassCastException.
    val manager = LocalBroadcastManager.getInstance(owner.context())
    val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            action(context, intent)
        }
    }
    // A new receiver is made on each call, so registering twice for the same action runs action
    // twice per broadcast, and each copy is unregistered on its own.
    manager.registerReceiver(receiver, filter)
    owner.untilDestroyed { manager.unregisterReceiver(receiver) }
}

/**
 * JvmName gives this extension its own name for Java callers, because its JVM signature would
 * otherwise clash with the top-level registerLocalReceiver that takes the owner first.
 */
@JvmName("registerOwnLocalReceiver")
fun LifecycleOwner.registerLocalReceiver(filter: IntentFilter, action: (context: Context?, intent: Intent?) -> Unit) =
    registerLocalReceiver(this, filter, action)

/**
 * This and registerQzdReceiver below both forward unchanged to registerLocalReceiver.
 */
fun registerLocalBroadcast(owner: LifecycleOwner, filter: IntentFilter, action: (context: Context?, intent: Intent?) -> Unit) =
    registerLocalReceiver(owner, filter, action)

fun registerQzdReceiver(owner: LifecycleOwner, filter: IntentFilter, action: (context: Context?, intent: Intent?) -> Unit) =
    registerLocalReceiver(owner, filter, action)

/**
 * Uses the fragment itself as owner, so the receiver lives until the fragment is destroyed, not
 * only its view.
 */
fun Fragment.registerReceiver(filter: IntentFilter, action: (context: Context?, intent: Intent?) -> Unit) =
    registerLocalReceiver(this, filter, action)

/** Sends the in-app (local) broadcast [action], with the extras that [extras] puts in. */
fun Context.sendLocalBroadcast(action: String, extras: Intent.() -> Unit = {}) {
    // Local broadcasts reach only receivers registered with LocalBroadcastManager in this process,
    // such as those from registerLocalReceiver. extras runs on the new Intent before it is sent,
    // for example sendLocalBroadcast("refresh") { putExtra("id", 3) }.
    LocalBroadcastManager.getInstance(this).sendBroadcast(Intent(action).apply(extras))
}

/**
 * requireContext throws if the fragment is not attached.
 */
fun Fragment.sendLocalBroadcast(action: String, extras: Intent.() -> Unit = {}) = requireContext().sendLocalBroadcast(action, extras)

/**
 * Same as Fragment.sendLocalBroadcast under another name.
 */
fun Fragment.sendQZDBroadcast(action: String, extras: Intent.() -> Unit = {}) = requireContext().sendLocalBroadcast(action, extras)
