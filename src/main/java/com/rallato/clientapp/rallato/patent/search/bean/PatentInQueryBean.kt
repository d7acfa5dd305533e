/*
 * A patent search hit as a CommonItemHolder row: server fields fill the title, a type badge and
 * four key-value lines. highlight swaps the title and applicant for transformed text, and the
 * refresh methods set flags read at bind time.
 */
package com.rallato.clientapp.rallato.patent.search.bean

import android.widget.LinearLayout
import android.widget.TextView
import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.common.api.bean.ListBean
import com.rallato.clientapp.common.common.api.bean.Highlighter as SpanColor
import com.rallato.clientapp.common.widget.itemview.CommonItemHolder
import com.rallato.clientapp.common.widget.simple.CommonKVHolder
import com.rallato.clientapp.common.widget.simple.commonKVWrapMetaData
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.holders.patertQueryListModelRequest
import com.rallato.clientapp.rallato.holders.patertQueryListModelRequestNoItemClick
import com.rallato.clientapp.vendor.utils.StringUtils2
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 专利查询结果的一条（patent/zhichan/patentList）。
 */
class PatentInQueryBean : IApiBean, CommonItemHolder.ICommonData, SpanColor {
    var pid: String? = null
    var title: String? = null
    /** 发明、实用新型、外观设计… */
    var type: String? = null
    /** 有权、在审、无权 */
    var statusCn: String? = null
    var applyNumber: String? = null
    var applyDate: String? = null
    var applicantName: String? = null
    var inventor: String? = null

    /**
     * Never null; an empty string when pid is missing.
     */
    val dataId: String
        get() = StringUtils2.nullToDefault(pid, "")

    /** The item itself opens the detail; false leaves clicks to the right button only. */
    private var isRootClick = true
    private var isSelectModel = false
    private var isShowHighLight = true
    private var applicantSpan: CharSequence? = null

    /**
     * Reads the highlighted title once highlight has set it, otherwise falls back to the raw
     * title.
     */
    override var comTitle: CharSequence = ""
        get() = if (field.isNotEmpty()) field else StringUtils2.nullToDefault(title)

    override var isShowBottomLine: Boolean = true

    override var defaultResId: Int? = R.drawable.common_rectangle_f5f5f5

    /**
     * Chosen on every read, so refreshViewHolderModel must run before the row is bound to change
     * which holder handles clicks.
     */
    override val holderMetaData: HolderMetaData<CommonItemHolder.ICommonData, CommonItemHolder>
        get() = if (isRootClick) patertQueryListModelRequest else patertQueryListModelRequestNoItemClick

    fun refreshViewHolderModel(rootClick: Boolean) {
        isRootClick = rootClick
    }

    fun refreshViewHolderToSelectModel(selectModel: Boolean) {
        isSelectModel = selectModel
    }

    fun refreshIsShowHighLight(show: Boolean) {
        isShowHighLight = show
    }

    override fun highlight(transform: (CharSequence) -> CharSequence) {
        // With highlighting off, the title and applicant keep their plain text.
        if (!isShowHighLight) return
        // comTitle is read through its getter, so the first call transforms the raw title; calling
        // highlight again transforms already transformed text.
        comTitle = transform(comTitle)
        // The result replaces the plain applicant name in comKVList.
        applicantSpan = transform(StringUtils2.nullToDefault(applicantName))
    }

    override fun comHandleTitleTextBt(tv: TextView?): Boolean {
        // The badge shows "--" when type is null.
        tv?.text = type ?: "--"
        tv?.setBackgroundResource(R.drawable.common_rectangle_3e59cc_round_4pt_bg)
        return true
    }

    /**
     * Every key is given the measured width of "申请号：", so all four values start in one column. The
     * cast throws if the key's parent is not a LinearLayout.
     */
    private val kvKeyWidth: (TextView, TextView) -> Boolean = { key, _ ->
        (key.layoutParams as LinearLayout.LayoutParams).width = key.paint.measureText("申请号：").toInt()
        true
    }

    /**
     * Lines appear in this order: applicant, application number, application date, status. Only
     * the applicant can show highlighted text.
     */
    override fun comKVList(): List<CommonKVHolder.ICommonKVData> {
        return listOf<CommonKVHolder.ICommonKVData>(
            CommonKVHolder.CommonKVData("申请人：" to (applicantSpan ?: StringUtils2.nullToDefault(applicantName)), commonKVWrapMetaData, kvKeyWidth),
            CommonKVHolder.CommonKVData("申请号：" to StringUtils2.nullToDefault(applyNumber), commonKVWrapMetaData, kvKeyWidth),
            CommonKVHolder.CommonKVData("申请日：" to StringUtils2.nullToDefault(applyDate), commonKVWrapMetaData, kvKeyWidth),
            CommonKVHolder.CommonKVData("状态：" to StringUtils2.nullToDefault(statusCn), commonKVWrapMetaData, kvKeyWidth)
        )
    }

    class PatentInQueryWrapperBean : ListBean<PatentInQueryBean>()
}
