/*
 * Binds one stripe item into a cell that shows either an avatar image or a text label, never both,
 * and reports taps through a shared view model. initView must fill the two lateinit views before
 * update runs. update takes the first usable source in order: headUrl, then defaultResId, then
 * headTvStr as text. For example, an item with an empty URL and defaultResId 0 shows only its
 * headTvStr.
 */
package com.rallato.newlogin.company.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.rallato.clientapp.common.widget.itemview.StripeViewHolder
import com.rallato.clientapp.vendor.utils.ImageLoadUtils
import com.rallato.clientapp.vendor.utils.setVisible
import com.rallato.newlogin.R
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel

class SelectedMemberViewHolder constructor(parent: ViewGroup, layoutId: Int) :
    BaseViewHolder<StripeViewHolder.IStripeData>(parent, layoutId) {
    override fun initListener(rootView: View) {
        super.initListener(rootView)
        // Posts the clicked item to the shared view model
        rootView.setOnClickListener {
            // The observer matches on this exact tag string, and the payload is mData, the item
            // bound when the tap happens.
            getViewModel(SimpleViewModel::class.java)
                .eventLiveData.value = Event("SelectedMemberViewHolder_item_click_action", mData)
        }
    }

    lateinit var headerIv: ImageView
    lateinit var titleTv: TextView

    override fun initView(rootView: View) {
        super.initView(rootView)
        headerIv = rootView.findViewById(R.id.header_iv)
        titleTv = rootView.findViewById(R.id.title_tv)
    }

    override fun update(data: StripeViewHolder.IStripeData, payloads: MutableList<Any>) {
        super.update(data, payloads)
        // Shows the avatar when one is available, otherwise falls back to the text label
        when {
            data.headUrl.isNotEmpty() -> {
                // Every branch sets both visibilities, because a rebound cell would otherwise keep
                // the visibility from its previous item. For example, text left over from a
                // text-only item would stay visible beside the new image.
                headerIv.setVisible(true)
                titleTv.setVisible(false)
                ImageLoadUtils.loadImageNoTransform(mContext, data.headUrl, headerIv)
            }
            data.defaultResId != 0 -> {
                headerIv.setVisible(true)
                titleTv.setVisible(false)
                ImageLoadUtils.loadIdImage(mContext, data.defaultResId, headerIv)
            }
            else -> {
                headerIv.setVisible(false)
                titleTv.setVisible(true)
                // The label here shows headTvStr rather than titleTextStr. In the image branches
                // the label keeps its old text but is hidden.
                titleTv.text = data.headTvStr
            }
        }
    }

    companion object
}
