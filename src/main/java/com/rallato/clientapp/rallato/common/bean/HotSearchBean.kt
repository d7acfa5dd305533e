package com.rallato.clientapp.rallato.common.bean

import com.rallato.clientapp.common.common.api.bean.Bean2
import com.rallato.clientapp.common.common.api.bean.IApiBean

/**
 * A popular search word of one search type (search/getPopularSearchList).
 */
class HotSearchBean : IApiBean {
    var searchName: String = ""
    var searchCount: Int = 0

    class HotSearchWrapperBean(override var data: List<HotSearchBean>) : Bean2<HotSearchBean>()
}
