package com.rallato.clientapp.rallato.newhome.recommend.bean

import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.common.api.bean.ListBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean

/**
 * One entry of the services tab's recommendations: a counselor (type 2) or a tech article (type 3).
 */
class TechAndCounselorModel : IApiBean {
    var type: Int = 0
    var consultant: CounselorCardModel? = null
    var article: TechArticleModel? = null

    /** The entry as a list item, or null when it carries neither. */
    fun item(): HolderBean? = if (type == 3) article else consultant ?: article

    class TechAndCounselorModelWrapperBean : ListBean<TechAndCounselorModel>()
}
