/*
 * Builds one HolderMetaData per service item type, each tying a bean class to a layout, a holder
 * constructor reference and the string "service". Each is exposed through a read-only property
 * backed by a lazy value, so nothing is created until first read.
 */
package com.rallato.clientapp.im.service

import com.rallato.clientapp.im.R
import com.rallato.clientapp.im.service.enterprise.bean.EnterpriseChildBean
import com.rallato.clientapp.im.service.enterprise.bean.EnterpriseGroupBean
import com.rallato.clientapp.im.service.enterprise.holder.EnterpriseChildHolder
import com.rallato.clientapp.im.service.enterprise.holder.EnterpriseGroupHolder
import com.rallato.clientapp.im.service.experts.bean.ExpertsBean
import com.rallato.clientapp.im.service.experts.holder.ExpertsHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 专家的
 */
private val expertsMetaDataDelegate = kotlin.lazy {
    // kotlin.lazy is synchronized by default, so concurrent first reads still build this object
    // only once; the spread passes the one-element array as the vararg.
    HolderMetaData(
        ExpertsBean::class.java,
        R.layout.holder_service_child_item,
        ::ExpertsHolder,
        *arrayOf("service")
    )
}

/**
 * 企业服务分组
 */
private val enterpriseGroupMetaDataDelegate = kotlin.lazy {
    HolderMetaData(
        EnterpriseGroupBean::class.java,
        R.layout.holder_service_group_item,
        ::EnterpriseGroupHolder,
        *arrayOf("service")
    )
}

/**
 * 企业服务
 */
private val enterpriseChildMetaDataDelegate = kotlin.lazy {
    // Reuses the child item layout that the experts entry uses; only the bean and holder differ.
    HolderMetaData(
        EnterpriseChildBean::class.java,
        R.layout.holder_service_child_item,
        ::EnterpriseChildHolder,
        *arrayOf("service")
    )
}

/**
 * Every read returns the same cached instance.
 */
val EnterpriseGroupMetaData: HolderMetaData<EnterpriseGroupBean, EnterpriseGroupHolder>
    get() = enterpriseGroupMetaDataDelegate.value

val EnterpriseChildMetaData: HolderMetaData<EnterpriseChildBean, EnterpriseChildHolder>
    get() = enterpriseChildMetaDataDelegate.value

val ExpertsMetaData: HolderMetaData<ExpertsBean, ExpertsHolder>
    get() = expertsMetaDataDelegate.value
