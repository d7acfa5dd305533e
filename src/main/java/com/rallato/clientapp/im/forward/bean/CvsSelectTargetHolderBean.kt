/*
 * Maps a conversation to row data the same way as the forward bean and adds check state, so each
 * row can be picked in a checkbox list.
 */
package com.rallato.clientapp.im.forward.bean

import android.content.Context
import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.widget.checkview.CheckViewCheckBoxHolder
import com.rallato.clientapp.common.widget.checkview.ICheckViewData
import com.rallato.clientapp.common.widget.itemview.StripeViewHolder
import com.rallato.clientapp.im.ChatHolderFactory
import com.rallato.clientapp.im.conversation.bean.CvsListBean
import com.rallato.clientapp.vendor.utils.AvatarUtils
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 聊天会话列表的数据源
 */
class CvsSelectTargetHolderBean(
    var cvsListBean: CvsListBean
): IApiBean, HolderBean, StripeViewHolder.IStripeData, ICheckViewData {
    /**
     * These are plain stored flags: a new bean starts unchecked and enabled, and assignments
     * persist, unlike the derived getters below.
     */
    override var cvhChecked: Boolean = false
    override var cvhEnable: Boolean = true
    /**
     * This is recomputed from cvsListBean on each read, so the initial empty string is never
     * returned.
     */
    override var headUrl: String = ""
        get() = cvsListBean.faceImgUrl()
    override var defaultResId: Int = 0
    override var headTvStr: String = ""
        get() = AvatarUtils.AvatarTextGenerator.avatarText(cvsListBean.getLastTwoName())
    /**
     * For a group the subtitle is forced empty, while any other conversation pairs getFullName()
     * with getExternalContactCompanyLabelWithoutAt().
     */
    override var titleTextStr: CharSequence = ""
        get() = if (cvsListBean.isGroup()) cvsListBean.groupNameAndMembers() else cvsListBean.getFullName()
    override var secondTitleStr: String = ""
    override var subTitleStr: CharSequence = ""
        get() = if (cvsListBean.isGroup()) "" else cvsListBean.getExternalContactCompanyLabelWithoutAt()

    /**
     * Binds to CheckViewCheckBoxHolder rather than StripeViewHolder, and each bean builds its own
     * metadata instance.
     */
    override val holderMetaData: HolderMetaData<ICheckViewData, CheckViewCheckBoxHolder> = ChatHolderFactory.CheckViewCheckBoxMeta()

    override fun clickAction(context: Context) {
    }
}
