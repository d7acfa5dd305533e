/*
 * Wraps a piece of text as a list title row that is drawn through the shared simple-text holder
 * metadata.
 */
package com.rallato.newlogin.company.bean

import android.widget.TextView
import com.rallato.clientapp.common.widget.simple.SimpleTextHolder
import com.rallato.clientapp.common.widget.simple.commonSimpleTextEmptyMetaData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean

/**
 * @Desc : 列表标题项
 */
class StNameBean(override var stName: CharSequence) : SimpleTextHolder.ISimpleTextData,
    HolderBean {

    /**
     * Every title row uses this one shared metadata object, so all of them get the same holder
     * type.
     */
    override val holderMetaData: HolderMetaData<SimpleTextHolder.ISimpleTextData, SimpleTextHolder> =
        commonSimpleTextEmptyMetaData

}
