/*
 * Turns a QSessionInfo into a search-result row. The title is built from a highlighted session
 * name; for non-single sessions that are not a staff type, a grey member count is added. The
 * avatar is the session icon when there is one, otherwise a text badge. highlight must run before
 * comTitle or the badge are read, because both use includeSessionName, which starts empty.
 */
package com.rallato.clientapp.im.search.contact.bean

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.widget.ImageView
import android.widget.TextView
import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.common.api.bean.Highlighter as SpanColor
import com.rallato.clientapp.common.widget.itemview.CommonItemHolder
import com.rallato.clientapp.im.HomeSearchItemFactory
import com.rallato.clientapp.im.R
import com.rallato.clientapp.im.RoleBusiTypeUtil
import com.rallato.clientapp.im.common.UserNameUtil
import com.rallato.clientapp.qim.ApiHolder
import com.rallato.clientapp.qim.api.common.bean.SessionType
import com.rallato.clientapp.qim.api.group.common.MemberIdentity
import com.rallato.clientapp.qim.api.session.bean.QSessionInfo
import com.rallato.clientapp.vendor.utils.AvatarUtils
import com.rallato.clientapp.vendor.utils.ImageLoadUtils
import com.rallato.clientapp.vendor.utils.ImageUtil
import com.rallato.clientapp.vendor.utils.StringUtils
import com.rallato.library.LibraryApplication
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * @desc:信息bean
 */

class ConstantBean(var qSessionInfo: QSessionInfo): IApiBean, CommonItemHolder.ICommonData, HolderBean, SpanColor {

    override var isShowBottomLine: Boolean = true
    override val holderMetaData: HolderMetaData<CommonItemHolder.ICommonData, CommonItemHolder> = HomeSearchItemFactory()
    override var defaultResId: Int? = null
    override var comTitle: CharSequence = ""
    get() {
        // A non-empty assigned title replaces the built one. The built title is never stored, so
        // it is rebuilt on every read while the field stays empty.
        return if (field.isNotEmpty()){
            field
        }else {
            val sb = SpannableStringBuilder()
            sb.append(includeSessionName)
            // For example, a group session with memCount 12 reads "name (12人)", with the count
            // part in common_999 color and common_24 size.
            if (qSessionInfo.conversationTypeEnum != SessionType.Single && !RoleBusiTypeUtil.isStaffType(qSessionInfo.groupBusiTypeEnum)) {
                sb.append(
                    StringUtils.highlightBoldFirst(
                        LibraryApplication.app,
                        " (${this.memberNum()}人)",
                        "(${this.memberNum()}人)",
                        R.color.common_999,
                        R.dimen.common_24
                    )
                )
            }

            sb
        }
    }
    set(value) {
        field = value
    }

    private var includeSessionName: CharSequence = ""

    private val sessionName:String
        get() {
            // Single chats with Normal identity take their name from user info, found by the user
            // and company ids split from sessionId. Every other session uses its own sessionName.
            return if (qSessionInfo.conversationTypeEnum == SessionType.Single && qSessionInfo.groupBusiTypeEnum == MemberIdentity.Normal) {
                val part = SessionType.splitSingleUserId(qSessionInfo.sessionId)
                // If sessionId cannot be split, null is passed to displayNameWithAlias.
                UserNameUtil.displayNameWithAlias(part?.let {
                    ApiHolder.userApi.getUserInfo(it.userId, it.companyId)
                })
            } else {
                qSessionInfo.sessionName
            }
        }

    private fun memberNum() = qSessionInfo.memCount

    override fun comHandleFace(imageView: ImageView): Boolean {
        // Returns false when there is no icon, so the holder falls back to the text badge from
        // comHandleTitleTextBt.
        return if (!StringUtils.isEmpty(qSessionInfo.icon)){
            ImageLoadUtils.loadAvatarWithPlaceholder(imageView.context, qSessionInfo.icon, imageView)
            true
        }else {
            false
        }
    }

    override fun comHandleTitleTextBt(textView: TextView?): Boolean {
        // Mirrors comHandleFace: it draws a white-on-blue rounded badge only when the icon is
        // empty.
        return  if (!StringUtils.isEmpty(qSessionInfo.icon)) {
            false
        } else {
            textView?.let {
                textView.text=AvatarUtils.textGenerator.avatarText(includeSessionName.toString())
                textView.setTextColor(Color.parseColor("#FFFFFF"))
                textView.background= ImageUtil.factory.createRoundDrawable(it.resources.getColor(R.color.common_3e59cc), 10f)
            }
            true
        }
    }

    override fun highlight(transform: (CharSequence) -> CharSequence) {
        // Stores the transformed name, which comTitle and the badge read later.
        includeSessionName= transform.invoke(sessionName)
    }

}
