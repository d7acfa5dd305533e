/*
 * Counselor list item that is also an API bean, shown through the counselor holder. hasConcern
 * defaults to true.
 */
package com.rallato.clientapp.me.bean

import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.me.factory.HolderMetaProvider
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

class CounselorItemBean : HolderBean, IApiBean {
    override val holderMetaData: HolderMetaData<*, *> = HolderMetaProvider.counselorHolder()

    var hasConcern: Boolean = true
    var identitys: String? = null
    var professionalModule: String? = null
    var username: String? = null
    var identifier: String? = null
    var headPortrait: String? = null
    private var consultantStatus: Int = 0
    private var moduleStatus: Int = 0
    var consultantId: String? = null
    var moduleId: String? = null

    /**
     * A counselor is forbidden when either status equals 1; for example, consultantStatus 0 with
     * moduleStatus 1 gives true.
     */
    val isConsultantForbid: Boolean
        get() = consultantStatus == 1 || moduleStatus == 1
}
