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
}
