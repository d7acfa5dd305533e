/*
 * Provides the item setup for the "more" pop-up on a single letter in the mail list. Each call
 * returns a HolderMetaData that binds EmailCommonImageAndTextPopBean to the
 * holder_email_app_pop_item layout and to a factory that creates EmailListBottomSignPopItemHolder.
 * It uses the three-argument form, with no "email" string.
 */
package com.rallato.clientapp.email.adapter

import android.view.ViewGroup
import com.rallato.clientapp.email.R
import com.rallato.clientapp.email.list.bean.EmailCommonImageAndTextPopBean
import com.rallato.clientapp.email.list.holder.EmailListBottomSignPopItemHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 邮箱列表一封信件中更多展示
 */
internal object EmailAppPopMeta : () -> HolderMetaData<EmailCommonImageAndTextPopBean, EmailListBottomSignPopItemHolder> {

    internal object EmailAppPopHolderFactory : (ViewGroup, Int) -> EmailListBottomSignPopItemHolder {

        /**
         * Builds one new holder per call from the given parent and viewType.
         */
        override fun invoke(parent: ViewGroup, viewType: Int): EmailListBottomSignPopItemHolder =
            EmailListBottomSignPopItemHolder(parent, viewType)
    }

    override fun invoke(): HolderMetaData<EmailCommonImageAndTextPopBean, EmailListBottomSignPopItemHolder> =
        HolderMetaData(
            EmailCommonImageAndTextPopBean::class.java, R.layout.holder_email_app_pop_item,
            EmailAppPopHolderFactory
        )
}
