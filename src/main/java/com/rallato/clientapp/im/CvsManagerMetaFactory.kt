/*
 * Maps CvsListBean to the manager item layout and CvsManagerHolder, and since
 * CvsListBaseMetaFactory uses the same bean class, the two differ only in layout and holder.
 */
package com.rallato.clientapp.im

import com.rallato.clientapp.im.conversation.bean.CvsListBean
import com.rallato.clientapp.im.service.holder.CvsManagerHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

internal object CvsManagerMetaFactory : () -> HolderMetaData<CvsListBean, CvsManagerHolder> {
    override fun invoke(): HolderMetaData<CvsListBean, CvsManagerHolder> {
        return HolderMetaData(CvsListBean::class.java,R.layout.holder_cvs_manager_item, {parent, viewType ->
            CvsManagerHolder(parent, viewType)
        }, "im")
    }

}
