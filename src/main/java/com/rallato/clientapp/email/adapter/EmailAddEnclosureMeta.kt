/*
 * Describes the row used to add an attachment: invoking EmailAddEnclosureMeta pairs
 * EmailAddEnclosureBean with the holder_email_add_enclosure_item layout and a factory that
 * produces EmailAddEnclosureHolder. It calls the three-argument form of HolderMetaData and passes
 * no "email" string.
 */
package com.rallato.clientapp.email.adapter

import android.view.ViewGroup
import com.rallato.clientapp.email.R
import com.rallato.clientapp.email.send.bean.EmailAddEnclosureBean
import com.rallato.clientapp.email.send.holder.EmailAddEnclosureHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

internal object EmailAddEnclosureMeta : () -> HolderMetaData<EmailAddEnclosureBean, EmailAddEnclosureHolder> {

    internal object EmailAddEnclosureHolderFactory : (ViewGroup, Int) -> EmailAddEnclosureHolder {

        /**
         * parent and viewType go straight to the holder constructor, so one new holder is made per
         * call.
         */
        override fun invoke(parent: ViewGroup, viewType: Int): EmailAddEnclosureHolder =
            EmailAddEnclosureHolder(parent, viewType)
    }

    override fun invoke(): HolderMetaData<EmailAddEnclosureBean, EmailAddEnclosureHolder> =
        HolderMetaData(
            EmailAddEnclosureBean::class.java, R.layout.holder_email_add_enclosure_item,
            EmailAddEnclosureHolderFactory
        )
}
