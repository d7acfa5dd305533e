/*
 * Holds one patent case from the progress query and adapts it for the shared CommonItemHolder row:
 * a title, a coloured type badge and five key/value lines. comTitle falls back to caseName until
 * highlight() writes a transformed title back into it, after which the stored text wins. The two
 * KV lambdas set each key label to the measured width of "案件状态：" so values line up, and the status
 * lambda also colours its value from caseStatus. holderMetaData ties every instance to the
 * change-head layout.
 */
package com.rallato.clientapp.rallato.serviceprogress.patent.list.bean

import android.graphics.Color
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

class PatentProgressQureyBean : IApiBean, CommonItemHolder.ICommonData, SpanColor {
    var applyDate: Long? = null  //  申请日
    var applyCode: String? = null   //  申请号
    var businessBranchName: String? = null  //  业务分类
    var applicantName: String? = null   //  申请人
    /**
     * 专利的类型
     */
    var patentType: Int? = null


    /**
     * Level passed to QzdCommonUtil.getColorByLevel to colour the case status value, and 0 until
     * set.
     */
    var caseStatus: Int = 0

    var caseName: String? = null
    var patentTypeCode: String? = null
    var caseState: String? = null
    var trademarkUrl: String? = null
    var caseId: String? = null
    var createTime: String? = null
    var type: String = ""
    var fileHost: String? = null
    /**
     * Text of the title badge drawn in comHandleTitleTextBt, and it stays "--" unless assigned.
     */
    var patentTypeName: String = "--"
    var patentTypeDetailName: String = "--"

    /**
     * The getter returns the stored text only when it is non-empty, otherwise it returns caseName
     * through orDefault, so an unset title still shows the case name.
     */
    override var comTitle: CharSequence = ""
        get() = if (field.isNotEmpty()) {
            field
        } else {
            StringUtils2.orDefault(this.caseName)
        }

    /**
     * Reads through the getter, so the first call transforms caseName and stores the result, and a
     * second call transforms the already highlighted text again.
     */
    override fun highlight(transform: (CharSequence) -> CharSequence) {
        comTitle = transform(comTitle)
    }

    override var isShowBottomLine: Boolean = true

    override var defaultResId: Int? = R.drawable.common_rectangle_f5f5f5

    /**
     * Badge colour follows patentTypeCode, for example "03" gives the 36bba4 background and an
     * unknown code such as "07" falls back to the 3e59cc one, while a null code leaves the
     * TextView's existing background as it was.
     */
    override fun comHandleTitleTextBt(tv: TextView?): Boolean {
        tv?.setTextColor(Color.parseColor("#FFFFFF"))
        tv?.text = patentTypeName
        if (patentTypeCode != null) {
            when (patentTypeCode) {
                "01", "04" -> {
                    tv?.setBackgroundResource(R.drawable.common_rectangle_3e59cc_round_4pt_bg)
                }
                "03", "05" -> {
                    tv?.setBackgroundResource(R.drawable.common_rectangle_36bba4_round_4pt_bg)
                }
                "02", "99" -> {
                    tv?.setBackgroundResource(R.drawable.common_rectangle_fea531_round_4pt_bg)
                }
                else -> {
                    tv?.setBackgroundResource(R.drawable.common_rectangle_3e59cc_round_4pt_bg)
                }
            }
        }
        return true
    }

    /**
     * KV的左侧长度处理
     */
    val kvHandleViewFun: (key: TextView, value: TextView) -> Boolean = { key, _ ->
        val width = key.paint.measureText("案件状态：")
        (key.layoutParams as LinearLayout.LayoutParams).width = width.toInt()
        true
    }


    /**
     * KV的右侧处理颜色处理
     */
    val kvHandlerColorVieFun: (key: TextView, value: TextView) -> Boolean = { key, value ->
        val width = key.paint.measureText("案件状态：")
        (key.layoutParams as LinearLayout.LayoutParams).width = width.toInt()
        value.setTextColor(
                QzdCommonUtil.getColorByLevel(caseStatus)
        )
        true
    }

    /**
     * Every key label is sized to the width of "案件状态：" so all values start in one column, and the
     * cast requires the key to sit in a LinearLayout. A null applyDate is passed as 0L together
     * with the "--" fallback. Only the status line uses the colouring lambda.
     */
    override fun comKVList(): List<CommonKVHolder.ICommonKVData> {
        return listOf<CommonKVHolder.ICommonKVData>(
                CommonKVHolder.CommonKVData("申请号：" to StringUtils2.orDefault(this.applyCode),
                        commonKVWrapMetaData, kvHandleViewFun),

                CommonKVHolder.CommonKVData("业务分类：" to StringUtils2.orDefault(this.businessBranchName),
                        commonKVWrapMetaData, kvHandleViewFun),

                CommonKVHolder.CommonKVData("申请人：" to StringUtils2.orDefault(this.applicantName),
                        commonKVWrapMetaData, kvHandleViewFun),

                CommonKVHolder.CommonKVData("申请日：" to DateUtils2.formatDateOrDefault(this.applyDate
                        ?: 0L, "--"),
                        commonKVWrapMetaData, kvHandleViewFun),

                CommonKVHolder.CommonKVData("案件状态：" to StringUtils2.orDefault(this.caseState),
                        commonKVWrapMetaData, kvHandlerColorVieFun)
        )
    }

    override val holderMetaData: HolderMetaData<CommonItemHolder.ICommonData, CommonItemHolder> =
            commonChangeHeadMetaData


    /**
     * List wrapper for API responses whose items are this bean.
     */
    class WrapperCaseListItemInfoModel : ListBean<PatentProgressQureyBean>()
}
