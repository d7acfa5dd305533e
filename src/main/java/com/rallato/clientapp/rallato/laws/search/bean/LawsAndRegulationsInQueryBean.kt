/*
 * Holds one laws search result and adapts it to the shared list item. The title comes from ltio
 * unless another title is assigned, and the two rows show ldi and lsd as dates split by "-".
 * Highlighting rewrites the title through a transform supplied by the caller.
 */
package com.rallato.clientapp.rallato.laws.search.bean

import android.graphics.Color
import android.widget.LinearLayout
import android.widget.TextView
import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.common.api.bean.ListBean
import com.rallato.clientapp.common.common.api.bean.Highlighter as SpanColor
import com.rallato.clientapp.common.widget.itemview.CommonItemHolder
import com.rallato.clientapp.common.widget.itemview.CommonItemHolder.ICommonData
import com.rallato.clientapp.common.widget.itemview.commonChangeHeadMetaData
import com.rallato.clientapp.common.widget.simple.CommonKVHolder
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.common.utils.QZHDateHelper
import com.rallato.clientapp.vendor.utils.ImageUtil
import com.rallato.clientapp.vendor.utils.valueOrDefault
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

class LawsAndRegulationsInQueryBean : IApiBean , ICommonData , SpanColor {

    var cid: String? = null
    var lao: String? = null
    var lato: String? = null
    var ldi: String? = null
    var led: String? = null
    var lsd: String? = null
    var ltio: String? = null

    class LawsAndRegulationsInQueryWrapperBean : ListBean<LawsAndRegulationsInQueryBean>()

    /**
     * The getter returns the backing field once it is non-empty and otherwise falls back to ltio,
     * so reads before any assignment show ltio.
     */
    override var comTitle: CharSequence = ""
        get() = if (field.isNotEmpty()) field else ltio.valueOrDefault()
    override var isShowBottomLine: Boolean = true

    // Key column takes weight 1, value column weight 3.5 in the row
    private val kvHandleViewFun: (TextView, TextView) -> Boolean = { key, value ->
        (key.layoutParams as LinearLayout.LayoutParams).weight = 1f
        (value.layoutParams as LinearLayout.LayoutParams).weight = 3.5f
        true
    }

    override fun comKVList(): MutableList<CommonKVHolder.ICommonKVData> = mutableListOf(
        CommonKVHolder.CommonKVData("" to QZHDateHelper.formatDateWithSplit(ldi, "-"), handleViewFun = kvHandleViewFun),
        CommonKVHolder.CommonKVData("" to QZHDateHelper.formatDateWithSplit(lsd, "-"), handleViewFun = kvHandleViewFun)
    )

    /**
     * Clears the badge text and applies the common_white text colour and a background built from
     * common_3e59cc. With a null view nothing is styled, yet it still returns true.
     */
    override fun comHandleTitleTextBt(view: TextView?): Boolean {
        view?.apply {
            text = ""
            setTextColor(resources.getColor(R.color.common_white))
            background =
                ImageUtil.createBackground(resources.getColor(R.color.common_3e59cc), 2f)
        }
        return true
    }

    /**
     * Resolved on first access and then reused for this instance.
     */
    override val holderMetaData: HolderMetaData<ICommonData, CommonItemHolder> by lazy { commonChangeHeadMetaData }

    override var defaultResId: Int? = null

    val dataId: String
        get() { return cid.valueOrDefault("") }

    /**
     * Reads comTitle through its getter, so an unset title is highlighted from ltio. The result is
     * stored in the field, and later reads return that highlighted text as long as it is
     * non-empty.
     */
    override fun highlight(transform: (CharSequence) -> CharSequence) {
        comTitle = transform.invoke(comTitle)
    }
}
