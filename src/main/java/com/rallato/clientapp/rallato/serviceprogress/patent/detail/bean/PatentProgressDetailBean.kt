/*
 * Maps the patent case detail reply: header fields, the raw progress-node JSON in allPreNodeInfo,
 * notices and a list of expense rows. Each ExpenseItem renders itself through
 * ColumItemViewHolder's three-column contract on a white background. It fills the first column
 * with the expense name, returns false for the second, and fills the third with the pay status.
 * WrapperPatentProgressDetailBean is the reply envelope whose data is this bean.
 */
package com.rallato.clientapp.rallato.serviceprogress.patent.detail.bean

import android.widget.TextView
import com.rallato.clientapp.common.common.api.bean.Bean
import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.rallato.ColumItemMetaData
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.serviceprogress.common.bean.AppNoticeModel
import com.rallato.clientapp.rallato.serviceprogress.common.viewholder.ColumItemViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 专利案件进度详情（patentProcessDetail）。allPreNodeInfo 是进度节点的 JSON（见 TrademarkProgressBean）。
 */
class PatentProgressDetailBean : IApiBean {
    var caseName: String? = null
    var patentTypeCode: String? = null
    var patentTypeName: String? = null
    var patentTypeDetailName: String? = null
    var appStatus: String? = null
    var businessBranchName: String? = null
    var applyNumber: String? = null
    var applyTime: Long? = null
    var firstApply: String? = null
    var requestCostName: String? = null
    var custName: String? = null
    var custAdderss: String? = null
    var inventorName: String? = null
    var other: String? = null
    var allPreNodeInfo: String? = null
    var expensesManages: List<ExpenseItem>? = null
    var noticeVos: List<AppNoticeModel>? = null

    /** 费用列表的一行：费用名称和缴费状态两列。 */
    class ExpenseItem : IApiBean, ColumItemViewHolder.IColumsData {
        var expenseName: String? = null
        var payStatus: String? = null

        override val bgColor: Int
            get() = R.color.common_white

        override fun handleFirstTextView(view: TextView): Boolean {
            // A null expense name shows as "--".
            view.text = expenseName ?: "--"
            return true
        }

        /**
         * The middle column is not set by this row.
         */
        override fun handleSecondeTextView(view: TextView): Boolean = false

        override fun handleThirdTextView(view: TextView): Boolean {
            view.text = payStatus ?: "--"
            return true
        }

        /**
         * A new ColumItemMetaData is created on each read, binding the row to ColumItemViewHolder.
         */
        override val holderMetaData: HolderMetaData<ColumItemViewHolder.IColumsData, ColumItemViewHolder>
            get() = ColumItemMetaData()
    }

    class WrapperPatentProgressDetailBean(override var data: PatentProgressDetailBean) : Bean<PatentProgressDetailBean>()
}
