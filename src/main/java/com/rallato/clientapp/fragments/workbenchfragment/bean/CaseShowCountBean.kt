package com.rallato.clientapp.fragments.workbenchfragment.bean

import com.rallato.clientapp.common.common.api.bean.Bean3
import com.rallato.clientapp.common.common.api.bean.IApiBean

/**
 * The company's case totals on the workbench (/ips/ipOverviewTotal): a count and a change flag (1 = changed)
 * per kind, as WorkBenchPresenterImpl reads them.
 */
class CaseShowCountBean : IApiBean {
    var casePatentCount = 0
    var casePatentChange = 0
    var caseTrademarkCount = 0
    var caseTrademarkChange = 0
    var caseCopyrightCount = 0
    var caseCopyrightChange = 0
    var caseProjectCount = 0
    var caseProjectChange = 0
    var caseFinanceCount = 0
    var caseFinanceChange = 0

    class WrapperCaseShowCountBean : Bean3<CaseShowCountBean>() {
        override var data = CaseShowCountBean()
    }
}
