/*
 * Models one title row in a list, with a left title and a right title, each with a colour. Its
 * holderMetaData points to the shared suitTitleMetaData, and getKvPair hands both titles to a
 * CommonKVHolder as key and value.
 */
package com.rallato.clientapp.rallato.serviceprogress.home.policysupport.bean

import android.widget.TextView
import com.rallato.clientapp.common.widget.simple.CommonKVHolder
import com.rallato.library.entity.ClickableBean
import com.rallato.library.bean.BaseBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataProvider

class SuitTitleItem : BaseBean(), ClickableBean, HolderMetaDataProvider, CommonKVHolder.ICommonKVData {
    var title: String = ""
    var titleColor: Int = 0
    var rightTitle: String = ""
    var rightColor: Int = 0

    override fun getItemViewType(): Int {
        return 336
    }

    /**
     * Every instance returns the same lazily built metadata object.
     */
    override val holderMetaData: HolderMetaData<*, *>
        get() = suitTitleMetaData

    override fun kvHandleView(key: TextView, value: TextView): Boolean = false

    // Falls back to the interface's default implementation
    override fun kvStateView(view: TextView): Boolean {
        return super<CommonKVHolder.ICommonKVData>.kvStateView(view)
    }

    /**
     * The key is the title and the value is rightTitle; both are empty strings unless set.
     */
    override fun getKvPair(): Pair<String, CharSequence> {
        return Pair(title, rightTitle)
    }

}
