/*
 * Builds the holder metadata once, on first access, and reuses it after that. It links
 * CommonKVHolder.ICommonKVData items to the suit title layout and to a factory that creates
 * CommonKVHolder views.
 */
package com.rallato.clientapp.rallato.serviceprogress.home.policysupport.bean

import android.view.ViewGroup
import com.rallato.clientapp.common.widget.simple.CommonKVHolder
import com.rallato.clientapp.rallato.R
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * A lazy delegate with no mode argument is synchronized, so concurrent first reads still build
 * only one instance.
 */
internal val suitTitleMetaData by lazy(object : () -> HolderMetaData<
        CommonKVHolder.ICommonKVData, CommonKVHolder> {
    override fun invoke(): HolderMetaData<CommonKVHolder.ICommonKVData, CommonKVHolder> {
        return HolderMetaData(
            CommonKVHolder.ICommonKVData::class.java,
            R.layout.holder_project_suit_title_holder_layout,
            object : (ViewGroup, Int) -> CommonKVHolder {
                override fun invoke(
                    parent: ViewGroup,
                    type: Int
                ): CommonKVHolder {
                    // The parent and view type pass through unchanged, and the third argument is
                    // always true here.
                    return CommonKVHolder(parent, type, true)
                }
            }
        )
    }
})
