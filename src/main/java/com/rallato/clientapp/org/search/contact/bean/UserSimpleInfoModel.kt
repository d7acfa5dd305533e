/*
 * Holds one person from a contact search, either an external contact or a member, and feeds it to
 * the shared list row holder. The face and title-badge handlers split on whether headPortrait is
 * blank: a non-blank value loads the image, a blank one fills the title text view with text
 * generated from username. The row title falls back to a username-and-nickname string when
 * comTitle is empty. The single key-value line shows the company for contacts and the position for
 * members.
 */
package com.rallato.clientapp.org.search.contact.bean

import android.graphics.Color
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.common.api.bean.ListBean
import com.rallato.clientapp.common.widget.itemview.CommonItemHolder
import com.rallato.clientapp.common.widget.simple.CommonKVHolder
import com.rallato.clientapp.common.widget.simple.commonKVMetaTop5Data
import com.rallato.clientapp.org.R
import com.rallato.clientapp.common.widget.itemview.commonLeftImageTextMetaData
import com.rallato.clientapp.vendor.utils.AvatarUtils
import com.rallato.clientapp.vendor.utils.CheckUtils
import com.rallato.clientapp.vendor.utils.ImageLoadUtils
import com.rallato.clientapp.vendor.utils.ImageUtil
import com.rallato.library.LibraryApplication
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

class UserSimpleInfoModel : IApiBean, CommonItemHolder.ICommonData {


    override var defaultResId: Int? = null // 头像预设资源ID
    var identifier: String? = null// 唯一标识
    var isLinkCompany = false //是否是联系人 ture联系人 false成员
    var companyName: String? = null //公司名 ，联系人字段
    var positionName: String? = null// 职位名称
    var status: Int? = null// 状态
    var companyId: String? = null //  公司id
    var username: String? = null// 姓名
    var headPortrait: String? = null // 头像
    var nickname: String? = null //  昵称
    var phone: String? = null    // 手机号

    /**
     * Gives ListBean a concrete element type of this model.
     */
    class UserSimpleInfoWrapperBean : ListBean<UserSimpleInfoModel>()

    // ------------------ICommonData抽象接口 封装----------------------
    override var isShowBottomLine: Boolean = true

    /**
     * Every instance binds through commonLeftImageTextMetaData.
     */
    override val holderMetaData: HolderMetaData<*, *> =
        commonLeftImageTextMetaData

    /**
     * Returns true only after starting the load for a non-blank headPortrait. On false,
     * comHandleTitleTextBt covers exactly the opposite case.
     */
    override fun comHandleFace(imageView: ImageView): Boolean {
        if (!CheckUtils.isBlankOrNull(headPortrait)) {
            ImageLoadUtils.loadAvatarWithPlaceholder(imageView.context, headPortrait, imageView)
            return true
        }
        return false
    }

    /**
     * The result depends only on the blank check, so it returns true even when textView is null.
     */
    override fun comHandleTitleTextBt(textView: TextView?): Boolean {
        if (CheckUtils.isBlankOrNull(headPortrait)) {
            textView?.run {
                text = AvatarUtils.AvatarTextGenerator.generateText(this@UserSimpleInfoModel.username)
                setTextColor(Color.parseColor("#FFFFFF"))
                background = ImageUtil.factory.createRoundRectDrawable(resources.getColor(R.color.common_3e59cc), 10f)
            }
            return true
        }
        return false
    }

    override var comTitle: CharSequence = ""
        set(value) {
            field = value
        }
        get() {
            // A title assigned from outside wins, and assigning "" brings back the computed one.
            // For example, username "Li" and nickname "Lee" pass "Li (Lee)" and " (Lee)" to
            // highlightBoldFirst.
            val finalTitle = if (field.isNotEmpty()) {
                field
            } else {
                CheckUtils.highlightBoldFirst(
                    LibraryApplication.app,
                    "$username ($nickname)", " ($nickname)", R.color.common_999, R.dimen.common_24
                )
            }
            return finalTitle
        }

    /**
     * Shared styler for the key-value rows. Setting the key weight to 0 and the value weight to 1
     * gives the value all spare width, and the casts require both views to sit in a LinearLayout.
     */
    private val kvHandleViewFun: (TextView, TextView) -> Boolean = fun(k, v): Boolean {
        v.textSize = 12f
        v.setTextColor(Color.parseColor("#999999"))
        (k.layoutParams as LinearLayout.LayoutParams).weight = 0f
        (v.layoutParams as LinearLayout.LayoutParams).weight = 1f
        return true
    }
    override fun comKVList(): List<CommonKVHolder.ICommonKVData>? {
        // Contacts always get one row, with an empty value when companyName is null. Members get a
        // row only when positionName is non-null and non-empty, otherwise the list is null. The
        // key is always "".
        if (isLinkCompany) {
            return listOf(
                CommonKVHolder.CommonKVData(
                    "" to companyName.orEmpty(),
                    commonKVMetaTop5Data,
                    kvHandleViewFun
                )
            )
        } else {
            positionName?.run {
                if (isNotEmpty()) {
                    return listOf(
                        CommonKVHolder.CommonKVData(
                            "" to positionName.orEmpty(),
                            commonKVMetaTop5Data,
                            kvHandleViewFun
                        )
                    )
                }
            }
            return null
        }


    }

    // ------------------ICommonData封装----------------------
}
