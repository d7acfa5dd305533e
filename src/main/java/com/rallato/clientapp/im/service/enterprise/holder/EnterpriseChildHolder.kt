/*
 * Binds one enterprise contact row: it shows the member's avatar, name and optional position, and
 * opens that member's conversation when the row is tapped. `update` fills every view from an
 * `EnterpriseChildBean`. It delegates the avatar to `bindPortrait`, which shows either a loaded
 * image or a text avatar built from the username.
 */
package com.rallato.clientapp.im.service.enterprise.holder

import android.annotation.SuppressLint
import android.support.annotation.LayoutRes
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.im.R
import com.rallato.clientapp.im.service.enterprise.bean.EnterpriseChildBean
import com.rallato.clientapp.vendor.utils.AvatarUtils
import com.rallato.clientapp.vendor.utils.CheckUtils
import com.rallato.clientapp.vendor.utils.ImageLoadUtils
import com.rallato.clientapp.vendor.utils.setViewVisible
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder

/**
 * 企业通讯录Holder
 */
class EnterpriseChildHolder(parent: ViewGroup, @LayoutRes layoutId: Int) : BaseViewHolder<EnterpriseChildBean>(parent, layoutId) {

    @BindView(R.id.iv_face)
    lateinit var iv_face: ImageView

    @BindView(R.id.tv_face)
    lateinit var tv_face: TextView

    @BindView(R.id.tv_name)
    lateinit var tv_name: TextView

    @BindView(R.id.tv_position)
    lateinit var tv_position: TextView

    @BindView(R.id.root_View)
    lateinit var root_View: RelativeLayout

    /**
     * The lateinit view fields stay unset until `ButterKnife.bind` runs here, so any access to
     * them before this point throws.
     */
    override fun initView(rootView: View) {
        super.initView(rootView)
        // 绑定ButterKnife
        ButterKnife.bind(this, rootView)
    }

    @SuppressLint("SetTextI18n")
    override fun update(data: EnterpriseChildBean, payloads: MutableList<Any>) {
        super.update(data, payloads)
        bindPortrait(data)
        tv_name.text = data.username
        // A blank or null position hides the label; otherwise "Manager" is shown as "(Manager)".
        // Visibility is set in both branches, so a label hidden for one item reappears when this
        // holder is bound again.
        if (CheckUtils.isBlankOrNull(data.positionName)) {
            tv_position.setViewVisible(false)
        } else {
            tv_position.setViewVisible(true)
            tv_position.text = "(${data.positionName})"
        }

        // The listener is replaced on every update, so a tap uses the sessionId of the item bound
        // most recently.
        root_View.setOnClickListener {
            QzdRouterHelper.openCvsDetail(data.sessionId, context = mContext)
        }
    }

    /**
     *  设置用户头像
     */
    private fun bindPortrait(bean: EnterpriseChildBean) {
        // With no portrait URL, the text view shows an avatar string derived from the username.
        // Otherwise the text view is hidden and the URL is loaded into the rounded image, with
        // `im_def_head` passed as the default resource.
        if (CheckUtils.isBlankOrNull(bean.headPortrait)) {
            tv_face.setViewVisible(true)
            iv_face.setViewVisible(false)
            tv_face.text = AvatarUtils.getAvatarText(bean.username)
        } else {
            tv_face.setViewVisible(false)
            iv_face.setViewVisible(true)
            ImageLoadUtils.loadRoundedImageWithRadius(mContext, bean.headPortrait,
                    R.mipmap.im_def_head, iv_face)
        }
    }

}
