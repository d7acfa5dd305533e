/*
 * Wraps a stored email account as a list item and API bean.
 */
package com.rallato.clientapp.email.common.bean

import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.email.adapter.EmailAdapterHolders
import com.rallato.greendao.email.EmailAccountBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * @Description 邮箱账户对应数据bean（包装类）
 */
class EmailAccountWrapBean(
    val data: EmailAccountBean,
    val isSet: Boolean = false
) : HolderBean, IApiBean {
    /**
     * isSet defaults to false, so an account built without it reports accountHolder; true reports
     * accountSetHolder.
     */
    override val holderMetaData: HolderMetaData<*, *>
        get() = if(isSet) EmailAdapterHolders.accountSetHolder() else EmailAdapterHolders.accountHolder()
}
