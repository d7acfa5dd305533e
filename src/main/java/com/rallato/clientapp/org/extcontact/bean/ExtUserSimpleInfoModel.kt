/*
 * One user found by phone in the external-contact search, parsed from the API and used directly as
 * a list row. The wrapper's data starts as an empty list, so the result list is never null.
 */
package com.rallato.clientapp.org.extcontact.bean

import com.rallato.clientapp.common.common.api.bean.Bean2
import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.org.extcontact.search.viewholder.getSearchExtPersonByPhoneMetaData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData
import java.io.Serializable

/**
 * 外部联系人搜索结果中的一个用户（按手机号找到的人）；hasExt / hasColleague 为 1 时已是外部联系人 / 同事。
 * Its row in the search results is SearchExtPersonViewHolder.
 */
class ExtUserSimpleInfoModel : IApiBean, Serializable, HolderBean {
    /**
     * A getter, so the metadata function runs on every access rather than once per bean.
     */
    override val holderMetaData: HolderMetaData<*, *>
        get() = getSearchExtPersonByPhoneMetaData()

    var identifier: String? = null
    var name: String? = null
    var phone: String? = null
    var headPortrait: String? = null
    var companyId: String? = null
    var companyName: String? = null
    /**
     * Both flags default to 0 when the server omits them, so the user is then treated as not yet
     * linked.
     */
    var hasExt: Int = 0
    var hasColleague: Int = 0

    class WrapperExtUserSimpleInfoModel : Bean2<ExtUserSimpleInfoModel>() {
        override var data: List<ExtUserSimpleInfoModel> = emptyList()
    }
}
