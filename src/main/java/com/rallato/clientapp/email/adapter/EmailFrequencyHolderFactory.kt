/*
 * Only a factory is declared here, with no HolderMetaData: invoking it with a parent and a view
 * type returns a new EmailFrequencyHolder for the fetch-frequency options.
 */
package com.rallato.clientapp.email.adapter

import android.view.ViewGroup
import com.rallato.clientapp.email.set.holder.EmailFrequencyHolder

/**
 * 邮箱收取频率选项
 */
internal object EmailFrequencyHolderFactory : (ViewGroup, Int) -> EmailFrequencyHolder {

    override fun invoke(parent: ViewGroup, viewType: Int): EmailFrequencyHolder =
        EmailFrequencyHolder(parent, viewType)
}
