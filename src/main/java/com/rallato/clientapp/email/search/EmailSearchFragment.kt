/*
 * Searches the mail of one folder and keeps the keys typed before. The fragment builds its
 * presenter in onInit and loads the stored keys in initData. On a search it saves the key and asks
 * for results, and the presenter answers through showSearchHistory, showLoading and
 * showEmailResults. Every presenter subscription is added to mCompositeDisposable. Each answer
 * goes through mView?, so nothing is called when the view is null.
 */
package com.rallato.clientapp.email.search

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.rallato.clientapp.common.widget.stateview.StateViewPopup
import com.rallato.clientapp.email.R
import com.rallato.clientapp.email.detail.bean.EmailDetailWarpBean
import com.rallato.greendao.email.EmailDetailBean
import com.rallato.greendao.history.SearchItem
import com.rallato.newlogin.api.common.IBaseHelperProvide
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseMVPFragment
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.rx.add2Composite
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bind2VLayoutAdapter
import com.gardelia.hcanyz.qzdlibrary.mvp.IBasePresenterImpl

/** The search history's type for mails. */
private const val EMAIL_SEARCH_TYPE = 7

/**
 * 搜索邮件: the mails of a folder (argument "folderReqName"; "red_star": the starred ones) whose subject, sender or
 * text hold the typed key, as mail rows that open the mail; with an empty key, the keys searched before.
 */
class EmailSearchFragment : BaseMVPFragment<EmailSearchView>(), EmailSearchPresenter {

    /**
     * Read lazily on first use. With no argument, the folder "INBOX" is searched.
     */
    private val folderName by lazy { arguments?.getString("folderReqName") ?: "INBOX" }
    private val stateView by lazy { StateViewPopup(requireContext(), true, false) }
    private val adapter by lazy { BaseAdapter<HolderBean>(viewHolderHelper = ViewHolderHelper(qzdContext), groups = arrayOf("email")) }
    /**
     * The last key searched. It is set before the request, so the rows built from its results
     * carry it as searchKey.
     */
    private var key = ""

    override fun createViewByLayoutId() = R.layout.fragment_email_search

    override fun onInit() {
        EmailSearchPresenterImpl(this, EmailSearchDataSourceImpl(requireActivity().application))
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        rootView.findViewById<RecyclerView>(R.id.email_search_rv).bind2VLayoutAdapter(adapter)
        rootView.findViewById<View>(R.id.email_search_cancel_tv).setOnClickListener { requireActivity().finish() }
        rootView.findViewById<EditText>(R.id.email_search_et).setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) search(v.text.toString().trim())
            // Returns true only for the search action, which consumes it; other actions go on to
            // the default handling.
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
        // The clear button goes through showErrorState, which deletes the stored keys of type 7
        // and then empties the history box.
        rootView.findViewById<View>(R.id.email_search_clear_tv).setOnClickListener { presenter.showErrorState(stateView, EMAIL_SEARCH_TYPE) }
    }

    override fun initData() {
        super.initData()
        // At start, the stored keys are shown through showEmptyState.
        presenter.showEmptyState(stateView, EMAIL_SEARCH_TYPE)
    }

    private fun search(text: String) {
        // An empty key (after trimming) does nothing: no key is saved and no search runs.
        if (text.isEmpty()) return
        key = text
        // The save and the search are separate subscriptions, so results may arrive before the key
        // is stored.
        presenter.showSearchItem(stateView, SearchItem(text, IBaseHelperProvide.getInstance().getUserId(), EMAIL_SEARCH_TYPE))
        presenter.showSearchResults(stateView, folderName, text)
    }

    override fun showLoading() {
        // The history stays hidden while results are on screen. It shows again only when
        // showSearchHistory has keys.
        view?.findViewById<View>(R.id.email_search_history_lly)?.visibility = View.GONE
    }

    override fun showEmailResults(data: List<EmailDetailBean>?) {
        // The rows are replaced, not appended. Null data clears the list and brings up the "none"
        // toast.
        adapter.mDatas.clear()
        data?.forEach { adapter.mDatas.add(EmailDetailWarpBean(it).apply { searchKey = key }) }
        adapter.notifyDataSetChanged()
        if (data.isNullOrEmpty()) showToast(getString(R.string.email_search_none))
    }

    override fun onSearchItemSaved(item: SearchItem) {}

    /** The keys searched before, newest first; a tap searches one again. */
    override fun showSearchHistory(it: List<SearchItem>) {
        // When the fragment has no view, the keys are dropped.
        val box = view?.findViewById<LinearLayout>(R.id.email_search_history_lly) ?: return
        box.removeAllViews()
        it.forEach { item ->
            box.addView(TextView(requireContext()).apply {
                text = item.searchKey
                setPadding(30, 20, 30, 20)
                // A tapped key is put in the field and searched again, which saves it once more.
                setOnClickListener { view?.findViewById<EditText>(R.id.email_search_et)?.setText(item.searchKey); search(item.searchKey) }
            })
        }
        box.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
    }
}

/**
 * The search's presenter (EmailSearchView): saves a key, searches the mail database, and reads or clears the keys
 * searched before.
 */
class EmailSearchPresenterImpl(view: EmailSearchPresenter, source: EmailSearchContract.DataSource) :
    IBasePresenterImpl<EmailSearchPresenter, EmailSearchContract.DataSource>(view, source), EmailSearchView {

    override fun showSearchItem(stateView: StateViewApi, item: SearchItem) {
        // Errors are dropped. On success, onSearchItemSaved is called, which the fragment leaves
        // empty.
        mDataSource.saveSearchHistory(item).subscribe({ mView?.onSearchItemSaved(item) }, {}).add2Composite(mCompositeDisposable)
    }

    override fun showSearchResults(stateView: StateViewApi, folderName: String, keyWord: String) {
        mView?.showLoading()
        // The subscriber ignores errors, so on a failure showEmailResults is not called and the
        // old rows stay.
        mDataSource.searchMailMessages(folderName, keyWord).bindStateView(stateView, mView)
            .subscribe({ mView?.showEmailResults(it) }, {}).add2Composite(mCompositeDisposable)
    }

    /** The empty search shows the keys searched before. */
    override fun showEmptyState(stateView: StateViewApi, type: Int) {
        mDataSource.getSearchHistory(type).subscribe({ mView?.showSearchHistory(it) }, {}).add2Composite(mCompositeDisposable)
    }

    /** Clears the keys searched before. */
    override fun showErrorState(stateView: StateViewApi, type: Int) {
        // The box is emptied only once the delete succeeds. On failure, the keys stay shown.
        mDataSource.deleteSearchHistory(type).subscribe({ mView?.showSearchHistory(emptyList()) }, {}).add2Composite(mCompositeDisposable)
    }
}
