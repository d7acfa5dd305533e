/*
 * Holds one group of trademark search results and lets each TrademarkVo render itself in the
 * shared item holder. A TrademarkVo's holder is picked from two flags set by the
 * refreshViewHolderModel overloads: whether the row is clickable, and whether the list's status
 * filter selects unregistered marks. highlight rewrites the title and the applicant through the
 * caller's transform unless highlighting is off, and comKVList then prefers the highlighted
 * applicant. All key labels share one width, the width of the longest label.
 */
package com.rallato.clientapp.rallato.trademark.search.bean

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.common.api.bean.ListBean
import com.rallato.clientapp.common.common.api.bean.Highlighter as SpanColor
import com.rallato.clientapp.common.widget.itemview.CommonItemHolder
import com.rallato.clientapp.common.widget.simple.CommonKVHolder
import com.rallato.clientapp.common.widget.simple.commonKVWrapMetaData
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.holders.intellecturalProperyNoItemClickTMData
import com.rallato.clientapp.rallato.holders.intellecturalProperyTMData
import com.rallato.clientapp.rallato.holders.trademarkUnregisteredHolder
import com.rallato.clientapp.rallato.holders.trademarkUnregisteredNoItemClickHolder
import com.rallato.clientapp.vendor.utils.ImageLoadUtils
import com.rallato.clientapp.vendor.utils.StringUtils2
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 商标查询结果（trademark/zhichan/trademarkList）：结果按组返回，列表显示第一组（defaultGroup）。
 */
class TrademarkInQueryBean : IApiBean {
    var groupName: String? = null
    var defaultGroup: MutableList<TrademarkVo>? = null

    /** 一件商标 */
    class TrademarkVo : IApiBean, CommonItemHolder.ICommonData, SpanColor {
        var tid: String? = null
        var name: String? = null
        var regNo: String? = null
        /** 国际分类，如 "第09类"。 */
        var classify: String? = null
        var applicant: String? = null
        /** 审查中、已注册、已驳回… */
        var status: String? = null
        var applyDate: String? = null
        var imageUrl: String? = null

        val dataId: String
            get() = StringUtils2.nullToDefault(tid, "")

        private var isRootClick = true
        private var isShowHighLight = true
        /** Marks shown under a status filter that means "not (yet) registered" use the compact holder. */
        private var unregisteredStyle = false
        private var applicantSpan: CharSequence? = null

        /**
         * Once highlight stores a transformed title, that value wins; while the backing field is
         * empty, the title falls back to the name through StringUtils2.nullToDefault.
         */
        override var comTitle: CharSequence = ""
            get() = if (field.isNotEmpty()) field else StringUtils2.nullToDefault(name)

        override var isShowBottomLine: Boolean = true

        override var defaultResId: Int? = R.drawable.icon_trademark_default_log

        /**
         * The filter style is checked first: an unregistered-style row that is not clickable gets
         * trademarkUnregisteredNoItemClickHolder, and a clickable row without that style gets
         * intellecturalProperyTMData.
         */
        override val holderMetaData: HolderMetaData<*, *>
            get() = when {
                unregisteredStyle && isRootClick -> trademarkUnregisteredHolder
                unregisteredStyle -> trademarkUnregisteredNoItemClickHolder
                isRootClick -> intellecturalProperyTMData
                else -> intellecturalProperyNoItemClickTMData
            }

        /**
         * Changes only clickability; the unregistered style set by the other overload is kept.
         */
        fun refreshViewHolderModel(rootClick: Boolean) {
            isRootClick = rootClick
        }

        /** [status] is the filter the list was asked with ("" for all). */
        fun refreshViewHolderModel(status: String, rootClick: Boolean) {
            // An empty filter, or any filter containing "已注册", keeps the normal style; a filter
            // such as "已驳回" switches to the compact one.
            unregisteredStyle = status.isNotEmpty() && !status.contains("已注册")
            isRootClick = rootClick
        }

        fun refreshIsShowHighLight(show: Boolean) {
            isShowHighLight = show
        }

        override fun highlight(transform: (CharSequence) -> CharSequence) {
            // With highlighting off, the title and applicant keep their plain text.
            if (!isShowHighLight) return
            comTitle = transform(comTitle)
            // The transformed applicant is stored separately, so the applicant field itself stays
            // plain.
            applicantSpan = transform(StringUtils2.nullToDefault(applicant))
        }

        override fun comHandleFace(imageView: ImageView): Boolean {
            // Always reports the face as handled, passing the default trademark logo drawable to
            // the loader along with the image URL.
            ImageLoadUtils.loadImageWithSize(imageView.context, imageUrl, R.drawable.icon_trademark_default_log, imageView)
            return true
        }

        /**
         * Sizes each key view to the measured width of "申请号/注册号：", the longest label, so the four
         * values line up; the key view's layout params must be LinearLayout params.
         */
        private val kvKeyWidth: (TextView, TextView) -> Boolean = { key, _ ->
            (key.layoutParams as LinearLayout.LayoutParams).width = key.paint.measureText("申请号/注册号：").toInt()
            true
        }

        override fun comKVList(): List<CommonKVHolder.ICommonKVData> {
            return listOf<CommonKVHolder.ICommonKVData>(
                CommonKVHolder.CommonKVData("申请人：" to (applicantSpan ?: StringUtils2.nullToDefault(applicant)), commonKVWrapMetaData, kvKeyWidth),
                CommonKVHolder.CommonKVData("申请号/注册号：" to StringUtils2.nullToDefault(regNo), commonKVWrapMetaData, kvKeyWidth),
                CommonKVHolder.CommonKVData("国际分类：" to StringUtils2.nullToDefault(classify), commonKVWrapMetaData, kvKeyWidth),
                CommonKVHolder.CommonKVData("状态：" to StringUtils2.nullToDefault(status), commonKVWrapMetaData, kvKeyWidth)
            )
        }
    }

    class TradeMarkInQueryWrapperBean : ListBean<TrademarkInQueryBean>()
}
