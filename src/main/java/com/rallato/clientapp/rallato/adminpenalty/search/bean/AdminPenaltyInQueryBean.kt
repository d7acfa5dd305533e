/*
 * Holds one administrative penalty search hit and supplies what the common item list needs to draw
 * it: a title, a type tag and two label/value rows. highlight rewrites the title and the
 * respondent text through the given transform. comKVList then reads the highlighted respondent, so
 * highlighting supplies that row's content.
 */
package com.rallato.clientapp.rallato.adminpenalty.search.bean

import android.graphics.Color
import android.widget.LinearLayout
import android.widget.TextView
import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.common.api.bean.ListBean
import com.rallato.clientapp.common.common.api.bean.Highlighter as SpanColor
import com.rallato.clientapp.common.widget.itemview.CommonItemHolder
import com.rallato.clientapp.common.widget.itemview.commonChangeHeadMetaData
import com.rallato.clientapp.common.widget.simple.CommonKVHolder
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.common.utils.QZHDateHelper
import com.rallato.clientapp.vendor.utils.ImageUtil
import com.rallato.clientapp.vendor.utils.orDefault
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

class AdminPenaltyInQueryBean : IApiBean, CommonItemHolder.ICommonData, SpanColor {
    var docn: String? = null
    var type: String? = null
    override var comTitle: CharSequence = ""
        get() = if (field.isNotEmpty()) {
            field
        } else {
            dname.orDefault()
        }
    var dname: String? = null
    var cld: String? = null//结案日期
    var prov: String? = null
    var afp: String? = null
    var afpSpan: CharSequence? = null
    var lid: String? = null//数据id
    var npdc:String?=null
    var pnp:String?=null
    /**
     * Never null, because a missing lid becomes "".
     */
    val dataId: String
        get() = lid.orDefault("")
    override var isShowBottomLine: Boolean = true
    override var defaultResId: Int? = R.drawable.common_rectangle_f5f5f5

    override val holderMetaData: HolderMetaData<CommonItemHolder.ICommonData, CommonItemHolder> by lazy {
        commonChangeHeadMetaData
    }

    override fun comHandleTitleTextBt(textView: TextView?): Boolean {
        // The tag shows type, or "行政处罚" when type is null, with white text on a rounded coloured
        // background. The method returns true in every case.
        textView?.text = type.orDefault("行政处罚")
        textView?.setTextColor(Color.parseColor("#FFFFFF"))
        textView?.background = ImageUtil.factory.createRoundedDrawable(Color.parseColor("#cf525e"), 2f)
        return true
    }

    override fun comKVList(): MutableList<CommonKVHolder.ICommonKVData>? {
        return mutableListOf(
            CommonKVHolder.CommonKVData("结案日期：" to QZHDateHelper.formatDateWithSplit(cld, "-"), handleViewFun = kvHandleViewFun),
            CommonKVHolder.CommonKVData("被请求人：" to (afpSpan ?: ""), handleViewFun = kvHandleViewFun)
        )
    }

    /**
     * Both casts require the views to use LinearLayout layout params. The weights split the row's
     * free space 1 : 3.5 between the label and the value.
     */
    private val kvHandleViewFun =
        { lv: TextView, rv: TextView ->
            (lv.layoutParams as LinearLayout.LayoutParams).weight = 1.0f
            (rv.layoutParams as LinearLayout.LayoutParams).weight = 3.5f
            true
        }

    override fun highlight(transform: (CharSequence) -> CharSequence) {
        // This reads the getter's dname fallback and stores the transformed result, so an empty
        // title becomes a highlighted dname.
        comTitle = transform(comTitle)
        afpSpan = transform(afp.orDefault())
    }

    class AdminPenaltyInQueryWrapperBean : ListBean<AdminPenaltyInQueryBean>()
}
