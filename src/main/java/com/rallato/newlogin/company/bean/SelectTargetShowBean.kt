/*
 * Wraps either a chosen member or a default image resource as a stripe row drawn by the
 * selected-member holder. Every click is passed to the lambda the caller supplies.
 */
package com.rallato.newlogin.company.bean

import android.content.Context
import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.common.select.CommonSelectBean
import com.rallato.clientapp.common.widget.itemview.StripeViewHolder
import com.rallato.clientapp.vendor.utils.AvatarUtils
import com.rallato.newlogin.MemberHolderMetaData
import com.rallato.newlogin.company.viewholder.SelectedMemberViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * @Desc : 选中成员展示的bean
 */
class SelectTargetShowBean(val itemClickAction: (context: Context) -> Unit) : IApiBean,
    StripeViewHolder.IStripeData {

    var commonSelectBean: CommonSelectBean? = null
    override var defaultResId: Int = 0


    /**
     * Member form: defaultResId stays 0, so the head data come from the bean.
     */
    constructor(commonSelectBean: CommonSelectBean, itemClickAction: (context: Context) -> Unit) : this(
        itemClickAction
    ) {
        this.commonSelectBean = commonSelectBean
    }

    /**
     * Resource form: commonSelectBean stays null, so headUrl reads as an empty string.
     */
    constructor(defaultResId: Int, itemClickAction: (context: Context) -> Unit) : this(
        itemClickAction
    ) {
        this.defaultResId = defaultResId
    }

    /**
     * The getter ignores the backing field and reads the bean on each access, falling back to an
     * empty string when the bean is null.
     */
    override var headUrl: String = ""
        get() = commonSelectBean?.headUrl ?: ""

    override var headTvStr: String = ""
        get() = AvatarUtils.generate(commonSelectBean?.name)

    /**
     * These text fields are not taken from the bean and stay empty unless a caller assigns them.
     */
    override var titleTextStr: CharSequence = ""
    override var subTitleStr: CharSequence = ""
    override var secondTitleStr: String = ""

    override val holderMetaData: HolderMetaData<StripeViewHolder.IStripeData, SelectedMemberViewHolder> =
        MemberHolderMetaData.selectedMemberMetaData

    override fun clickAction(context: Context) {
        itemClickAction.invoke(context)
    }

}
