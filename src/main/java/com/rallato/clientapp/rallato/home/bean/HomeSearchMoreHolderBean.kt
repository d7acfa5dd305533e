/*
 * Holds one "search more" row for the home search list: a search key, a display title and a
 * numeric search category, shown through SimpleTextHolder by way of SearchMoreHolderMeta. The
 * companion object lists the category codes used for type.
 */
package com.rallato.clientapp.rallato.home.bean

import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.widget.simple.SimpleTextHolder
import com.rallato.clientapp.rallato.SearchMoreHolderMeta
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean

/**
 * type is the only mutable constructor value, so a caller can change the category after the bean
 * is built; serachKey and title stay fixed.
 */
class HomeSearchMoreHolderBean(
        val serachKey: String,
        val title: String,
        var type: Int
) : HolderBean,
        SimpleTextHolder.ISimpleTextData,
        IApiBean {
    /**
     * Each bean builds its own SearchMoreHolderMeta, which pairs this data with SimpleTextHolder
     * for display.
     */
    override val holderMetaData: HolderMetaData<SimpleTextHolder.ISimpleTextData, SimpleTextHolder> =
            SearchMoreHolderMeta()

    // Always shows the title; the stored value is only written by the setter
    override var stName: CharSequence = ""
        get() = title

    /**
     * The codes run from 1 to 10 with no gaps, and each one is named by the Chinese comment above
     * it.
     */
    companion object {

        /**
         * 商标搜索
         */
        const val SERACH_TYPE_TRADEMARK = 1
        /**
         * 专利搜索
         */
        const val SERACH_TYPE_PATENT = 2
        /**
         * 科创计划
         */
        const val SERACH_TYPE_PROJECT = 3
        /**
         * 版权项目
         */
        const val SERACH_TYPE_COPYRIGHT = 4
        /**
         * 翻新
         */
        const val SERACH_TYPE_RECHECK = 5
        /**
         * 裁判文书
         */
        const val SERACH_TYPE_JUDGEMENT = 6
        /**
         * 行政处罚
         */
        const val SERACH_TYPE_ADMIN_PENALTY = 7
        /**
         * 法律法规
         */
        const val SERACH_TYPE_LEGAL = 8
        /**
         * 期刊知产
         */
        const val SERACH_TYPE_JOURNAL = 9
        /**
         * 标准
         */
        const val SERACH_TYPE_STANDARD = 10

    }
}
