package com.rallato.clientapp.me.invite

import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.sharesdk.framework.Platform
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.common.handleActivityActionBarRes
import com.rallato.clientapp.me.R
import com.rallato.clientapp.me.bean.InviteCompanyBean
import com.rallato.clientapp.me.format.MeHttpRequest
import com.rallato.clientapp.vendor.DrawableTextView
import com.rallato.clientapp.vendor.utils.AvatarUtils
import com.rallato.clientapp.vendor.utils.ImageLoadUtils
import com.rallato.clientapp.vendor.utils.StringUtils
import com.rallato.library.LibraryApplication
import com.rallato.library.bean.SharedData
import com.rallato.library.share.ShareHelper as SmsShare
import com.rallato.library.share.WeChatShare
import com.rallato.library.views.EmptyView
import com.rallato.newlogin.api.IQzdLoginHelperProvider
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity

/**
 * Invites others to join the current user's company. With no company id it shows an empty state
 * that leads to company creation. Otherwise it requests the invite info, then fills in the
 * greeting, avatar, company name and QR code image. The WeChat and SMS buttons only share once
 * that request has succeeded and stored inviteData.
 */
class MeInviteCompanyQrCodeActivity : BaseActivity() {

    private val qzdLoginHelper by lazy { IQzdLoginHelperProvider.getLoginHelperProvider() }

    private val smsShare by lazy { SmsShare(R.mipmap.common_company_default_logo, R.string.leave_message_to_friend) }

    private val wechatShare by lazy { WeChatShare(R.mipmap.common_company_default_logo, R.string.leave_message_to_friend) }

    /**
     * Set only in updateUIData after a successful request. While it is null, both share handlers
     * return without doing anything.
     */
    private var inviteData: InviteCompanyBean? = null

    override fun createViewByLayoutId() = R.layout.activity_me_invite_join_company_qrcode

    override fun initView(rootView: View) {
        super.initView(rootView)
        handleActivityActionBarRes(rootView, R.string.my_invitation_str)
        // An empty company id means the user has not joined a company, so no request is sent and
        // inviteData stays null for the life of the screen.
        if (qzdLoginHelper.getCompanyId().isEmpty()) {
            showNotJoinCompanyUI()
        } else {
            requestData()
        }
    }

    override fun initListener() {
        // 发送给微信好友
        findViewById<DrawableTextView>(R.id.dtv_me_invite_company_wechat).setOnClickListener {
            weChatShared()
        }

        // 发送短信
        findViewById<DrawableTextView>(R.id.dtv_me_invite_company_sms).setOnClickListener {
            smsShared()
        }
    }

    private fun requestData() {
        // The request is registered with the activity's compositeDisposable. A failure only shows
        // a toast when the message is non-null, and the layout is left as inflated.
        MeHttpRequest.getInviteCompanyInfo(
            qzdLoginHelper.getCompanyId(),
            compositeDisposable,
            { bean ->
                updateUIData(bean)
            },
            { errorMsg ->
                errorMsg?.let { showToast(it) }
            })
    }

    private fun updateUIData(data: InviteCompanyBean) {
        inviteData = data
        // 更新昵称
        val highlightStr = qzdLoginHelper.getUserName() + getString(R.string.invite_you_join)
        findViewById<TextView>(R.id.tv_me_invite_company_nickname).text = StringUtils.highlightColor(
            LibraryApplication.app,
            highlightStr,
            qzdLoginHelper.getUserName(),
            R.color.common_427AFF
        )
        // 更新头像
        val userPortrait: String = qzdLoginHelper.getAvatar()
        // Without an avatar URL, the image view is hidden and the text placeholder shows
        // AvatarUtils' short form of the user name instead.
        if (userPortrait.isEmpty()) {
            findViewById<TextView>(R.id.tv_me_invite_company_logo_default).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_me_invite_company_portrait).visibility = View.GONE
            findViewById<TextView>(R.id.tv_me_invite_company_logo_default).text =
                AvatarUtils.getShortName(qzdLoginHelper.getUserName())
        } else {
            ImageLoadUtils.loadImageRoundedOnly(this, userPortrait, findViewById(R.id.iv_me_invite_company_portrait))
        }
        // 公司名称
        findViewById<TextView>(R.id.tv_me_invite_company_name).text = data.getCompanyName()
        // 公司二维码
        ImageLoadUtils.loadImageNoTransform(this, data.getCodeImageUrl(), findViewById(R.id.iv_me_invite_company_qrcode))
    }

    /**
     * The empty view and the invite content are mutually exclusive: one is shown and the other is
     * set to GONE.
     */
    private fun showNotJoinCompanyUI() {
        findViewById<EmptyView>(R.id.ev_me_invite_not_join_company).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_me_invite_company_layout).visibility = View.GONE
        findViewById<EmptyView>(R.id.ev_me_invite_not_join_company).apply {
            setEmptyImageByType(10)
            setEmptyTitle(getString(R.string.company_empty_str))
            setBtnClickViewShow(true)
            setBtnText(getString(R.string.to_create))
            setBtnTextColor(ContextCompat.getColor(context, R.color.common_white))
            setBtnBackground(R.drawable.common_shape_bg_3e59cc_8pt)
            // The button opens the create-organization route, using this activity as the context.
            setBtnOnClickLisenner(View.OnClickListener {
                QzdRouterHelper.openCreateOrganization(this@MeInviteCompanyQrCodeActivity)
            })
        }
    }

    private fun smsShared() {
        // The early return covers a share tap before the data has loaded or when the user has no
        // company.
        inviteData ?: return
        // The SMS text puts the inviter name, the invite phrase and the company name on one line,
        // followed by the short link on the next line.
        val sd: SharedData = SharedData.Builder(4)
            .title(getString(R.string.my_invitation_str))
            .text("${inviteData?.getUsername()}${getString(R.string.invite_you_join)}${inviteData?.getCompanyName()}\n${inviteData?.getShortHtmlUrl()}")
            .build()
        smsShare.share(sd)
    }

    private fun weChatShared() {
        inviteData ?: return
        // WeChat receives a webpage card whose image is the company logo, whose body is the brand
        // word, and whose title matches the first line of the SMS text.
        val params: Platform.ShareParams = Platform.ShareParams()
        params.setShareType(Platform.SHARE_WEBPAGE)
        params.setImageUrl(inviteData?.getCompanyLogo())
        params.setText(inviteData?.getBrandWord())
        params.setTitle("${inviteData?.getUsername()}${getString(R.string.invite_you_join)}${inviteData?.getCompanyName()}")
        val shareUrl: String? = inviteData?.getShortHtmlUrl()
        // The URL is only set when the short link is non-empty; otherwise the params go out with
        // no URL.
        if (!shareUrl.isNullOrEmpty()) {
            params.setUrl(shareUrl)
        }
        wechatShare.share(params)
    }
}
