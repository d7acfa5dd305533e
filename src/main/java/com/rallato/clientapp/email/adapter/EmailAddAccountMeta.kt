/*
 * Supplies the row setup for adding an email account: invoking EmailAddAccountMeta builds a
 * HolderMetaData from EmailAddAccountBean, the holder_email_add_item layout,
 * EmailAddAccountHolderFactory and the string "email".
 */
package com.rallato.clientapp.email.adapter

import android.view.ViewGroup
import com.rallato.clientapp.email.R
import com.rallato.clientapp.email.common.bean.EmailAddAccountBean
import com.rallato.clientapp.email.common.holder.EmailAddAccountHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 添加邮箱账户数据源存储
 */
internal object EmailAddAccountMeta : () -> HolderMetaData<EmailAddAccountBean, EmailAddAccountHolder> {

    internal object EmailAddAccountHolderFactory : (ViewGroup, Int) -> EmailAddAccountHolder {

        override fun invoke(parent: ViewGroup, viewType: Int): EmailAddAccountHolder =
            EmailAddAccountHolder(parent, viewType)
    }

    /**
     * A fresh HolderMetaData is built on every call, while the factory inside it is the one shared
     * singleton object.
     */
    override fun invoke() = HolderMetaData(
        EmailAddAccountBean::class.java, R.layout.holder_email_add_item,
        EmailAddAccountHolderFactory, "email"
    )
}
