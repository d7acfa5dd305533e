/*
 * Wraps one group search result so a common list item can draw it. The avatar comes from the group
 * icon URL when there is one. Otherwise comHandleFace returns false, and comHandleTitleTextBt
 * fills the title-text view with characters derived from getLastTwoName on a coloured drawable.
 * The two handlers always answer oppositely for the same URL. highlight must run before the title
 * or the "包含：" row have text, because it stores the transformed member and group names that
 * comTitle and comKVList read later.
 */
package com.rallato.clientapp.im.search.bean

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.common.api.bean.Highlighter as SpanColor
import com.rallato.clientapp.common.widget.itemview.CommonItemHolder
import com.rallato.clientapp.common.widget.simple.CommonKVHolder
import com.rallato.clientapp.im.HomeSearchItemFactory
import com.rallato.clientapp.im.R
import com.rallato.clientapp.im.common.UserNameUtil
import com.rallato.clientapp.qim.ApiHolder
import com.rallato.clientapp.qim.api.common.bean.SessionType
import com.rallato.clientapp.qim.api.group.bean.QGroupSearchInfo
import com.rallato.clientapp.qim.api.group.common.MemberIdentity
import com.rallato.clientapp.vendor.utils.AvatarUtils
import com.rallato.clientapp.vendor.utils.ImageLoadUtils
import com.rallato.clientapp.vendor.utils.ImageUtil
import com.rallato.clientapp.vendor.utils.StringUtils
import com.rallato.library.LibraryApplication
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

class GroupSearchBean(var qSessionInfo: QGroupSearchInfo): IApiBean, CommonItemHolder.ICommonData, HolderBean,
    SpanColor {
    /**
     * Holds the transformed display name of the first matched member; while it is blank, comKVList
     * returns no row.
     */
    private var includeName: CharSequence = ""

    /**
     * Holds the transformed group name; comTitle builds its default text from it.
     */
    private var includeSessionName: CharSequence = ""

    override var isShowBottomLine = true
    override var defaultResId: Int? = null

    /**
     * Each bean builds its own HomeSearchItemFactory when it is created.
     */
    override val holderMetaData: HolderMetaData<CommonItemHolder.ICommonData, CommonItemHolder> =
        HomeSearchItemFactory()

    /**
     * For a normal single chat the other user's display name is used, otherwise the group name.
     */
    fun getLastTwoName(): String {
        if (qSessionInfo.getqGroupInfo().conversationTypeEnum == SessionType.Single && qSessionInfo.getqGroupInfo().groupBusiTypeEnum == MemberIdentity.Normal) {
            // splitSingleUserId may yield null; the null then passes straight to displayName
            // without a user lookup.
            val target = SessionType.splitSingleUserId(qSessionInfo.getqGroupInfo().groupId)
            val name = target?.let { ApiHolder.userApi.getUserInfo(it.userId, it.companyId) }
            return UserNameUtil.displayName(name)
        }
        return qSessionInfo.getqGroupInfo().name
    }

    override fun comHandleFace(imageView: ImageView): Boolean {
        // The same blank check appears in comHandleTitleTextBt, so exactly one of the two handlers
        // reports that it handled the view.
        if (StringUtils.isBlankOrNull(getGroupFaceUrl())) {
            return false
        }
        ImageLoadUtils.loadAvatarWithPlaceholder(imageView.context, getGroupFaceUrl(), imageView)
        return true
    }

    override fun comHandleTitleTextBt(textView: TextView?): Boolean {
        if (StringUtils.isBlankOrNull(getGroupFaceUrl())) {
            textView?.text = AvatarUtils.instance.getCharacter(getLastTwoName())
            textView?.setTextColor(Color.parseColor("#FFFFFF"))
            textView?.background = ImageUtil.getFactory().getColorDrawable(LibraryApplication.app.resources.getColor(R.color.common_3e59cc), 10f)
            return true
        }
        return false
    }

    // An explicitly set title wins; otherwise the session name followed by the member count
    override var comTitle: CharSequence = ""
        get() {
            if (field.length > 0) {
                return field
            }
            // For example, with includeSessionName "Team" and memCount 5, this gives "Team"
            // followed by " (5人)". "(5人)" is passed separately to highlightBoldFirst with the
            // common_999 colour and common_24 size.
            return SpannableStringBuilder(includeSessionName)
                .append(
                    StringUtils.highlightBoldFirst(
                        LibraryApplication.app,
                        " (${memberNum()}人)", "(${memberNum()}人)", R.color.common_999, R.dimen.common_24))
        }

    override fun comKVList(): List<CommonKVHolder.ICommonKVData>? {
        // A blank included name gives an empty list rather than null, so callers can iterate
        // without a null check.
        return if (StringUtils.isBlankOrNull(includeName.toString())) {
            ArrayList()
        } else mutableListOf<CommonKVHolder.ICommonKVData>(CommonKVHolder.CommonKVData("包含：" to includeName, handleViewFun = kvHandleViewFun))
    }

    /**
     * Styles both cells at 12 with colour #999999 and splits the row width 1:6 between key and
     * value. The casts assume both views sit in a LinearLayout.
     */
    private val kvHandleViewFun: (keyTextView: TextView, valueTextView: TextView) -> Boolean = { key, value ->
        key.textSize = 12f
        key.setTextColor(Color.parseColor("#999999"))
        value.textSize = 12f
        value.setTextColor(Color.parseColor("#999999"))
        (key.layoutParams as LinearLayout.LayoutParams).weight = 1f
        (value.layoutParams as LinearLayout.LayoutParams).weight = 6f
        true
    }

    private fun memberNum(): Int {
        // Reads the count on each call, so the title reflects the current member count whenever it
        // is rebuilt.
        return qSessionInfo.getqGroupInfo().memCount
    }

    override fun highlight(transform: (CharSequence) -> CharSequence) {
        // A group matched by its name alone has no matched member (null or an empty list) and no
        // "包含：" row. Both fields stay empty until this runs, so title and key-value row have no
        // content before the first highlight.
        includeName = transform(UserNameUtil.displayNameWithAlias(qSessionInfo.getqGroupMemberInfos()?.firstOrNull()))
        // Unlike getLastTwoName, this always uses the group's own name, even for single chats.
        includeSessionName = transform(getSessionName())
    }

    private fun getSessionName(): String {
        return qSessionInfo.getqGroupInfo().name
    }

    private fun getGroupFaceUrl(): String? {
        return qSessionInfo.getqGroupInfo().icon
    }
}
