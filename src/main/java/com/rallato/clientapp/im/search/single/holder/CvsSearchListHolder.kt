/*
 * Binds one conversation search result to a list row. initView binds the views with ButterKnife,
 * update fills name, avatar, summary and time from the bean, and a row click posts the bound bean
 * to ImViewModel's searchItemClick so observers of that LiveData receive it.
 */
package com.rallato.clientapp.im.search.single.holder

import android.support.annotation.LayoutRes
import android.support.constraint.ConstraintLayout
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.rallato.clientapp.im.R
import com.rallato.clientapp.im.common.ImViewModel
import com.rallato.clientapp.im.search.bean.CvsSearchBean
import com.rallato.clientapp.vendor.utils.AvatarUtils
import com.rallato.clientapp.vendor.utils.CheckUtils
import com.rallato.clientapp.vendor.utils.DateUtils2
import com.rallato.clientapp.vendor.utils.ImageLoadUtils
import com.rallato.clientapp.vendor.utils.visible
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel

class CvsSearchListHolder(parent: ViewGroup, @LayoutRes layoutId: Int) : BaseViewHolder<CvsSearchBean>(parent, layoutId) {
    @BindView(R.id.cvs_search_item)
    lateinit var cvs_search_item: ConstraintLayout
    @BindView(R.id.cvs_tip)
    lateinit var cvs_tip: TextView
    @BindView(R.id.iv_face)
    lateinit var ivFaceImg: ImageView
    @BindView(R.id.tv_name)
    lateinit var tvName: TextView
    @BindView(R.id.tv_summary)
    lateinit var tvSummary: TextView
    @BindView(R.id.tv_time)
    lateinit var tvTime: TextView
    @BindView(R.id.tv_face)
    lateinit var tv_face: TextView

    override fun initListener(rootView: View) {
        super.initListener(rootView)
        rootView.setOnClickListener {
            // Clicks before any bean is bound leave mData null and are ignored.
            if (mData != null) {
                getViewModel(ImViewModel::class.java).searchItemClick.value = mData
            }
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        // update writes to the lateinit views, so binding must happen first or they throw when
        // read.
        ButterKnife.bind(this, rootView)
    }

    override fun update(data: CvsSearchBean, payloads: MutableList<Any>) {
        super.update(data, payloads)
        tvName.text = data.name()

        // Without an avatar image, show text built from the last name instead
        if (CheckUtils.isBlankOrNull(data.faceImageUrl())) {
            // Both views get their visibility set in each branch because rows are reused; a row
            // last shown with an image would otherwise keep it next to the text avatar.
            tv_face.visible(true)
            ivFaceImg.visible(false)
            tv_face.text = AvatarUtils.getAvatarText(data.lastName().toString())
        } else {
            tv_face.visible(false)
            ivFaceImg.visible(true)
            // The image is loaded round into ivFaceImg using the holder's context.
            ImageLoadUtils.loadCircleImage(mContext, data.faceImageUrl(), ivFaceImg)
        }

        tvSummary.text = data.contentValue
        // A time of -1 hides the time view; the next line still sets its text either way.
        tvTime.visible(data.time() != -1L)
        tvTime.text = DateUtils2.formatRelativeTime(data.time())

    }
}
