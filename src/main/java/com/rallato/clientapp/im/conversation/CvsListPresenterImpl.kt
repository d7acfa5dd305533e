/*
 * Keeps the conversation list screen in step with the IM session layer. It loads sessions, wraps
 * each in a CvsListBean, and splits them into one conversation shown in a separate staff area
 * (mFindStaff) and the ordinary list (mCsvListData) behind the view's adapter. reqCvsList starts
 * long-lived subscriptions for new messages, user info changes and session events; each one finds
 * the affected entry, patches or replaces it, and tells the view which row changed. reqCvsListData
 * rebuilds the whole list, and reqSingleCvs2 sets or clears the staff area. Every Rx subscription
 * goes into compositeDisposable, and most results and failures go to no-op consumers.
 */
package com.rallato.clientapp.im.conversation

import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.rallato.clientapp.im.RoleBusiTypeUtil
import com.rallato.clientapp.im.chat.CvsDetailActivity
import com.rallato.clientapp.im.common.ImUtil
import com.rallato.clientapp.im.conversation.bean.CvsListBean
import com.rallato.clientapp.im.service.ServiceBusiHelper
import com.rallato.clientapp.qim.ApiHolder
import com.rallato.clientapp.qim.api.common.bean.SessionType
import com.rallato.clientapp.qim.api.group.common.MemberIdentity
import com.rallato.clientapp.qim.api.msg.bean.MsgInfo
import com.rallato.clientapp.qim.api.msg.bean.MsgChangeEvent
import com.rallato.clientapp.qim.api.msg.common.MsgOrigin
import com.rallato.clientapp.qim.api.session.bean.QSessionInfo
import com.rallato.clientapp.qim.api.session.bean.SessionChangeEvent
import com.rallato.clientapp.qim.api.session.bean.SessionChangeEvent.SessionEventType
import com.rallato.clientapp.qim.api.user.bean.UserInfoEvent
import com.rallato.clientapp.qim.helper.CallbackSubscriber
import com.rallato.newlogin.api.common.IBaseHelperProvide
import com.gardelia.hcanyz.qzdlibrary.helper.rx.add2Composite
import com.gardelia.hcanyz.qzdlibrary.mvp.IBasePresenterImpl
import io.reactivex.functions.Consumer

