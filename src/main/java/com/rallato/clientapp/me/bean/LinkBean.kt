/*
 * Link list item holding a url, an enabled flag and a type; it uses the link holder by default.
 */
package com.rallato.clientapp.me.bean

import com.rallato.clientapp.me.factory.HolderMetaProvider
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

class LinkBean(
    override val holderMetaData: HolderMetaData<*, *> = HolderMetaProvider.linkHolder(),
    var url: String = "",
    var isEnabled: Boolean = false,
    var type: String = ""
) : HolderBean {

}
