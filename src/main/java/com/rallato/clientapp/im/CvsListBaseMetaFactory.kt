/*
 * Describes how conversation list rows are built, mapping CvsListBean items to the base item
 * layout and a CvsListBaseHolder created per parent and view type.
 */
package com.rallato.clientapp.im

import com.rallato.clientapp.im.conversation.bean.CvsListBean
import com.rallato.clientapp.im.conversation.holder.CvsListBaseHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

internal object CvsListBaseMetaFactory : () -> HolderMetaData<CvsListBean, CvsListBaseHolder> {
    override fun invoke(): HolderMetaData<CvsListBean, CvsListBaseHolder> {
        return HolderMetaData(CvsListBean::class.java,R.layout.holder_cvs_list_base_item, {parent, viewType ->
            CvsListBaseHolder(parent, viewType)
        }, "im")
    }

}
