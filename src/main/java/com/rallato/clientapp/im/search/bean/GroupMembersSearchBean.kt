/*
 * Adapts a nullable group member and a search key into a common list-item row for member search
 * results. The title comes from includeName, which highlight() fills and the comTitle getter may
 * replace, so the order of calls decides which text is shown. The avatar loads from the member's
 * head-portrait URL.
 */
package com.rallato.clientapp.im.search.bean

import android.widget.ImageView
import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.common.api.bean.Highlighter as SpanColor
import com.rallato.clientapp.common.widget.itemview.CommonItemHolder
import com.rallato.clientapp.im.GroupMembersSearchItemFactory
import com.rallato.clientapp.im.R
import com.rallato.clientapp.im.common.UserNameUtil
import com.rallato.clientapp.qim.api.group.bean.QGroupMemberInfo
import com.rallato.clientapp.vendor.utils.ImageLoadUtils
import com.rallato.clientapp.vendor.utils.StringUtils
import com.rallato.library.LibraryApplication
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

class GroupMembersSearchBean(
    var qGroupMemberSearchInfo: QGroupMemberInfo?,val searchKey: String?
) : IApiBean, CommonItemHolder.ICommonData , HolderBean, SpanColor {
    override val holderMetaData: HolderMetaData<CommonItemHolder.ICommonData, CommonItemHolder>
            = GroupMembersSearchItemFactory()

    override var defaultResId: Int? = null
    // Without an explicit title, shows "userName (nickName)" with the search key highlighted
    override var comTitle: CharSequence = ""
        get() {
            return if (field.isNotEmpty()) {
                field
            } else {
                // When both names are present, the title is rebuilt on every read and replaces any
                // value highlight() stored. For example, username "Ann" and nickname "A" give "Ann
                // (A)", with the " (A)" suffix and the search key each styled by their own
                // resources.
                if (StringUtils.bothNotBlank(userName, nickName)) {
                    includeName=StringUtils.highlightDual( LibraryApplication.app,"$userName ($nickName)", " ($nickName)", R.color.common_999, LibraryApplication.app.resources.getDimensionPixelSize(R.dimen.common_24),  searchKey,R.color.common_3e59cc)
                }
                // If either name is blank or the member is null, this returns whatever highlight()
                // last stored, or an empty string if it was never called.
                return includeName
            }
        }
    override var isShowBottomLine: Boolean = true

    /**
     * The comTitle getter and highlight() share this field, which holds the last title either of
     * them built.
     */
    private var includeName: CharSequence = ""

    private val nickName: String?
        get() = qGroupMemberSearchInfo?.nickName

    private val userName: String?
        get() = qGroupMemberSearchInfo?.username

    private val groupMemberFaceUrl: String?
        get() = qGroupMemberSearchInfo?.headPortrait

    override fun comHandleFace(imageView: ImageView): Boolean {
        ImageLoadUtils.loadAvatarWithPlaceholder(imageView.context , groupMemberFaceUrl, imageView)
        return true
    }

    /**
     * The transform receives the alias-aware display name, not the "userName (nickName)" form that
     * comTitle builds.
     */
    override fun highlight(transform: (CharSequence) -> CharSequence) {
     includeName=transform(UserNameUtil.displayNameWithAlias(qGroupMemberSearchInfo))
    }
}
