/*
 * Shows the contacts section of a multi-section search page: each search goes to the presenter, at
 * most three hits are listed, and a more link routes to the full contact search. Both results and
 * errors report to a state emitter that is handed to the parent view model, and clicking an item
 * opens its session and saves the search key.
 */
package com.rallato.clientapp.im.search.contact

import android.arch.lifecycle.Observer
import android.content.Context
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.container.search.CommonSearchMultiViewPagerViewModel
import com.rallato.clientapp.common.container.search.CommonSearchResultMultiFragment
import com.rallato.clientapp.common.container.search.CommonSearchResultMultiLinearViewModel
import com.rallato.clientapp.common.container.search.CommonSearchViewModel
import com.rallato.clientapp.im.R
import com.rallato.clientapp.im.search.contact.bean.ConstantBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.rallato.clientapp.vendor.utils.setViewVisible
import com.rallato.clientapp.vendor.utils.setViewVisibleOrGone
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getFragmentViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModelByParent
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModelByParent2Parent
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.injectViewWithAdapter as refreshHolders
import kotlinx.android.synthetic.main.fragment_cvs_home_section_search.*

/**
 * 首页搜索页面区域，联系人区域片段
 */
@Route(path = "/im/SearchContactSection")
class SearchSectionContactFragment :
    CommonSearchResultMultiFragment<SearchContact.Presenter>(), SearchContact.View{

    // Created on first use in initView, where it is bound to sectionSearchView.
    private val mSearchContactListAdapter by lazy {
        BaseAdapter<ConstantBean>(viewHolderHelper = ViewHolderHelper(qzdContext), groups = arrayOf("im"))
    }
    override fun initListener() {
        super.initListener()
        search_more.setOnClickListener {
            // Sets the route on the view model two levels up instead of navigating from here.
            getViewModelByParent2Parent(this, CommonSearchMultiViewPagerViewModel::class.java).getRouteLiveData().value = "/org/SearchContact"
        }

        getFragmentViewModel(
            this,
            SimpleViewModel::class.java
        ).getEventLiveData().observe(this, Observer { event ->
            event?.let {
                when (it.action) {
                    "CommonItemHolder_clickitem" -> {
                        (it.data as? ConstantBean)?.run {
                            // A bean without qSessionInfo opens nothing, but the key below is
                            // still saved.
                            qSessionInfo?.run {
                                QzdRouterHelper.openCvsDetail(sessionId, context = requireActivity())
                            }
                        }
                        presenter.saveHistorySearchKey(curSearchKey)
                    }
                    else -> {

                    }
                }
            }
        })

        getViewModelByParent(this, CommonSearchResultMultiLinearViewModel::class.java).stateRegister.observe(this, Observer {
            // Each register that is emitted receives this section's state observable.
            it?.run { onObservableAdded(stateEmitter.stateObservable) }
        })
    }

    override val commonSearchViewModel: CommonSearchViewModel
        get() = getViewModelByParent2Parent(this, CommonSearchViewModel::class.java)

    override fun onDoSearchMulti() {
        presenter.postDoSearch(curSearchKey)
        // History is saved here only when userActive is set, while item clicks always save it.
        if (userActive) {
            presenter.saveHistorySearchKey(curSearchKey)
        }
    }

    override fun error() {
        sectionSearch.setViewVisibleOrGone(false)
        // An error hides the section and sends the same flag as an empty result.
        stateEmitter.success(true)
    }

    override fun createViewByLayoutId(): Int = R.layout.fragment_cvs_home_section_search

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Built on attach with the application-scoped model, and the instance is not kept in this
        // fragment.
        SearchContactPresenterImpl(
            this,
            SearchContactModel(requireActivity().application)
        )
    }

    override fun initView(rootView: View) {
        super.initView(rootView)

        sectionSearchView.refreshHolders(mSearchContactListAdapter)
        category.text = "联系人"
    }

    override fun refreshSearchList(searchList: List<ConstantBean>) {
        if (searchList.isNullOrEmpty()){
            sectionSearch.setViewVisibleOrGone(false)
        }else{
            sectionSearch.setViewVisibleOrGone(true)
            // With five results, more is shown and the first three are listed. With exactly three
            // results, more stays hidden.
            search_more.setViewVisible(searchList.size > 3)
            mSearchContactListAdapter.replaceAllData(searchList.take(3))
        }
        // Sends true when there were no results, the same value that error() sends.
        stateEmitter.success(searchList.isEmpty())
    }

    // Lazy, so error, refreshSearchList and onObservableAdded all share one emitter instance.
    private val stateEmitter by lazy { CommonSearchResultMultiLinearViewModel.StateEmitter() }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
