/*
 * Binds one stripe item into a row with an avatar image and a title, and reports taps through a
 * shared view model. initView must fill the two lateinit views before update runs, or update
 * throws UninitializedPropertyAccessException. update loads the image from headUrl, or from
 * defaultResId when the URL is empty, and always sets the title from titleTextStr.
 */
package com.rallato.newlogin.company.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.rallato.clientapp.common.widget.itemview.StripeViewHolder
import com.rallato.clientapp.vendor.utils.ImageLoadUtils
import com.rallato.newlogin.R
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel

class AddMemberViewHolder constructor(parent: ViewGroup, layoutId: Int) :
    BaseViewHolder<StripeViewHolder.IStripeData>(parent, layoutId) {
    override fun initListener(rootView: View) {
        super.initListener(rootView)
        // Posts the clicked item to the shared view model
        rootView.setOnClickListener {
            // Each tap posts a fresh Event carrying this holder's tag string and mData, the item
            // last bound, so an observer of the same view model can tell these taps from other
            // tags.
            getViewModel(SimpleViewModel::class.java)
                .eventLiveData.value = Event("AddMemberViewHolder_item_click_action", mData)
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
        // If headUrl is empty and defaultResId is 0, neither branch runs, so the image view keeps
        // whatever it last showed.
        when {
            data.headUrl.isNotEmpty() -> {
                ImageLoadUtils.loadImageNoTransform(mContext, data.headUrl, headerIv)
            }
            data.defaultResId != 0 -> {
                ImageLoadUtils.loadIdImage(mContext, data.defaultResId, headerIv)
            }
        }
        titleTv.text = data.titleTextStr
    }

    companion object
}
