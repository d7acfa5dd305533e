/*
 * Shows one selectable portrait image in a list: update loads the bean's portraitPath into the
 * cached image view through ImageLoadUtils, and a tap on the row posts the bound bean as an event
 * to the shared SimpleViewModel.
 */
package com.rallato.clientapp.me.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.rallato.clientapp.me.R
import com.rallato.clientapp.me.bean.PortraitBean as HeadPortraitBean
import com.rallato.clientapp.vendor.utils.ImageLoadUtils
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel

/**
 *修改头像列表
 * */
class HeadPortraitViewHolder(parent: ViewGroup, layoutId: Int) :
    BaseViewHolder<HeadPortraitBean>(parent, layoutId) {

    private lateinit var mPortraitIv: ImageView

    override fun initListener(rootView: View) {
        super.initListener(rootView)
        rootView.setOnClickListener {
            // mData is read at tap time, so the event carries the bean from the latest update, not
            // one fixed when the listener was set.
            getViewModel<SimpleViewModel>().eventLiveData.value =
                Event("HeadPortraitViewHolder_click", mData)
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        mPortraitIv = rootView.findViewById(R.id.iv_head_portrait)
    }

    override fun update(data: HeadPortraitBean, payloads: MutableList<Any>) {
        super.update(data, payloads)
        ImageLoadUtils.loadImage(mContext, data.portraitPath, mPortraitIv)
    }

    companion object
}
