package com.rallato.clientapp.common.common.utils

import com.rallato.clientapp.vendor.utils.PrefsUtils

/**
 * What the chat screen remembers between sessions: the last photo it recommended, and whether the
 * recall tip has been shown.
 */
object ImPreferences {
    private val prefs by lazy { PrefsUtils.getSharedPreferences("im_preferences") }

    fun getLastRecommendPhotoTime(): Long = prefs.getLong("last_recommend_photo_time", 0L)

    fun setLastRecommendPhotoTime(time: Long) {
        prefs.edit().putLong("last_recommend_photo_time", time).apply()
    }

    fun isFirstRepeal(): Boolean = !prefs.getBoolean("repeal_tip_shown", false)

    fun setRepealTipShown() {
        prefs.edit().putBoolean("repeal_tip_shown", true).apply()
    }
}
