/*
 * Describes the rows of the "more" pop-up under email details. Invoking EmailDetailPopMeta returns
 * a HolderMetaData that names the PopCommonItemHolder.IPopItemShowData interface as its data type,
 * together with the holder_email_detail_pop_item layout and a factory that makes the common
 * PopCommonItemHolder. No "email" string is passed.
 */
package com.rallato.clientapp.email.adapter

import android.view.ViewGroup
import com.rallato.clientapp.common.widget.popwindow.holder.PopCommonItemHolder
import com.rallato.clientapp.email.R
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 邮箱详情下更多弹窗的数据存储
 */
internal object EmailDetailPopMeta : () -> HolderMetaData<PopCommonItemHolder.IPopItemShowData, PopCommonItemHolder> {

    internal object EmailDetailPopHolderFactory : (ViewGroup, Int) -> PopCommonItemHolder {

        /**
         * Passes parent and viewType through unchanged and returns a new holder each time.
         */
        override fun invoke(parent: ViewGroup, viewType: Int): PopCommonItemHolder =
            PopCommonItemHolder(parent, viewType)
    }

    override fun invoke(): HolderMetaData<PopCommonItemHolder.IPopItemShowData, PopCommonItemHolder> =
            HolderMetaData(
                PopCommonItemHolder.IPopItemShowData::class.java, R.layout.holder_email_detail_pop_item,
                EmailDetailPopHolderFactory
            )
    }
