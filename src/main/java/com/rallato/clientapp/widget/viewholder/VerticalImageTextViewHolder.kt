/*
 * Binds an item that shows an image above a title, plus an unread badge. initView looks up the
 * three views and update fills them from IImageTextData. The data object decides how the image is
 * chosen and whether the badge shows. A click on the root view posts an Event named
 * "VerticalImageTextViewHolder_click_item_action" to the eventLiveData of a SimpleViewModel. The
 * event carries the item data.
 */
package com.rallato.clientapp.widget.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.rallato.clientapp.common.widget.itemview.IViewHolderItemClick
import com.rallato.clientapp.vendor.utils.ImageLoadUtils
import com.rallato.clientapp.vendor.utils.hide
import com.rallato.clientapp.vendor.utils.setVisible
import com.rallato.clientapp.widget.R
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel

/**
 * 竖直方向图片+文字复合viewholder
 */
class VerticalImageTextViewHolder(parent: ViewGroup) :
    BaseViewHolder<VerticalImageTextViewHolder.IImageTextData>(parent, R.layout.common_viewholder_image_text_layout) {

    /**
     * Assigned in initView; reading one before that throws UninitializedPropertyAccessException.
     */
    lateinit var imageView: ImageView
    lateinit var titleTextView: TextView
    lateinit var unReaderTv: TextView

    interface IImageTextData : HolderBean, IViewHolderItemClick {
        var imageUrl: String

        var defaultResId: Int
        var titleTextStr: String

        /**
         * By default this returns false, which hides the badge; an implementer can fill the
         * TextView and return true to show it.
         */
        fun handleUnReadTextView(unReadTv: TextView): Boolean {
            return false
        }
    }

    override fun initListener(rootView: View) {
        super.initListener(rootView)
        // mData is read when the click happens, so the event carries whatever update bound last.
        rootView.setOnClickListener {
            getViewModel(this@VerticalImageTextViewHolder, SimpleViewModel::class.java).also {
                it.eventLiveData.value =
                    Event("VerticalImageTextViewHolder_click_item_action", mData)
            }
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        imageView = rootView.findViewById(R.id.share_image)
        titleTextView = rootView.findViewById(R.id.share_title)
        unReaderTv = rootView.findViewById(R.id.unread_tip)
    }

    override fun update(data: IImageTextData, payloads: MutableList<Any>) {
        super.update(data, payloads)
        // An empty imageUrl with defaultResId 5 loads resource 5 as a circle. An empty URL with
        // defaultResId 0 still goes to the rounded loader, with an empty URL. Any non-empty URL
        // takes the rounded path whatever the resource id.
        if (data.imageUrl.isEmpty() && data.defaultResId != 0) {
            ImageLoadUtils.loadIdCircleImage(rootView().context, data.defaultResId, imageView)
        } else {
            ImageLoadUtils.loadRoundedImageCenterCrop(rootView().context, data.imageUrl, imageView)
        }
        titleTextView.text = data.titleTextStr
        // 未读角标单独处理
        if (data.handleUnReadTextView(unReaderTv)) {
            unReaderTv.setVisible(true, View.GONE)
        } else {
            unReaderTv.hide()
        }
    }

    companion object
}
