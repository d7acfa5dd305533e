package com.rallato.clientapp.im.service.enterprise.bean

import com.rallato.clientapp.im.service.EnterpriseChildMetaData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean

/**
 * A VIP member of a served enterprise; its row opens the chat [sessionId].
 */
class EnterpriseChildBean : HolderBean {
    var username = ""
    var positionName = ""
    var headPortrait = ""
    var sessionId = ""

    override val holderMetaData get() = EnterpriseChildMetaData
}
