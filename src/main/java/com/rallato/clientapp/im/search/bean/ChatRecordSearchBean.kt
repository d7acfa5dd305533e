/*
 * Wraps one chat session and its matching messages as a search result row for the common item
 * holder. Search code first calls highlight, which stores transformed copies of the session name
 * and, for a single match, of the message text. comTitle, comKVList and the avatar handlers then
 * read those fields. The avatar is either the session icon or, when there is no icon, a text badge
 * built from lastTwoName, so for the same session only one of comHandleFace and
 * comHandleTitleTextBt returns true.
 */
package com.rallato.clientapp.im.search.bean

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.rallato.clientapp.common.common.api.bean.Highlighter
import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.widget.itemview.CommonItemHolder
import com.rallato.clientapp.common.widget.simple.CommonKVHolder
import com.rallato.clientapp.im.HomeSearchItemFactory
import com.rallato.clientapp.im.R
import com.rallato.clientapp.im.RoleBusiTypeUtil
import com.rallato.clientapp.im.common.UserNameUtil
import com.rallato.clientapp.qim.ApiHolder
import com.rallato.clientapp.qim.api.common.bean.SessionType
import com.rallato.clientapp.qim.api.group.common.MemberIdentity
import com.rallato.clientapp.qim.api.msg.bean.MsgInfo
import com.rallato.clientapp.qim.api.session.bean.QSessionInfo
import com.rallato.clientapp.vendor.utils.AvatarUtils
import com.rallato.clientapp.vendor.utils.ImageLoadUtils
import com.rallato.clientapp.vendor.utils.ImageUtil
import com.rallato.clientapp.vendor.utils.StringUtils
import com.rallato.library.LibraryApplication
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataProvider

class ChatRecordSearchBean(val qSessionInfo: QSessionInfo, val qMsgInfos: List<MsgInfo>) : CommonItemHolder.ICommonData, HolderMetaDataProvider,
    Highlighter, IApiBean {
    /**
     * Shows the value side of each key-value row as small grey text. It zeroes the key's weight so
     * the value takes all remaining width, and the casts require both views to sit inside a
     * LinearLayout. Returns true on every call.
     */
    private val kvHandleViewFun = { key: TextView, value: TextView ->
        value.textSize = 12F
        value.setTextColor(Color.parseColor("#999999"))
        (key.layoutParams as LinearLayout.LayoutParams).weight = 0F
        (value.layoutParams as LinearLayout.LayoutParams).weight = 1F
        true
    }
    /**
     * Each bean creates its own factory, which tells the list which holder renders this data.
     */
    override val holderMetaData: HolderMetaData<CommonItemHolder.ICommonData, CommonItemHolder> = HomeSearchItemFactory()

    override var isShowBottomLine: Boolean = true

    override var comTitle: CharSequence = ""
        get() {
            // The backing field stays empty unless a caller assigns a title, so by default the
            // title is rebuilt on every read.
            if (field.isNotEmpty()) {
                return field
            }
            // Starts from the highlighted sessionName, which stays empty until highlight has run.
            val spannableStringBuilder = SpannableStringBuilder(sessionName)
            val sessionTypeEnum = qSessionInfo.conversationTypeEnum
            // The member count is appended only for group-style sessions that are not staff type;
            // for example, memCount 12 adds " (12人)" after the name.
            if (sessionTypeEnum != SessionType.Single && sessionTypeEnum != SessionType.FILE) {
                if (!RoleBusiTypeUtil.isStaffType(qSessionInfo.groupBusiTypeEnum)) {
                    spannableStringBuilder.append(
                        StringUtils.highlightBoldFirst(
                            LibraryApplication.app,
                            " (${memberNum}人)",
                            "(${memberNum}人)",
                            R.color.common_999,
                            R.dimen.common_24
                        )
                    )
                }
            }
            return spannableStringBuilder
        }

    override var defaultResId: Int? = null

    private val itemFaceUrl: String?
        get() = qSessionInfo.icon

    private val itemName: String?
        get() = qSessionInfo.sessionName

    val lastTwoName: String
        get() {
            // 消息用户会话 取用户昵称，其他取会话名字
            return if (qSessionInfo.conversationTypeEnum == SessionType.Single &&
                qSessionInfo.groupBusiTypeEnum == MemberIdentity.Normal
            ) {
                // 处理单聊
                val userIdPart = SessionType.splitSingleUserId(qSessionInfo.sessionId)
                // If the session id does not split into user and company ids, the user info is
                // null and is passed to displayName as null.
                val qUserInfo = userIdPart?.let { ApiHolder.userApi.getUserInfo(it.userId, it.companyId) }
                UserNameUtil.displayName(qUserInfo)
            } else {
                qSessionInfo.sessionName
            }
        }

    private val memberNum: Int
        get() {
            return qSessionInfo.memCount
        }

    var content: CharSequence = ""
    var sessionName: CharSequence = ""

    /**
     * 单条消息：该条消息内容
     * 多条消息：空
     */
    private val chatRecordContent: String
        get() {
            // With zero or several matches there is no single text to show, so comKVList shows a
            // count line instead.
            return if (qMsgInfos.size == 1) {
                qMsgInfos[0].content
            } else {
                ""
            }
        }

    override fun comHandleFace(imageView: ImageView): Boolean {
        // A blank or null icon returns false, which leaves the text badge from
        // comHandleTitleTextBt to be shown.
        return if (StringUtils.isBlankOrNull(itemFaceUrl)) {
            false
        } else {
            ImageLoadUtils.loadAvatarWithPlaceholder(imageView.context, itemFaceUrl, imageView)
            true
        }
    }

    override fun comHandleTitleTextBt(textView: TextView?): Boolean {
        return if (StringUtils.isBlankOrNull(itemFaceUrl)) {
            textView?.let {
                // The badge text is generated from lastTwoName, which for one-to-one chats with
                // Normal identity is the peer's display name.
                it.text = AvatarUtils.generator.generate(lastTwoName)
                it.setTextColor(Color.parseColor("#FFFFFF"))
                it.background = ImageUtil.factory.createRoundedBackground(
                    color = it.resources.getColor(R.color.common_3e59cc),
                    radius = 10f
                )
            }
            // Returns true even when textView is null, because a blank icon always selects the
            // badge path.
            true
        } else {
            false
        }
    }

    /**
     * One match shows its highlighted message text; any other count shows a summary line.
     */
    override fun comKVList(): List<CommonKVHolder.ICommonKVData> = if (qMsgInfos.size == 1) {
        // 单条消息展示消息内容
        listOf(
            CommonKVHolder.CommonKVData(
                "" to content, handleViewFun = kvHandleViewFun
            )
        )
    } else {
        // Counts above 1000 are capped in the label, so 1500 matches read "1000+条相关聊天记录" and 37
        // read "37条相关聊天记录". An empty list gives "0条相关聊天记录".
        listOf(
            CommonKVHolder.CommonKVData(
                "" to "${if (qMsgInfos.size > 1000) "1000+" else qMsgInfos.size}" + "条相关聊天记录", handleViewFun = kvHandleViewFun
            )
        )
    }

    /**
     * Must run before the row is bound, because comTitle and comKVList read only the transformed
     * content and sessionName fields.
     */
    override fun highlight(transform: (charSequence: CharSequence) -> CharSequence) {
        content = transform(chatRecordContent)
        sessionName = transform(itemName.toString())
    }
}
