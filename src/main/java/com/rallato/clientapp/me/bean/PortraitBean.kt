/*
 * Portrait list item that holds an image path, empty by default, and is tied to the portrait
 * holder.
 */
package com.rallato.clientapp.me.bean

import com.rallato.clientapp.me.factory.HolderMetaProvider
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

class PortraitBean(var portraitPath: String = "") : HolderBean {
    override val holderMetaData: HolderMetaData<*, *> = HolderMetaProvider.portraitHolder()
}
