/*
 * Turns one review-decision search result into the data the common list item renders: a title, two
 * key-value rows and a colored title tag. highlight must run before comKVList is read, because the
 * patentee row shows asoSpan, which only highlight fills; until then that row is empty. comTitle
 * and asoSpan are the only fields written after the API data is set, and highlight writes both.
 */
package com.rallato.clientapp.rallato.reviewdecision.search.bean

import android.graphics.Color
import android.widget.LinearLayout
import android.widget.TextView
import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.common.api.bean.ListBean
import com.rallato.clientapp.common.common.api.bean.Highlighter as SpanColor
import com.rallato.clientapp.common.common.utils.AppMetaData
import com.rallato.clientapp.common.widget.itemview.CommonItemHolder
import com.rallato.clientapp.common.widget.itemview.commonChangeHeadMetaData
import com.rallato.clientapp.common.widget.simple.CommonKVHolder
import com.rallato.clientapp.vendor.utils.ImageUtil
import com.rallato.clientapp.vendor.utils.orDefault
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 复审决定 bean
 */
class ReviewDecisionInQueryBean : IApiBean, CommonItemHolder.ICommonData, SpanColor {

    var apo: String? = null

    var aso: String? = null

    /**
     * 高亮后的专利权人
     */
    var asoSpan: CharSequence? = null

    var apc: String? = null

    /**
     * 复审决定类型，显示在标题标签上
     */
    var ridt: String? = null

    var riapo: String? = null

    /**
     * 复审决定
     */
    var ridv: String? = null

    /**
     * 标题为空时显示的名称
     */
    var tio: String? = null

    var ano: String? = null

    var ridd: String? = null

    var ad: String? = null

    var rilb: String? = null

    var pk: String? = null

    var cid: String? = null

    override var isShowBottomLine: Boolean = true
    override var defaultResId: Int? = null

    /**
     * When no title has been assigned, or it is set back to "", the getter returns tio instead, so
     * highlight also marks up tio in that case.
     */
    override var comTitle: CharSequence = ""
        get() = if (field.isNotEmpty()) field else tio.orDefault()

    /**
     * 键与值的宽度比例为 1 : 3.5
     */
    private val kvHandleViewFun = { keyTv: TextView, valueTv: TextView ->
        (keyTv.layoutParams as LinearLayout.LayoutParams).weight = 1f
        (valueTv.layoutParams as LinearLayout.LayoutParams).weight = 3.5f
        true
    }

    /**
     * Rows appear patentee first, then decision; the patentee value is the highlighted asoSpan,
     * never the raw aso.
     */
    override fun comKVList(): List<CommonKVHolder.ICommonKVData> {
        return listOf(
            CommonKVHolder.CommonKVData("专利权人：" to (asoSpan ?: ""), handleViewFun = kvHandleViewFun),
            CommonKVHolder.CommonKVData("复审决定：" to ridv.orDefault(), handleViewFun = kvHandleViewFun)
        )
    }

    /**
     * Resolved on first access and then reused for the life of this bean.
     */
    override val holderMetaData: HolderMetaData<CommonItemHolder.ICommonData, CommonItemHolder> by lazy {
        commonChangeHeadMetaData
    }

    class ReviewDecisionInQueryWrapperBean : ListBean<ReviewDecisionInQueryBean>()

    val dataId: String
        get() = cid.orDefault("")

    override fun highlight(highlighter: (rawString: CharSequence) -> CharSequence) {
        comTitle = highlighter(comTitle)
        // Built from raw aso each time, so a second highlight call replaces asoSpan rather than
        // highlighting it again.
        asoSpan = highlighter(aso.orDefault())
    }

    override fun comHandleTitleTextBt(handleTv: TextView?): Boolean {
        if (handleTv != null) {
            handleTv.text = ridt.orDefault()
            // Tag colors depend on the exact ridt text: two known types get fixed colors, and any
            // other value, including null, gets the app theme color.
            when (ridt) {
                "无效决定" -> {
                    handleTv.setTextColor(Color.parseColor("#FFFFFF"))
                    handleTv.background = ImageUtil.roundedBackground(Color.parseColor("#FEA531"), 2F)
                }
                "撤销复审" -> {
                    handleTv.setTextColor(Color.parseColor("#999999"))
                    handleTv.background = ImageUtil.roundedBackground(Color.parseColor("#e1e2e3"), 2F)
                }
                else -> {
                    handleTv.setTextColor(Color.parseColor("#FFFFFF"))
                    handleTv.background = ImageUtil.roundedBackground(Color.parseColor(AppMetaData.getThemeColor()), 2F)
                }
            }
        }
        // Returns true even when no view is given.
        return true
    }
}
