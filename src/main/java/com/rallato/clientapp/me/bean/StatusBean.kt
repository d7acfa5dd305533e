/*
 * Status list item for the status holder. Every numeric field defaults to 0 and the title defaults
 * to null until assigned.
 */
package com.rallato.clientapp.me.bean

import com.rallato.clientapp.me.factory.HolderMetaProvider
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

class StatusBean : HolderBean {
    override val holderMetaData: HolderMetaData<*, *> = HolderMetaProvider.statusHolder()

    var categoryId: Int = 0

    var stateCode: Int = 0

    var priority: Int = 0

    var title: String? = null

    var sortOrder: Int = 0
}
