/*
 * Holds one department row of an organization structure list and supplies its display data to a
 * stripe-style list item. The title is computed from the department name and member count. The
 * right-side drawable and the divider's left margin are set on views passed in by the holder. The
 * holder metadata binds this row to the shared commonOrgItemMetaLeft30Data item layout.
 */
package com.rallato.clientapp.org.orgnazition.bean

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.widget.itemview.StripeViewHolder
import com.rallato.clientapp.common.widget.itemview.commonOrgItemMetaLeft30Data
import com.rallato.clientapp.org.R
import com.rallato.clientapp.vendor.DrawableTextView
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 组织架构
 */
class OrgStructureBean : IApiBean, StripeViewHolder.IStripeData {
    // 下属员工数
    var members: String? = null
    var companyId: String? = null

    // 部门id
    var departmentId: String? = null

    // 部门名称
    var departmentName: String? = null

    // 员工id
    var positionId: String? = null
    /** 负责人id members&principalId  */
    var principalId: String? = null
    var departmentParentId: String? = null

    override var headUrl: String = ""

    override var defaultResId: Int = 0

    override var headTvStr: String = ""

    override var secondTitleStr: String = ""

    override var subTitleStr: CharSequence = ""

    // 显示为 "部门名称(人数)"，设置的值不参与显示
    override var titleTextStr: CharSequence = ""
        get() {
            // Null values fall back to defaults, so name "Sales" with null members shows
            // "Sales(0)", and a null name with members "5" shows "(5)".
            return "${departmentName ?: ""}(${this.members ?: "0"})"
        }

    override fun handleRightTvView(rightTvBtn: DrawableTextView): Boolean {
        rightTvBtn.setRightDrawable(R.mipmap.common_icon_right)
        return true
    }
    override fun handleBottomLine(lineView: View): Boolean {
        lineView.apply {
            (layoutParams as RelativeLayout.LayoutParams).apply {
                // The cast requires the divider's parent to be a RelativeLayout; any other layout
                // params type throws ClassCastException here.
                leftMargin = context.resources.getDimensionPixelSize(R.dimen.common_30)
            }
        }
        return true
    }
    override fun clickAction(context: Context) {}
    override val holderMetaData: HolderMetaData<StripeViewHolder.IStripeData, StripeViewHolder> =
        commonOrgItemMetaLeft30Data
}
