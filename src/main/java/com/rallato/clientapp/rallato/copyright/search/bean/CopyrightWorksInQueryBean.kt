package com.rallato.clientapp.rallato.copyright.search.bean

import android.graphics.Color
import android.widget.LinearLayout
import android.widget.TextView
import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.common.api.bean.ListBean
import com.rallato.clientapp.common.common.api.bean.Highlighter as SpanColor
import com.rallato.clientapp.common.widget.itemview.CommonItemHolder
import com.rallato.clientapp.common.widget.itemview.CommonItemHolder.ICommonData
import com.rallato.clientapp.common.widget.itemview.commonChangeHeadMetaData
import com.rallato.clientapp.common.widget.itemview.commonChangeHeadNoClickMetaData
import com.rallato.clientapp.common.widget.simple.CommonKVHolder
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.common.utils.QZHDateHelper
import com.rallato.clientapp.vendor.utils.ImageUtil
import com.rallato.clientapp.vendor.utils.or2
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

// 著作权搜索 著作权作品
@Suppress("unused")
class CopyrightWorksInQueryBean : IApiBean, ICommonData, SpanColor {

    var anm: String? = null // 作品名称
    var owner: String? = null // 著作权人
    var type: String? = null
    var author: String? = null // 作者
    var country: String? = null // 国家
    var province: String? = null // 省
    var city: String? = null // 市
    var rd: String? = null // 登记日期
    var rn: String? = null
    var fv: String? = null
    var fpd: String? = null
    var rv: String? = null
    var pv: String? = null
    var pd: String? = null
    var fd: String? = null
    var fpy: String? = null
    var szid: String? = null
    var hid: String? = null

    /**
     * Only highlight sets this inside the class; comKVList reads it for the owner row.
     */
    var copyrightWorksOwnerSpan: CharSequence? = null

    override var defaultResId: Int? = null

    override var isShowBottomLine = true

    /**
     * An empty value, including the initial one, makes the getter return anm instead, so highlight
     * can read the work name before any title is assigned.
     */
    override var comTitle: CharSequence = ""
        get() = if (field.isNotEmpty()) field else anm.or2()

    /**
     * The registration date is passed through QZHDateHelper with "-" as the separator.
     */
    override fun comKVList(): List<CommonKVHolder.ICommonKVData> {
        val owner = copyrightWorksOwnerSpan ?: "--"
        return listOf(
                CommonKVHolder.CommonKVData("登记日期：" to QZHDateHelper.formatDateWithSplit(rd, "-"), handleViewFun = kvHandleViewFun),
                CommonKVHolder.CommonKVData("著作权人：" to owner, handleViewFun = kvHandleViewFun)
        )
    }

    /**
     * A null or unrecognised type shows "其他" on the same background colour as "文字".
     */
    override fun comHandleTitleTextBt(view: TextView?): Boolean {
        view?.run {
            // 按作品类型设置标签文字和背景
            when (type) {
                "软件著作" -> {
                    text = "软著"
                    background = ImageUtil.factory.createRoundDrawable(Color.parseColor("#53CE7B"), 2f)
                }
                "美术" -> {
                    text = "美术"
                    background = ImageUtil.factory.createRoundDrawable(Color.parseColor("#FFA92B"), 2f)
                }
                "文字" -> {
                    text = "文字"
                    background = ImageUtil.factory.createRoundDrawable(resources.getColor(R.color.common_3e59cc), 2f)
                }
                else -> {
                    text = "其他"
                    background = ImageUtil.factory.createRoundDrawable(resources.getColor(R.color.common_3e59cc), 2f)
                }
            }
            setTextColor(Color.parseColor("#FFFFFF"))
        }
        return true
    }

    /**
     * Both casts require the key and value views to sit in a LinearLayout, otherwise they throw
     * ClassCastException. With weights 1.0 and 1.5, the value gets 1.5/2.5 = 60% of the row's
     * weighted width.
     */
    val kvHandleViewFun: (TextView, TextView) -> Boolean = { key, value ->
        (key.layoutParams as LinearLayout.LayoutParams).weight = 1.0f
        (value.layoutParams as LinearLayout.LayoutParams).weight = 1.5f
        true
    }

    /**
     * The title is read and written back, so each call transforms the current title again. The
     * owner span is rebuilt from the raw owner each time, so repeated calls do not stack on it.
     */
    override fun highlight(transform: (CharSequence) -> CharSequence) {
        comTitle = transform(comTitle)
        copyrightWorksOwnerSpan = transform(owner.or2())
    }

    /**
     * Defaults to the clickable header variant.
     */
    private var isRootClick = true

    fun refreshViewHolderModel(isRootClick: Boolean) {
        this.isRootClick = isRootClick
    }

    override val holderMetaData: HolderMetaData<ICommonData, CommonItemHolder>
        get() = metaData

    /**
     * Re-evaluated on every read, so a later refreshViewHolderModel call changes what the next
     * read returns.
     */
    val metaData: HolderMetaData<ICommonData, CommonItemHolder>
        get() = if (isRootClick) commonChangeHeadMetaData else commonChangeHeadNoClickMetaData

    class CopyrightWorksInQueryWrapperBean : ListBean<CopyrightWorksInQueryBean>()
}
