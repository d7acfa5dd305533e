/*
 * Applies server pushes about groups to local state. The private constructor, reached once through
 * getInstance, subscribes to push codes 257 to 261 and moves each stream onto the main thread,
 * with one handler per code. Group id changes refresh groups, member changes update stored members
 * and sessions, and disbanding removes the session. An owner transfer refetches the new owner's
 * member data, and multi-device sync applies read position, pinning, do-not-disturb and session
 * removal. Each handler parses the push body as its protobuf type and catches its own exceptions,
 * so a malformed body is only logged.
 */
package com.rallato.clientapp.qim.api.group;

import com.rallato.clientapp.qim.ApiHolder;
import com.rallato.clientapp.qim.account.AccountDbHelper;
import com.rallato.clientapp.qim.api.common.bean.Named;
import com.rallato.clientapp.qim.api.common.bean.QUserIdPart;
import com.rallato.clientapp.qim.api.session.SessionDbHelper;
import com.rallato.clientapp.qim.api.session.bean.QSession;
import com.rallato.clientapp.qim.api.session.bean.QSessionInfo;
import com.rallato.clientapp.qim.event.listener.ListenerBase;
import com.rallato.clientapp.qim.helper.CallbackSubscriber;
import com.rallato.clientapp.qim.helper.RxSchedulers;
import com.rallato.clientapp.qim.remote.ClientBootstrap;
import com.rallato.clientapp.qim.proto.PushMessage;
import com.rallato.clientapp.qim.proto.GroupMultiSync;
import com.rallato.clientapp.qim.proto.GroupDisbandChange;
import com.rallato.clientapp.qim.proto.GroupChange;
import com.rallato.clientapp.qim.proto.GroupMemberChange;
import com.rallato.clientapp.qim.proto.GroupTransferChange;
import com.tencent.mars.xlog.Log;

import java.util.Collections;
import java.util.List;

