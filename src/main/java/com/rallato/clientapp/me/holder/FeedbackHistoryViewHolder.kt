/*
 * Renders one past feedback entry through string resources: its state, submission time, client
 * type, scenario, content, reply time and reply text, with "——" filling absent values. initView
 * caches the seven text views once, update fills them, and a tap posts the bound bean to the
 * shared SimpleViewModel's event LiveData.
 */
package com.rallato.clientapp.me.holder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.rallato.clientapp.me.R
import com.rallato.clientapp.me.bean.FeedbackHistoryBean
import com.rallato.clientapp.me.format.FeedbackUtil
import com.rallato.clientapp.vendor.utils.DateUtils2
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel

class FeedbackHistoryViewHolder(parent: ViewGroup, layoutId: Int) :
    BaseViewHolder<FeedbackHistoryBean>(parent, layoutId) {

    private lateinit var mAskStateTv: TextView
    private lateinit var mClientTypeTv: TextView
    private lateinit var mContentTv: TextView
    private lateinit var mReplyTv: TextView
    private lateinit var mReplyContentTv: TextView
    private lateinit var mTimeTv: TextView
    private lateinit var mScenarioTv: TextView

    override fun update(data: FeedbackHistoryBean, payloads: MutableList<Any>) {
        super.update(data, payloads)

        mAskStateTv.text = FeedbackUtil.getStateText(mContext, state = data.status)
        mTimeTv.text = DateUtils2.formatDateTimeOrDefault(data.createTime, "——")
        // Client type 0 hides the label, but its text is still set on the next line, so it is
        // ready if a later bind makes it visible.
        mClientTypeTv.visibility = if (data.clientType == 0) View.GONE else View.VISIBLE
        mClientTypeTv.text = mContext.getString(R.string.feedback_list_client_type_str, FeedbackUtil.getClientTypeName(
            mContext,
            data.clientType
        ))
        // A null scenario falls back to 0 before the client type and scenario are turned into an
        // item name.
        mScenarioTv.text = mContext.getString(R.string.feedback_list_scenario_str, FeedbackUtil.getItemName(data.clientType, data.scenario?.toInt() ?: 0))
        mContentTv.text = mContext.getString(R.string.feedback_list_content_str, data.feedbackContent ?: "——")
        // The reply line is stamped with updateTime, while the header time above uses createTime.
        mReplyTv.text = mContext.getString(R.string.feedback_list_reply_str, DateUtils2.formatDateTimeOrDefault(data.updateTime, "——"))
        mReplyContentTv.text = mContext.getString(R.string.feedback_list_reply_content_str, data.msg ?: "——")

        // The listener is replaced on each bind and captures this call's data, so a recycled
        // holder never sends the previous item.
        rootView().setOnClickListener {
            getViewModel<SimpleViewModel>().eventLiveData.value = Event("FeedbackHistoryViewHolder_click", data)
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        mAskStateTv = rootView.findViewById(R.id.tv_feedback_history_ask_state)
        mClientTypeTv = rootView.findViewById(R.id.tv_feedback_history_client_type)
        mContentTv = rootView.findViewById(R.id.tv_feedback_history_content)
        mReplyTv = rootView.findViewById(R.id.tv_feedback_history_reply)
        mReplyContentTv = rootView.findViewById(R.id.tv_feedback_history_reply_content)
        mTimeTv = rootView.findViewById(R.id.tv_feedback_history_time)
        mScenarioTv = rootView.findViewById(R.id.tv_feedback_history_scenario)
    }

    companion object

}
