/*
 * Picture list item for the picture holder: the constructors set checkable, and optionally
 * checked.
 */
package com.rallato.clientapp.me.bean

import com.rallato.clientapp.me.factory.HolderMetaProvider
import com.rallato.clientapp.widget.pictureselector.entity.LocalMedia
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

class PictureBean: HolderBean {

    override val holderMetaData: HolderMetaData<*, *> = HolderMetaProvider.pictureHolder()
    var checkable: Boolean = false
    var checked: Boolean = false
    /**
     * Stays null until assigned after construction, because neither constructor sets it.
     */
    var media: LocalMedia? = null

    constructor(checkable: Boolean) {
        this.checkable = checkable
    }

    constructor(checkable: Boolean, checked: Boolean) {
        this.checkable = checkable
        this.checked = checked
    }
}
