/*
 * Describes the rows of suggested addresses shown while editing: invoking EmailHintMeta builds a
 * HolderMetaData that joins EmailHintBean, the holder_email_address_hint_item layout,
 * EmailHintHolderFactory and the string "email".
 */
package com.rallato.clientapp.email.adapter

import android.view.ViewGroup
import com.rallato.clientapp.email.R
import com.rallato.clientapp.email.edit.bean.EmailHintBean
import com.rallato.clientapp.email.edit.holder.AddEmailHintHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 邮箱推荐数据源存储
 */
internal object EmailHintMeta : () -> HolderMetaData<EmailHintBean, AddEmailHintHolder> {

    internal object EmailHintHolderFactory : (ViewGroup, Int) -> AddEmailHintHolder {

        /**
         * Passes parent and viewType directly to the AddEmailHintHolder constructor.
         */
        override fun invoke(parent: ViewGroup, viewType: Int): AddEmailHintHolder =
            AddEmailHintHolder(parent, viewType)
    }

    override fun invoke() = HolderMetaData(
        EmailHintBean::class.java, R.layout.holder_email_address_hint_item,
        EmailHintHolderFactory, "email"
    )
}
