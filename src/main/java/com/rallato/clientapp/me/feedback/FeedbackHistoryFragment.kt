/*
 * Shows the sent feedback in a RecyclerView whose pages come from the feedback presenter. initView
 * wires the list and a PagingDataHelper on the refresh layout, then asks for the first page. The
 * helper's callback repeats the same query for later loads. disposeQueryFeedbackHistorySuccess
 * replaces the rows on the first page and appends them on the others. Row taps do not come through
 * the adapter: they arrive as events on a SimpleViewModel scoped to this fragment, and the
 * matching action opens the details screen with the feedback's id.
 */
package com.rallato.clientapp.me.feedback

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException as ResultErrorException
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseMVPFragment
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getFragmentViewModel
import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.handleFragmentActionBarRes
import com.rallato.clientapp.me.R
import com.rallato.clientapp.me.bean.FeedbackHistoryBean
import com.rallato.clientapp.me.format.MeRouterHelper
import com.rallato.clientapp.me.presenter.FeedBackDataSourceImpl
import com.rallato.clientapp.me.presenter.FeedbackPresenterImpl
import com.rallato.clientapp.me.presenter.IFeedBackContract
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/** The feedback the user sent, newest first, page by page; a row opens that feedback with its reply. */
@Route(path = "/me/FeedbackHistoryFragment")
class FeedbackHistoryFragment : BaseMVPFragment<IFeedBackContract.IPresenter>(), IFeedBackContract.IView {

    /**
     * The "me" group lets the adapter resolve FeedbackHistoryBean rows through
     * HolderMetaProvider's entries.
     */
    private val mAdapter: BaseAdapter<HolderBean> by lazy { BaseAdapter<HolderBean>(null, null, ViewHolderHelper(mQZDContext), arrayOf("me")) }

    /**
     * Assigned in initView before the first query. The success callback reads it, so no result can
     * arrive before it is set.
     */
    private lateinit var pagingDataHelper: PagingDataHelper

    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        FeedbackPresenterImpl(this, FeedBackDataSourceImpl())
    }

    override fun createViewByLayoutId(): Int = R.layout.fragment_feedback_history

    override fun initView(rootView: View) {
        super.initView(rootView)
        handleFragmentActionBarRes(rootView, R.string.feedback_title_history_str)
        val list = rootView.findViewById<RecyclerView>(R.id.rlv_me_feedback_history)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = mAdapter
        // The lambda reads pagingDataHelper when the helper calls it, which is after the
        // assignment has finished.
        pagingDataHelper = PagingDataHelper(rootView.findViewById<SmartRefreshLayout>(R.id.srl_me_feedback_history), recyclerView = list) {
            presenter.queryFeedbackHistory(null, pagingDataHelper)
        }
        // The first page; null means no state view is shown for it.
        presenter.queryFeedbackHistory(null, pagingDataHelper)
    }

    override fun initListener() {
        super.initListener()
        // The holder posts its click on this fragment's SimpleViewModel; other actions on the same
        // stream are ignored.
        getFragmentViewModel(this, SimpleViewModel::class.java).eventLiveData.observe(this, Observer {
            if (it?.action == "FeedbackHistoryViewHolder_click") {
                // For this action the event data is a FeedbackHistoryBean. The id is passed as a
                // string because the details fragment parses "feedbackId" with toIntOrNull.
                MeRouterHelper.openFeedbackDetails(requireActivity(), (it.data as FeedbackHistoryBean).feedbackId.toString())
            }
        })
    }

    override fun disposeQueryFeedbackHistorySuccess(data: List<FeedbackHistoryBean>) {
        // A refresh replaces the rows, and later pages add to them. With pages of 10, two loads
        // give 20 rows, and a pull to refresh goes back to 10.
        if (pagingDataHelper.isFirstPage()) mAdapter.mDatas.clear()
        mAdapter.mDatas.addAll(data)
        // The whole list is redrawn, not just the new range.
        mAdapter.notifyDataSetChanged()
    }

    override fun disposeQueryFeedbackHistoryDetailsSuccess(data: FeedbackHistoryBean) {
    }

    override fun disposeSubmitFeedbackContentSuccess() {
    }

    override fun showErrorTip(errorException: ResultErrorException) {
        showToast(errorException.msg)
    }
}
