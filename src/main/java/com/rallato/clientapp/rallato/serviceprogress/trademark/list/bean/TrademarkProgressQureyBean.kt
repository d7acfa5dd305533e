/*
 * Describes one trademark case in a progress list and renders it through the shared common item
 * holder. The title falls back to caseName. A key-value block shows the apply date, the
 * application or registration code, the class and the state, and the state value is colored by
 * caseStatus. The face image loads trademarkUrl with a default drawable picked from caseStatus.
 * highlight writes its result back into comTitle, so the highlighted text replaces the caseName
 * fallback.
 */
package com.rallato.clientapp.rallato.serviceprogress.trademark.list.bean

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.common.api.bean.ListBean
import com.rallato.clientapp.common.common.api.bean.Highlighter as SpanColor
import com.rallato.clientapp.common.widget.itemview.CommonItemHolder
import com.rallato.clientapp.common.widget.simple.CommonBgTextHolder
import com.rallato.clientapp.common.widget.simple.CommonKVHolder
import com.rallato.clientapp.common.widget.simple.commonKVWrapMetaData
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.common.utils.QzdCommonUtil
import com.rallato.clientapp.rallato.holders.intellecturalProperyTMData
import com.rallato.clientapp.vendor.utils.DateUtils2
import com.rallato.clientapp.vendor.utils.ImageLoadUtils
import com.rallato.clientapp.vendor.utils.StringUtils2
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

class TrademarkProgressQureyBean : IApiBean, CommonItemHolder.ICommonData,
    SpanColor {

    /**
     * Subclass that fixes the ListBean element type to this bean.
     */
    class WrapperTrademarkProgressQureyBean : ListBean<TrademarkProgressQureyBean>()

    var caseId: String? = null
    var patentType: Int? = null
    var fileHost: String? = null
    var caseStatus: Int = 0
    var trademarkUrl: String? = null
    var type: String = ""

    var caseName: String? = null

    // Rejected or withdrawn cases (-1, -2) use the trademark placeholder logo
    private fun defaultResIdForStatus(): Int {
        return if (caseStatus == -1 || caseStatus == -2) {
            R.drawable.icon_trademark_default_log
        } else {
            R.drawable.common_rectangle_f5f5f5
        }
    }

    /**
     * Evaluated once at construction, while caseStatus is still 0, so it holds the f5f5f5
     * rectangle unless reassigned later; comHandleFace calls defaultResIdForStatus again so it
     * uses the current status.
     */
    override var defaultResId: Int? = defaultResIdForStatus()

    /**
     * With an empty field and caseName "ABC" the getter returns "ABC"; with caseName null it
     * returns whatever nullToDefault yields.
     */
    override var comTitle: CharSequence = ""
        get() {
            return if (field.isNotEmpty()) {
                field
            } else {
                StringUtils2.nullToDefault(caseName)
            }
        }


    var applyDate: Long? = null
    var applyCode: String = ""
    var bigtypename: String = ""
    var caseState: String? = null // 状态
    override var isShowBottomLine: Boolean = true


    override val holderMetaData: HolderMetaData<CommonItemHolder.ICommonData, CommonItemHolder> =
        intellecturalProperyTMData

    /**
     * Builds a new four-row list on each call. The first three rows use the width-only handler and
     * the state row uses the color handler. A null applyDate is passed as 0L, with "--" as the
     * fallback text.
     */
    override fun comKVList(): MutableList<CommonKVHolder.ICommonKVData> {
        return mutableListOf<CommonKVHolder.ICommonKVData>(
            CommonKVHolder.CommonKVData(
                "申请日：" to  DateUtils2.formatDateOrDefault(applyDate ?: 0L, "--"),
                commonKVWrapMetaData, kvHandleViewWrapFun
            ),
            CommonKVHolder.CommonKVData(
                "申请号/注册号：" to StringUtils2.nullToDefault(applyCode),
                commonKVWrapMetaData, kvHandleViewWrapFun
            ),
            CommonKVHolder.CommonKVData(
                "国际分类：" to StringUtils2.nullToDefault(bigtypename),
                commonKVWrapMetaData, kvHandleViewWrapFun
            ),
            CommonKVHolder.CommonKVData(
                "状态：" to StringUtils2.nullToDefault(caseState),
                commonKVWrapMetaData, kvHandleViewColorFun
            )
        )
    }

    /**
     * Sets each key label to the measured width of the longest label so the value columns line up.
     * The cast requires the key view to sit in a LinearLayout.
     */
    val kvHandleViewWrapFun = { key: TextView, value: TextView ->
        val measureText = key.paint.measureText("申请号/注册号：")
        (key.layoutParams as LinearLayout.LayoutParams).width = measureText.toInt()
        true
    }

    /**
     * Same width rule as above, and also tints the value text with the color QzdCommonUtil returns
     * for caseStatus.
     */
    val kvHandleViewColorFun = { key: TextView, value: TextView ->
        val measureText = key.paint.measureText("申请号/注册号：")
        (key.layoutParams as LinearLayout.LayoutParams).width = measureText.toInt()
        value.setTextColor(QzdCommonUtil.getColorByLevel(caseStatus))
        true
    }

    override fun comFaceUrl(): String? {
        return super.comFaceUrl()
    }

    /**
     * Clearing trademarkUrl changes the bean itself, so after this call the URL stays empty for
     * statuses -1 and -2 even if it is read elsewhere.
     */
    override fun comHandleFace(imageView: ImageView): Boolean {
        if ((caseStatus == -1 || caseStatus == -2)) {
            trademarkUrl = ""
        }
        ImageLoadUtils.loadImageWithSize(
            imageView.context,
            trademarkUrl,
            defaultResIdForStatus(),
            imageView
        )
        return true
    }

    override fun comHandleTitleTextBt(titleTextBt: TextView?): Boolean {
        return super.comHandleTitleTextBt(titleTextBt)
    }

    override fun comHandleRightBt(textView: TextView): Boolean {
        return super.comHandleRightBt(textView)
    }

    override fun comBottomTextBt(bottomTextBt: TextView?): Boolean {
        return super.comBottomTextBt(bottomTextBt)
    }

    override fun comBGTextList(): List<CommonBgTextHolder.ICommonBgTextData>? {
        return super.comBGTextList()
    }

    override fun comTitle(textView: TextView) {
        super.comTitle(textView)
    }

    override fun comSpaceView(spaceView: View?): Boolean {
        // The explicit supertype qualifier is needed because more than one supertype supplies
        // comSpaceView.
        return super<CommonItemHolder.ICommonData>.comSpaceView(spaceView)
    }

    /**
     * Reads the current title, which may be the caseName fallback, and stores the transformed text
     * in the backing field. Later reads then return the highlighted text.
     */
    override fun highlight(transform: (CharSequence) -> CharSequence) {
        comTitle = transform(comTitle)
    }
}
