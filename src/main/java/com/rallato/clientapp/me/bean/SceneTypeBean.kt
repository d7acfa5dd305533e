package com.rallato.clientapp.me.bean

import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData
import com.rallato.clientapp.me.factory.HolderMetaProvider

/**
 * A chip of the feedback form: [itemId] is its group (0 the client, 1 the phone scenes, 2 the PC scenes),
 * [itemType] the value the form sends for it, [name] what it shows, [isSelect] whether it is chosen.
 */
class SceneTypeBean() : HolderBean {
    var itemId: Int = 0
    var itemType: String = ""
    var name: String = ""
    var isSelect: Boolean = false

    constructor(itemId: Int, itemType: String, name: String, isSelect: Boolean) : this() {
        this.itemId = itemId
        this.itemType = itemType
        this.name = name
        this.isSelect = isSelect
    }

    constructor(itemId: Int, itemType: Int, name: String, isSelect: Boolean) : this(itemId, itemType.toString(), name, isSelect)

    override val holderMetaData: HolderMetaData<*, *>
        get() = HolderMetaProvider.sceneTypeHolder()
}
