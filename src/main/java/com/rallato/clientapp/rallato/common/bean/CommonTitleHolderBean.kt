/*
 * Supplies a title row for lists, exposing the title as display text and choosing the holder
 * metadata from isNoMarginBottom.
 */
package com.rallato.clientapp.rallato.common.bean

import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.widget.simple.SimpleTextHolder
import com.rallato.clientapp.common.widget.simple.commonNoMarginBottomMetaData
import com.rallato.clientapp.rallato.SearchTargetHolderMeta
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * Holder-标题
 * @param  title 标题
 */
class CommonTitleHolderBean(
    val title: String,
    val isNoMarginBottom: Boolean? = false
) : HolderBean,
    SimpleTextHolder.ISimpleTextData, IApiBean {

    /**
     * This is a getter, so the metadata is resolved on each read and a new SearchTargetHolderMeta
     * may be built each time.
     */
    override val holderMetaData: HolderMetaData<SimpleTextHolder.ISimpleTextData, SimpleTextHolder>
        get() = getMetaData()

    private fun getMetaData(): HolderMetaData<SimpleTextHolder.ISimpleTextData, SimpleTextHolder> {
        // Only true picks commonNoMarginBottomMetaData; false and null both fall back to
        // SearchTargetHolderMeta.
        val metaData = if (isNoMarginBottom != null) {
            if (isNoMarginBottom) {
                commonNoMarginBottomMetaData
            } else {
                SearchTargetHolderMeta()
            }
        } else {
            SearchTargetHolderMeta()
        }
        return metaData
    }

    /**
     * Backed by title, so assigned values are ignored.
     */
    override var stName: CharSequence = ""
        get() = title
}
