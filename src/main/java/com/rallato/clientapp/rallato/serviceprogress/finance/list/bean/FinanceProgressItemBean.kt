/*
 * Holds one finance-progress record parsed from an API response. Its holderMetaData links each
 * record to FinanceProgressItemViewHolder, and the nested wrapper type carries a list of these
 * records.
 */
package com.rallato.clientapp.rallato.serviceprogress.finance.list.bean

import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.common.api.bean.ListBean
import com.rallato.clientapp.rallato.FinanceProgressItemMeta
import com.rallato.clientapp.rallato.serviceprogress.finance.list.holder.FinanceProgressItemViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

class FinanceProgressItemBean : IApiBean,
    HolderBean {

    var businessLine : Int? = null
    var financeTypeName : String? = null
    var applyDate : Long = 0L
    var batch : String? = null
    var financeType : Int? = null
    /**
     * Stays 0L when the response leaves it out; the holder passes it to
     * DateUtils2.formatDateOrEmpty.
     */
    var updateTime : Long = 0L
    var statusName : String? = null
    var caseStatusName : String? = null
    var publictiyAmount : Int? = null
    var phaseCompleteDate : String? = null
    /**
     * Non-null with a default of 0, because the holder passes it straight to
     * QzdCommonUtil.getColorByLevel.
     */
    var caseStatus : Int = 0
    var trademarkUrl : String? = null
    var caseName : String? = null
    var caseId : String? = null
    var rateProgressName : String? = null
    var caseState : String? = null
    /**
     * Kept as a string; the holder parses it with toLongOrNull, so a non-numeric value becomes
     * null before it is formatted.
     */
    var serviceStartDate : String? = null
    var serviceEndDate : String? = null
    var stageName : String? = null
    /**
     * The holder shows the state view only when this equals 100, so null and every other value
     * hide it.
     */
    var reqStatus : Int? = null

    class WrapperProjectProgressItemBean : ListBean<FinanceProgressItemBean>()

    /**
     * Every bean instance creates its own FinanceProgressItemMeta.
     */
    override val holderMetaData: HolderMetaData<FinanceProgressItemBean, FinanceProgressItemViewHolder> =
        FinanceProgressItemMeta()
    
}
