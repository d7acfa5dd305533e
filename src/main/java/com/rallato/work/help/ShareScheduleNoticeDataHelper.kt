/*
 * Holds one process-wide list of ScheduleNoticeBean items that screens share, created by a private
 * holder object so there is a single instance. Passing clear = true to getInstance empties the
 * list before returning the instance. getShareData hands out the live list itself, so edits made
 * through it change what every caller sees.
 */
package com.rallato.work.help

import com.rallato.work.schedule.bean.ScheduleNoticeBean

class ShareScheduleNoticeDataHelper private constructor() {

    companion object {

        fun getInstance(clear: Boolean = false): ShareScheduleNoticeDataHelper {
            if (clear) {
                SingletonHolder.getInstance().cleanData()
            }
            return SingletonHolder.getInstance()
        }
    }

    private object SingletonHolder {

        private val instance = ShareScheduleNoticeDataHelper()

        fun getInstance(): ShareScheduleNoticeDataHelper {
            return instance
        }
    }

    private val shareDataList: MutableList<ScheduleNoticeBean> by lazy { ArrayList<ScheduleNoticeBean>() }

    /**
     * Matches on showTitle alone, so two items with the same title count as the same.
     */
    fun isExist(scheduleNotice: ScheduleNoticeBean): Boolean {
        return shareDataList.find { it.showTitle == scheduleNotice.showTitle } != null
    }

    fun addNoticeItem(scheduleNotice: ScheduleNoticeBean) {
        shareDataList.add(scheduleNotice)
    }

    fun isSelectNoItem(): Boolean {
        return shareDataList.find { it.noticeValue == -1L } != null
    }

    fun addAllNotice(allNoticeBean: List<ScheduleNoticeBean>) {
        shareDataList.addAll(allNoticeBean)
    }

    fun getShareData(): MutableList<ScheduleNoticeBean> {
        return shareDataList
    }

    private fun cleanData() {
        shareDataList.clear()
    }
}
