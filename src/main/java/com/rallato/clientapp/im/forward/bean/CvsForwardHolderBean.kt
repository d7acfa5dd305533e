/*
 * Adapts a CvsListBean into row data for a stripe-style list item, recomputing avatar, title and
 * subtitle from the wrapped conversation on every read.
 */
package com.rallato.clientapp.im.forward.bean

import android.content.Context
import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.widget.itemview.StripeViewHolder
import com.rallato.clientapp.im.StripeHolderSpec
import com.rallato.clientapp.im.conversation.bean.CvsListBean
import com.rallato.clientapp.vendor.utils.AvatarUtils
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 聊天会话列表的数据源
 */
class CvsForwardHolderBean(
    var cvsListBean: CvsListBean
): IApiBean, HolderBean, StripeViewHolder.IStripeData {
    /**
     * Each overridden getter here ignores its backing field, so values follow cvsListBean even
     * after it is reassigned, and assigning a value changes nothing that is read back.
     */
    override var headUrl: String = ""
        get() = cvsListBean.faceImgUrl()
    override var defaultResId: Int = 0
    override var headTvStr: String = ""
        get() = AvatarUtils.AvatarTextGenerator.avatarText(cvsListBean.getLastTwoName())
    /**
     * Groups show groupNameAndMembers() with an empty subtitle, while other conversations show
     * getFullName() over getExternalContactCompanyLabelWithoutAt().
     */
    override var titleTextStr: CharSequence = ""
        get() = if (cvsListBean.isGroup()) cvsListBean.groupNameAndMembers() else cvsListBean.getFullName()
    override var secondTitleStr: String = ""
    override var subTitleStr: CharSequence = ""
        get() = if (cvsListBean.isGroup()) "" else cvsListBean.getExternalContactCompanyLabelWithoutAt()

    override val holderMetaData: HolderMetaData<StripeViewHolder.IStripeData, StripeViewHolder> = StripeHolderSpec()

    override fun clickAction(context: Context) {
    }
}
