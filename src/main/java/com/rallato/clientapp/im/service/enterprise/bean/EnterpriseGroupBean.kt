package com.rallato.clientapp.im.service.enterprise.bean

import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.common.api.bean.ListBean
import com.rallato.clientapp.im.service.EnterpriseGroupMetaData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean

/**
 * One enterprise that the user serves, with its VIP members; the group row opens and closes by [isClose].
 */
class EnterpriseGroupBean : HolderBean, IApiBean {
    var companyName = ""
    var companyLogo = ""
    var vipUserSimpleInfoList: List<EnterpriseChildBean> = arrayListOf()
    var isClose = false

    override val holderMetaData get() = EnterpriseGroupMetaData

    class EnterpriseGroupWrapperBean : ListBean<EnterpriseGroupBean>()
}
