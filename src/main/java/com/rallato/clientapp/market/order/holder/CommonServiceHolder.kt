/*
 * Binds a service row with an online-service button, a phone-service button and a service-time
 * label. initView binds the views with ButterKnife before styling the label, initListener wires
 * the clicks, and update toggles each button from the bean's flags. An online click is not handled
 * here; it is posted as an Event to a SimpleViewModel for another observer to act on.
 */
package com.rallato.clientapp.market.order.holder

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.rallato.clientapp.market.R
import com.rallato.clientapp.market.order.bean.ServiceHolderBean
import com.rallato.clientapp.vendor.utils.StringUtils
import com.rallato.clientapp.vendor.utils.dialPhone
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel

class CommonServiceHolder(parent: ViewGroup, layoutId: Int) : BaseViewHolder<ServiceHolderBean>(parent, layoutId) {

    companion object

    @BindView(R.layout.holder_common_up_down_txt_to_txt_have_sign)
    lateinit var onLineServiceBtn: LinearLayout
    @BindView(com.rallato.clientapp.market.R.id.phone_service_btn)
    lateinit var phoneServiceBtn: LinearLayout
    @BindView(com.rallato.service.R.layout.item_market_sub_service)
    lateinit var serviceTimeTv: TextView


    override fun initListener(rootView: View) {
        super.initListener(rootView)
        onLineServiceBtn.setOnClickListener {
            // The event carries the key "CommonServiceHolder_online_click" and the current mData,
            // so observers can tell this click apart and read the bound bean.
            getViewModel(SimpleViewModel::class.java).eventLiveData.value = Event("CommonServiceHolder_online_click", mData)
        }

        phoneServiceBtn.setOnClickListener {
            // Passes the common_service_tel string resource to dialPhone.
            dialPhone(mContext, mContext.resources.getString(R.string.common_service_tel))
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        ButterKnife.bind(this, rootView)
        // the first five characters are shown in the secondary text color
        serviceTimeTv.text = StringUtils.colorRange(mContext, mContext.resources.getString(R.string.service_time_key_str), 0, 5, R.color.color_999999)
    }

    override fun update(data: ServiceHolderBean, payloads: MutableList<Any>) {
        super.update(data, payloads)
        // GONE rather than INVISIBLE, so a hidden button takes no space in the row.
        onLineServiceBtn.visibility = if (data.showOnLineService) View.VISIBLE else View.GONE
        phoneServiceBtn.visibility = if (data.showPhoneService) View.VISIBLE else View.GONE
    }
}
