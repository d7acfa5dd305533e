/*
 * Wraps one search keyword as a list-item bean that renders through the common background-text
 * holder by default. It gives the same keyword to both the simple-text and background-text display
 * interfaces.
 */
package com.rallato.clientapp.common.container.search.bean

import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.widget.simple.CommonBgTextHolder
import com.rallato.clientapp.common.widget.simple.SimpleTextHolder
import com.rallato.clientapp.common.widget.simple.commonBgTextMetaData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

data class SearchKeyItemBean(val searchKey:String,override val holderMetaData: HolderMetaData<*,*> = commonBgTextMetaData):
    HolderBean,CommonBgTextHolder.ICommonBgTextData,SimpleTextHolder.ISimpleTextData,IApiBean{

    /**
     * A var seeded from searchKey, so later edits change the shown text but not searchKey or
     * comBgTKey.
     */
    override var stName: CharSequence = searchKey

    override val comBgTKey: String = searchKey

}
