/*
 * Shows a titled group of search keywords in a flexbox list, with an optional clear icon. update
 * sets the title and icon visibility, then replaces the adapter's items with the bean's list, or
 * hides the whole item when that list is null or empty. initView binds the views, hooks the
 * adapter into the flexbox, and listens on a SimpleViewModel event stream, turning item-click
 * events into onItemClick calls. The owner sets iSearchKeyShowListener; while it is null, clicks
 * and clears are dropped.
 */
package com.rallato.clientapp.container.search.holder

import android.arch.lifecycle.Observer
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.google.android.flexbox.FlexboxLayout
import com.rallato.clientapp.common.container.search.bean.SearchKeyItemBean
import com.rallato.clientapp.container.R
import com.rallato.clientapp.container.R2
import com.rallato.clientapp.container.search.keybean.SearchKeyBean
import com.rallato.clientapp.vendor.utils.setGone
import com.rallato.clientapp.vendor.utils.setVisible
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModelBySelf
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModelLifecycleOwner
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.injectViewWithAdapter

class SearchKeyShowHolder(parent:ViewGroup):BaseViewHolder<SearchKeyBean>(parent,R.layout.holder_common_searchkey_show){

    var iSearchKeyShowListener:ISearchKeyShowListener? = null

    @BindView(R2.id.tv_tip)
    lateinit  var tv_tip:TextView

    @BindView(R2.id.iv_clear)
    lateinit  var iv_clear:ImageView

    @BindView(R2.id.flex_content)
    lateinit var flex_content:FlexboxLayout

    /**
     * Built lazily on first use in initView; its items come only from update.
     */
    private val adapter by lazy {
        BaseAdapter<HolderBean>(viewHolderHelper = ViewHolderHelper(mQZDContext))
    }
    /**
     * Callbacks to the owner: onItemClick gets the tapped keyword, and onClear fires from the
     * clear icon.
     */
    interface ISearchKeyShowListener{
        fun onItemClick(data:SearchKeyItemBean?)
        fun onClear()
    }

    override fun update(data: SearchKeyBean, payloads: MutableList<Any>) {
        super.update(data, payloads)
        tv_tip.text = data.name
        iv_clear.setVisible(data.showClearBt)
        if(!data.data.isNullOrEmpty()){
            // Clearing first makes each bind replace the list, so a recycled holder never keeps
            // keywords from an earlier bean.
            adapter.mDatas.clear()
            adapter.mDatas.addAll(data.data)
            adapter.notifyDataSetChanged()
            rootView().setVisible(true)
        }else{
            // A group with no keywords takes no space, title included.
            rootView().setGone()
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        ButterKnife.bind(this,rootView)
        flex_content.injectViewWithAdapter(adapter)
        getViewModelBySelf(SimpleViewModel::class.java).eventLiveData.observe(
            getViewModelLifecycleOwner(),
            Observer<Event<Any>> { event ->
                when (event?.action) {
                    "CommonBgTextHolder_click" -> iSearchKeyShowListener?.onItemClick(event?.data as SearchKeyItemBean)
                }
            }
        )
    }
    @OnClick(R2.id.iv_clear)
    fun  clickClear(){
        iSearchKeyShowListener?.onClear()
    }

}
