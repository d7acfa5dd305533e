/*
 * Renders a brief title row with a title, an update-state line, a price and an optional state
 * button, all taken from an IBriefTitleData item. The lateinit views exist only after initView has
 * run ButterKnife.bind, so update and the click handler rely on that having happened first. A
 * click on the state button is not handled here; it is posted as an Event on a SimpleViewModel so
 * whichever observer listens for that key can act on it.
 */
package com.rallato.clientapp.market.consult.common.holder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.rallato.clientapp.vendor.utils.gone
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel

/**
 * 简要通用标题
 */
class BriefCommonTitleViewHolder(parent: ViewGroup) :
    BaseViewHolder<BriefCommonTitleViewHolder.IBriefTitleData>(
        parent,
        com.rallato.clientapp.market.R.layout.viewholder_brief_common_title_layout
    ) {


    @BindView(com.rallato.clientapp.market.R.id.brief_title_tv)
    lateinit var briefTitleTv: TextView

    @BindView(com.rallato.clientapp.market.R.id.brief_state_tv)
    lateinit var briefStateTv: TextView

    @BindView(com.rallato.clientapp.market.R.id.brief_space_line)
    lateinit var briefSpaceLine: View

    @BindView(com.rallato.clientapp.market.R.id.brief_update_series_tv)
    lateinit var briefUpdateSeriesTv: TextView

    @BindView(com.rallato.clientapp.market.R.id.market_bottom_price_tv)
    lateinit var marketPriceTv: TextView


    override fun initListener(rootView: View) {
        super.initListener(rootView)
        // The event carries mData as it stands at click time, so it refers to the item most
        // recently bound rather than the one bound when the listener was set.
        briefStateTv.setOnClickListener {
            getViewModel(SimpleViewModel::class.java).eventLiveData.value =
                Event("BriefCommonTitleViewHolder_click_state", mData)
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        ButterKnife.bind(this, rootView)
    }

    override fun update(data: IBriefTitleData, payloads: MutableList<Any>) {
        super.update(data, payloads)
        // The item styles the button itself and returns whether it should show; false hides both
        // the button and its separator line.
        if (!data.briefHandleTitleTextBt(briefStateTv)) {
            briefStateTv.gone()
            briefSpaceLine.gone()
        }
        marketPriceTv.text = data.getShowPrice()
        briefTitleTv.text = data.getBriefTitle()
        briefUpdateSeriesTv.text = data.getBriefState()
    }


    interface IBriefTitleData : HolderBean {
        fun briefHandleTitleTextBt(stateBt: TextView): Boolean

        fun getBriefTitle(): String
        fun getBriefState(): String

        fun getShowPrice(): String
    }

    companion object

}
