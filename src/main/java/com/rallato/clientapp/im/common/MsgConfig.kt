package com.rallato.clientapp.im.common

/**
 * Message filter ids for none, this week and this month, with the labels shown for the week and
 * month filters.
 */
class MsgConfig {
    companion object {
        var filterTypeNone = 0
        var filterTypeWeek = 1
        var filterTypeMonth = 2

        var weekLabel = "本周"
        var monthLabel = "本月"
    }

    /**
     * What a chat's content preview (CvsMsgPreviewActivity's "type") lists, and the titles of its two newest
     * groups (this week's messages, then the rest of this month's).
     */
    object MsgSearchType {
        const val files = 1
        const val images = 2
        const val videos = 3

        val sameWeekTitle get() = MsgConfig.weekLabel
        val sameMonthTitle get() = MsgConfig.monthLabel
    }
}