public class GroupChangeListener
        extends ListenerBase<Named> {

    private static GroupChangeListener instance;

    /**
     * Returns the single listener and creates it on the first call. The method is synchronized, so
     * two first calls cannot both construct it.
     */
    public static synchronized GroupChangeListener getInstance() {
        if (instance == null) {
            synchronized (GroupChangeListener.class) {
                if (instance == null) {
                    instance = new GroupChangeListener();
                }
            }
        }
        return instance;
    }

    /**
     * The handlers catch Exception themselves, so these error callbacks are reached by errors from
     * the push stream rather than by bad message bodies.
     */
    private GroupChangeListener() {
        //gid有变化
        disposables.add(ClientBootstrap.observePush(257)
                .compose(RxSchedulers.mainThreadTransformer())
                .subscribeWith(new CallbackSubscriber<PushMessage>(
                        message -> handleGroupChange(message),
                        exception -> Log.e("QIM.QListenerGroup", "recv obGroupChange error, exception = %s", exception))));

        //群成员变化
        disposables.add(ClientBootstrap.observePush(258)
                .compose(RxSchedulers.mainThreadTransformer())
                .subscribeWith(new CallbackSubscriber<PushMessage>(
                        message -> handleMemberChange(message),
                        exception -> Log.e("QIM.QListenerGroup", "recv obGroupMemberChange error, exception = %s", exception))));

        // 解散
        disposables.add(ClientBootstrap.observePush(259)
                .compose(RxSchedulers.mainThreadTransformer())
                .subscribeWith(new CallbackSubscriber<PushMessage>(
                        message -> handleGroupDisbanded(message),
                        exception -> Log.e("QIM.QListenerGroup", "recv obGroupDisbanded error, exception = %s", exception))));

        // 群转让
        disposables.add(ClientBootstrap.observePush(260)
                .compose(RxSchedulers.mainThreadTransformer())
                .subscribeWith(new CallbackSubscriber<PushMessage>(
                        message -> handleTransfer(message),
                        exception -> Log.e("QIM.QListenerGroup", "recv obGroupTransfer error, exception = %s", exception))));

        //接收多端同步的已读、置顶、免打扰等
        disposables.add(ClientBootstrap.observePush(261)
                .compose(RxSchedulers.mainThreadTransformer())
                .subscribeWith(new CallbackSubscriber<PushMessage>(
                        message -> handleMultiSync(message),
                        exception -> Log.e("QIM.QListenerGroup", "recv obGroupMultiSync error, exception = %s", exception))));

    }

    /**
     * 群解散
     */
    private void handleGroupDisbanded(PushMessage pushMessage) {
        // removeSessionDoSome is called with true here, as it is when the current user leaves or
        // is kicked, while a removal in handleMultiSync passes false.
        try {
            GroupDisbandChange gpDisbandChange = GroupDisbandChange.parseFrom(pushMessage.getBody());
            String gid = gpDisbandChange.getGroupId();
            ApiHolder.session.removeSessionDoSome(gid, true);
        } catch (Exception e) {
            Log.e("QIM.QListenerGroup", "recv obGroupDisbanded error, exception = %s", e);
        }
    }

    /**
     * 群成员变化（入群、离群、被踢）
     */
    private void handleMemberChange(PushMessage pushMessage) {
        // The three lists are handled in order: entries, leaves, kickouts. For example, if the
        // current user appears in both entries and kickouts, the session is first touched and
        // dispatched, then removed, and the final refresh is skipped.
        try {
            // Stays true unless the current user is among the leavers or the kicked. In that case
            // the session is removed and refreshGroup at the end is not called.
            boolean needUpdateAll = true;

            GroupMemberChange gpMemberChange = GroupMemberChange.parseFrom(
                    pushMessage.getBody());

            String gid = gpMemberChange.getGroupId();
            /// 入群
            List<String> enters = gpMemberChange.getEntersList();
            if (!enters.isEmpty()) {
                // The newcomers' member records are requested in batches before the current-user
                // check.
                ApiHolder.groupApi.requestMembersInBatches(gid, QUserIdPart.mapMemberParamMemberIdInfo(enters));
                // Built with joinUserId7CompanyId from the account identifier, which is the string
                // form that contains() compares against each list entry.
                String userId7CompanyId =
                        new QUserIdPart(AccountDbHelper.getIdentifier()).joinUserId7CompanyId();

                if (enters.contains(userId7CompanyId)) {
                    QSession session = SessionDbHelper.querySession(gid);
                    if (session != null) {
                        // When the current user has joined a group whose session is stored
                        // locally, the session is touched and its info is dispatched to session
                        // listeners. With no stored session, nothing happens.
                        SessionDbHelper.touchSession(session);
                        ApiHolder.sessionManager.dispatchInfoChange(new QSessionInfo(session));
                    }
                }
                Log.i("QIM.QListenerGroup", "recv obGroupMemberChange entersList" +
                        "=%s", enters);
            }

            /// 离群
            List<String> leaves = gpMemberChange.getLeavesList();
            if (!leaves.isEmpty()) {
                // The leavers' rows are deleted from the local member table, matched by group,
                // user and company.
                GroupMemberManager.removeMembers(gid,
                        QUserIdPart.mapMemberParamMemberIdInfo(leaves));

                String userId6CompanyId =
                        new QUserIdPart(AccountDbHelper.getIdentifier()).joinUserId7CompanyId();

                if (leaves.contains(userId6CompanyId)) {
                    needUpdateAll = false;
                    /// 如果是自己离群，移除session
                    ApiHolder.session.removeSessionDoSome(gid, true);
                }
                Log.i("QIM.QListenerGroup", "recv obGroupMemberChange leavesList=%s", leaves);
            }

            /// 被踢
            List<String> kickouts = gpMemberChange.getKickoutsList();
            if (!kickouts.isEmpty()) {
                GroupMemberManager.removeMembers(gid,
                        QUserIdPart.mapMemberParamMemberIdInfo(kickouts));

                String userId6CompanyId =
                        new QUserIdPart(AccountDbHelper.getIdentifier()).joinUserId7CompanyId();

                if (kickouts.contains(userId6CompanyId)) {
                    needUpdateAll = false;
                    /// 如果是自己被踢，移除session
                    ApiHolder.session.removeSessionDoSome(gid, true);
                }
                Log.i("QIM.QListenerGroup", "recv obGroupMemberChange kickoutsList" +
                        "=%s", kickouts);
            }

            // Reached when no removal concerned the current user, including pushes whose three
            // lists are all empty.
            if (needUpdateAll) {
                ApiHolder.groupApi.refreshGroup(gid);
            }

        } catch (Exception e) {
            Log.e("QIM.QListenerGroup", "recv obGroupMemberChange error, exception = %s", e);
        }

    }

    /**
     * 群多端同步消息
     */
    private void handleMultiSync(PushMessage pushMessage) {
        // Each optional field present in the sync message is applied on its own, in the order read
        // position, pin, do-not-disturb, removal. Absent fields leave the session unchanged.
        try {
            GroupMultiSync gpMultiSyn = GroupMultiSync.parseFrom(
                    pushMessage.getBody());

            String sessionId = gpMultiSyn.getSessionId();

            if (gpMultiSyn.hasReadedPosition()) {
                /// 设置已读
                try {
                    String readedPosition = gpMultiSyn.getReadedPosition();
                    // The read position arrives as a string. A value that is not a valid long
                    // skips only the read mark, because the inner catch lets the remaining fields
                    // still apply.
                    ApiHolder.session.setReportReadMsg(sessionId, Long.parseLong(readedPosition));

                    Log.i("QIM.QListenerGroup", "recv handleGroupMultiSync setReportReadMsg sessionId=%s, " +
                            "readedPosition=%s", sessionId, readedPosition);
                } catch (NumberFormatException e) {
                    Log.e("QIM.QListenerGroup", "recv handleGroupMultiSync setReportReadMsg error, " +
                            "exception = %s", e);
                }
            }

            if (gpMultiSyn.hasOnTop()) {
                int onTop = gpMultiSyn.getOnTop();
                /// 设置置顶
                ApiHolder.session.setOnTopSession(sessionId, onTop != 0);
                Log.i("QIM.QListenerGroup", "recv handleGroupMultiSync setReportReadMsg sessionId=%s, " +
                        "setOnTopSession=%s", sessionId, onTop);
            }

            if (gpMultiSyn.hasNoDisturbing()) {
                // Uses the same nonzero-is-true mapping as onTop.
                int noDisturbing = gpMultiSyn.getNoDisturbing();
                /// 设置免打扰
                ApiHolder.session.setNoDisturbingSession(sessionId, noDisturbing != 0);
                Log.i("QIM.QListenerGroup", "recv handleGroupMultiSync setReportReadMsg sessionId=%s, " +
                        "setNoDisturbingSession=%s", sessionId, noDisturbing);
            }

            // Only the presence of removeSession is checked, not its value.
            if (gpMultiSyn.hasRemoveSession()) {
                /// 移除会话
                ApiHolder.session.removeSessionDoSome(sessionId, false);
                Log.i("QIM.QListenerGroup", "recv handleGroupMultiSync setReportReadMsg sessionId=%s, " +
                        "removeSessionDoSome", sessionId);
            }
        } catch (Exception e) {
            Log.e("QIM.QListenerGroup", "recv handleGroupMultiSync error, exception = %s", e);
        }
    }

    /**
     * 群主转让
     */
    private void handleTransfer(PushMessage pushMessage) {
        try {
            GroupTransferChange gpTransferChange = GroupTransferChange.parseFrom(
                    pushMessage.getBody());

            String gid = gpTransferChange.getGroupId();
            String uid = gpTransferChange.getOwnerId();

            // Only the new owner's member record is requested, passed as a one-element id list.
            ApiHolder.groupApi.requestMembersInBatches(gid, QUserIdPart.mapMemberParamMemberIdInfo(Collections.singletonList(uid)));
        } catch (Exception e) {
            Log.e("QIM.QListenerGroup", "recv obGroupTransfer error, exception = %s", e);
        }
    }

    /**
     * GId变化
     */
    private void handleGroupChange(PushMessage pushMessage) {
        try {
            GroupChange gpChange = GroupChange.parseFrom(pushMessage.getBody());

            // Each listed group id is refreshed in turn. An exception on one id skips the ids
            // after it, because the loop sits inside the single try.
            for (String gid : gpChange.getGroupIdsList()) {
                //群GID变化
                ApiHolder.groupApi.refreshGroup(gid);
            }
        } catch (Exception e) {
            Log.e("QIM.QListenerGroup", "recv obGroupChange error, exception = %s", e);
        }
    }
}
