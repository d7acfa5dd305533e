/*
 * A validity-status option for the patent search filter, rendered by the simple text holder. The
 * name acts as label, filter key and default title, and statusCn travels alongside it. The check
 * flag drives both selection and the bold or normal title set in stHandleTitleView.
 */
package com.rallato.clientapp.rallato.patent.search.bean

import android.graphics.Typeface
import android.widget.TextView
import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.widget.checkview.CheckViewBaseHolder
import com.rallato.clientapp.common.widget.checkview.ICheckViewData
import com.rallato.clientapp.common.widget.filterview.FilterItemHelper
import com.rallato.clientapp.common.widget.filterview.IFilterViewData.IFilterViewItemData
import com.rallato.clientapp.common.widget.simple.SimpleTextHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 搜索有效状态筛选项
 */
class PatentEffectiveBean(
    val name: String,
    val statusCn: String,
    override var filterTitleKey: String = name,
    override var cvhChecked: Boolean = false
) : IApiBean, IFilterViewItemData,
    SimpleTextHolder.ISimpleTextData {

    // Always shows the name; the stored value is never read
    override var stName: CharSequence = ""
        get() = name

    /**
     * Derived from name on each read, so two options with the same name share one key.
     */
    override val filterViewKey: String
        get() = name

    override var cvhEnable: Boolean = true

    /**
     * Chooses the simple text holder, which supplies the stName and stHandleTitleView calls this
     * bean implements.
     */
    override val holderMetaData: HolderMetaData<ICheckViewData, CheckViewBaseHolder> =
        FilterItemHelper.simpleTextHolderMetaData()

    /**
     * Gets the holder's title view and sets its weight from cvhChecked. Setting the typeface in
     * both branches means a view that was bold earlier turns back to normal once it is unchecked.
     */
    override fun stHandleTitleView(view: TextView) {
        if (cvhChecked) view.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        else view.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
    }

}
