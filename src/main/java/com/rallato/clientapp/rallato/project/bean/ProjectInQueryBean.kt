/*
 * Holds one project entry from a list response and adapts it to the item holders that render it.
 * Setters fill the raw fields, and the holder reads display text through the interface methods.
 * The title comes from comTitle or falls back to projectName. The funding line is built from
 * subsidyType and subsidyMoney, and the condition lines are built from applyEnterprise through
 * getDefaultApplyStr. highlight rewrites comTitle in place, so later title reads return the
 * transformed text.
 */
package com.rallato.clientapp.rallato.project.bean

import android.content.Context
import android.text.SpannableStringBuilder
import com.rallato.clientapp.common.common.api.bean.Bean2
import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.common.api.bean.ListBean
import com.rallato.clientapp.common.common.api.bean.Highlighter as SpanColor
import com.rallato.clientapp.common.widget.itemview.CommonItemHolder
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.holders.searchProjectHolder
import com.rallato.clientapp.rallato.project.holder.ProjectItemHolder
import com.rallato.clientapp.vendor.utils.StringUtils
import com.rallato.clientapp.vendor.utils.StringUtils2
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 项目列表数据bean
 */
class ProjectInQueryBean : IApiBean, HolderBean, CommonItemHolder.ICommonData, SpanColor, ProjectItemHolder.IProjectItemData {

    // 数据部门名称
    var dataDepartmentName: String? = null
    // 匹配度
    var matchingRate: String? = null
    // 项目名称
    var projectName: String? = null
    // 申请时间
    var applyTime: String? = null
    // 资金补贴最高金额 （单位万）
    var subsidyMoney: String? = null
    // 申报条件
    var applyEnterprise: ApplyEnterpriseVO? = null
    var projectId: String? = null
    var creationDate: String? = null
    var subsidyType: Int? = null
    // 搜索量
    var searchCount: String? = null
    /**
     * 项目级别
     */
    var projectDepartment: String? = null
    var departmentName: String? = null

    // 展开状态
    private var expand: Boolean = false
    override fun isExpand() = expand
    override fun setExpand(isExpand: Boolean) { expand = isExpand }
    override var defaultResId: Int? = null
    override var comTitle: CharSequence = ""
        get() {
            // A non-empty stored title wins. Otherwise projectName is read on each access, with
            // null turned to empty, so a title left at "" keeps following projectName.
            return if (field.isNotEmpty()) field else StringUtils2.nullToEmpty(projectName)
        }


    /**
     * 拼接申报条件区间文本
     */
    private fun getDefaultApplyStr(title: String, value1: String?, value2: String?, unit: String): String {
        // Both bounds give a range, e.g. "成立时间 " with 1 and 5 and "年" gives "成立时间 1年-5年". Only a
        // lower bound gives "成立时间 >1年", only an upper bound gives "成立时间 <5年", and neither gives
        // the title alone.
        val builder = StringBuilder(title)
        if (!StringUtils.isEmpty(value1) && !StringUtils.isEmpty(value2)) {
            builder.append(value1)
            builder.append(unit)
            builder.append("-")
            builder.append(value2)
            builder.append(unit)
        } else if (!StringUtils.isEmpty(value1) && StringUtils.isEmpty(value2)) {
            builder.append(">")
            builder.append(value1)
            builder.append(unit)

        } else if (StringUtils.isEmpty(value1) && !StringUtils.isEmpty(value2)) {
            builder.append("<")
            builder.append(value2)
            builder.append(unit)
        }

        return builder.toString()
    }

    /**
     * 资金支持类型文本
     */
    private fun getFinancingMethodText(context: Context): SpannableStringBuilder? {
        // Type 3 means policy plus funds, 2 means funds only and 1 means policy only. For 3 and 2
        // the amount plus "万" is passed as the part to highlight, e.g. "50" marks "50万" inside "最高
        // 50万资金支持". Every other value, null included, gives null.
        return when (subsidyType) {
            3 -> {
                // 政策+资金支持
                StringUtils.highlightText(context, "政策+最高 $subsidyMoney" + "万资金支持", "$subsidyMoney" + "万",
                    R.color.common_f43530,
                    context.resources.getDimensionPixelSize(R.dimen.common_40)
                )
            }
            1 -> {
                // 政策支持
                StringUtils.highlightText(context, "政策支持", "政策支持",
                    R.color.common_f43530,
                    context.resources.getDimensionPixelSize(R.dimen.common_40)
                )
            }
            2 -> {
                // 资金支持
                StringUtils.highlightText(context, "最高 $subsidyMoney" + "万资金支持", "$subsidyMoney" + "万",
                    R.color.common_f43530,
                    context.resources.getDimensionPixelSize(R.dimen.common_40)
                )
            }
            else -> null
        }
    }

