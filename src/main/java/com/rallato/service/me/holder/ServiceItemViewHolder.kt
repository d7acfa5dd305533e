/*
 * Shows one MeServiceItemBean as an icon and a title, and posts taps as an Event to a
 * SimpleViewModel's eventLiveData. update relies on the lateinit views that initView looks up, so
 * initView must run first or the first access throws.
 */
package com.rallato.service.me.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.rallato.service.me.R
import com.rallato.service.me.bean.MeServiceItemBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel

class ServiceItemViewHolder(parent: ViewGroup, layoutId: Int) : BaseViewHolder<MeServiceItemBean>(parent, layoutId) {
    private lateinit var mLogoIv: ImageView
    private lateinit var mTitleTv: TextView

    override fun update(data: MeServiceItemBean, payloads: MutableList<Any>) {
        super.update(data, payloads)
        // icon is a resource id; title is the text shown.
        mLogoIv.setImageResource(data.icon)
        mTitleTv.setText(data.title)
        // Each bind replaces the listener, so a reused holder always reports the item it shows
        // now; the event name lets observers tell this tap apart.
        rootView().setOnClickListener { getViewModel(SimpleViewModel::class.java).eventLiveData.value = Event("ServiceItemViewHolder_click", data) }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        mLogoIv = rootView.findViewById(R.id.iv_me_base_service_item_logo)
        mTitleTv = rootView.findViewById(R.id.iv_me_base_service_item_title)
    }

    companion object
}
