package com.rallato.clientapp.common.common

import android.content.Context
import android.net.Uri
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Turns links from web pages, cards and pushes into app screens: a scheme item maps a link path to an
 * app route (its query kept), a handler item opens an app route itself; an app route with no handler is
 * opened through ARouter with the link's query parameters as string extras.
 */
class QZDRouterSchemeParser {

    /** Maps the link path [path] to the app route [appViewPath] (which may carry its own query). */
    open class QZDRouterSchemeItem(val path: String, val appViewPath: String)

    /** Opens the app route [route]; gets the app route, the link that led to it, and the context. */
    open class QZDRouterSchemeHandlerItem(val route: String, val handler: (appViewPathUri: Uri, matchUri: Uri, context: Context) -> Unit)

    /** A [QZDRouterSchemeHandlerItem] under the name some modules use. */
    class RouteHandler(route: String, handler: (appViewPathUri: Uri, matchUri: Uri, context: Context) -> Unit) :
        QZDRouterSchemeHandlerItem(route, handler)

    private val items = mutableListOf<QZDRouterSchemeItem>()
    private val handlers = mutableListOf<QZDRouterSchemeHandlerItem>()

    fun addScheme(item: QZDRouterSchemeItem) {
        synchronized(items) { items.add(item) }
    }

    fun addScheme(item: QZDRouterSchemeHandlerItem) {
        synchronized(handlers) { handlers.add(item) }
    }

    /** Opens the screen for [url]; false when neither a scheme nor a route path matches it. */
    fun open(context: Context, url: String): Boolean {
        val matchUri = Uri.parse(url)
        val path = matchUri.path ?: return false
        val item = synchronized(items) { items.firstOrNull { path.endsWith(it.path) } }
        val appUri = Uri.parse(item?.appViewPath ?: path)
        val appPath = appUri.path ?: return false
        val handler = synchronized(handlers) { handlers.firstOrNull { it.route == appPath } }
        if (handler != null) {
            handler.handler(appUri, matchUri, context)
            return true
        }
        if (item == null && !path.startsWith("/")) {
            return false
        }
        val postcard = ARouter.getInstance().build(appPath)
        for (uri in listOf(appUri, matchUri)) {
            for (name in uri.queryParameterNames) {
                postcard.withString(name, uri.getQueryParameter(name))
            }
        }
        var lost = false
        postcard.navigation(context, object : NavCallback() {
            override fun onArrival(postcard: Postcard?) {}
            override fun onLost(postcard: Postcard?) { lost = true }
        })
        return !lost || item != null
    }

    companion object {
        /** Opens the screen for a link through the app's scheme table (QZDConfiger.routerParser). */
        @JvmStatic
        fun parseScheme(context: Context, url: String): Boolean = QZDConfiger.routerParser.open(context, url)
    }
}
