/*
 * Shows the contact part of a multi-section search page, limited to three rows. onAttach builds
 * the presenter over a SearchContactViewModelFactory data source, and onDoSearchMulti starts the
 * search. The presenter answers through refreshSearchList or error. Both callbacks toggle the
 * section layout and push an empty-or-not flag through stateEmitter, whose observable is handed to
 * the parent view model's register. Row clicks arrive as events on the fragment's SimpleViewModel
 * and open the user detail page.
 */
package com.rallato.clientapp.org.search.contact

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
import com.rallato.clientapp.org.R
import com.rallato.clientapp.org.search.contact.bean.UserSimpleInfoModel
import com.rallato.newlogin.api.IQzdLoginHelperProvider
import com.rallato.clientapp.vendor.DrawableTextView
import com.rallato.clientapp.vendor.utils.toggleInVisible
import com.rallato.clientapp.vendor.utils.toggleShow
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getFragmentViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModelByParent
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModelByParent2Parent
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.injectViewWithAdapter as bind2VLayoutAdapter

@Route(path = "/org/SearchContactSection")
class SearchSectionContactFragment : CommonSearchResultMultiFragment<SearchContactPresenter>(), SearchContactView {
    /**
     * Adapter for the visible rows. Its data is replaced in full on each non-empty result.
     */
    private val mSearchContactListAdapter by lazy {
        BaseAdapter<UserSimpleInfoModel>(
            viewHolderHelper = ViewHolderHelper(qzdContext),
            groups = arrayOf("org")
        )
    }

    /**
     * Lazy, so one emitter and its single stateObservable serve every register the parent
     * publishes and every result this fragment reports.
     */
    private val stateEmitter by lazy { CommonSearchResultMultiLinearViewModel.StateEmitter() }

    override fun initListener() {
        super.initListener()

        // "More" does not navigate itself. It sets a route on the grandparent pager view model, which
        // is expected to switch to the full contact search.
        requireView().findViewById<DrawableTextView>(R.id.search_more).setOnClickListener {
            getViewModelByParent2Parent(this, CommonSearchMultiViewPagerViewModel::class.java)
                .getRouteLiveData().value = "/org/SearchContact"
        }

        // Click events from item holders: only the CommonItemHolder_clickitem action carrying a
        // UserSimpleInfoModel opens the detail page. Other actions or data types are ignored.
        getFragmentViewModel(this, SimpleViewModel::class.java)
            .eventLiveData.observe(this, Observer { event ->
                when (event?.action) {
                    "CommonItemHolder_clickitem" -> {
                        (event.data as? UserSimpleInfoModel)?.let { model ->
                            QzdRouterHelper
                                .openUserDetail(requireContext(), model.companyId, model.identifier, IQzdLoginHelperProvider.getLoginHelperProvider().getCompanyId())
                            // The current key is saved to history only after a row has been
                            // opened.
                            presenter.saveHistorySearchKey(curSearchKey)
                        }
                    }
                    else -> {
                    }
                }
            })

        // Each time the parent publishes a register, this section's observable is added to
        // it, so the parent can see this section's outcome.
        getViewModelByParent(this, CommonSearchResultMultiLinearViewModel::class.java).stateRegister
                .observe(this, Observer {
                    it?.onObservableAdded(stateEmitter.stateObservable)
            })
    }

    /**
     * Looked up from the grandparent on every access, not cached.
     */
    override val commonSearchViewModel: CommonSearchViewModel
        get() = getViewModelByParent2Parent(
            this@SearchSectionContactFragment, CommonSearchViewModel::class.java
        )

    override fun onDoSearchMulti() {
        // Only the key is passed, so the paging and state-view helpers stay null.
        presenter.postDoSearch(curSearchKey)

        // History is saved on search only when userActive is true.
        if (userActive) presenter.saveHistorySearchKey(curSearchKey)
    }

    override fun error() {
        toggleShow(requireView().findViewById<LinearLayout>(R.id.sectionSearch), false)
        // A failed search is reported to the parent as an empty result (true), after the section
        // is hidden.
        stateEmitter.success(true)
    }

    override fun createViewByLayoutId(): Int {
        return R.layout.fragment_search_section_contact
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The new presenter is not stored here: this fragment is passed to its base constructor as
        // the view.
        SearchContactPresenterImpl(
            this,
            SearchContactViewModelFactory(requireActivity().application)
        )
    }

    override fun initView(rootView: View) {
        super.initView(rootView)

        // Binds the adapter so its rows are laid out inside this LinearLayout.
        requireView().findViewById<LinearLayout>(R.id.sectionSearchView).bind2VLayoutAdapter(mSearchContactListAdapter)

        // Heading text for this section.
        requireView().findViewById<TextView>(R.id.category).text = "联系人"
    }

    override fun refreshSearchList(searchList: List<UserSimpleInfoModel>) {
        // Example: 5 matches show the section, show More since 5 > 3, and list the first three. 0
        // matches hide the section. 2 matches list both rows with More hidden.
        if (searchList.isEmpty()) {
            toggleShow(requireView().findViewById<LinearLayout>(R.id.sectionSearch), false)
        } else {
            toggleShow(requireView().findViewById<LinearLayout>(R.id.sectionSearch), true)

            toggleInVisible(requireView().findViewById<DrawableTextView>(R.id.search_more), searchList.size > 3)

            mSearchContactListAdapter.replaceAllData(searchList.take(3))
        }

        // Reported for every result, empty or not, so the parent hears from this section each
        // time; true means nothing was found.
        stateEmitter.success(searchList.isEmpty())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
