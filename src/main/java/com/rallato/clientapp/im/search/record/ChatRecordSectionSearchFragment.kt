/*
 * Renders the chat record section of the combined search page, reusing the full page's presenter
 * and data source. It asks for four chats, shows the first three and reveals search_more when a
 * fourth came back. Tapping search_more switches the grandparent pager to
 * "/im/CvsAllDetailSearch". Instead of a StateViewHolder, it reports emptiness through a
 * StateEmitter whose observable is registered with the parent's
 * CommonSearchResultMultiLinearViewModel.
 */
package com.rallato.clientapp.im.search.record

import android.arch.lifecycle.Observer
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.common.container.search.CommonSearchMultiViewPagerViewModel
import com.rallato.clientapp.common.container.search.CommonSearchResultMultiFragment
import com.rallato.clientapp.common.container.search.CommonSearchResultMultiLinearViewModel
import com.rallato.clientapp.common.container.search.CommonSearchViewModel
import com.rallato.clientapp.im.R
import com.rallato.clientapp.im.search.bean.ChatRecordSearchBean
import com.rallato.clientapp.vendor.DrawableTextView
import com.rallato.clientapp.vendor.utils.showIf
import com.rallato.clientapp.vendor.utils.visibleIf
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getFragmentViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModelByParent
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModelByParent2Parent
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.injectViewWithAdapter

/**
 * The chat records' section of the search's "all" page: at most three chats, and "more" for the records page.
 */
@Route(path = "/im/CvsAllDetailSectionSearch")
class ChatRecordSectionSearchFragment : CommonSearchResultMultiFragment<ChatRecordSearchPresenter>(), ChatRecordSearchView {

    /**
     * Never holds more than three rows, because showSearchList trims the list first.
     */
    private val mChatRecordAdapter by lazy {
        BaseAdapter<ChatRecordSearchBean>(viewHolderHelper = ViewHolderHelper(qzdContext), groups = arrayOf("im"))
    }

    /**
     * One emitter per fragment; its observable is handed over each time stateRegister emits a
     * listener.
     */
    private val stateEmitter by lazy { CommonSearchResultMultiLinearViewModel.StateEmitter() }

    /**
     * Taken from two levels up through getViewModelByParent2Parent rather than the default lookup.
     */
    override val commonSearchViewModel: CommonSearchViewModel
        get() = getViewModelByParent2Parent(this, CommonSearchViewModel::class.java)

    override fun initListener() {
        super.initListener()
        requireView().findViewById<DrawableTextView>(R.id.search_more).setOnClickListener {
            // The route string must match the @Route path of ChatRecordSearchFragment, or the
            // pager cannot switch to it.
            getViewModelByParent2Parent(this, CommonSearchMultiViewPagerViewModel::class.java).switchPage().value =
                    "/im/CvsAllDetailSearch"
        }
        getFragmentViewModel(this, SimpleViewModel::class.java).eventLiveData.observe(this, Observer {
            if (it?.action == "CommonItemHolder_clickitem") {
                (it.data as? ChatRecordSearchBean)?.let { bean -> openChatRecord(requireActivity(), bean, curSearchKey) }
                presenter.saveHistorySearchKey(curSearchKey)
            }
        })
        getViewModelByParent(this, CommonSearchResultMultiLinearViewModel::class.java).stateRegister.observe(this, Observer {
            // A null value from stateRegister is skipped.
            it?.onObservableAdded(stateEmitter.stateObservable)
        })
    }

    override fun onDoSearchMulti() {
        // one more than shown tells whether "more" shows
        presenter.postDoSearch(curSearchKey, 4)
        if (userActive) {
            presenter.saveHistorySearchKey(curSearchKey)
        }
    }

    override fun createViewByLayoutId(): Int = R.layout.fragment_cvs_home_section_search

    override fun onAttach(context: Context) {
        super.onAttach(context)
        CvsChatRecordPresenterImpl(this, ChatRecordSearchDataSourceImpl())
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        // Rows are laid out in a plain LinearLayout, not a RecyclerView, which suits the three-row
        // cap.
        requireView().findViewById<LinearLayout>(R.id.sectionSearchView).injectViewWithAdapter(mChatRecordAdapter)
        requireView().findViewById<TextView>(R.id.category).setText(R.string.im_search_chat_history)
    }

    override fun showSearchList(list: MutableList<ChatRecordSearchBean>) {
        // The whole section hides when nothing matched.
        requireView().findViewById<LinearLayout>(R.id.sectionSearch).visibleIf(list.isNotEmpty())
        // With 4 results, "more" shows and 3 rows are displayed; with 3 results or fewer, "more"
        // stays hidden.
        requireView().findViewById<DrawableTextView>(R.id.search_more).showIf(list.size > 3)
        mChatRecordAdapter.replaceAllData(list.take(3).toMutableList())
        stateEmitter.success(list.isEmpty())
    }

    override fun error() {
        // A failure reports the same as an empty result, so a failed search reads as an empty
        // section.
        stateEmitter.success(true)
    }
}
