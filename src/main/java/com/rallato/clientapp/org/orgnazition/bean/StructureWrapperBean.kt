package com.rallato.clientapp.org.orgnazition.bean

import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.org.home.bean.FrequentContactBean

/** One level of the organisation: the sub-departments of a department and its own members. */
class StructureWrapperBean : IApiBean {
    var departments: List<OrgStructureBean>? = null
    var users: List<FrequentContactBean>? = null

    /** The server's reply around one level. */
    class StructureNetWrapperBean : IApiBean {
        var data: StructureWrapperBean = StructureWrapperBean()
    }
}
