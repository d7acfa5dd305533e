/*
 * Binds an image-plus-title row. update chooses one of three head displays and then sets the
 * title. A non-empty titleImageUrl is loaded into headIv. Failing that, a non-zero
 * titleImageDefault resource is loaded. Otherwise headIv is hidden and the data's handHeadTextView
 * decides whether headTv shows. initView must bind the ButterKnife views before update touches the
 * lateinit fields.
 */
package com.rallato.clientapp.rallato.serviceprogress.common.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.rallato.clientapp.R
import com.rallato.clientapp.vendor.utils.ImageLoadUtils
import com.rallato.clientapp.vendor.utils.setVisible
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean

/**
 * 文件：CommonImageTitleViewHolder
 *
 * 内容：【服务】图片-标题
 */
class CommonImageTitleViewHolder : BaseViewHolder<CommonImageTitleViewHolder.ICommonImageTitleData> {

    @BindView(R.id.headIv)
    lateinit var headIv:ImageView

    @BindView(R.id.headTv)
    lateinit var headTv:TextView

    @BindView(R.id.titleTv)
    lateinit var titleTv:TextView

    constructor(parent: ViewGroup, layoutId: Int) : super(parent, layoutId)

    override fun update(data: ICommonImageTitleData, payloads: MutableList<Any>) {
        super.update(data, payloads)
        // The URL wins over the default resource; both null and empty fall through to the next
        // check.
        if (data.titleImageUrl.isNullOrEmpty()) {
            // Zero means there is no default image resource, so the text head is used instead.
            if (data.titleImageDefault != 0) {
                headTv.setVisible(false)
                headIv.setVisible(true)
                ImageLoadUtils.loadIdImage(mContext, data.titleImageDefault, headIv)
            } else {
                // The data may configure headTv itself, and its return value becomes the view's
                // visibility.
                headTv.setVisible(data.handHeadTextView(headTv))
                headIv.setVisible(false)
            }
        } else {
            headTv.setVisible(false)
            headIv.setVisible(true)
            ImageLoadUtils.loadImageNoTransform(mContext, data.titleImageUrl, headIv)
        }
        titleTv.setText(data.titleStr)
        // The text is set first so the data can then restyle titleTv and decide whether it stays
        // visible.
        titleTv.setVisible(data.handTitleTextView(titleTv))
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        ButterKnife.bind(this, rootView)
    }

    interface ICommonImageTitleData : HolderBean {
        var titleImageUrl: String?
        val titleImageDefault: Int
        var titleStr: String
        /**
         * By default the head text is hidden and the title is shown; implementers override these
         * to style the views.
         */
        fun handHeadTextView(view: TextView):Boolean = false
        fun handTitleTextView(view: TextView):Boolean = true
    }
}
