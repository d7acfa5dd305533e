/*
 * Holds one frequently used contact returned by an API and adapts it for two roles: a selectable
 * person in the shared person picker and a row in a striped list. The common* accessors map its
 * fields onto the picker's contract, taking company name and id from the logged-in session rather
 * than from the contact. The display properties are computed getters that never read their backing
 * fields, so assigning them has no visible effect. status drives the disabled state, the avatar
 * choice and title styling, and clickAction opens the user detail screen.
 */
package com.rallato.clientapp.org.home.bean

import android.content.Context
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.widget.itemview.StripeViewHolder
import com.rallato.clientapp.common.widget.itemview.commonOrgItemMetaLeft30Data
import com.rallato.clientapp.org.R
import com.rallato.clientapp.vendor.utils.AvatarUtils
import com.rallato.clientapp.vendor.utils.UtilStringJava
import com.rallato.greendao.temp_org.CommonSelectPersonBean
import com.rallato.library.LibraryApplication
import com.rallato.newlogin.api.IQzdLoginHelperProvider
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

class FrequentContactBean : IApiBean, StripeViewHolder.IStripeData, CommonSelectPersonBean {

    // 账号
    var account: String? = null

    // 唯一标识
    var identifier: String? = null

    // 用户名
    var username: String? = null

    // 头像
    var headPortrait: String? = null

    // 手机号
    var phone: String? = null

    // 邮箱
    var email: String? = null

    // 工作邮箱
    var workEmail: String? = null

    var jobNumber: String? = null
    // 职务id
    var positionId: String? = null
    // 职务名称
    var positionName: String? = null
    // 代任职务id
    var deputyPositionId: String? = null
    // 代任职务名称
    var deputyPositionName: String? = null
    var friendFlag: Int? = null

    // 主要人
    var principal: Int? = null

    val status: Int = 0

    var statusToCompany: Int? = null

    override var commonSessionId: String? = null

    // 登陆用户的id
    var loginUserIdentifier: String? = null

    override var isHideNickname: Boolean = false
    // 昵称
    var nickname: String? = null
    // 是否选中
    override var singleSelected: Boolean = false
    // 是否禁用
    override var commonUnEnable: Boolean = false
        get() {
            // Reads as disabled when the contact has quit, the stored flag is set, it is not
            // activated, or commonUnUse is set, so assigning false cannot enable an entry that
            // another condition disables.
            return if (commonQuit() || field || !commonActivation() || commonUnUse) {
                true
            } else false
        }
    // 是否开启会话
    override var commonIsSession = false
    // 是否是外部联系人
    override fun commonIsOutContact(): Boolean {
        return false
    }

    // 选中
    override var commonSelected: Boolean = false
    // 已选列表中是否被删除
    override var isDeletedSelected: Boolean = false

    override var commonUuId: String? = null

    override fun commonNickname(): String? {
        return nickname
    }

    override fun commonCompanyName(): String? {
        return IQzdLoginHelperProvider.getLoginHelperProvider().getCompanyName()
    }

    override fun commonCompanyId(): String? {
        return IQzdLoginHelperProvider.getLoginHelperProvider().getCompanyId()
    }

    override fun commonidentifier(): String? {
        return identifier
    }

    override fun commonHeadPortrait(): String? {
        return headPortrait
    }

    override fun commonPosition(): String? {
        return positionName
    }

    override fun commonUserName(): String? {
        return username
    }

    // 是否离职
    override fun commonQuit(): Boolean {
        return false
    }

    // 是否启用  0为启用，1为停用
    override fun commonActivation(): Boolean {
        // Only status 0 counts as enabled, so status 1 makes commonUnEnable true.
        return status == 0
    }

    override var commonUnUse: Boolean = false

    override var headUrl: String = ""
        get() {
            // An empty string means there is no remote avatar, and status 1 hides the photo even
            // when headPortrait is set: status 1 with a URL still returns "".
            return if (headPortrait.isNullOrEmpty() || status == 1) {
                ""
            } else headPortrait!!
        }

    override var defaultResId: Int = 0
        get() {
            // Status 1 gives the inactive icon. Otherwise a non-empty headUrl gives the default
            // head icon and no URL gives 0, so status 0 with a null headPortrait returns 0.
            if (status == 1) {
                return R.mipmap.common_inactive
            }
            return if (headUrl.isNotEmpty()) {
                R.mipmap.common_icon_head_defult
            } else 0
        }

    override var headTvStr: String = ""
        get() {
            // Falls back from username to nickname to "--", and a null result from
            // AvatarUtils.generate also moves on to the next source.
            return username?.let { AvatarUtils.generate(it) }
                ?: nickname?.let { AvatarUtils.generate(it) }
                ?: "--"
        }

    override var titleTextStr: CharSequence = ""
        get() {
            val name: String = username ?: nickname ?: ""
            // For inactive contacts the name is passed through UtilStringJava.getString with the
            // common_999 color resource; active contacts get the plain name.
            if (status == 1) {
                return UtilStringJava.getString(LibraryApplication.app, name, name, R.color.common_999)
            }
            return name
        }

    /**
     * 副标题
     */
    override var subTitleStr: CharSequence = ""

    override var secondTitleStr: String = ""
        get() {
            if (positionName.isNullOrEmpty()) {
                return ""
            } else {
                return positionName!!
            }
        }

    override fun clickAction(context: Context) {
        // Passes null as the second argument and the logged-in company id rather than any id
        // stored on the contact.
        QzdRouterHelper.openUserDetail(context, null, identifier, IQzdLoginHelperProvider.getLoginHelperProvider().getCompanyId())
    }

    override val holderMetaData: HolderMetaData<StripeViewHolder.IStripeData, StripeViewHolder> =
        commonOrgItemMetaLeft30Data
}
