/*
 * Holds the answer to an add-member request. The wrapper is the response envelope, and its data
 * starts as an empty model, so it is never null.
 */
package com.rallato.clientapp.org.addMember.bean

import com.rallato.clientapp.common.common.api.bean.Bean
import com.rallato.clientapp.common.common.api.bean.IApiBean

/**
 * 添加成员的结果：isHasPersion 为 true 时成员已直接加入，否则已发出邀请（shortHtmlUrl 为邀请链接）。
 */
class AppAddMemberModel : IApiBean {
    var isHasPersion: Boolean = false
    var shortHtmlUrl: String? = null

    class AppAddMemberModelWrapper : Bean<AppAddMemberModel>() {
        override var data: AppAddMemberModel = AppAddMemberModel()
    }
}
