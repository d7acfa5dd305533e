/*
 * Declares three lazily built view-holder descriptors, each binding IStripeData items to a holder
 * class and tagging it with the "login" group. Each lazy block runs on first access and the same
 * instance is returned afterwards. They differ in holder class and in whether a layout resource is
 * given.
 */
package com.rallato.newlogin

import com.rallato.clientapp.common.widget.itemview.StripeViewHolder
import com.rallato.newlogin.company.viewholder.AddMemberViewHolder
import com.rallato.newlogin.company.viewholder.SelectedMemberViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

object MemberHolderMetaData {

/**
 * layoutId is 0 and the creator ignores the layout argument, so StripeViewHolder is built from the
 * parent alone.
 */
val commonItemMetaData: HolderMetaData<StripeViewHolder.IStripeData, StripeViewHolder> by lazy {
    HolderMetaData(
        StripeViewHolder.IStripeData::class.java,
        layoutId = 0,
        creater = { parent, _ ->
            StripeViewHolder(
                parent
            )
        },
            groups = *arrayOf("login")
    )
}

/**
 * The creator forwards the layout id it receives, here the add-member layout, to
 * AddMemberViewHolder.
 */
val addMemberMetaData: HolderMetaData<StripeViewHolder.IStripeData, AddMemberViewHolder> by lazy {
    HolderMetaData(
        StripeViewHolder.IStripeData::class.java,
        layoutId = R.layout.view_holder_add_member_layout,
        creater = { parent, itemLayoutId ->
            AddMemberViewHolder(
                parent,
                itemLayoutId
            )
        },
        groups = *arrayOf("login")
    )
}

/**
 * Same shape as the add-member entry, but with the selected-member layout and holder.
 */
val selectedMemberMetaData: HolderMetaData<StripeViewHolder.IStripeData, SelectedMemberViewHolder> by lazy {
    HolderMetaData(
        StripeViewHolder.IStripeData::class.java,
        layoutId = R.layout.view_holder_select_member_layout,
        creater = { parent, itemLayoutId ->
            SelectedMemberViewHolder(
                parent,
                itemLayoutId
            )
        },
            groups = *arrayOf("login")
    )
}
}
