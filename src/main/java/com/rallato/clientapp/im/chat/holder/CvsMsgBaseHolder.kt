/*
 * Binds a chat message bean into a shared message row: the recall tip, avatar, sender and company
 * name, send-status icons, read receipt and send time. update passes each bind to bindMsgData,
 * which redraws everything when the payload list is empty and otherwise redraws only the parts
 * named by string payload keys. Taps and long presses post the bound bean, or a menu wrapper, into
 * LiveData on ImViewModel, and the host screen observes and reacts. Subclasses extend through the
 * open bind methods, collectMenuList and msgCancelSend. The @BindView fields are filled only by
 * ButterKnife.bind in initView.
 */
package com.rallato.clientapp.im.chat.holder

import android.annotation.SuppressLint
import android.app.Activity
import android.support.annotation.LayoutRes
import android.support.constraint.ConstraintLayout
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.rallato.clientapp.common.widget.CircleProgressView
import com.rallato.clientapp.im.R
import com.rallato.clientapp.im.R2
import com.rallato.clientapp.im.chat.CvsMsgReadPersonCountActivity
import com.rallato.clientapp.im.chat.bean.CvsMsgBaseBean
import com.rallato.clientapp.im.chat.bean.MenuBean
import com.rallato.clientapp.im.chat.bean.SoundMsgBean
import com.rallato.clientapp.im.common.ImUtil
import com.rallato.clientapp.im.common.ImViewModel
import com.rallato.clientapp.im.common.UserNameUtil
import com.rallato.clientapp.im.common.ViewFlagHolder
import com.rallato.clientapp.im.RoleBusiTypeUtil
import com.rallato.clientapp.qim.api.common.bean.SessionType
import com.rallato.clientapp.qim.api.group.common.MemberScope
import com.rallato.clientapp.qim.api.msg.common.MsgContentType
import com.rallato.clientapp.qim.api.msg.common.MsgSendStatus
import com.rallato.clientapp.qim.api.msg.common.RepealState
import com.rallato.clientapp.qim.api.msg.common.UnreadType
import com.rallato.clientapp.vendor.utils.AvatarUtils
import com.rallato.clientapp.vendor.utils.CheckUtils
import com.rallato.clientapp.vendor.utils.ClickUtils
import com.rallato.clientapp.vendor.utils.ImageLoadUtils
import com.rallato.clientapp.vendor.utils.hideInputWindow
import com.rallato.clientapp.vendor.utils.setViewVisible
import com.rallato.clientapp.vendor.utils.setViewVisibleGone
import com.rallato.newlogin.api.common.IBaseHelperProvide
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel

/**
 * 所有消息holder基类
 */
