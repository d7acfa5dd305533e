/*
 * Asks the feedback presenter for one feedback, and on success writes three text views: the state
 * with its time, the content sent, and the reply. The presenter is created before the view is
 * built, and initView then reaches it through the inherited presenter. The contract's list and
 * submit callbacks are left empty because this screen only makes the details request.
 */
package com.rallato.clientapp.me.feedback

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException as ResultErrorException
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseMVPFragment
import com.rallato.clientapp.common.common.handleFragmentActionBarRes
import com.rallato.clientapp.common.widget.stateview.StateViewBean
import com.rallato.clientapp.common.widget.stateview.StateViewPopup
import com.rallato.clientapp.me.R
import com.rallato.clientapp.me.bean.FeedbackHistoryBean
import com.rallato.clientapp.me.format.FeedbackUtil
import com.rallato.clientapp.me.presenter.FeedBackDataSourceImpl
import com.rallato.clientapp.me.presenter.FeedbackPresenterImpl
import com.rallato.clientapp.me.presenter.IFeedBackContract
import com.rallato.clientapp.vendor.utils.DateUtils2

/** One feedback (the "feedbackId" argument): its state, what was sent and the reply. */
@Route(path = "/me/FeedbackHistoryDetailsFragment")
class FeedbackHistoryDetailsFragment : BaseMVPFragment<IFeedBackContract.IPresenter>(), IFeedBackContract.IView {

    /**
     * Built lazily with requireActivity, so it must not be touched before the fragment is
     * attached; it goes to the presenter as the request's state display.
     */
    private val statePopup: StateViewPopup by lazy { StateViewPopup(requireActivity(), true, false).apply { injectView(null); withStateViewBean(StateViewBean()) } }

    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        FeedbackPresenterImpl(this, FeedBackDataSourceImpl())
    }

    override fun createViewByLayoutId(): Int = R.layout.fragment_me_feedback_history_details

    override fun initView(rootView: View) {
        super.initView(rootView)
        handleFragmentActionBarRes(rootView, R.string.feedback_detail_title_str)
        // The id arrives as a string. A missing or non-numeric value becomes 0, and the request
        // still runs, so "42" queries 42 and "abc" queries 0.
        presenter.queryFeedbackHistoryDetails(statePopup, arguments?.getString("feedbackId")?.toIntOrNull() ?: 0)
    }

    override fun disposeQueryFeedbackHistoryDetailsSuccess(data: FeedbackHistoryBean) {
        val root = requireView()
        // The state text, two spaces, then the creation time, with "——" as the fallback for the
        // time.
        root.findViewById<TextView>(R.id.tv_me_feedback_detail_state).text =
            FeedbackUtil.getStateText(requireContext(), data.status) + "  " + DateUtils2.formatDateTimeOrDefault(data.createTime, "——")
        // A null content or reply shows "——" inside the format string instead of "null".
        root.findViewById<TextView>(R.id.tv_me_feedback_detail_content).text =
            getString(R.string.feedback_list_content_str, data.feedbackContent ?: "——")
        root.findViewById<TextView>(R.id.tv_me_feedback_detail_reply).text =
            getString(R.string.feedback_list_reply_content_str, data.msg ?: "——")
    }

    /**
     * Not used here; the history list is handled by FeedbackHistoryFragment.
     */
    override fun disposeQueryFeedbackHistorySuccess(data: List<FeedbackHistoryBean>) {
    }

    override fun disposeSubmitFeedbackContentSuccess() {
    }

    /**
     * Shows the server's msg from the exception as a toast.
     */
    override fun showErrorTip(errorException: ResultErrorException) {
        showToast(errorException.msg)
    }
}
