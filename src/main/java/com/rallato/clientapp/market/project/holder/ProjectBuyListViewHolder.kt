/*
 * Shows one project-purchase item in a list row and reports taps on it. initView looks up the four
 * lateinit text views, so it must run before update fills them from a ProjectBuyItemBean. A tap
 * posts an Event tagged "ProjectBuyListViewHolder_click" with the bound item to a
 * SimpleViewModel's eventLiveData, where observers receive it.
 */
package com.rallato.clientapp.market.project.holder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.rallato.clientapp.common.common.url.CurrentIdHolder as TLSUserInfo
import com.rallato.clientapp.market.R
import com.rallato.clientapp.market.project.bean.ProjectBuyItemBean
import com.rallato.clientapp.market.project.utils.GovernmentSupportUtil
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel

class ProjectBuyListViewHolder(parent: ViewGroup, layoutId: Int) : BaseViewHolder<ProjectBuyItemBean>(parent, layoutId) {

    private lateinit var mProjectNameTv: TextView
    private lateinit var mProjectFundTv: TextView
    private lateinit var mProjectPeriodTv: TextView
    private lateinit var mProjectMatchTv: TextView
    override fun initListener(rootView: View) {
        super.initListener(rootView)
        rootView.setOnClickListener {
            val event = getViewModel(SimpleViewModel::class.java).eventLiveData
            // mData is read when the tap happens, so the event carries whichever item was last
            // bound to this recycled row.
            event.value = Event("ProjectBuyListViewHolder_click",mData)
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        mProjectNameTv = rootView.findViewById(R.id.tv_project_buy_list_name)
        mProjectFundTv = rootView.findViewById(R.id.tv_project_buy_item_fund)
        mProjectPeriodTv = rootView.findViewById(R.id.tv_project_buy_item_period)
        mProjectMatchTv = rootView.findViewById(R.id.tv_project_buy_item_match)
    }

    override fun update(data: ProjectBuyItemBean, payloads: MutableList<Any>) {
        super.update(data, payloads)
        mProjectNameTv.text = data.productName
        // subsidyType must be non-null or the !! throws; types other than 1, 2 and 3 give empty
        // text.
        mProjectFundTv.text = GovernmentSupportUtil.buildSubsidyText(mContext,
                data.subsidyType!!,
                data.subsidyMoney)
        mProjectPeriodTv.text = mContext.getString(R.string.server_period_day,data.servicePeriod.toString())
        // The match line appears only when TLSUserInfo's current value is 1; both branches set
        // visibility, so a recycled row never keeps the previous item's state.
        if (TLSUserInfo.getInstance().value == 1) {
            mProjectMatchTv.visibility = View.VISIBLE
            // For matchDegree 85, match_degree is formatted with "85" and then "%" is appended.
            mProjectMatchTv.text = mContext.getString(R.string.match_degree,data.matchDegree.toString()) + "%"
        } else {
            mProjectMatchTv.visibility = View.GONE
        }
    }

    companion object

}
