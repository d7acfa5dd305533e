/*
 * Supplies the row setup for the email account list: calling EmailAccountMeta returns a new
 * HolderMetaData that joins EmailAccountWrapBean, the holder_email_account_set_item layout, the
 * string "email" and a factory that builds EmailAccountHolder.
 */
package com.rallato.clientapp.email.adapter

import android.view.ViewGroup
import com.rallato.clientapp.email.R
import com.rallato.clientapp.email.common.bean.EmailAccountWrapBean
import com.rallato.clientapp.email.common.holder.EmailAccountHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 邮箱账户数据源存储
 */
internal object EmailAccountMeta : () -> HolderMetaData<EmailAccountWrapBean, EmailAccountHolder> {

    internal object EmailAccountHolderFactory : (ViewGroup, Int) -> EmailAccountHolder {

        /**
         * Passes parent and viewType unchanged to the EmailAccountHolder constructor, so every
         * call yields a new holder.
         */
        override fun invoke(parent: ViewGroup, viewType: Int): EmailAccountHolder =
            EmailAccountHolder(parent, viewType)
    }

    override fun invoke() = HolderMetaData(
        EmailAccountWrapBean::class.java, R.layout.holder_email_account_set_item,
        EmailAccountHolderFactory, "email"
    )
}
