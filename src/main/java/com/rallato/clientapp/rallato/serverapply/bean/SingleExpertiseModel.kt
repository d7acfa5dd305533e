/*
 * Turns an expertise entry from the API into a flat, selectable filter item drawn by a simple text
 * holder. name feeds both filter keys and the displayed text, with null shown as empty, and
 * cvhChecked decides whether the title is drawn bold. secondExpertise is stored but no member here
 * reads it.
 */
package com.rallato.clientapp.rallato.serverapply.bean

import android.graphics.Typeface
import android.widget.TextView
import com.rallato.clientapp.common.common.api.bean.Bean2
import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.widget.checkview.CheckViewBaseHolder
import com.rallato.clientapp.common.widget.checkview.ICheckViewData
import com.rallato.clientapp.common.widget.filterview.FilterItemHelper
import com.rallato.clientapp.common.widget.filterview.IFilterViewData
import com.rallato.clientapp.common.widget.simple.SimpleTextHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

class SingleExpertiseModel : IApiBean, IFilterViewData.IFilterViewItemData, SimpleTextHolder.ISimpleTextData {
    var code: String? = null
    var name: String? = null
    var secondExpertise: List<SingleExpertiseModel>? = null

    override val holderMetaData: HolderMetaData<ICheckViewData, CheckViewBaseHolder> = FilterItemHelper.simpleTextHolderMetaData()

    override val filterViewKey: String
        get() = name ?: ""

    /**
     * The getter ignores the backing field, so assignments are never returned.
     */
    override var filterTitleKey: String = ""
        get() = name ?: ""

    /**
     * Unlike ExpertiseModel, these items start enabled.
     */
    override var cvhEnable: Boolean = true
    override var cvhChecked: Boolean = false

    override var stName: CharSequence = ""
        get() = name ?: ""

    /**
     * Both branches set a typeface, so a TextView left bold by an earlier call goes back to normal
     * once cvhChecked is false.
     */
    override fun stHandleTitleView(view: TextView) {
        if (cvhChecked) {
            view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        } else {
            view.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        }
    }

    /**
     * Wraps a list of these items as the data of a Bean2 response.
     */
    class WrapperExpertiseModel(override var data: List<SingleExpertiseModel>) : Bean2<SingleExpertiseModel>()

}
