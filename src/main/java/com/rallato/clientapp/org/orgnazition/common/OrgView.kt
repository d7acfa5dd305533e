/*
 * View side of the organisation screen, owning a presenter and showing messages; refreshOrgData
 * receives the items a presenter has loaded.
 */
package com.rallato.clientapp.org.orgnazition.common

import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataProvider
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner

interface OrgView<P : Detachable> : MessageView, PresenterOwner<P> {
    fun refreshOrgData(list: List<HolderMetaDataProvider>);
}
