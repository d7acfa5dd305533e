/*
 * Holds the merchant user's profile fields together with an optional consultant identity and an
 * optional expert identity.
 */
package com.rallato.service.login.network

import com.rallato.clientapp.common.common.api.bean.Bean
import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.service.common.db.bean.login.ConsultantInfoModel
import com.rallato.service.common.db.bean.login.ExpertUserInfo

/** The logged-in merchant user with every kind of identity it holds (getMerchantUserInfo's answer). */
class MerchantAllTypeUserInfoModel : IApiBean {
    /**
     * Every field may be null when the answer leaves it out.
     */
    var identifier: String? = null
    var gender: Int? = null
    var headPortrait: String? = null
    var nickname: String? = null
    var username: String? = null
    var userType: Int? = null
    var consultantInfoModel: ConsultantInfoModel? = null
    var expertUserInfo: ExpertUserInfo? = null

    /**
     * Wrapper that parses the response envelope, whose data is this model.
     */
    class WrapperMerchantAllTypeUserInfoModel(override var data: MerchantAllTypeUserInfoModel) : Bean<MerchantAllTypeUserInfoModel>()
}
