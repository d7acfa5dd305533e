/*
 * Draws an expand or collapse toggle row from a CommonUnfoldMoreBean and swaps its hint text and
 * arrow icon on isUnfoldMore. A tap anywhere on the row posts an event tagged
 * "UnfoldMoreViewHolder_click" with the bound data to SimpleViewModel's eventLiveData. The holder
 * never flips the flag itself, so the display changes only after an observer updates the bean and
 * the row is bound again.
 */
package com.rallato.clientapp.rallato.serviceprogress.common.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.serviceprogress.common.bean.CommonUnfoldMoreBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel

class UnfoldMoreViewHolder(parent: ViewGroup, layoutId: Int) : BaseViewHolder<CommonUnfoldMoreBean>(parent, layoutId) {

    companion object {

    }

    override fun initListener(rootView: View) {
        super.initListener(rootView)
        // Posts a click event carrying the bound data to the shared view model
        rootView.setOnClickListener {
            // mData is read when the click happens, so the event carries the data bound most
            // recently, not the data present when the listener was set.
            getViewModel(SimpleViewModel::class.java).eventLiveData.value =
                Event("UnfoldMoreViewHolder_click", mData)
        }
    }

    private lateinit var mHintTv: TextView
    private lateinit var mArrowIv: ImageView
    override fun initView(rootView: View) {
        super.initView(rootView)
        mHintTv = rootView.findViewById(R.id.tv_project_progress_unfold_more_hint)
        mArrowIv = rootView.findViewById(R.id.iv_project_progress_unfold_more_arrow)
    }

    override fun update(data: CommonUnfoldMoreBean, payloads: MutableList<Any>) {
        super.update(data, payloads)
        // True means the section is already expanded, so the row offers to collapse it. False
        // offers to read more.
        if (data.isUnfoldMore) {
            mHintTv.text = mContext.getString(R.string.clicked_packup)
            mArrowIv.setImageResource(R.mipmap.common_icon_push_up)
        } else {
            mHintTv.text = mContext.getString(R.string.read_more)
            mArrowIv.setImageResource(R.mipmap.common_icon_shut_down)
        }
    }
}
