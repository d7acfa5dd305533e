package com.rallato.clientapp.me.bean

import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData
import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.me.factory.HolderMetaProvider

/**
 * A feedback the user sent, as the history lists it: [status] 0 not yet replied, else replied; [msg] the
 * reply; [clientType] 1 phone, 2 PC; [scenario] the chosen scene; times in milliseconds.
 */
class FeedbackHistoryBean : HolderBean, IApiBean {
    var feedbackId: Int = 0
    var status: Int = 0
    var clientType: Int = 0
    var scenario: String? = null
    var feedbackContent: String? = null
    var imgUrl: String? = null
    var msg: String? = null
    var createTime: Long? = null
    var updateTime: Long? = null

    override val holderMetaData: HolderMetaData<*, *>
        get() = HolderMetaProvider.feedbackHistoryHolder()
}
