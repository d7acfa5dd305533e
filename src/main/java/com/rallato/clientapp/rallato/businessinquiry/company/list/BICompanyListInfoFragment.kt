/*
 * Shows a paged list of companies matching a search key and opens a company's detail when an item
 * is clicked. initData reads the key from the arguments and asks the presenter for data, handing
 * it the state view and the paging helper. The presenter answers through refreshCompanyData, which
 * updates the count tip and fills the adapter. The paging helper keeps initData as its callback,
 * so each time it calls back, the key is read again and the same request repeats.
 */
package com.rallato.clientapp.rallato.businessinquiry.company.list

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.view.View
import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.common.handleFragmentActionBarRes
import com.rallato.clientapp.common.widget.stateview.StateViewBean
import com.rallato.clientapp.common.widget.stateview.StateViewHolder
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.businessinquiry.search.bean.BIListItemBean
import com.rallato.clientapp.vendor.utils.ClickUtils
import com.rallato.clientapp.vendor.utils.orDefault
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseMVPFragment
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getFragmentViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bind2VLayoutAdapter
import kotlinx.android.synthetic.main.fragment_bicompany_list_info.*

class BICompanyListInfoFragment : BaseMVPFragment<BICompanyListInfoPresenter>(), BICompanyListInfoView {
    // Null until initData runs, and stays null if the arguments lack "searchKey".
    var searchKey: String? = null
    // Lazy, so smartRefreshLayout and recycler_view are looked up only on first use, which must
    // come after the view exists.
    private val pagingDataHelper by lazy {
        PagingDataHelper(
                smartRefreshLayout,
                20, 0.3f,
                recycler_view) { initData() }
    }
    private val baseAdapter by lazy {
        BaseAdapter<HolderBean>(
                viewHolderHelper = ViewHolderHelper(qzdContext),
                groups = arrayOf("rallato"))
    }
    // On first use it attaches itself to smartRefreshLayout and sets the empty-state image and
    // text, so it too must not be touched before the view is created.
    private val stateViewHolder by lazy {
        StateViewHolder(requireActivity(), null).apply {
            inject(smartRefreshLayout)
            withStateViewBean(StateViewBean(
                    R.mipmap.state_view_empty_bg, R.string.state_view_empty_str
            ))
        }
    }

    override fun initData() {
        super.initData()
        searchKey = arguments?.getString("searchKey")
        // A request is made only when a key is present, and the filter is always passed as null
        // from here.
        searchKey?.run {
            presenter.requestData(stateViewHolder, pagingDataHelper, this, null)
        }
    }

    override fun initListener() {
        super.initListener()

        // Only the "CommonItemHolder_clickitem" action on this fragment-scoped view model is
        // handled; all other actions are ignored.
        getFragmentViewModel(this, SimpleViewModel::class.java).eventLiveData.observe(this,
                Observer {
                    when (it?.action) {
                        "CommonItemHolder_clickitem" -> if (!ClickUtils.isFastClick()) {
                            (it?.data as BIListItemBean).keyNo?.apply {
                                QzdRouterHelper.openBICompanyDetail(requireContext(), this)
                            }
                        }
                    }
                })
    }

    override fun onInit() {
        BICompanyListInfoPresenterImpl(this, BICompanyListInfoDataSourceImpl())
    }

    override fun createViewByLayoutId() = R.layout.fragment_bicompany_list_info

    override fun initView(rootView: View) {
        super.initView(rootView)
        handleFragmentActionBarRes(rootView, R.string.about_company_str)
        // The single adapter starts empty; rows reach it only through refreshCompanyData.
        recycler_view.bind2VLayoutAdapter(listOf(baseAdapter))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @SuppressLint("SetTextI18n")
    override fun refreshCompanyData(beans: MutableList<BIListItemBean>) {

        // The total is read from the paging helper at call time. For a total of 35 and the key
        // "abc", the tip shows 35 and abc, and a null key shows as empty.
        tip_tv.text = "查询到" + pagingDataHelper.getTotal() + "条与“" + searchKey.orDefault("") + "”相关的企业"
        beans.forEach {
            // Compare mode is switched off on every incoming item before it is shown.
            it.isShowCompare = false
        }
        // The first page replaces the list (a refresh reloads it); later pages are appended, so
        // earlier pages stay visible as more load.
        if (pagingDataHelper.isFirstPage()) baseAdapter.mDatas.clear()
        baseAdapter.mDatas.addAll(beans)
        // A full refresh redraws every row, earlier pages included.
        baseAdapter.notifyDataSetChanged()
    }
}
