/*
 * Shows the groups section of a combined search page. It asks the group presenter for at most four
 * matches and lists up to three of them. A more button switches the parent pager to the full group
 * search route. Each outcome is reported to the parent through a state emitter: an empty result
 * and an error both report true. Item clicks arrive as events that open the group's conversation
 * detail.
 */
package com.rallato.clientapp.im.search.group

import android.arch.lifecycle.Observer
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.container.search.CommonSearchMultiViewPagerViewModel
import com.rallato.clientapp.common.container.search.CommonSearchResultMultiFragment
import com.rallato.clientapp.common.container.search.CommonSearchResultMultiLinearViewModel
import com.rallato.clientapp.common.container.search.CommonSearchViewModel
import com.rallato.clientapp.im.R
import com.rallato.clientapp.im.search.bean.GroupSearchBean
import com.rallato.clientapp.vendor.DrawableTextView
import com.rallato.clientapp.vendor.utils.showIf
import com.rallato.clientapp.vendor.utils.visibleIf
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getFragmentViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModelByParent
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModelByParent2Parent
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.injectViewWithAdapter as refreshHolders

/**
 * 群组搜索Fragment
 */
@Route(path = "/im/CvsListSectionSearch")
class GroupSectionSearchFragment : CommonSearchResultMultiFragment<GroupSearchPresenter>(), GroupSearchView {

    /**
     * Built on first access, which happens in initView, so qzdContext must be ready by then.
     */
    private val mCvsSearchListAdapter by lazy { BaseAdapter<GroupSearchBean>(viewHolderHelper = ViewHolderHelper(qzdContext), groups = arrayOf("im")) }

    /**
     * One emitter per fragment: it is handed to each parent registrar and then fed by
     * refreshSearchList and error.
     */
    private val stateEmitter by lazy { CommonSearchResultMultiLinearViewModel.StateEmitter() }

    override fun initListener() {
        super.initListener()
        requireView().findViewById<DrawableTextView>(R.id.search_more).setOnClickListener {
            getViewModelByParent2Parent(
                this,
                CommonSearchMultiViewPagerViewModel::class.java
            ).switchPage().value = "/im/CvsListSearch"
        }
        // Null events are ignored, and only the item click action is handled.
        getFragmentViewModel(this, SimpleViewModel::class.java).eventLiveData.observe(this, Observer { event ->
            event ?: return@Observer
            when (event.action) {
                "CommonItemHolder_clickitem" -> {
                    (event.data as? GroupSearchBean)?.qSessionInfo?.getqGroupInfo()?.groupId?.let {
                        QzdRouterHelper.openCvsDetail(
                            it,
                            context = requireActivity()
                        )
                    }
                    presenter.saveHistorySearchKey(curSearchKey)
                }
            }
        })
        getViewModelByParent(
            this,
            CommonSearchResultMultiLinearViewModel::class.java
        ).stateRegister.observe(this, Observer {
            it ?: return@Observer
            it.onObservableAdded(stateEmitter.stateObservable)
        })
    }

    override val commonSearchViewModel: CommonSearchViewModel
        get() = getViewModelByParent2Parent(this, CommonSearchViewModel::class.java)

    override fun onDoSearchMulti() {
        // Four are requested while three are shown, so a fourth match is enough to reveal the more
        // button.
        presenter.postGroupSearch(curSearchKey, 4)
        // History is saved here only when userActive is true.
        if (userActive) {
            presenter.saveHistorySearchKey(curSearchKey)
        }
    }

    override fun error() {
        // Reports true, the same value refreshSearchList sends for an empty list.
        stateEmitter.success(true)
    }

    override fun createViewByLayoutId(): Int {
        return R.layout.fragment_cvs_home_section_search
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // the presenter attaches itself to this view on construction
        CvsGroupSearchPresenterImpl(this, GroupSearchViewModel(requireActivity().application))
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        requireView().findViewById<LinearLayout>(R.id.sectionSearchView).refreshHolders(
            mCvsSearchListAdapter
        )
        requireView().findViewById<TextView>(R.id.category).text = "群组"
    }

    override fun refreshSearchList(searchList: MutableList<GroupSearchBean>) {
        // Five results show three rows and the more button; three show three rows and no button;
        // zero hide the section.
        if (searchList.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.sectionSearch).visibleIf(false)
        } else {
            requireView().findViewById<LinearLayout>(R.id.sectionSearch).visibleIf(true)
            requireView().findViewById<DrawableTextView>(R.id.search_more)
                .showIf(searchList.size > 3)
            this.mCvsSearchListAdapter.replaceAllData(searchList.take(3))
        }
        // Sent after the view update, whether the list was empty or not.
        stateEmitter.success(searchList.isEmpty())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
