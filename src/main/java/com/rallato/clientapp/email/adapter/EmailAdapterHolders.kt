/*
 * Pairs each mail row bean class with a layout resource and a holder factory by packaging them
 * into a HolderMetaData. Each nested object is a no-argument function that builds a new
 * HolderMetaData every time it is invoked. Each metadata object also has a nested factory object
 * that turns a parent ViewGroup and view type into the matching holder. The companion object
 * invokes these builders lazily and keeps the results, so callers that go through its accessors
 * share one instance per row type.
 */
package com.rallato.clientapp.email.adapter

import android.view.ViewGroup
import com.rallato.clientapp.common.widget.checkview.CheckViewCheckBoxHolder
import com.rallato.clientapp.common.widget.checkview.ICheckViewData
import com.rallato.clientapp.email.R
import com.rallato.clientapp.email.detail.bean.EmailDetailWarpBean
import com.rallato.clientapp.email.list.bean.EmailCommonImageAndTextPopBean
import com.rallato.clientapp.email.list.bean.EmailListTitleBean
import com.rallato.clientapp.email.list.holder.EmailListBottomSignPopItemHolder
import com.rallato.clientapp.email.list.holder.EmailListHolder
import com.rallato.clientapp.email.list.holder.MailListTitleViewHolder
import com.rallato.clientapp.email.send.bean.EmailHintContractWrapBean
import com.rallato.clientapp.email.send.holder.EmailHintContractHolder
import com.rallato.clientapp.email.set.bean.EmailFrequencyBean
import com.rallato.clientapp.email.set.holder.EmailFrequencyHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * The class holds no state of its own; it only groups the nested metadata objects and the
 * companion.
 */
class EmailAdapterHolders {

    /**
     * Binds EmailListTitleBean rows to the title layout. The trailing "email" is the optional tag
     * argument, which only the first three metas in this class pass.
     */
    object EmailListTitleMetaData : () -> HolderMetaData<EmailListTitleBean, MailListTitleViewHolder> {
        override fun invoke(): HolderMetaData<EmailListTitleBean, MailListTitleViewHolder> {
            return HolderMetaData(
                EmailListTitleBean::class.java,
                R.layout.holder_email_list_title,
                EmailListTitleHolderFactory,
                "email"//自定义tag
            )
        }

        object EmailListTitleHolderFactory : (ViewGroup, Int) -> MailListTitleViewHolder {
            override fun invoke(parent: ViewGroup, viewType: Int): MailListTitleViewHolder {
                // viewType is not used here; the title holder is built from the parent alone.
                return MailListTitleViewHolder(parent)
            }
        }
    }

    /**
     * Binds EmailDetailWarpBean rows to the list item layout; the companion caches one instance of
     * this as listMeta.
     */
    object EmailListMetaData : () -> HolderMetaData<EmailDetailWarpBean, EmailListHolder> {
        override fun invoke(): HolderMetaData<EmailDetailWarpBean, EmailListHolder> {
            return HolderMetaData(
                EmailDetailWarpBean::class.java,
                R.layout.holder_email_list_item,
                EmailListHolderFactory,
                "email"
            )
        }

        object EmailListHolderFactory : (ViewGroup, Int) -> EmailListHolder {
            override fun invoke(parent: ViewGroup, viewType: Int): EmailListHolder {
                // Unlike the title factory, this one forwards viewType to the holder.
                return EmailListHolder(parent, viewType)
            }
        }
    }

    /**
     * The bean type is the ICheckViewData interface rather than a concrete bean class, so any row
     * data implementing it maps to this checkbox layout.
     */
    object CheckViewCheckBoxMetaData : () -> HolderMetaData<ICheckViewData, CheckViewCheckBoxHolder> {
        override fun invoke(): HolderMetaData<ICheckViewData, CheckViewCheckBoxHolder> {
            return HolderMetaData(
                ICheckViewData::class.java,
                R.layout.holder_checkview_checkbox_left_mriginlr32,
                CheckViewCheckBoxHolderFactory,
                "email"
            )
        }

