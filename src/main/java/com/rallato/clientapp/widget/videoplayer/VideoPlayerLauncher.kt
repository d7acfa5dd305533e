/*
 * Holds one shared set of video-player settings (URL, session id, auto-play flag, menu items) and
 * launches VideoPlayerActivity. The setters and reset return the same object, so a call chain can
 * configure it and then call start. The launch Intent carries no extras, so these settings live
 * only in this object's fields. They persist for the whole process until changed or reset.
 */
package com.rallato.clientapp.widget.videoplayer

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.rallato.clientapp.widget.dialog.MenuItemBase

/**
 * 视频播放用的启动管理
 */
object VideoPlayerLauncher {
    private val menuBeans = arrayListOf<MenuItemBase<Unit, Unit>>()

    private var videoUrl: String = ""
    private var sessionId: String = ""
    private var autoPlay = false

    fun getVideoUrl(): String {
        return videoUrl
    }

    fun getSessionId(): String {
        return sessionId
    }

    fun isAutoPlay(): Boolean {
        return autoPlay
    }

    /**
     * Returns the backing list itself, so later setMenuBeans or reset calls also change what an
     * earlier caller received.
     */
    fun getMenuBeans(): List<MenuItemBase<Unit, Unit>> {
        return menuBeans
    }

    /**
     * Clears every setting, so values from a previous launch don't carry over into the next one.
     */
    fun reset(): VideoPlayerLauncher {
        menuBeans.clear()
        videoUrl = ""
        sessionId = ""
        autoPlay = false
        return this
    }

    fun setMenuBeans(menuBeans: List<MenuItemBase<Unit, Unit>>): VideoPlayerLauncher {
        // Items are copied into the object's own list, so later changes to the caller's list don't
        // appear here.
        this.menuBeans.clear()
        this.menuBeans.addAll(menuBeans)
        return this
    }

    fun setVideoUrl(videoUrl: String): VideoPlayerLauncher {
        this.videoUrl = videoUrl
        return this
    }

    fun setAutoPlay(autoPlay: Boolean): VideoPlayerLauncher {
        this.autoPlay = autoPlay
        return this
    }

    fun setSessionId(sessionId: String): VideoPlayerLauncher {
        this.sessionId = sessionId
        return this
    }

    fun start(context: Context) {
        // The two overloads build the same Intent; an Activity argument resolves to the more
        // specific overload below.
        context.startActivity(Intent(context, VideoPlayerActivity::class.java))
    }

    fun start(activity: Activity) {
        activity.startActivity(Intent(activity, VideoPlayerActivity::class.java))
    }
}
