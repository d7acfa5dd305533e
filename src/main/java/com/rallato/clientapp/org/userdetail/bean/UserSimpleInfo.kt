package com.rallato.clientapp.org.userdetail.bean

import com.rallato.clientapp.common.common.api.bean.Bean3
import com.rallato.clientapp.common.common.api.bean.IApiBean

/** A user as someone outside the user's companies sees them: name, portrait and company. */
class UserSimpleInfo : IApiBean {
    var username: String? = null
    var headPortrait: String? = null
    var companyName: String? = null

    class UserSimpleInfoWrapperBean : Bean3<UserSimpleInfo>() {
        override var data: UserSimpleInfo = UserSimpleInfo()
    }
}
