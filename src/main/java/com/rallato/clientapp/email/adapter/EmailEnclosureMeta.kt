/*
 * Describes the attachment rows in email details. Each call to EmailEnclosureMeta yields a
 * HolderMetaData that joins EmailEnclosureBean, the holder_email_enclosure_item layout and the
 * singleton EmailEnclosureHolderFactory, which turns a parent and a view type into an
 * EmailEnclosureHolder. It uses the three-argument form, without "email".
 */
package com.rallato.clientapp.email.adapter

import android.view.ViewGroup
import com.rallato.clientapp.email.R
import com.rallato.clientapp.email.detail.bean.EmailEnclosureBean
import com.rallato.clientapp.email.detail.holder.EmailEnclosureHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 邮件详情下附件的holder
 */
internal object EmailEnclosureMeta : () -> HolderMetaData<EmailEnclosureBean, EmailEnclosureHolder> {

    internal object EmailEnclosureHolderFactory : (ViewGroup, Int) -> EmailEnclosureHolder {

        override fun invoke(parent: ViewGroup, viewType: Int): EmailEnclosureHolder =
            EmailEnclosureHolder(parent, viewType)
    }

    /**
     * A new HolderMetaData is constructed on each invocation, and the factory it holds is shared.
     */
    override fun invoke(): HolderMetaData<EmailEnclosureBean, EmailEnclosureHolder> =
        HolderMetaData(
            EmailEnclosureBean::class.java, R.layout.holder_email_enclosure_item,
            EmailEnclosureHolderFactory
        )
}
