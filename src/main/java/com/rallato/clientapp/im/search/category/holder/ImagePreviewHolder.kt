/*
 * Shows a chat image as a grid thumbnail: initView binds the holder's views with ButterKnife, and
 * update loads the item's thumbnail URL into imageView through ImageLoadUtils.
 */
package com.rallato.clientapp.im.search.category.holder

import android.support.annotation.LayoutRes
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import butterknife.ButterKnife
import com.rallato.clientapp.im.search.bean.CvsImagePreviewBean
import com.rallato.clientapp.vendor.utils.ImageLoadUtils
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder

/**
 * A cell of a chat's image preview grid: the image's thumbnail (its committed binding looks up imageView).
 */
class ImagePreviewHolder(parent: ViewGroup, @LayoutRes layoutId: Int) : BaseViewHolder<CvsImagePreviewBean>(parent, layoutId) {

    /**
     * Set only by the ButterKnife binding in initView, so reading it before initView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var imageView: ImageView

    override fun initView(rootView: View) {
        super.initView(rootView)
        ButterKnife.bind(this, rootView)
    }

    override fun update(data: CvsImagePreviewBean, payloads: MutableList<Any>) {
        super.update(data, payloads)
        // Loads thumbUrl rather than the full image, which keeps grid cells light.
        ImageLoadUtils.loadImage(mContext, data.imageContent().thumbUrl, imageView)
    }
}
