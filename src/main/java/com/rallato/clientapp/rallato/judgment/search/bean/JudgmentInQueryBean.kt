/*
 * Models one judgment search result as a row in the common item list, with a title, a colored
 * category label and two lines naming the parties. The raw fields ccto, ct, plo and deo are turned
 * into display values by the comTitle getter, highlight and comKVList. highlight fills ploSpan and
 * deoSpan, and comKVList only reads those spans, so highlight must run first or both party lines
 * show empty values. The row layout comes from commonChangeHeadMetaData, and the label is styled
 * in comHandleTitleTextBt.
 */
package com.rallato.clientapp.rallato.judgment.search.bean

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
import com.rallato.clientapp.vendor.utils.StringUtils2
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

class JudgmentInQueryBean : IApiBean, CommonItemHolder.ICommonData, SpanColor {

    var sizeNo: Int? = null

    var cid: String? = null

    var plo: String? = null

    var deo: String? = null

    var pdfexist: String? = null

    var cdn: String? = null

    var ccto: String? = null

    var ctio: String? = null

    // 分类名称，决定标题标签的文字和背景色
    var ct: String? = null

    var deoSpan: CharSequence? = null

    var ploSpan: CharSequence? = null

    /**
     * While the backing field is empty, the getter returns ccto passed through nullToDefault. For
     * example, field "" and ccto "X" give "X". Once highlight stores a non-empty transformed
     * title, that stored value is returned instead.
     */
    override var comTitle: CharSequence = ""
        get() {
            return if (field.isNotEmpty()) field else StringUtils2.nullToDefault(ccto)
        }

    override var isShowBottomLine: Boolean = true

    override var defaultResId: Int? = null

    override val holderMetaData: HolderMetaData<CommonItemHolder.ICommonData, CommonItemHolder> by lazy {
        commonChangeHeadMetaData
    }

    /**
     * Sets the key weight to 1 and the value weight to 2, so the key gets one third of the row
     * width. The casts require both views to sit in a LinearLayout; any other parent throws
     * ClassCastException.
     */
    val kvHandleViewFun: (kTextView: TextView, vTextView: TextView) -> Boolean = { kTextView, vTextView ->
        (kTextView.layoutParams as LinearLayout.LayoutParams).weight = 1F
        (vTextView.layoutParams as LinearLayout.LayoutParams).weight = 2F
        true
    }

    /**
     * A ct value matching one of the listed categories is shown as is. Any other value, null
     * included, falls to the else branch and shows "其他". Only "网络域名" uses the fixed green; every
     * other case uses the theme color. The text is white in all cases, and true is returned even
     * when tv is null.
     */
    override fun comHandleTitleTextBt(tv: TextView?): Boolean {
        if (tv != null) {
            when (ct) {
                "作品广播权" -> {
                    tv.text = "作品广播权"
                    setBgColor(tv, AppMetaData.getThemeColor())
                }
                "专利" -> {
                    tv.text = "专利"
                    setBgColor(tv, AppMetaData.getThemeColor())
                }

                "商标" -> {
                    tv.text = "商标"
                    setBgColor(tv, AppMetaData.getThemeColor())
                }

                "著作权" -> {
                    tv.text = "著作权"
                    setBgColor(tv, AppMetaData.getThemeColor())
                }

                "商业机密" -> {
                    tv.text = "商业机密"
                    setBgColor(tv, AppMetaData.getThemeColor())
                }

                "技术合同" -> {
                    tv.text = "技术合同"
                    setBgColor(tv, AppMetaData.getThemeColor())
                }

                "科技成果" -> {
                    tv.text = "科技成果"
                    setBgColor(tv, AppMetaData.getThemeColor())
                }

                "网络域名" -> {
                    tv.text = "网络域名"
                    setBgColor(tv, "#53CE7B")
                }

                "不正当竞争" -> {
                    tv.text = "不正当竞争"
                    setBgColor(tv, AppMetaData.getThemeColor())
                }

                "不正当纠纷" -> {
                    tv.text = "不正当纠纷"
                    setBgColor(tv, AppMetaData.getThemeColor())
                }

                "反不正当竞争" -> {
                    tv.text = "反不正当竞争"
                    setBgColor(tv, AppMetaData.getThemeColor())
                }
                else -> {
                    tv.text = "其他"
                    setBgColor(tv, AppMetaData.getThemeColor())
                }
            }
            tv.setTextColor(Color.parseColor("#FFFFFF"))
        }
        return true
    }

    /**
     * Color.parseColor throws IllegalArgumentException on a malformed color string, so every
     * caller must pass a valid one.
     */
    private fun setBgColor(tv: TextView, color: String) {
        tv.background =
            ImageUtil.factory.createRoundedBackground(Color.parseColor(color), 2F)
    }

    /**
     * Each value falls back to "" until highlight has set ploSpan and deoSpan.
     */
    override fun comKVList(): List<CommonKVHolder.ICommonKVData>? {
        return listOf(
            CommonKVHolder.CommonKVData("上诉人 ( 原告 ) ：" to (ploSpan ?: ""), handleViewFun = kvHandleViewFun),
            CommonKVHolder.CommonKVData("被上诉人 ( 被告 ) ：" to (deoSpan ?: ""), handleViewFun = kvHandleViewFun)
        )
    }

    /**
     * Uses nullToDefault with an explicit "" default, so cid is not passed through directly.
     */
    val dataId: String
        get() = StringUtils2.nullToDefault(cid, "")

    override fun highlight(transform: (CharSequence) -> CharSequence) {
        comTitle = transform(comTitle)
        // Each raw party string is run through nullToDefault before transform, so transform
        // receives deo or plo already normalized rather than a raw null.
        deoSpan = transform(StringUtils2.nullToDefault(deo))
        ploSpan = transform(StringUtils2.nullToDefault(plo))
    }

    /**
     * Binds ListBean to this bean type, for list responses whose items are JudgmentInQueryBean.
     */
    class JudgmentInQueryWrapperBean : ListBean<JudgmentInQueryBean>()
}
