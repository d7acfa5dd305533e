/*
 * A company search result row that feeds a common item holder its title, its key-value rows and a
 * compare toggle button. highlight() fills comTitle and operNameSpan, and comKVList() shows
 * operNameSpan as the legal representative row. comHandleRightBt() styles the button by looking up
 * keyNo in a compare pond that is loaded lazily.
 */
package com.rallato.clientapp.rallato.businessinquiry.search.bean

import android.graphics.Color
import android.widget.TextView
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.common.api.bean.ListBean
import com.rallato.clientapp.common.common.api.bean.Highlighter as SpanColor
import com.rallato.clientapp.common.common.provider.IPondProvider
import com.rallato.clientapp.common.rallato.bean.CompareTargetBean
import com.rallato.clientapp.common.widget.itemview.CommonItemHolder
import com.rallato.clientapp.common.widget.simple.CommonKVHolder
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.common.utils.QZHDateHelper
import com.rallato.clientapp.rallato.holders.searchCommandRequest
import com.rallato.clientapp.vendor.utils.ImageUtil
import com.rallato.clientapp.vendor.utils.StringUtils2
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 查询 - 结果列表数据
 */
class BIListItemBean : CommonItemHolder.ICommonData, IApiBean, SpanColor {
    /**
     * 成立日期
     */
    var startDate: String? = null

    /**
     * 企业名称
     */
    var name: String? = null

    /**
     * 法定代表人
     */
    var operName: String? = null
    /**
     * Set only by highlight(). Until highlight() runs, the legal representative row shows "--"
     * even when operName is filled.
     */
    var operNameSpan: CharSequence? = null
    /**
     * 注册资本
     */
    var registCapi: String? = null

    var keyNo: String? = null
    /**
     * 营业状态
     */
    var status: String? = null
    var no: String? = null
    var creditCode: String? = null

    override var defaultResId: Int? = null

    class BusinessInquiryWrapperBean : ListBean<BIListItemBean>()

    /**
     * While the backing field is empty, the getter returns the formatted name. After highlight()
     * stores a non-empty value, that value wins.
     */
    override var comTitle: CharSequence = ""
        get() = if (field.isNotEmpty()) field else StringUtils2.format(name)

    /**
     * Applies the base styling first, then keeps the title to a single line.
     */
    override fun comTitle(textView: TextView) {
        super.comTitle(textView)
        textView.maxLines = 1
    }

    override fun comKVList(): List<CommonKVHolder.ICommonKVData>? {
        return listOf(
            CommonKVHolder.CommonKVData("法定代表人：" to (operNameSpan ?: "--")),
            CommonKVHolder.CommonKVData("成立时间：" to QZHDateHelper.formatDate(startDate))
        )
    }

    /**
     * When isShowCompare is off, returns false and leaves the view untouched. Otherwise it styles
     * the view by pond membership and returns true.
     */
    override fun comHandleRightBt(textView: TextView): Boolean {
        if (!isShowCompare) return false
        val context = textView.context
        val resource = textView.resources
        resource.getDimension(R.dimen.common_30)
        // A null keyNo is still looked up, passed as an empty string.
        val isExist = mIProvider.isExist(keyNo ?: "")

        // A company already in the pond gets white "cancel" text on a solid rounded background.
        // One that is not gets colored "add" text inside a stroked rounded outline.
        if (isExist) {
            textView.apply {
                text = context.getString(R.string.qzd_cancel_compare)
                setTextColor(Color.WHITE)
                background = ImageUtil.factory.createRoundedSolid(
                    context.resources.getColor(R.color.common_5e78e9),
                    textView.context.resources.getDimensionPixelSize(R.dimen.common_4)
                )
            }
        } else {
            textView.apply {
                text = context.getString(R.string.qzd_add_compare)
                setTextColor(resource.getColor(R.color.common_5e78e9))
                background = ImageUtil.factory.createStrokedRoundRect(
                    textView.context.resources.getDimensionPixelSize(R.dimen.common_2),
                    context.resources.getColor(R.color.common_5e78e9),
                    textView.context.resources.getDimensionPixelSize(R.dimen.common_4)
                )
            }
        }
        return true
    }

    override val holderMetaData: HolderMetaData<CommonItemHolder.ICommonData, CommonItemHolder> =
        searchCommandRequest

    /**
     * The pond is fetched from the router the first time this item renders its compare button, and
     * the same pond is reused afterwards.
     */
    val mIProvider: IPondProvider<CompareTargetBean> by lazy {
        QzdRouterHelper.getBIComparePond()
    }

    /**
     * Calling highlight() again transforms the already-highlighted title a second time.
     * operNameSpan instead starts again from the raw operName.
     */
    override fun highlight(transform: (CharSequence) -> CharSequence) {
        comTitle = transform(comTitle)
        operNameSpan = transform(StringUtils2.format(operName))
    }

    var isShowCompare: Boolean = true

    override var isShowBottomLine: Boolean = true
}
