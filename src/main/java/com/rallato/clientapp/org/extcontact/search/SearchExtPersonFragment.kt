/*
 * Shows the phone search's hits in a RecyclerView. searchByKey hands the key and the state view to
 * the presenter, which reports back through showUsers. The adapter and the state view are built
 * lazily. The state view needs the fragment's view, so searchByKey only works after the view
 * exists.
 */
package com.rallato.clientapp.org.extcontact.search

import android.support.v7.widget.RecyclerView
import android.view.View
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseMVPFragment
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bind2VLayoutAdapter
import com.rallato.clientapp.common.widget.stateview.StateViewBean
import com.rallato.clientapp.common.widget.stateview.StateViewHolder
import com.rallato.clientapp.org.R
import com.rallato.clientapp.org.extcontact.bean.ExtUserSimpleInfoModel

/**
 * The results of SearchExtPersonActivity (missing from the first commit; written from its callers): the
 * users found by the phone that [searchByKey] is given, one SearchExtPersonViewHolder row each.
 */
class SearchExtPersonFragment : BaseMVPFragment<SearchExtPersonPresenter>(), SearchExtPersonView {

    private val adapter by lazy {
        BaseAdapter<ExtUserSimpleInfoModel>(viewHolderHelper = ViewHolderHelper(qzdContext), groups = arrayOf("org"))
    }

    /**
     * Wraps rcyContent to show empty or loading states. requireView throws if this is first
     * touched before the view is created.
     */
    private val stateViewHolder by lazy {
        StateViewHolder(requireActivity(), null).apply {
            inject(requireView().findViewById<RecyclerView>(R.id.rcyContent))
            withStateViewBean(StateViewBean(emptyTipStrId = R.string.state_view_no_content))
        }
    }

    override fun onInit() {
        SearchExtPersonPresenterImpl(this, SearchExtPersonDataSourceImpl())
    }

    override fun createViewByLayoutId(): Int = R.layout.fragment_search_ext_person

    override fun initView(rootView: View) {
        super.initView(rootView)
        // The list is bound once, when the view is set up, using the same lazily built adapter
        // that showUsers fills.
        rootView.findViewById<RecyclerView>(R.id.rcyContent).bind2VLayoutAdapter(adapter)
    }

    fun searchByKey(searchKey: String) {
        presenter.showResult(searchKey, stateViewHolder)
    }

    override fun showUsers(list: List<ExtUserSimpleInfoModel>) {
        // Replaces rather than appends, so each search shows only its own results.
        adapter.replaceAllData(list)
    }
}
