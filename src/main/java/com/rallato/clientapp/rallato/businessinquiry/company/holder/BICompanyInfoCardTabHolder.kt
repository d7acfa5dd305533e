/*
 * Binds the company summary card: the name, phone, formatted update time, registered address and
 * logo. The location icon is shown only when the address is not the "--" placeholder. Tapping the
 * address sends a named Event that carries the current bean through SimpleViewModel's
 * eventLiveData, for whoever observes it. Views are bound in initView, which has to run before
 * update reads the lateinit fields.
 */
package com.rallato.clientapp.rallato.businessinquiry.company.holder

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.businessinquiry.company.bean.BICompanyInfoCardTabHolderBean
import com.rallato.clientapp.rallato.common.utils.QZHDateHelper
import com.rallato.clientapp.vendor.utils.ImageLoadUtils
import com.rallato.clientapp.vendor.utils.TextViewHelper
import com.rallato.clientapp.vendor.utils.setViewVisible
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel

/**
 * 企业概况
 */
class BICompanyInfoCardTabHolder(
    group: ViewGroup,
    layoutId: Int = R.layout.holder_company_info_card_tab
) : BaseViewHolder<BICompanyInfoCardTabHolderBean>(group, layoutId) {

    @BindView(R.id.company_logo_iv)
    lateinit var companyLogoIv: ImageView

    @BindView(R.id.company_name_tv)
    lateinit var companyNameTv: TextView

    @BindView(R.id.company_phone_tv)
    lateinit var companyPhoneTv: TextView

    @BindView(R.id.update_time_tv)
    lateinit var updateTimeTv: TextView

    @BindView(R.id.register_address_tv)
    lateinit var registerAddressTv: TextView

    @BindView(R.id.location_iv)
    lateinit var locationIv: ImageView

    @SuppressLint("SetTextI18n")
    override fun update(data: BICompanyInfoCardTabHolderBean, payloads: MutableList<Any>) {
        super.update(data, payloads)
        companyNameTv.text = data.companyName
        companyPhoneTv.text = data.phoneStr
        updateTimeTv.text = QZHDateHelper.formatDate(data.updateTime)
        registerAddressTv.text = data.address
        // "--" stands in for a missing address here, so the location marker hides when no real
        // address is available.
        locationIv.setViewVisible(data.address != "--")
        TextViewHelper.applyStyle(registerAddressTv)
        // The same common logo is used as both the placeholder and the error image, so a slow or
        // failed load looks the same.
        ImageLoadUtils.loadImageWithPlaceholderError(
            mContext,
            data.logoUrl,
            companyLogoIv,
            R.drawable.icon_company_common_logo,
            R.drawable.icon_company_common_logo
        )
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        // Binding comes first, because registerAddressTv is lateinit and would throw if the
        // listener were attached before it.
        ButterKnife.bind(this, rootView)
        registerAddressTv.setOnClickListener {
            // mData is read when the click happens, so the event carries whichever bean the holder
            // was last bound to.
            getViewModel(SimpleViewModel::class.java).eventLiveData.value =
                Event("BICompanyInfoCardTabHolder.click_address_action", mData)
        }
    }

    companion object
}
