/*
 * Supplies the shared holder metadata binding PublicityDetailBean to PubliclibDetailViewHolder, as
 * a no-argument function object that Kotlin's lazy delegate can take as its initializer.
 */
package com.rallato.clientapp.rallato.businessinquiry.publiclib.bean

import com.rallato.clientapp.rallato.businessinquiry.publiclib.viewhoder.PubliclibDetailViewHolder
import com.rallato.clientapp.rallato.holders.publiclibDetailMetaData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

internal object HolderMetaInitializer :
    () -> HolderMetaData<PublicityDetailBean, PubliclibDetailViewHolder> {
    override fun invoke(): HolderMetaData<PublicityDetailBean, PubliclibDetailViewHolder> {
        return publiclibDetailMetaData
    }
}
