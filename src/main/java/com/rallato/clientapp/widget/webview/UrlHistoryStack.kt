/*
 * Records URLs loaded into a WebView. Right after a back press, reloading the page just left turns
 * into further back steps instead of a new load. goBackOrFinish sets currentIndex before going
 * back, and loadUrlIfNew asks goBackTo for a match before loading and appending.
 */
package com.rallato.clientapp.widget.webview

import android.app.Activity
import android.util.Log
import com.tencent.smtt.sdk.WebView

class UrlHistoryStack {

    /**
     * Loaded URLs, oldest first; entries are removed only when goBackTo finds a match.
     */
    private val urlHistory = mutableListOf<String>()

    /**
     * -1 means no pending check; goBackOrFinish sets the last position, and a match resets it.
     */
    private var currentIndex = -1

    /**
     * @return 始终为 true
     */
    fun loadUrlIfNew(view: WebView, url: String?): Boolean {
        // 避免重复加载同一个url
        if (url != null && !goBackTo(url, view)) {
            view.loadUrl(url)
            urlHistory.add(url)
            Log.i("cesi", "add url:" + url + " ;size:" + urlHistory.size)
        }
        return true
    }

    /**
     * 返回到之前的index，如果找到之前的，返回到这个index，并清楚后面的
     */
    private fun goBackTo(url: String, view: WebView): Boolean {
        var result = false
        if (currentIndex >= 0 && currentIndex < urlHistory.size) {
            val size = urlHistory.size
            var i = 0
            var exist: Boolean
            // currentIndex作为起点遍历
            while (true) {
                val index = size - i
                if (index <= currentIndex) {
                    exist = true
                    break
                }
                val exitUrl: String = if (i == 0) url else urlHistory[index]
                if (currentIndex - i < 0 || exitUrl != urlHistory[currentIndex - i]) {
                    exist = false
                    break
                }
                i++
            }
            if (exist) {
                // new url重复,后退
                for (j in urlHistory.size - 1 downTo currentIndex + 1) {
                    urlHistory.removeAt(j)
                }
                val oldIndex = currentIndex
                // currentIndex is reset to -1 after a match.
                currentIndex = -1
                // Steps back twice when possible and finishes the hosting Activity when it cannot.
                // Every matched branch returns true, so loading is skipped.
                result = if (view.canGoBack()) {
                    // 回到原来的index
                    view.goBack()
                    // 移除重复的
                    for (j in urlHistory.size - 1 downTo oldIndex + 1) {
                        urlHistory.removeAt(j)
                    }
                    if (view.canGoBack()) {
                        view.goBack()
                        true
                    } else {
                        if (view.context is Activity) {
                            (view.context as Activity).finish()
                        }
                        true
                    }
                } else {
                    if (view.context is Activity) {
                        (view.context as Activity).finish()
                    }
                    true
                }
            }
        }
        return result
    }

    /**
     * @return 是否goBack
     */
    fun goBackOrFinish(view: WebView?, activity: Activity?): Boolean {
        var result = false
        if (view != null) {
            if (view.canGoBack()) {
                result = true
                currentIndex = urlHistory.size - 1
                view.goBack()
            } else if (activity != null) {
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
        }
        return result
    }
}
