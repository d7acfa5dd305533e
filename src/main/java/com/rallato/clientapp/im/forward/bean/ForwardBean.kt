/*
 * Turns one QSessionInfo into the data for a stripe-style list row, supplying its avatar, display
 * name, title and subtitle. The name, title and subtitle getters recompute from the session and
 * user lookups on every read. The one exception is the title: after a non-empty value is stored,
 * usually through highlight, that stored text is returned instead.
 */
package com.rallato.clientapp.im.forward.bean

import android.content.Context
import android.text.SpannableStringBuilder
import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.common.api.bean.Highlighter as SpanColor
import com.rallato.clientapp.common.widget.itemview.StripeViewHolder
import com.rallato.clientapp.common.widget.itemview.StripeViewHolder.IStripeData
import com.rallato.clientapp.im.StripeHolderSpec
import com.rallato.clientapp.im.R
import com.rallato.clientapp.im.RoleBusiTypeUtil
import com.rallato.clientapp.im.common.UserNameUtil
import com.rallato.clientapp.qim.ApiHolder
import com.rallato.clientapp.qim.api.common.bean.SessionType
import com.rallato.clientapp.qim.api.group.common.MemberIdentity
import com.rallato.clientapp.qim.api.session.bean.QSessionInfo
import com.rallato.clientapp.vendor.utils.StringUtils
import com.rallato.clientapp.vendor.utils.StringUtils2
import com.rallato.library.LibraryApplication
import com.rallato.newlogin.api.common.IBaseHelperProvide
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 会话列表的item数据
 */
class ForwardBean(
    var qSessionInfo: QSessionInfo,
) : IApiBean, IStripeData, SpanColor {

    /**
     * Binds this row data to the StripeHolderSpec view holder that renders it.
     */
    override val holderMetaData: HolderMetaData<IStripeData, StripeViewHolder> = StripeHolderSpec()

    /**
     * Copied once at construction, so assigning a new qSessionInfo later does not update it.
     */
    var identifier: String = qSessionInfo.sessionId

    /**
     * Copied at construction like identifier; single and file chats use it as their title.
     */
    var nickname: String = qSessionInfo.sessionName

    /**
     * 默认默认的头像
     */
    override var defaultResId: Int = 0

    /**
     * 头像
     */
    var headPortrait: String = qSessionInfo.icon

    /**
     * Holds the same session icon as headPortrait.
     */
    override var headUrl: String = qSessionInfo.icon

    //显示的名称
    override var headTvStr: String = ""
        get() {
            // Only single chats with Normal identity resolve the peer user's display name; every
            // other session shows sessionName. Assigned values are ignored because the getter
            // never reads the backing field.
            return if (qSessionInfo.conversationTypeEnum == SessionType.Single //单聊
                && qSessionInfo.groupBusiTypeEnum == MemberIdentity.Normal
            ) {
                // The session id is split into user and company ids; if that fails, user stays
                // null.
                val parseSingleUserId = SessionType.splitSingleUserId(qSessionInfo.sessionId)
                val user = parseSingleUserId?.let {
                    ApiHolder.userApi.getUserInfo(it.userId, it.companyId)
                }
                StringUtils2.safeString(UserNameUtil.displayName(user))
            } else {
                qSessionInfo.sessionName
            }
        }

    /**
     * 主要的文案显示
     */
    override var titleTextStr: CharSequence = ""
        get() {
            // A non-empty stored value, such as a highlighted title, takes priority over
            // recomputing.
            if (field.isNotEmpty()) return field
            return if (qSessionInfo.conversationTypeEnum == SessionType.Single || qSessionInfo.conversationTypeEnum == SessionType.FILE) {
                nickname
            } else {
                // Staff-type groups show no count; otherwise memCount 12 yields " (12人)", appended
                // in common_999 colour at common_24 size.
                val mem_count = if (RoleBusiTypeUtil.isStaffType(qSessionInfo.groupBusiTypeEnum)) "" else " (${qSessionInfo.memCount}人)"
                SpannableStringBuilder(qSessionInfo.sessionName).apply {
                    append(StringUtils.highlightFirstWithSize(LibraryApplication.app, mem_count, mem_count, R.color.common_999, R.dimen.common_24))
                }
            }
        }

    /**
     * 次要的文案显示
     */
    override var subTitleStr: CharSequence = ""
        get() {
            // For non-group sessions, a company name appears only when the peer's companyId
            // differs from the current one. The short name is preferred, then the full name, else
            // empty.
            return if (qSessionInfo.conversationTypeEnum == SessionType.Group) {
                ""
            } else {
                val splitSingleUserId = SessionType.splitSingleUserId(qSessionInfo.sessionId)
                val user = splitSingleUserId?.let {
                    ApiHolder.userApi.getUserInfo(it.userId, it.companyId)
                }
                if (IBaseHelperProvide.getInstance().getCompanyId() != user?.companyId) {
                    if (!StringUtils.isBlankOrNull(user?.company?.companySimpleName)) {
                        user?.company?.companySimpleName ?: ""
                    } else if (!StringUtils.isBlankOrNull(user?.company?.companyName)) {
                        user?.company?.companyName ?: ""
                    } else {
                        ""
                    }
                } else {
                    ""
                }
            }
        }

    override var secondTitleStr: String = ""

    override fun highlight(transform: (CharSequence) -> CharSequence) {
        titleTextStr = transform(titleTextStr)
    }

    override fun clickAction(context: Context) {
    }
}
