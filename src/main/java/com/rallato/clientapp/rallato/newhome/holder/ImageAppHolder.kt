/*
 * Shows one ApplicationItem as a single image in a list and reports taps on it. initView binds
 * ivApp through ButterKnife, initListener attaches the click handler, and update chooses the image
 * source on each rebind.
 */
package com.rallato.clientapp.rallato.newhome.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import butterknife.BindView
import butterknife.ButterKnife
import com.rallato.clientapp.R
import com.rallato.clientapp.rallato.newhome.bean.ApplicationItem
import com.rallato.clientapp.vendor.utils.ImageLoadUtils
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel

class ImageAppHolder(parent: ViewGroup, layout: Int) : BaseViewHolder<ApplicationItem>(parent, layout) {
    @BindView(R.id.ivApp)
    lateinit var ivApp: ImageView

    override fun initListener(rootView: View) {
        super.initListener(rootView)
        // Each tap reads mData at tap time and posts it under the item click key to the shared
        // SimpleViewModel.
        ivApp.setOnClickListener {
            getViewModel(SimpleViewModel::class.java).eventLiveData.setValue(Event("AppItemViewHolder_item_click_action", mData))
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        // ivApp is lateinit and is only assigned by this bind, so touching it before this call
        // throws.
        ButterKnife.bind(this, rootView)
    }


    override fun update(data: ApplicationItem, payloads: MutableList<Any>) {
        super.update(data, payloads)
        // A null or empty name falls back to the iconRes drawable; otherwise the name string is
        // passed to the rounded loader as the image source.
        if(data.name.isNullOrEmpty().not()){
            ImageLoadUtils.loadRoundedPlaceholderImage(mContext,data.name,ivApp)
        }else{
            ImageLoadUtils.loadIdDefaultHead(mContext,data.iconRes, ivApp)
        }

    }
}
