/*
 * Binds one VipUserBean into a list row with an avatar, a name and an optional position title. The
 * activation check in commonActivation() and the headPortrait value choose one of three avatar
 * displays. The default-text view and the image view are swapped with INVISIBLE rather than GONE,
 * so the avatar slot keeps its space.
 */
package com.rallato.clientapp.org.management.vip.holder

import android.support.v4.content.ContextCompat
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.rallato.clientapp.org.R
import com.rallato.clientapp.org.management.vip.bean.VipUserBean
import com.rallato.clientapp.vendor.utils.AvatarUtils
import com.rallato.clientapp.vendor.utils.ImageLoadUtils
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder

/**
 * Vip用户列表holder
 */
class VipUserHolder(parent: ViewGroup, layoutId: Int) : BaseViewHolder<VipUserBean>(parent, layoutId) {
    private lateinit var mUserPortraitIv: ImageView
    private lateinit var mUserPortraitDefaultTv: TextView
    private lateinit var mUserNameTv: TextView
    private lateinit var mUserTitleTv: TextView

    override fun initView(rootView: View) {
        super.initView(rootView)
        mUserPortraitIv = rootView.findViewById(R.id.iv_vip_manage_list_portrait)
        mUserPortraitDefaultTv = rootView.findViewById(R.id.tv_vip_manage_list_portrait_default)
        mUserNameTv = rootView.findViewById(R.id.tv_vip_manage_list_name)
        mUserTitleTv = rootView.findViewById(R.id.tv_vip_manage_list_title)
    }

    override fun update(data: VipUserBean, payloads: MutableList<Any>) {
        super.update(data, payloads)

        // Cases: activated with an empty portrait shows text from the username; activated with a
        // portrait loads a rounded image with a default placeholder; not activated always shows
        // the inactive image, whatever headPortrait holds.
        if (data.commonActivation()) {
            if (data.headPortrait.isEmpty()) {
                mUserPortraitDefaultTv.visibility = View.VISIBLE
                mUserPortraitIv.visibility = View.INVISIBLE
                mUserPortraitDefaultTv.text = AvatarUtils.getAvatarText(data.username)
            } else {
                mUserPortraitDefaultTv.visibility = View.INVISIBLE
                mUserPortraitIv.visibility = View.VISIBLE
                ImageLoadUtils.loadImageRoundedSized(mContext, data.headPortrait, R.mipmap.common_icon_head_defult, mUserPortraitIv)
            }
        } else {
            mUserPortraitDefaultTv.visibility = View.INVISIBLE
            mUserPortraitIv.visibility = View.VISIBLE
            mUserPortraitIv.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.common_inactive))
        }

        mUserNameTv.text = data.username

        // An empty position name removes the title view with GONE, so it takes no space in the
        // row; the text is still set to the empty value.
        mUserTitleTv.visibility = if (data.positionName.isEmpty()) View.GONE else View.VISIBLE
        mUserTitleTv.text = data.positionName
    }
}