class CvsListPresenterImpl(view: CvsListView<CvsListPresenter>, dataSource: CvsListDataSource) :
    IBasePresenterImpl<CvsListView<CvsListPresenter>, CvsListDataSource>(view, dataSource), CvsListPresenter {

    /**
     * Positions in this list are the positions passed to notifyItemChanged2 and
     * notifyItemRemoved2, so every add, remove or sort here must be followed by the matching view
     * notification. The loaders in this class keep staff-type sessions out of it.
     */
    private val mCsvListData: ArrayList<CvsListBean> by lazy { arrayListOf<CvsListBean>() }

    /**
     * Null when there is no staff conversation. Session events and reqSingleCvs2 replace it, but a
     * new message patches its lastMsgInfo in place.
     */
    private var mFindStaff: CvsListBean? = null


    /**
     * Registers three subscriptions that stay active until compositeDisposable is cleared;
     * reqCvsList calls this on every run.
     */
    private fun obSession() {
        // 实发新消息
        mDataSource.obLastNewMsgByAllSession()
            .subscribeWith(
                CallbackSubscriber<MsgChangeEvent>(
                    Consumer {
                        // 更新员工区域
                        mFindStaff?.let { bean ->
                            if (it.sessionId == bean.qSessionInfo.sessionId) {
                                // The staff entry is checked on its own first, because the loaders
                                // here never store it in mCsvListData.
                                bean.lastMsgInfo = it.msgInfo
                                view?.refreshStaffConversation(bean)
                                ringtoneOrVibrator(it, bean)
                            }
                        }
                        // 更新列表
                        mCsvListData.forEachIndexed { index, bean ->
                            if (bean.qSessionInfo.sessionId == it.sessionId) {
                                bean.lastMsgInfo = it.msgInfo
                                // The row is patched in place and not re-sorted, so a new message
                                // does not move it; only the SessionSortChange and NewSession
                                // branches below re-sort.
                                view?.notifyItemChanged2(index)
                                ringtoneOrVibrator(it, bean)
                                // Leaves the whole Consumer after the first match, so at most one
                                // list row is updated, notified and rung per message.
                                return@Consumer
                            }
                        }
                    }, SessionErrorIgnorer
                )
            ).add2Composite(compositeDisposable)

        //实时监听员工信息变化
        mDataSource.obUserInfoChangeByAllSession()
            .subscribeWith(
                CallbackSubscriber<UserInfoEvent>(
                    Consumer {
                        // Only Single sessions with Normal identity are checked; group and other
                        // identities are skipped.
                        mCsvListData.forEach { bean ->
                            if (bean.qSessionInfo.conversationTypeEnum == SessionType.Single
                                && bean.qSessionInfo.groupBusiTypeEnum == MemberIdentity.Normal
                            ) {
                                val qUserInfo = it.userInfo
                                // The peer's user and company ids are parsed from the
                                // single-session id; a null result matches no user.
                                val userId = SessionType.splitSingleUserId(bean.qSessionInfo.sessionId)
                                //如果是同一个用户
                                if (userId?.userId == qUserInfo.userId) {
                                    // 判断是不是跨公司同事沟通
                                    if (userId?.companyId == qUserInfo.companyId) {
                                        // Same company: the whole profile object is replaced.
                                        // Other company: only nickName and username are copied
                                        // onto the existing profile. If singleUserInfo is null,
                                        // nothing is copied, but the row is still notified.
                                        bean.singleUserInfo = qUserInfo
                                    } else {
                                        bean.singleUserInfo?.nickName = qUserInfo.nickName
                                        bean.singleUserInfo?.username = qUserInfo.username
                                    }
                                    notifyItemChangedByPayLoad(bean, "user_info_change")
                                }
                            }
                        }
                    }, UserInfoErrorIgnorer
                )
            ).add2Composite(compositeDisposable)


        // 实时监听会话变化
        mDataSource.obSessionChangeByAllSession()
            .subscribeWith(
                CallbackSubscriber<SessionChangeEvent>(
                    Consumer {
                        // Each event carries fresh session info, so a new bean is built, which
                        // also sets its hook. The branches below find the stored entry through
                        // CvsListBean equality and most of them then swap in this new bean.
                        val bean = sessionInfo2CvsListBean(it.info)
                        bean.lastMsgInfo?.resetParseContent()
                        when (it.type) {
                            // Staff-type sessions go only to the staff area. Any other session is
                            // inserted or replaced, and the list is then sorted by CvsListBean's
                            // natural order, so index 0 is only a starting spot before the sort. A
                            // full notifyDataSetChanged2 follows because the sort may move any
                            // row.
                            SessionEventType.NewSession -> {
                                // 新建会话
                                if (RoleBusiTypeUtil.isStaffType(bean.qSessionInfo.hookGroupBusiTypeEnum)) {
                                    mFindStaff = bean
                                    view?.refreshStaffConversation(mFindStaff)
                                } else {
                                    val index = mCsvListData.indexOf(bean)
                                    if (index == -1) {
                                        mCsvListData.add(0, bean)
                                    } else {
                                        mCsvListData[index] = bean
                                    }
                                    mCsvListData.sort()
                                    view?.notifyDataSetChanged2()

                                    // After the add or replace the list always holds at least one
                                    // item, so the empty state view is hidden.
                                    if (mCsvListData.isNotEmpty()) {
                                        view?.showStateView(false)
                                    }
                                }
                            }
                            // Clears the staff area if the deleted session is the staff one, then
                            // removes the list row. The index is read before removal, so
                            // notifyItemRemoved2 gets the old position. When the last row is
                            // removed, the empty state view is shown.
                            SessionEventType.DelSession -> {
                                // 删除会话
                                // 更新员工
                                if (bean == mFindStaff) {
                                    mFindStaff = null
                                    view?.refreshStaffConversation(null)
                                }
                                // 更新列表
                                val delIndex = mCsvListData.indexOf(bean)
                                if (delIndex != -1) {
                                    mCsvListData.removeAt(delIndex)
                                    view?.notifyItemRemoved2(delIndex)
                                    if (mCsvListData.isEmpty()) {
                                        view?.showStateView(true)
                                    }
                                }
                            }
                            // The staff area takes the new bean. The list row keeps its existing
                            // object and only has lastMsgInfo set to null.
                            SessionEventType.ClearSessionMsg -> {
                                // 清空消息
                                // 更新员工
                                if (bean == mFindStaff) {
                                    mFindStaff = bean
                                    view?.refreshStaffConversation(mFindStaff)
                                }
                                // 更新列表
                                val clearIndex = mCsvListData.indexOf(bean)
                                if (clearIndex != -1) {
                                    mCsvListData[clearIndex].lastMsgInfo = null
                                    view?.notifyItemChanged2(clearIndex)
                                }
                            }
                            // Sessions not already listed are ignored. A listed one is replaced
                            // and the list re-sorted; for example, the bean at index 5 may sort to
                            // index 0, hence the full refresh.
                            SessionEventType.SessionSortChange -> {
                                //会话排序变化
                                val sortIndex = mCsvListData.indexOf(bean)
                                if (sortIndex != -1) {
                                    mCsvListData[sortIndex] = bean
                                    mCsvListData.sort()
                                    view?.notifyDataSetChanged2()
                                }
                            }
                            // Both the staff area and the row get a payload string, so the view
                            // can rebind only part of the item.
                            SessionEventType.SessionInfoChange -> {
                                // 更新员工
                                if (bean == mFindStaff) {
                                    mFindStaff = bean
                                    view?.refreshStaffConversation(mFindStaff, "session_info_change")
                                }
                                // 更新列表
                                notifyItemChangedByPayLoad(bean, "session_info_change")
                            }
                            SessionEventType.SessionUnreadChange -> {
                                // 更新员工
                                if (bean == mFindStaff) {
                                    mFindStaff = bean
                                    view?.refreshStaffConversation(mFindStaff, "session_unread_change")
                                }
                                // 更新列表
                                notifyItemChangedByPayLoad(bean, "session_unread_change")
                            }
                            // Member changes patch the last message's contact through
                            // updateContact. The session hook is passed as its ContactResolver, or
                            // null if the hook is not one. The view refreshes only when
                            // updateContact returns true, once for each member that returned true.
                            SessionEventType.SessionMemberInfo -> {
                                // 更新员工
                                if (bean == mFindStaff) {
                                    it.members?.forEach { member ->
                                        var memberUpdate = mFindStaff?.lastMsgInfo?.updateContact(
                                            bean.qSessionInfo, bean.qSessionInfo.hook as? MsgInfo.ContactResolver, member
                                        ) ?: false
                                        if (memberUpdate) {
                                            view?.refreshStaffConversation(mFindStaff)
                                        }
                                    }
                                }

                                // 更新列表
                                val memberIndex = mCsvListData.indexOf(bean)
                                // memberIndex is looked up once, before the loop. With three
                                // members of which two update, row memberIndex is notified twice.
                                it.members?.forEach { member ->
                                    if (memberIndex != -1) {
                                        val memberUpdate = mCsvListData[memberIndex].lastMsgInfo?.updateContact(
                                            bean.qSessionInfo, bean.qSessionInfo.hook as? MsgInfo.ContactResolver, member
                                        ) ?: false
                                        if (memberUpdate) {
                                            view?.notifyItemChanged2(memberIndex)
                                        }
                                    }
                                }
                            }
                            else -> {
                            }
                        }
                    }, SessionChangeErrorIgnorer
                )
            ).add2Composite(compositeDisposable)
    }

    /**
     * Reports account changes to the view first, passing true when the account is null, and then
     * starts the session subscriptions.
     */
    override fun reqCvsList() {
        mDataSource.obAccountChange()
            .subscribe(
                Consumer {
                    view?.accountChange(it.account == null)
                }, AccountErrorIgnorer
            ).add2Composite(compositeDisposable)

        obSession()
    }


    /**
     * Passing a no-op error consumer to subscribe means a failure ends that stream quietly instead
     * of reaching RxJava's global error handler. The other ignorer objects below follow the same
     * pattern.
     */
    private object AccountErrorIgnorer : Consumer<Throwable> {
        override fun accept(t: Throwable?) {

        }
    }

    private object SessionErrorIgnorer : Consumer<Throwable> {
        override fun accept(t: Throwable?) {

        }
    }

    private object UserInfoErrorIgnorer : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
        }
    }

    private object SessionChangeErrorIgnorer : Consumer<Throwable> {
        override fun accept(t: Throwable?) {

        }
    }

    /**
     * Replaces the matching row with the new bean and notifies it with the payload. It does
     * nothing if the bean is not listed, which includes the staff entry.
     */
    private fun notifyItemChangedByPayLoad(it: CvsListBean, payLoad: Any) {
        val index = mCsvListData.indexOf(it)
        if (index != -1) {
            mCsvListData[index] = it
            view?.notifyItemChanged2(index, payLoad)
        }
    }

    /**
     * Sends the mute setting for a session. The result and any error are discarded, and
     * mCsvListData is not changed here.
     */
    override fun repNoDisturbingSession(sessionId: String, isMuteNotify: Boolean) {
        mDataSource.repNoDisturbingSession(sessionId, isMuteNotify)
            .subscribe(NoDisturbSuccessIgnorer, NoDisturbErrorIgnorer)
            .add2Composite(compositeDisposable)
    }

    private object NoDisturbSuccessIgnorer : Consumer<Boolean> {
        override fun accept(t: Boolean?) {

        }
    }

    private object NoDisturbErrorIgnorer : Consumer<Throwable> {
        override fun accept(t: Throwable?) {

        }
    }

    /**
     * Same pattern for the isTop flag: the result is discarded and the list is not reordered here.
     */
    override fun repOnTopSession(sessionId: String, isTop: Boolean) {
        mDataSource.repOnTopSession(sessionId, isTop)
            .subscribe(OnTopSuccessIgnorer, OnTopErrorIgnorer)
            .add2Composite(compositeDisposable)
    }

    private object OnTopSuccessIgnorer : Consumer<Boolean> {
        override fun accept(t: Boolean?) {

        }
    }

    private object OnTopErrorIgnorer : Consumer<Throwable> {
        override fun accept(t: Throwable?) {

        }
    }

    /**
     * Used by reqCvsListData when staff sessions removed from the list are reported as read.
     */
    private object StaffReadSuccessIgnorer : Consumer<Boolean> {
        override fun accept(t: Boolean?) {

        }
    }

    private object StaffReadErrorIgnorer : Consumer<Throwable> {
        override fun accept(t: Throwable?) {

        }
    }

    /**
     * An empty id clears the staff area. A non-empty id loads that session into the staff area, or
     * clears the area if the data source emits null. On an error mFindStaff keeps its previous
     * value.
     */
    override fun reqSingleCvs2(sessionId: String) {
        // sessionId is a non-null String, so this only checks for an empty string.
        if (sessionId.isNullOrEmpty()) {
            // 取消专员未读
            if (mFindStaff?.qSessionInfo?.hookGroupBusiTypeEnum == MemberIdentity.Staff) {
                // Before the area is cleared, a conversation with Staff identity is reported as
                // read through ApiHolder.session.
                mFindStaff?.qSessionInfo?.let {
                    ApiHolder.session.reportReadMsg(it.sessionId).subscribe(ReadMsgSuccessIgnorer, ReadMsgErrorIgnorer)
                        ?.add2Composite(compositeDisposable)
                }
            }
            // 设置空信息
            mFindStaff = null
            view?.refreshStaffConversation(mFindStaff)
        } else {
            mDataSource.reqSingleCvs(sessionId)
                .subscribe(
                    Consumer {
                        if (it != null) {
                            mFindStaff = sessionInfo2CvsListBean(it)
                            view?.refreshStaffConversation(mFindStaff)
                        } else {
                            mFindStaff = null
                            view?.refreshStaffConversation(mFindStaff)
                        }
                    }, SingleCvsErrorIgnorer
                )
                .add2Composite(compositeDisposable)
        }
    }

    /**
     * Used by removeSession.
     */
    private object RemoveSessionSuccessIgnorer : Consumer<Boolean> {
        override fun accept(t: Boolean?) {

        }
    }

    private object RemoveSessionErrorIgnorer : Consumer<Throwable> {
        override fun accept(t: Throwable?) {

        }
    }

    private object SingleCvsErrorIgnorer : Consumer<Throwable> {
        override fun accept(t: Throwable?) {

        }
    }

    private object ReadMsgErrorIgnorer : Consumer<Throwable> {
        override fun accept(t: Throwable?) {

        }
    }

    private object ReadMsgSuccessIgnorer : Consumer<Boolean> {
        override fun accept(t: Boolean?) {

        }
    }

    /**
     * 消息震动提示
     */
    private fun ringtoneOrVibrator(
        newMsg: MsgChangeEvent,
        findStaff: CvsListBean
    ) {
        // 如果在聊天中不处理
        if (CvsDetailActivity.hasActiveInstances()) return
        // Does nothing while any CvsDetailActivity instance is active. Otherwise it passes three
        // things to ImUtil.ringtoneOrVibrator: whether the message origin is User, whether the
        // message was self-sent, and the session info.
        ImUtil.ringtoneOrVibrator(
            newMsg.msgInfo.msgTypeEnum.type == MsgOrigin.User.type, newMsg.msgInfo.isSelfSend,
            findStaff.qSessionInfo
        )
    }

    /**
     * Asks the data source to remove the session. mCsvListData changes only in the DelSession
     * branch above, not here.
     */
    override fun removeSession(sessionId: String) {
        mDataSource.reqRemoveSession(sessionId)
            .subscribe(RemoveSessionSuccessIgnorer, RemoveSessionErrorIgnorer)
            .add2Composite(compositeDisposable)
    }

    override fun reqCvsListData(forceNetData: Boolean, toastError: Boolean, stateViewHolder: StateViewApi) {
        // Set inside map and read in the success consumer, which runs after map for the same
        // emission, so it holds that load's hasMore.
        var hasMore = false

        var observable = mDataSource.reqCvsListData(forceNetData)
            .map { sessionAndMember ->
                hasMore = sessionAndMember.hasMore
                sessionAndMember.sessions.map { sessionInfo ->
                    return@map sessionInfo2CvsListBean(sessionInfo)
                }.toMutableList()
            }
        // The state view is bound only when the view reports no rows yet, so a reload over
        // existing rows keeps the list shown. If view is null the comparison is false and nothing
        // is bound.
        if (view?.hasRcyData() == false) {
            observable = observable.bindStateView(stateViewHolder, view)
        }

        observable.subscribe(
                Consumer {
                    // Replaces the whole list and sorts it before the staff sessions are split
                    // off.
                    mCsvListData.clear()
                    mCsvListData.addAll(it)
                    mCsvListData.sort()
                    // 筛选员工 调整顺序
                    val userSessionId = IBaseHelperProvide.getInstance().getSessionId()
                    val staffCvsList = arrayListOf<CvsListBean>()
                    mCsvListData.forEach { cvsListBean ->
                        if (cvsListBean.qSessionInfo.sessionId == userSessionId) {
                            staffCvsList.add(cvsListBean)
                        }
                    }
                    mCsvListData.removeAll(staffCvsList)

                    // 移除其余专员会话并上报已读
                    mCsvListData.removeAll { staffCvsListBean ->
                        val isStaffType =
                            RoleBusiTypeUtil.isStaffType(staffCvsListBean.qSessionInfo.hookGroupBusiTypeEnum)
                        // Each remaining staff-type session is reported read as it is removed, so
                        // this removeAll predicate has side effects beyond filtering.
                        if (isStaffType && !staffCvsList.contains(staffCvsListBean)) {
                            ApiHolder.session.reportReadMsg(staffCvsListBean.qSessionInfo.sessionId)
                                .subscribe(StaffReadSuccessIgnorer, StaffReadErrorIgnorer)
                                ?.add2Composite(compositeDisposable)
                        }
                        return@removeAll isStaffType
                    }

                    // 更新员工信息区域
                    if (staffCvsList.isNotEmpty()) {
                        // When several sessions match, the first in sorted order fills the staff
                        // area.
                        mFindStaff = staffCvsList.first()
                        view?.refreshStaffConversation(mFindStaff)
                    } else {
                        mFindStaff = null
                        view?.refreshStaffConversation(null)
                    }

                    view?.refreshConversationList(hasMore, mCsvListData)
                }, Consumer {
                    // The error text is toasted only when toastError is set. finishRefresh always
                    // runs, so the view's refresh state always ends.
                    if (toastError) {
                        view?.showToast(it.toString())
                    }
                    view?.finishRefresh(true, false)
                }
            )
            .add2Composite(compositeDisposable)
    }

    /**
     * Changes the QSessionInfo passed in by giving it a new ServiceBusiHelper hook on every call,
     * replacing any earlier hook. The SessionMemberInfo branch later reads this hook as a
     * ContactResolver.
     */
    private fun sessionInfo2CvsListBean(qSessionInfo: QSessionInfo): CvsListBean {
        qSessionInfo.hook = ServiceBusiHelper()
        return CvsListBean(qSessionInfo)
    }
}
