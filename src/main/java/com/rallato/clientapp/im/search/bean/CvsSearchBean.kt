/*
 * Represents one session message as a search-result row, giving its list holder the contact
 * avatar, names, send time and content. Highlighted text arrives through highlight. Every contact
 * lookup passes the session hook as the resolver when it implements MsgInfo.ContactResolver, and
 * null otherwise.
 */
package com.rallato.clientapp.im.search.bean

import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.common.api.bean.Highlighter as SpanColor
import com.rallato.clientapp.im.CvsSearchListHolderSpec
import com.rallato.clientapp.im.common.UserNameUtil
import com.rallato.clientapp.im.search.single.holder.CvsSearchListHolder
import com.rallato.clientapp.qim.api.msg.bean.MsgInfo
import com.rallato.clientapp.qim.api.session.bean.QSessionInfo
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * @description: 会话消息搜索结果
 *
 */
data class CvsSearchBean(val qMsgInfo: MsgInfo,
                         val qSessionInfo: QSessionInfo
): IApiBean, HolderBean, SpanColor {

    /**
     * Created on first access and then reused for this row.
     */
    override val holderMetaData:HolderMetaData<CvsSearchBean, CvsSearchListHolder> by lazy { CvsSearchListHolderSpec() }

    /**
     * Stays empty until highlight runs. Because it is declared in the body, the data class equals,
     * hashCode and copy ignore it, and a copy starts empty again.
     */
    var contentValue: CharSequence = ""

    override fun highlight(transform: (charSequence: CharSequence) -> CharSequence) {
        // Recomputes from the raw message content on each call, so repeated highlighting replaces
        // the earlier result instead of stacking on it.
        contentValue = transform(qMsgInfo.getContent())
    }

    /**
     * 头像链接
     */
    fun faceImageUrl(): String? {
         // If the session hook is not a ContactResolver, the cast gives null and that null is
         // passed on as the resolver.
         return qMsgInfo.resolveContact(qSessionInfo, qSessionInfo.hook as? MsgInfo.ContactResolver)?.headPortrait
    }

    /**
     * 昵称
     */
    fun name(): String {
        // Each call resolves the contact again. name passes it to displayNameWithAlias, while
        // lastName passes the same contact to displayName.
        return UserNameUtil.displayNameWithAlias(qMsgInfo.resolveContact(qSessionInfo, qSessionInfo.hook as? MsgInfo.ContactResolver))
    }

    fun lastName(): String {
        return UserNameUtil.displayName(qMsgInfo.resolveContact(qSessionInfo, qSessionInfo.hook as? MsgInfo.ContactResolver))
    }

    /**
     * 时间
     */
    fun time():Long{
        // Returns the message's send time unchanged, with no unit conversion.
        return qMsgInfo.getSendTime()
    }
}