        object CheckViewCheckBoxHolderFactory : (ViewGroup, Int) -> CheckViewCheckBoxHolder {
            override fun invoke(parent: ViewGroup, viewType: Int): CheckViewCheckBoxHolder {
                // Each call invokes EmailListMetaData again and hands the checkbox holder that
                // freshly built meta, not the companion's cached listMeta.
                return CheckViewCheckBoxHolder(EmailListMetaData(), parent, viewType)
            }
        }
    }

    /**
     * This meta and the two after it pass no tag, so HolderMetaData gets only the bean class,
     * layout and factory.
     */
    object EmailListBottomSignPopMetaData : () -> HolderMetaData<EmailCommonImageAndTextPopBean, EmailListBottomSignPopItemHolder> {
        override fun invoke(): HolderMetaData<EmailCommonImageAndTextPopBean, EmailListBottomSignPopItemHolder> {
            return HolderMetaData(
                EmailCommonImageAndTextPopBean::class.java,
                R.layout.holder_email_list_bottom_sign,
                EmailListBottomSignPopHolderFactory
            )
        }

        object EmailListBottomSignPopHolderFactory : (ViewGroup, Int) -> EmailListBottomSignPopItemHolder {
            override fun invoke(parent: ViewGroup, viewType: Int): EmailListBottomSignPopItemHolder {
                return EmailListBottomSignPopItemHolder(parent, viewType)
            }
        }
    }

    /**
     * Binds EmailHintContractWrapBean rows to the hint contract item layout; the companion caches
     * it as hintContractMeta.
     */
    object EmailHintContractMetaData : () -> HolderMetaData<EmailHintContractWrapBean, EmailHintContractHolder> {
        override fun invoke(): HolderMetaData<EmailHintContractWrapBean, EmailHintContractHolder> {
            return HolderMetaData(
                EmailHintContractWrapBean::class.java,
                R.layout.holder_email_hint_contract_item,
                EmailHintContractHolderFactory
            )
        }

        object EmailHintContractHolderFactory : (ViewGroup, Int) -> EmailHintContractHolder {
            override fun invoke(parent: ViewGroup, viewType: Int): EmailHintContractHolder {
                return EmailHintContractHolder(parent, viewType)
            }
        }
    }

    /**
     * Binds EmailFrequencyBean rows to the frequency item layout. The companion keeps no cached
     * copy of it, so callers invoke the object directly and get a new HolderMetaData each time.
     */
    object EmailFrequencyMetaData : () -> HolderMetaData<EmailFrequencyBean, EmailFrequencyHolder> {
        override fun invoke(): HolderMetaData<EmailFrequencyBean, EmailFrequencyHolder> {
            return HolderMetaData(
                EmailFrequencyBean::class.java,
                R.layout.holder_email_frequency_item,
                EmailFrequencyHolderFactory
            )
        }

        object EmailFrequencyHolderFactory : (ViewGroup, Int) -> EmailFrequencyHolder {
            override fun invoke(parent: ViewGroup, viewType: Int): EmailFrequencyHolder {
                return EmailFrequencyHolder(parent, viewType)
            }
        }
    }

    /** The metas the mail beans ask for; each is made once, so a list registers its row type once. */
    companion object {
        /**
         * by lazy runs each builder on first read, synchronized by default, and returns that same
         * object on every later read.
         */
        private val listMeta by lazy { EmailListMetaData() }
        private val hintContractMeta by lazy { EmailHintContractMetaData() }
        private val accountMeta by lazy { EmailAccountMeta() }
        private val fileMeta by lazy { EmailFileMeta() }
        private val checkMeta by lazy { CheckViewCheckBoxMetaData() }
        private val contract by lazy { EmailContractMeta() }

        fun listMetaData() = listMeta

        fun emailHintContractMetaData() = hintContractMeta

        /** Account rows; the holder itself tells a settings row (isSet) from a list row. */
        fun accountHolder() = accountMeta

        /**
         * Returns the same cached accountMeta as accountHolder, so settings and list callers share
         * one instance.
         */
        fun accountSetHolder() = accountMeta

        fun fileMetaData() = fileMeta

        /**
         * Returns the cached checkbox meta, which is built once even though its factory builds a
         * new list meta for every holder it creates.
         */
        fun checkViewCheckBoxMetaData() = checkMeta

        /**
         * Returns the lazily built contract meta held in the contract field.
         */
        fun contractMeta() = contract
    }
}
