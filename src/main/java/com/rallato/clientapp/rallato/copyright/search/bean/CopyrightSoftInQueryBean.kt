package com.rallato.clientapp.rallato.copyright.search.bean

import android.graphics.Color
import android.widget.LinearLayout
import android.widget.TextView
import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.common.api.bean.ListBean
import com.rallato.clientapp.common.common.api.bean.Highlighter as SpanColor
import com.rallato.clientapp.common.widget.itemview.CommonItemHolder
import com.rallato.clientapp.common.widget.itemview.commonChangeHeadMetaData
import com.rallato.clientapp.common.widget.itemview.commonChangeHeadNoClickMetaData
import com.rallato.clientapp.common.widget.simple.CommonKVHolder
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.common.utils.QZHDateHelper
import com.rallato.clientapp.vendor.utils.ImageUtil
import com.rallato.clientapp.vendor.utils.StringUtils2
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 软件著作权查询列表的bean
 */
class CopyrightSoftInQueryBean : IApiBean, CommonItemHolder.ICommonData, SpanColor {

    /**
     * 	著作权人 使用
     */
    var swp: String? = null

    /**
     * 证书号（可能为空）
     */
    var ctn: String? = null
    /**
     * 版本号
     */
    var swv: String? = null

    /**
     * 软件全称
     */
    var swfn: String? = null

    /**
     * 软件简称
     */
    var swsn: String? = null

    /**
     * 登记号
     */
    var rn: String? = null

    /**
     * 登记年份
     */
    var ry: String? = null
    /**
     * 使用
     */
    var rd: String? = null
    /**
     * 下载pdf地址
     */
    var pdf: String? = null

    override var isShowBottomLine: Boolean = true

    override var defaultResId: Int? = R.drawable.common_rectangle_f5f5f5

    override val holderMetaData: HolderMetaData<CommonItemHolder.ICommonData, CommonItemHolder>
        get() = getMetaData()

    /**
     * While the stored title is empty, the getter returns swfn passed through toSafeString; once
     * any non-empty value is assigned, that value wins.
     */
    override var comTitle: CharSequence = ""
        get() = if (field.isNotEmpty()) field else StringUtils2.toSafeString(swfn)

    /**
     * Sets a fixed label, a green background with corner radius 2f and white text. It returns true
     * even when textView is null and nothing is set.
     */
    override fun comHandleTitleTextBt(textView: TextView?): Boolean {
        textView?.text = "软著"
        textView?.background = ImageUtil.getRoundDrawable(Color.parseColor("#53CE7B"), 2f)
        textView?.setTextColor(Color.parseColor("#FFFFFF"))
        return true
    }

    /**
     * Builds a new two-row list on each call, with rd formatted using "-" as the separator. Both
     * rows share kvHandleViewFun, so keys and values split their width in a 1 to 1.5 ratio.
     */
    override fun comKVList(): List<CommonKVHolder.ICommonKVData>? {
        return listOf(
                CommonKVHolder.CommonKVData("登记日期：" to QZHDateHelper.formatDateWithSplit(rd, "-")
                        ,handleViewFun = kvHandleViewFun),
                CommonKVHolder.CommonKVData("著作权人：" to (copyrightWorksOwnerSpan ?: "--")
                        , handleViewFun = kvHandleViewFun)
                )
    }

    /**
     * 分配权重比例
     */
     val kvHandleViewFun: (key: TextView, value: TextView) -> Boolean = { key: TextView, value: TextView ->
        (key.layoutParams as LinearLayout.LayoutParams).weight = 1f
        (value.layoutParams as LinearLayout.LayoutParams).weight = 1.5f
        true
    }

    var scon: String? = null

    var pyf: String? = null

    var swid: String? = null
    /**
     * Stays null until highlight runs, and comKVList shows "--" in its place.
     */
    var copyrightWorksOwnerSpan: CharSequence? = null


    /**
     * Evaluated on every holderMetaData read, so a flag change takes effect at the next read.
     */
    fun getMetaData(): HolderMetaData<CommonItemHolder.ICommonData, CommonItemHolder> {
        return if (isRootClick) commonChangeHeadMetaData
        else commonChangeHeadNoClickMetaData
    }

    /**
     * Defaults to true, so the clickable head layout is chosen until refreshViewHolderModel(false)
     * is called.
     */
    private var isRootClick: Boolean = true

    //刷新adapter holder的类型
    fun refreshViewHolderModel(isRootClick: Boolean) {
        this.isRootClick = isRootClick
    }

    override fun highlight(transform: (charSequence: CharSequence) -> CharSequence) {
        // Transforms the current title, which is swfn when nothing was stored. A second call
        // transforms the already transformed title again.
        comTitle = transform(comTitle)
        // Always rebuilt from the raw swp, so repeated calls do not stack transforms on the owner
        // span.
        copyrightWorksOwnerSpan = transform(StringUtils2.toSafeString(swp))
    }


    /**
     * 查询返回的请求列表
     */
    class CopyrightSoftInQueryWrapperBean : ListBean<CopyrightSoftInQueryBean>()
}
