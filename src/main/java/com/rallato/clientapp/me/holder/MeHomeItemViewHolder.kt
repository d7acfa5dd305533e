/*
 * Binds one entry of the "me" home list: an icon, a title and an order-count badge, and it sends a
 * click event. The views are lateinit fields set in initView, so update will fail with an
 * uninitialized-property error if it runs before initView. A click posts an Event with the bound
 * item to SimpleViewModel.eventLiveData, and whoever observes that LiveData reacts to it.
 */
package com.rallato.clientapp.me.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.rallato.clientapp.me.R
import com.rallato.clientapp.me.bean.StatusBean as MeHomeItemBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel

/**
 *
 * @Description:     我的主页item
 */
class MeHomeItemViewHolder(parent: ViewGroup, layoutId: Int) : BaseViewHolder<MeHomeItemBean>(parent, layoutId) {

    companion object {
    }

    private lateinit var mLogoIv: ImageView
    private lateinit var mTitleTv: TextView
    private lateinit var mOrderCountTv: TextView

    override fun update(data: MeHomeItemBean, payloads: MutableList<Any>) {
        super.update(data, payloads)
        // stateCode is passed straight in as a drawable resource id, so it must hold a valid
        // resource id.
        mLogoIv.setImageResource(data.stateCode)
        mTitleTv.text = data.title
        when {
            data.categoryId == 1-> {
                // The badge shows only for categoryId 1 with a nonzero priority. For example,
                // priority 3 shows "3", and priority 0 hides the badge even though its text is
                // still set to "0".
                mOrderCountTv.visibility = if (data.priority != 0) View.VISIBLE else View.GONE
                mOrderCountTv.text = "${data.priority}"
            }
            else -> {
                //非订单类型不显示订单数
                mOrderCountTv.visibility = View.GONE
            }
        }


        //点击事件
        rootView().setOnClickListener {
            // The listener is set again on every update, so the event carries the item bound most
            // recently rather than an earlier one.
            getViewModel<SimpleViewModel>().eventLiveData.value = Event("MeHomeItemViewHolder_click",data)
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        mLogoIv = rootView.findViewById(R.id.iv_me_home_service_logo)
        mTitleTv = rootView.findViewById(R.id.tv_me_home_service_title)
        mOrderCountTv = rootView.findViewById(R.id.tv_me_home_order_count)
    }
}
