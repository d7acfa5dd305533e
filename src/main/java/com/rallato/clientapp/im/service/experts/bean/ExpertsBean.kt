/*
 * Carries one expert's display fields, all defaulting to empty strings, and pairs the bean with
 * ExpertsHolder through its holderMetaData. ExpertsWrapperBean lets a list of these beans be
 * handled as one ListBean.
 */
package com.rallato.clientapp.im.service.experts.bean

import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.common.api.bean.ListBean
import com.rallato.clientapp.im.service.ExpertsMetaData
import com.rallato.clientapp.im.service.experts.holder.ExpertsHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * @Description: 专家bean
 */
class ExpertsBean : HolderBean, IApiBean {

    var expertHeadPortrait = ""   //专家头像
    var expertName = ""  //专家名字
    var expertId = ""  //专家id
    var expertAuthMsg = ""   //认证信息
    /**
     * ExpertsHolder passes this to the conversation-detail route when the row is tapped.
     */
    var sessionId = ""  //sessionId
    override val holderMetaData: HolderMetaData<ExpertsBean, ExpertsHolder> by lazy {
        ExpertsMetaData
    }


    class ExpertsWrapperBean : ListBean<ExpertsBean>()
}