    /**
     * 企业适配数据
     */
    private fun getSuitStr(): List<String> {
        val data = ArrayList<String>()
        // A condition is listed only when its flag holds the checked value: establishDatestr must
        // equal 1, while the three investment and income flags must equal 2. Lines keep this
        // order, with otherInput last when it is non-empty, and a null applyEnterprise yields an
        // empty list.
        applyEnterprise?.let { enterprise ->
            if (enterprise.establishDatestr == 1) {
                data.add(
                    getDefaultApplyStr(
                        "成立时间 ", enterprise.ebdMin,
                        enterprise.ebdMax, "年"
                    )
                )
            }
            if (enterprise.saleIncome == 2) {
                data.add(
                    getDefaultApplyStr(
                        "销售收入 ", enterprise.sleMin,
                        enterprise.sleMax, "万元"
                    )
                )
            }
            if (enterprise.equipmentInput == 2) {
                data.add(
                    getDefaultApplyStr(
                        "设备投入 ", enterprise.eptMin,
                        enterprise.eptMax, "万元"
                    )
                )
            }
            if (enterprise.informationInput == 2) {
                data.add(
                    getDefaultApplyStr(
                        "信息化投入 ", enterprise.ifnMin,
                        enterprise.ifnMax, "万元"
                    )
                )
            }
            // The not-null assertion below is reached only after isNullOrEmpty returned false.
            if (enterprise.otherInput.isNullOrEmpty().not()) {
                data.add(enterprise.otherInput!!)
            }
        }
        return data
    }

    // 申报时间
    override fun getProjectTimeStr(): String = applyTime ?: ""
    // 级别
    override fun getProjectLevelStr(): String = projectDepartment ?: ""
    // 数据来源部门
    override fun getProjectGovernmentStr(): String = dataDepartmentName ?: ""
    // 项目匹配度
    override fun getProjectMarchDegreeStr(): String? = matchingRate
    /**
     * Unknown or missing subsidy types come back as an empty builder rather than null.
     */
    override fun getProjectTypeStr(context: Context): SpannableStringBuilder {
        return getFinancingMethodText(context) ?: SpannableStringBuilder()
    }

    /**
     * Returns the possibly highlighted title, so search highlighting shows up in the project name.
     */
    override fun getProjectNameStr(): CharSequence = comTitle
    /**
     * The condition list is rebuilt on every call, so changes to applyEnterprise show up on the
     * next read.
     */
    override fun getProjectSuitStr(): MutableList<String> = getSuitStr().toMutableList()
    override fun highlight(transform: (CharSequence) -> CharSequence) {
        // The result is stored back into comTitle, so each further call transforms the already
        // highlighted text.
        comTitle = transform(comTitle)
    }

    /**
     * Every instance reports the same holder metadata, so all entries render with
     * searchProjectHolder.
     */
    override val holderMetaData: HolderMetaData<*, *>
        get() = searchProjectHolder
    override var isShowBottomLine: Boolean = true
    /**
     * The match row shows only when matchingRate is neither null nor empty.
     */
    override fun isShowMarch(): Boolean = matchingRate.isNullOrEmpty().not()


    /**
     * Wraps a list of entries whose data is supplied through the constructor.
     */
    class ProjectInQuerySuitWrapperBean(
        override var data: List<ProjectInQueryBean>
    ) : Bean2<ProjectInQueryBean>()

    /**
     * List form of the same entries, with its contents defined by ListBean.
     */
    class ProjectInQueryWrapperBean : ListBean<ProjectInQueryBean>()
}
