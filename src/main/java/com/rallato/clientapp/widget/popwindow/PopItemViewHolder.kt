/*
 * Renders a PopBean as a label with an optional icon. When tapped, it publishes the bound item to
 * the clicked-item value in PopViewModel. initView looks up the views and attaches the click
 * handler, and update fills them for each bound item.
 */
package com.rallato.clientapp.widget.popwindow

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.rallato.clientapp.widget.R
import com.rallato.clientapp.vendor.utils.setVisible
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel

class PopItemViewHolder(parent: ViewGroup) : BaseViewHolder<PopBean>(parent, R.layout.item_select_feature) {

    /**
     * These are lateinit, so initView must assign them before update reads them, or access throws.
     */
    private lateinit var menuTv: TextView
    private lateinit var menuIv: ImageView

    override fun update(data: PopBean, payloads: MutableList<Any>) {
        super.update(data, payloads)
        menuTv.text = data.str
        // A resId of 0 means there is no icon, so the image is hidden instead of being given a
        // background.
        if (data.resId != 0) {
            setVisible(menuIv, true)
            menuIv.setBackgroundResource(data.resId)
        } else {
            setVisible(menuIv, false)
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        menuTv = rootView.findViewById(R.id.select_item_title)
        menuIv = rootView.findViewById(R.id.select_item_image)
        rootView.setOnClickListener {
            // publish the clicked item to the shared view model
            if (mData != null) {
                getViewModel(PopViewModel::class.java).getClickedItem().value = mData
            }
        }
    }
}
