package com.rallato.clientapp.rallato.serviceprogress.copyright.list.bean

import android.widget.LinearLayout
import android.widget.TextView
import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.common.api.bean.ListBean
import com.rallato.clientapp.common.common.api.bean.Highlighter as SpanColor
import com.rallato.clientapp.common.widget.itemview.CommonItemHolder
import com.rallato.clientapp.common.widget.itemview.commonChangeHeadMetaData
import com.rallato.clientapp.common.widget.simple.CommonKVHolder
import com.rallato.clientapp.common.widget.simple.commonKVWrapMetaData
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.common.utils.QzdCommonUtil
import com.rallato.clientapp.vendor.utils.DateUtils2
import com.rallato.clientapp.vendor.utils.StringUtils2
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 版权服务进度列表的一条案件（copyRight/queryByType、queryAll）。
 */
class CopyrightProgressQureyBean : IApiBean, CommonItemHolder.ICommonData, SpanColor {
    var caseId: String? = null
    var caseName: String? = null
    var caseState: String? = null
    var caseStatus: Int = 0
    /** 作品登记 / 软件著作权 */
    var copyrightTypeName: String? = null
    var applyCode: String? = null
    var applicantName: String? = null
    var applyDate: Long? = null
    var type: String = ""

    /**
     * The backing field starts empty, so until highlight stores something the getter falls back to
     * caseName, through StringUtils2.orDefault for null.
     */
    override var comTitle: CharSequence = ""
        get() = if (field.isNotEmpty()) field else StringUtils2.orDefault(caseName)

    override fun highlight(transform: (CharSequence) -> CharSequence) {
        // Reading comTitle here goes through the getter, so the first highlight transforms
        // caseName. The result is stored in the field, and later reads return it.
        comTitle = transform(comTitle)
    }

    override var isShowBottomLine: Boolean = true

    override var defaultResId: Int? = R.drawable.common_rectangle_f5f5f5

    /**
     * Always reports the badge as filled and shows "--" for a missing type; with a null tv nothing
     * is set.
     */
    override fun comHandleTitleTextBt(tv: TextView?): Boolean {
        tv?.text = copyrightTypeName ?: "--"
        tv?.setBackgroundResource(R.drawable.common_rectangle_36bba4_round_4pt_bg)
        return true
    }

    /**
     * The key view must sit in a LinearLayout, or the cast throws. Its width comes from its own
     * paint, so it follows the key's text size.
     */
    private val kvKeyWidth: (key: TextView, value: TextView) -> Boolean = { key, _ ->
        (key.layoutParams as LinearLayout.LayoutParams).width = key.paint.measureText("案件状态：").toInt()
        true
    }

    /**
     * caseStatus is read when the lambda runs, so the colour follows the current status.
     */
    private val kvStatusColor: (key: TextView, value: TextView) -> Boolean = { key, value ->
        (key.layoutParams as LinearLayout.LayoutParams).width = key.paint.measureText("案件状态：").toInt()
        value.setTextColor(QzdCommonUtil.getColorByLevel(caseStatus))
        true
    }

    /**
     * A new list is built on every call. A null apply date is passed as 0L to formatDateOrDefault,
     * with "--" as the default.
     */
    override fun comKVList(): List<CommonKVHolder.ICommonKVData> {
        return listOf<CommonKVHolder.ICommonKVData>(
            CommonKVHolder.CommonKVData("登记号：" to StringUtils2.orDefault(applyCode), commonKVWrapMetaData, kvKeyWidth),
            CommonKVHolder.CommonKVData("著作权人：" to StringUtils2.orDefault(applicantName), commonKVWrapMetaData, kvKeyWidth),
            CommonKVHolder.CommonKVData("申请日：" to DateUtils2.formatDateOrDefault(applyDate ?: 0L, "--"), commonKVWrapMetaData, kvKeyWidth),
            CommonKVHolder.CommonKVData("案件状态：" to StringUtils2.orDefault(caseState), commonKVWrapMetaData, kvStatusColor)
        )
    }

    override val holderMetaData: HolderMetaData<CommonItemHolder.ICommonData, CommonItemHolder> =
        commonChangeHeadMetaData

    class WrapperCopyrightProgressQureyBean : ListBean<CopyrightProgressQureyBean>()
}
