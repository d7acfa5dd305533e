package com.rallato.clientapp.email.list.bean

import com.rallato.clientapp.common.common.api.bean.Bean2
import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.email.adapter.EmailAdapterHolders
import com.rallato.greendao.email.EmailFolderTypeBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 邮件文件夹
 */
class EmailFolderTypeWrapBean(
    val typeBean: EmailFolderTypeBean
) : IApiBean, HolderBean {
    /**
     * Each wrapper picks the folder row holder, so folders render with that layout in the shared
     * email adapter.
     */
    override val holderMetaData: HolderMetaData<*, *> = EmailAdapterHolders.fileMetaData()

    /**
     * Response wrapper for a folder list; data starts as an empty mutable list so an absent field
     * reads as no folders rather than null.
     */
    class EmailFileTypeWrapperBean : Bean2<EmailFolderTypeWrapBean>() {
        override var data: List<EmailFolderTypeWrapBean> = mutableListOf()
    }
}
