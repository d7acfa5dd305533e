/*
 * Holds the data for a course brief's title row, which the title view holder reads through
 * IBriefTitleData: price, title and state text, plus a course-type label with an optional color.
 * Values are filled in through the setters. The holder metadata ties this bean to
 * BriefCommonTitleViewHolder via ConsultHolderFactory.
 */
package com.rallato.clientapp.market.consult.common.bean

import android.widget.TextView
import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.market.R
import com.rallato.clientapp.market.consult.ConsultHolderFactory
import com.rallato.clientapp.market.consult.common.holder.BriefCommonTitleViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 课程简介-标题
 */
class BriefTitleBean : IApiBean, BriefCommonTitleViewHolder.IBriefTitleData {

    /**
     * Every text field starts as an empty string, so the getters never return null even before any
     * setter runs.
     */
    private var showPrice = ""
    private var briefTitle = ""
    private var briefState = ""
    private var courseType = ""

    /**
     * A value of 0 means no color was set; any other value is passed to setTextColor as the color
     * int.
     */
    private var courseTypeColor = 0

    override fun getShowPrice(): String = showPrice

    fun setShowPrice(showPrice: String) {
        this.showPrice = showPrice
    }

    override fun getBriefTitle(): String = briefTitle

    fun setBriefTitle(briefTitle: String) {
        this.briefTitle = briefTitle
    }

    override fun getBriefState(): String = briefState

    fun setBriefState(briefState: String) {
        this.briefState = briefState
    }

    fun setCourseType(courseType: String) {
        this.courseType = courseType
    }

    fun setCourseTypeColor(courseTypeColor: Int) {
        this.courseTypeColor = courseTypeColor
    }

    /**
     * Writes courseType into the given view and always returns true.
     */
    override fun briefHandleTitleTextBt(textView: TextView): Boolean {
        //课程类型，未指定颜色时使用默认色
        textView.apply {
            // With courseTypeColor 0 the color comes from R.color.common_bc822f; any other value,
            // such as 0xFF00FF00, is used unchanged.
            setTextColor(courseTypeColor.let {
                when (it) {
                    0 -> {
                        textView.context.resources.getColor(R.color.common_bc822f)
                    }
                    else -> it
                }
            })
            text = courseType
        }
        return true
    }

    /**
     * The factory is called once per instance, when the bean is constructed.
     */
    override val holderMetaData: HolderMetaData<BriefCommonTitleViewHolder.IBriefTitleData, BriefCommonTitleViewHolder> =
        ConsultHolderFactory.briefTitleMetaData()
}
