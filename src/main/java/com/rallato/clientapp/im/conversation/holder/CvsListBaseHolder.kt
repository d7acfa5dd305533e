/*
 * Binds a CvsListBean into the row's views each time update runs, deriving all text from the bean
 * and its session, so each binding rewrites every view's text and visibility. The lateinit view
 * fields are set only by ButterKnife in initView, so touching them earlier throws. The tap and
 * long-press handlers read mData when they fire, so after a rebind they act on the latest bean.
 */
package com.rallato.clientapp.im.conversation.holder

import android.support.annotation.LayoutRes
import android.support.constraint.ConstraintLayout
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.ButterKnife
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.ViewEvent
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.im.R
import com.rallato.clientapp.im.conversation.bean.CvsListBean
import com.rallato.clientapp.qim.api.msg.bean.MsgInfo
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgContentSys
import com.rallato.clientapp.qim.api.msg.common.MsgContentType
import com.rallato.clientapp.qim.api.msg.common.MsgOrigin
import com.rallato.clientapp.qim.api.msg.common.MsgSendStatus
import com.rallato.clientapp.qim.api.msg.common.RepealState
import com.rallato.clientapp.vendor.utils.setVisibleOrGone
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * One conversation row: avatar text, name, the last message, its time, the unread badge and the
 * do-not-disturb mark. A tap opens the chat; a long press hands the row to the list's menu
 * (SimpleViewModel view event "ITEM_LONG_CLICK").
 */
class CvsListBaseHolder(parent: ViewGroup, @LayoutRes layoutId: Int = R.layout.holder_cvs_list_base_item) :
    BaseViewHolder<CvsListBean>(parent, layoutId) {

    lateinit var ivFaceImg: ImageView
    lateinit var tv_face: TextView
    lateinit var tvName: TextView
    lateinit var tvSummary: TextView
    lateinit var tvTime: TextView
    lateinit var tv_unread_num: TextView
    lateinit var tv_unread_tip: TextView
    lateinit var cvs_tip: TextView
    lateinit var ctl_item: ConstraintLayout
    lateinit var msgIsSending: ImageView
    lateinit var msgIsError: ImageView
    lateinit var no_disturb_iv: ImageView

    override fun initView(rootView: View) {
        super.initView(rootView)
        ButterKnife.bind(this, rootView)
    }

    override fun initListener(rootView: View) {
        super.initListener(rootView)
        ctl_item.setOnClickListener {
            mData?.let { QzdRouterHelper.openCvsDetail(it.qSessionInfo.sessionId, context = mContext) }
        }
        ctl_item.setOnLongClickListener { view ->
            mData?.let { getViewModel(SimpleViewModel::class.java).viewEventLiveData.value = ViewEvent("ITEM_LONG_CLICK", it, view) }
            // Returning true consumes the long press, so the tap listener does not also fire.
            true
        }
    }

    override fun update(data: CvsListBean, payloads: MutableList<Any>) {
        super.update(data, payloads)
        val session = data.qSessionInfo
        tv_face.text = data.getLastTwoName()
        // Groups show the name with the member count, e.g. "Team(12)"; other sessions show the
        // name alone.
        tvName.text = if (data.isGroup()) data.groupNameAndMembers() else data.name()
        cvs_tip.text = data.getExternalContactCompanyLabelWithoutAt()
        // The label is hidden when empty, which covers own-company users and non-single chats.
        cvs_tip.setVisibleOrGone(cvs_tip.text.isNotEmpty())
        no_disturb_iv.setVisibleOrGone(session.isMuteNotify)
        // Pinned sessions draw the row in its selected state.
        ctl_item.isSelected = session.isTop

        val unread = data.unreadCount()
        // A muted session shows a dot instead of the count.
        tv_unread_num.text = if (unread > 99) "99+" else unread.toString()
        // With unread messages exactly one of the count and the dot shows; at zero neither does.
        tv_unread_num.setVisibleOrGone(unread > 0 && !session.isMuteNotify)
        tv_unread_tip.setVisibleOrGone(unread > 0 && session.isMuteNotify)

        val last = data.lastMsgInfo
        // A non-empty draft replaces the last message's summary, while the time and send marks
        // below still follow the last message.
        tvSummary.text = if (!session.draft.isNullOrEmpty()) session.draft else summary(last)
        // time builds a Date from sendTime, so it is taken as milliseconds since the epoch; with
        // no last message the time is blank.
        tvTime.text = last?.let { time(it.sendTime) } ?: ""
        // The sending and failed marks each show only for their own status, and both hide when
        // there is no last message.
        msgIsSending.setVisibleOrGone(last?.sendStatusEnum == MsgSendStatus.Sending)
        msgIsError.setVisibleOrGone(last?.sendStatusEnum == MsgSendStatus.Fail)
    }

    private fun summary(msg: MsgInfo?): String {
        if (msg == null) return ""
        // A recalled message reads as recalled whatever its type, so this check comes first.
        if (msg.msgStatusEnum == RepealState.Repealed) return mContext.getString(R.string.im_summary_recalled)
        if (msg.msgTypeEnum == MsgOrigin.System) { // a notice: its body is a QMsgContentSys, whose msg is the text
            (msg.parseContent<Any?>() as? QMsgContentSys)?.msg?.let { return it }
        }
        // A system message whose content does not parse to a QMsgContentSys with text also lands
        // here and is summarized by its content type.
        return when (msg.contentTypeEnum) {
            MsgContentType.Text -> msg.content ?: ""
            MsgContentType.Image, MsgContentType.ImageGif -> mContext.getString(R.string.im_summary_image)
            MsgContentType.Video -> mContext.getString(R.string.im_summary_video)
            MsgContentType.Sound -> mContext.getString(R.string.im_summary_voice)
            MsgContentType.File -> mContext.getString(R.string.im_summary_file)
            MsgContentType.Location -> mContext.getString(R.string.im_summary_location)
            MsgContentType.Face, MsgContentType.Face2, MsgContentType.FaceGif -> mContext.getString(R.string.im_summary_face)
            else -> mContext.getString(R.string.im_summary_other)
        }
    }

    /** "HH:mm" today, "MM-dd" this year, else "yyyy-MM-dd". */
    private fun time(ms: Long): String {
        // Year is compared before day of year: 1 March last year and 1 March this year share a day
        // of year but differ in year, so they show "yyyy-MM-dd".
        val then = Calendar.getInstance().apply { timeInMillis = ms }
        val now = Calendar.getInstance()
        val pattern = when {
            then.get(Calendar.YEAR) != now.get(Calendar.YEAR) -> "yyyy-MM-dd"
            // Day of year is compared only within the same year, which the check above ensures.
            then.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR) -> "MM-dd"
            else -> "HH:mm"
        }
        return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(ms))
    }
}