abstract class CvsMsgBaseHolder<T : CvsMsgBaseBean>(parent: ViewGroup, @LayoutRes layoutId: Int) :
        BaseViewHolder<T>(parent, layoutId) {

    /**
     * Not assigned in this class; bindMsgStatus toggles it through safe calls, so while it stays
     * null nothing happens.
     */
    var progress: CircleProgressView? = null

    @BindView(R2.id.msgContainer)
    lateinit var msgContainer: ConstraintLayout
    @BindView(R2.id.repeal_msg)
    lateinit var repeal_msg: RelativeLayout
    @BindView(R2.id.iv_face)
    lateinit var iv_face: ImageView
    @BindView(R2.id.tv_face)
    lateinit var tv_face: TextView
    @BindView(R2.id.time)
    lateinit var time: TextView
    @BindView(R2.id.sender)
    lateinit var sender: TextView
    @BindView(R2.id.tip_msg)
    lateinit var tip_msg: TextView
    @BindView(R2.id.hasRead)
    @JvmField
    var hasRead: TextView? = null
    @BindView(R2.id.msgError)
    @JvmField
    var msgError: ImageView? = null
    @BindView(R2.id.msgPause)
    @JvmField
    var msgPause: ImageView? = null
    @BindView(R2.id.sending)
    @JvmField
    var sending: ProgressBar? = null
    @BindView(R2.id.msgLayout)
    lateinit var msgLayout: RelativeLayout
    @BindView(R2.id.companyName)
    @JvmField
    var companyName: TextView? = null
    @BindView(R2.id.progress)
    lateinit var fileProgress: ProgressBar
    @BindView(R2.id.tip_edit)
    @JvmField
    var tipEdit: TextView? = null

    /**
     * Every handler here reads mData at event time rather than at setup, so it acts on whatever
     * bean the recycled holder is bound to at that moment.
     */
    override fun initListener(rootView: View) {
        super.initListener(rootView)

        tv_face.setOnClickListener {
            showMemberDetail()
        }

        iv_face.setOnClickListener {
            showMemberDetail()
        }

        // Only messages from others in a user session are posted to atMsgSenderLiveData; returning
        // true consumes the long press in every case, including when nothing is posted.
        tv_face.setOnLongClickListener {
            // mData is a mutable property, so it is copied into a local val to let the null check
            // smart-cast for the lines that follow.
            val mData = mData
            // 非自己发送的会话消息
            if (mData != null && !mData.isSelfSend() && mData.isUserSession()) {
                getViewModel(ImViewModel::class.java).atMsgSenderLiveData().value = mData
            }
            true
        }

        iv_face.setOnLongClickListener {
            val mData = mData
            // 非自己发送的会话消息
            if (mData != null && !mData.isSelfSend() && mData.isUserSession()) {
                getViewModel(ImViewModel::class.java).atMsgSenderLiveData().value = mData
            }
            true
        }
        // Resend is offered only for self-sent messages, and the 800 ms throttle drops repeated
        // taps so one failure does not post several resend requests.
        msgError?.setOnClickListener {
            val mData = mData
            if (mData != null && mData.isSelfSend()) {
                if (!ClickUtils.isThrottled(800)) {
                    getViewModel(
                            ImViewModel::class.java
                    ).resendLiveData().value = mData
                }
            }
        }

        // The menu is rebuilt on every long press, so entries reflect the current send status and
        // the recall time window; the third argument is null when no bean is bound.
        msgLayout.setOnLongClickListener {
            val menuList = mutableListOf<MenuBean>()
            collectMenuList(menuList)
            val mData = mData
            getViewModel(
                    ImViewModel::class.java
            ).msgLongClickLiveData().value = ViewFlagHolder(menuList, msgLayout, mData?.isSelfSend())
            true
        }

        // A plain tap on the bubble only hides the soft keyboard, and only when the context is an
        // Activity.
        msgLayout.setOnClickListener {
            (mContext as? Activity)?.hideInputWindow()
        }

        // The read-list screen opens only for group messages in groups whose business type is not
        // a staff type, matching where bindReadStatus shows a count.
        hasRead?.setOnClickListener {
            val mData = mData
            if (mData != null && mData.qMsgInfo.sessionType == SessionType.Group) {
                if (!RoleBusiTypeUtil.isStaffType(mData.qSessionInfo.groupBusiTypeEnum)) {
                    CvsMsgReadPersonCountActivity.start(
                            mContext,
                            mData.messageIdInfo().joinMessageId()
                    )
                }
            }
        }
    }

    /**
     * 绑定已读状态
     */
    private fun bindReadStatus(bean: T) {
        // Layouts without the read label skip read binding entirely.
        if (hasRead == null) {
            return
        }
        if (bean.isSingleSession()) {
            hasRead?.setViewVisible(true)
            // A single-chat message counts as read only when the peer has read it and it was sent
            // successfully; a failed or sending message shows as unread.
            if (bean.hasRead && bean.qMsgInfo.sendStatusEnum == MsgSendStatus.Success) {
                hasRead?.text = mContext.getString(R.string.im_hasRead)
                hasRead?.setTextColor(mContext.resources.getColor(R.color.common_bbbbbb))
            } else {
                hasRead?.text = mContext.getString(R.string.im_noRead)
                hasRead?.setTextColor(mContext.resources.getColor(R.color.common_3e59cc))
            }
        } else if (bean.qMsgInfo.sessionType == SessionType.Group) {
            hasRead?.setViewVisible(bean.qMsgInfo.readPersonCountEnum != UnreadType.NotShow)
            //群聊或讨论组 排除自己
            val sumMember = bean.qSessionInfo.memCount - 1
            val readCount = bean.qMsgInfo.readPersonCount
            // The NotShow sentinel returns early and leaves the label text as it was.
            if (readCount == UnreadType.NotShow.value) {
                return
            }
            if (RoleBusiTypeUtil.isStaffType(bean.qSessionInfo.groupBusiTypeEnum)) {
                // Staff groups show a simple read/unread label: one reader, or the AllReaded
                // sentinel, already counts as read.
                if (readCount >= 1 || readCount == UnreadType.AllReaded.value) {
                    //已读
                    hasRead?.text = mContext.getString(R.string.im_hasRead)
                    hasRead?.setTextColor(mContext.resources.getColor(R.color.common_bbbbbb))
                } else {
                    //未读
                    hasRead?.text = mContext.getString(R.string.im_noRead)
                    hasRead?.setTextColor(mContext.resources.getColor(R.color.common_3e59cc))
                }
            } else {
                //当已读人数小于全员人数时 不算已读
                if (readCount < sumMember && readCount != UnreadType.AllReaded.value) {
                    if (readCount == 0) {
                        hasRead?.text = mContext.getString(R.string.im_allUnRead)
                        hasRead?.setTextColor(mContext.resources.getColor(R.color.common_3e59cc))
                    } else {
                        hasRead?.text = mContext.getString(
                                R.string.im_someRead,
                                (sumMember - readCount).toString()
                        )
                        hasRead?.setTextColor(mContext.resources.getColor(R.color.common_3e59cc))
                    }
                } else {
                    hasRead?.text = mContext.getString(R.string.im_allRead)
                    hasRead?.setTextColor(mContext.resources.getColor(R.color.common_bbbbbb))
                }
            }
        } else {
            // Session types other than single and group hide the label.
            hasRead?.setViewVisible(false)
        }
    }

    @SuppressLint("SetTextI18n")
    open fun bindSenderName(data: T) {
        // The sender name appears only on messages from others in sessions whose conversation type
        // is not Single.
        if (data.qSessionInfo.conversationTypeEnum != SessionType.Single && !data.isSelfSend()) {
            sender.setViewVisibleGone(true)
            // 外部群， 显示公司名
            if (data.qSessionInfo.internalTypeEnum === MemberScope.External
                    && data.qMsgInfo.companyId != IBaseHelperProvide.getInstance().getCompanyId() && data.qMsgInfo.sessionType == SessionType.Group &&
                    !RoleBusiTypeUtil.isStaffType(data.qSessionInfo.groupBusiTypeEnum)

            ) {
                // Reaching here needs an external group that is not a staff type and a sender
                // whose company differs from the current user's; an empty display name hides the
                // field instead of leaving a blank line.
                val displayName = UserNameUtil.companyDisplayName(data.reqSenderUserInfo())

                if (displayName.isEmpty()) {
                    companyName?.text = ""
                    companyName?.setViewVisibleGone(false)
                } else {
                    companyName?.text = displayName
                    companyName?.setViewVisibleGone(true)
                }
            } else {
                // 否则， 隐藏
                companyName?.setViewVisibleGone(false)
                companyName?.text = ""
            }
            sender.text = UserNameUtil.displayNameWithAlias(data.reqSenderUserInfo())
        } else {
            // Own messages and single chats hide the name, but companyName is left as it is on
            // this path.
            sender.setViewVisibleGone(false)
        }
    }

    /**
     * 绑定头像
     */
    open fun bindHeadPortrait(data: T) {
        val friendUserInfo = data.reqSenderUserInfo()
        // A sender with an empty username gets a text avatar generated from the display name;
        // otherwise headPortrait is loaded into the image view with im_def_head as the default
        // resource.
        if (CheckUtils.isEmpty(friendUserInfo?.username)) {
            tv_face.setViewVisibleGone(true)
            iv_face.setViewVisibleGone(false)
            // 生成字体头像
            val name = UserNameUtil.displayName(data.reqSenderUserInfo())
            tv_face.text = AvatarUtils.generate(name)
        } else {
            tv_face.setViewVisibleGone(false)
            iv_face.setViewVisibleGone(true)
            ImageLoadUtils
                    .loadImageWithRes(
                            mContext,
                            friendUserInfo?.headPortrait,
                            R.mipmap.im_def_head,
                            iv_face
                    )
        }
    }

    /**
     * 绑定数据
     */
    open fun bindMsgData(data: T, payloads: MutableList<Any>) {
        // RecyclerView passes an empty payload list for a full bind and a non-empty list for
        // partial change notifications.
        if (payloads.isEmpty()) {
            // 绑定全部数据
            updateAll(data)
        } else {
            updatePart(data, payloads)
        }
    }

    /**
     * 绑定状态数据变化
     */
    open fun updatePart(data: T, payloads: MutableList<Any>) {
        // Payloads are handled one by one; unknown keys are ignored and a repeated key rebinds
        // again. A state change does not refresh the read status or send time.
        payloads.forEach { payload ->
            when (payload) {
                // 状态变化
                "message_state_change" -> {
                    // 绑定头像
                    bindHeadPortrait(data)
                    // 绑定昵称
                    bindSenderName(data)
                    // 绑定撤回状态
                    bindRepealState(data)
                    // 绑定发送状态
                    bindMsgStatus(data)
                }
                // 已读
                "message_read_state_change" -> {
                    bindReadStatus(data)
                }
                // 用户头像或昵称变化
                "user_info_change" -> {
                    // 绑定头像
                    bindHeadPortrait(data)
                    // 绑定昵称
                    bindSenderName(data)
                }
            }
        }
    }

    /**
     * 绑定全部数据
     */
    open fun updateAll(data: T) {
        // 是否撤回
        if (data.qMsgInfo.msgStatusEnum == RepealState.Repealed) {
            // A recalled message hides the message body and skips the read, avatar, name and
            // status binds; only the send time is bound in both cases.
            msgContainer.setViewVisibleGone(false)
            repeal_msg.setViewVisibleGone(true)
            // 显示撤回提示
            bindWithdrawTip(data)
        } else {
            msgContainer.setViewVisibleGone(true)
            repeal_msg.setViewVisibleGone(false)
            // 绑定是否已读
            bindReadStatus(data)
            // 绑定头像
            bindHeadPortrait(data)
            // 绑定昵称
            bindSenderName(data)
            // 绑定发送状态
            bindMsgStatus(data)
        }
        // 绑定发送时间
        bindSendTime(data)
    }

    /**
     * 绑定撤回状态：是否需要显示撤回控件
     */
    private fun bindRepealState(bean: T) {
        // 是否撤回
        if (bean.qMsgInfo.msgStatusEnum == RepealState.Repealed) {
            // Same visibility switch as updateAll, but it leaves the other binds to the caller, so
            // updatePart can combine it with them.
            msgContainer.setViewVisibleGone(false)
            repeal_msg.setViewVisibleGone(true)
            // 显示撤回提示
            bindWithdrawTip(bean)
        } else {
            msgContainer.setViewVisibleGone(true)
            repeal_msg.setViewVisibleGone(false)
        }
    }

    open fun bindMsgStatus(data: T) {
        // The file progress bar and pause icon are hidden first, so a recycled row never shows
        // them from an earlier message; subclasses can show them again after calling super.
        fileProgress.setViewVisibleGone(false)
        msgPause?.setViewVisibleGone(false)
        val sendState = data.qMsgInfo.sendStatusEnum
        when (sendState) {
            MsgSendStatus.Sending -> {
                msgError?.setViewVisibleGone(false)
                progress?.setViewVisibleGone(true)
                sending?.setViewVisibleGone(true)
            }
            // Initial and Repealed are treated like Success: no error, progress or sending
            // indicator.
            MsgSendStatus.Success, MsgSendStatus.Initial, MsgSendStatus.Repealed -> {
                msgError?.setViewVisibleGone(false)
                progress?.setViewVisibleGone(false)
                sending?.setViewVisibleGone(false)
            }
            MsgSendStatus.Fail -> {
                msgError?.setViewVisibleGone(true)
                progress?.setViewVisibleGone(false)
                sending?.setViewVisibleGone(false)
            }
            // Canceled leaves the error, progress and sending views untouched and hands off to
            // msgCancelSend; any other status changes nothing.
            MsgSendStatus.Canceled -> {
                msgCancelSend()
            }
            else -> {
            }
        }
    }

    /**
     * 绑定发送时间
     */
    private fun bindSendTime(bean: T) {
        // The text is cleared when hidden so a recycled row cannot briefly show an older time.
        if (bean.needShowTime) {
            time.setViewVisibleGone(true)
            time.text = bean.msgSendTime()
        } else {
            time.setViewVisibleGone(false)
            time.text = ""
        }
    }

    /**
     * 绑定撤回提示
     */
    private fun bindWithdrawTip(bean: T) {
        // 撤回提示语
        if (bean.isSelfSend()) {
            // The same format string takes the localized word for "you" on own messages and the
            // sender's alias-aware name on others' messages.
            val withdrawMessage = mContext.getString(R.string.withdraw_message)
            val displayName = mContext.getString(R.string.im_you)
            val tipMessage = String.format(withdrawMessage, displayName)
            tip_msg.text = tipMessage
            // Only the self-sent branch calls this hook, so only own recalled messages can show
            // the re-edit tip.
            textMsgReEdit()
        } else {
            val withdrawMessage = mContext.getString(R.string.withdraw_message)
            val displayName = UserNameUtil.displayNameWithAlias(bean.reqSenderUserInfo())
            val tipMessage = String.format(withdrawMessage, displayName)
            tip_msg.text = tipMessage
        }
    }

    /**
     * 隐藏撤回后的编辑提示
     */
    open fun textMsgReEdit() {
        // The default hides the re-edit tip; subclasses override it to show the tip where
        // re-editing is supported.
        tipEdit?.setViewVisibleGone(false)
    }

    open fun collectMenuList(menuBeans: MutableList<MenuBean>) {
        // With no bound bean the list is left empty; otherwise entries are added in the order
        // forward, recall, delete.
        val messageBean = mData ?: return
        val msgBean = messageBean.qMsgInfo
        // 非语音消息，且消息状态不是发送失败、正在发送、发送取消，也不是Asst消息时显示转发功能
        if (messageBean !is SoundMsgBean && msgBean.sendStatusEnum != MsgSendStatus.Fail
                && msgBean.sendStatusEnum != MsgSendStatus.Sending && msgBean.contentTypeEnum != MsgContentType.Asst && msgBean.sendStatusEnum != MsgSendStatus.Canceled) {
            // 转发
            menuBeans.add(MenuBean(R.string.im_msg_forward, { _, handler ->
                handler.msgForward(msgBean.messageIdInfo.joinMessageIdWithClientMsgIdLong())
            }))
        }
        // 自己发送的消息  消息状态不是发送失败、正在发送、发送取消，且在120秒内可撤回
        if (msgBean.isSelfSend && msgBean.sendStatusEnum != MsgSendStatus.Fail && msgBean.sendStatusEnum != MsgSendStatus.Sending && msgBean.sendStatusEnum != MsgSendStatus.Canceled) {
            val sendTime = msgBean.sendTime
            // The recall window is 120000 ms (two minutes), measured from sendTime against the
            // device clock; a message sent 90 s ago can be recalled, and one sent 130 s ago
            // cannot.
            if (System.currentTimeMillis() - sendTime < 120000L) {
                menuBeans.add(MenuBean(R.string.im_msg_pull_back, { _, handler ->
                    handler.repealMsg(messageBean)
                }))
            }
        }
        // 消息状态不能是正在发送
        if (msgBean.sendStatusEnum != MsgSendStatus.Sending) {
            // 删除
            menuBeans.add(MenuBean(R.string.im_msg_delete, { _, handler ->
                handler.msgDelete(messageBean)
            }))
        }
    }

    /**
     * Shared by both avatar views; the 800 ms throttle stops a double tap from opening the page
     * twice.
     */
    private fun showMemberDetail() {
        if (ClickUtils.isThrottled(800)) {
            return
        }
        mData?.run {
            // Returns with no navigation when the sender info is missing or the session's
            // hookPermission does not allow member details; the first business role, or null, is
            // passed on.
            val userInfo = reqSenderUserInfo() ?: return
            val hookPermission = qSessionInfo.hookPermission
            if (hookPermission.isMemberDetail) {
                ImUtil.skipToUserDetailsPage(
                        mContext,
                        userInfo.userId,
                        userInfo.company?.companyId,
                        userInfo.busiRoleEnums.firstOrNull(),
                        sessionId()
                )
            }
        }
    }

    /**
     * 消息取消发送
     */
    open fun msgCancelSend() {
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        // Fills every @BindView field from rootView; the listeners and binds rely on these views.
        ButterKnife.bind(this, rootView)
    }

    override fun update(data: T, payloads: MutableList<Any>) {
        // The base update runs first, then the message-specific binding that reads the payloads.
        super.update(data, payloads)
        bindMsgData(data, payloads)
    }
}
