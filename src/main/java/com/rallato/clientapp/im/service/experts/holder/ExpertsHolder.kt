/*
 * Fills one expert row from an ExpertsBean. initView binds the lateinit views with ButterKnife, so
 * it must run before update. update then sets the name and an optional auth line, chooses an image
 * or text avatar, and makes the row open a conversation by sessionId.
 */
package com.rallato.clientapp.im.service.experts.holder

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
import com.rallato.clientapp.im.R2
import com.rallato.clientapp.im.service.experts.bean.ExpertsBean
import com.rallato.clientapp.vendor.utils.AvatarUtils
import com.rallato.clientapp.vendor.utils.ImageLoadUtils
import com.rallato.clientapp.vendor.utils.StringUtils
import com.rallato.clientapp.vendor.utils.setViewVisible
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder

class ExpertsHolder constructor(parent: ViewGroup, @LayoutRes layoutId: Int) : BaseViewHolder<ExpertsBean>(parent, layoutId) {


    @BindView(R2.id.tv_position)
    lateinit var tv_position: TextView
    @BindView(R2.id.tv_name)
    lateinit var tv_name: TextView
    @BindView(R2.id.iv_face)
    lateinit var iv_face: ImageView
    @BindView(R2.id.tv_face)
    lateinit var tv_face: TextView
    @BindView(R2.id.root_View)
    lateinit var root_View: RelativeLayout


    override fun initView(rootView: View) {
        super.initView(rootView)
        // The lateinit fields are only assigned here, so reading them in update before this
        // binding throws.
        ButterKnife.bind(this, rootView)
    }

    @SuppressLint("SetTextI18n")
    override fun update(data: ExpertsBean, payloads: MutableList<Any>) {
        super.update(data, payloads)
        bindPortrait(data)
        tv_name.text = data.expertName
        // A blank or null auth message hides the position line rather than leaving an empty one.
        if (!StringUtils.isBlankOrNull(data.expertAuthMsg)) {
            tv_position.text = data.expertAuthMsg
            // Both branches set visibility, so a reused row never keeps the previous item's state.
            tv_position.setViewVisible(true)
        } else {
            tv_position.setViewVisible(false)
        }
        // Each update replaces the listener, so a click always uses the sessionId of the item
        // bound last.
        root_View.setOnClickListener {
            QzdRouterHelper.openCvsDetail(data.sessionId, context = mContext)
        }
    }

    /**
     * 绑定头像
     *
     * @param bean
     */
    private fun bindPortrait(bean: ExpertsBean) {
        // With no portrait URL, a text avatar built from expertName is shown. Exactly one of
        // tv_face and iv_face stays visible.
        if (StringUtils.isBlankOrNull(bean.expertHeadPortrait)) {
            tv_face.setViewVisible(true)
            iv_face.setViewVisible(false)
            tv_face.text = AvatarUtils.getAvatarText(bean.expertName)
        } else {
            tv_face.setViewVisible(false)
            iv_face.setViewVisible(true)
            // The portrait URL loads with rounded corners, and im_def_head is passed as the
            // default head resource.
            ImageLoadUtils.loadRoundedImageWithRadius(
                mContext,
                bean.expertHeadPortrait,
                com.rallato.clientapp.im.R.mipmap.im_def_head,
                iv_face
            )
        }
    }

}
