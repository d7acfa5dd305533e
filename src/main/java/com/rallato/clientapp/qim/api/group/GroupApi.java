/*
 * Wraps the group-related server calls and the local group and member stores behind one client
 * API. Network methods build a parameter map, send it through ApiClient, pass the reply through
 * the global result handler and wrap unknown errors; many also persist the result through
 * GroupDbHelper or GroupMemberManager and notify the session layer through ApiHolder. Most public
 * methods then apply the io-to-main scheduler transformer, while the package-private ones do not
 * and leave threading to the caller. Group and member lists are fetched page by page with an
 * anchor that moves past each page until an empty page arrives. Member refreshes are queued
 * through QGroupWorkers rather than run inline, and a stored member-change flag decides when the
 * whole member list is fetched again.
 */
package com.rallato.clientapp.qim.api.group;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallato.clientapp.qim.ApiHolder;
import com.rallato.clientapp.qim.api.common.bean.SessionType;
import com.rallato.clientapp.qim.api.common.bean.QUserIdPart;
import com.rallato.clientapp.qim.api.group.bean.QGroup;
import com.rallato.clientapp.qim.api.group.bean.QGroupAsstInfo;
import com.rallato.clientapp.qim.api.group.bean.QGroupInfo;
import com.rallato.clientapp.qim.api.group.bean.QGroupListHttpWrapper;
import com.rallato.clientapp.qim.api.group.bean.QGroupMember;
import com.rallato.clientapp.qim.api.group.bean.QGroupMemberInfo;
import com.rallato.clientapp.qim.api.group.bean.QGroupNotice;
import com.rallato.clientapp.qim.api.group.bean.QGroupQrCode;
import com.rallato.clientapp.qim.api.group.bean.QGroupQrCodeGroup;
import com.rallato.clientapp.qim.api.group.bean.QGroupSearchHttpWrapper;
import com.rallato.clientapp.qim.api.group.bean.QGroupSearchInfo;
import com.rallato.clientapp.qim.api.group.bean.QMemberListHttpWrapper;
import com.rallato.clientapp.qim.api.session.SessionDbHelper;
import com.rallato.clientapp.qim.api.session.bean.QSession;
import com.rallato.clientapp.qim.api.session.bean.QSessionInfo;
import com.rallato.clientapp.qim.helper.RxSchedulers;
import com.rallato.clientapp.qim.http.bean.QServerStatusBean;
import com.rallato.clientapp.qim.client.ApiClient;
import com.rallato.clientapp.qim.rx.HttpGlobalHelper;
import com.tencent.mars.xlog.Log;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class GroupApi {

    @Nullable
    public QGroup getGroup(@NonNull String groupId) {
        return GroupDbHelper.queryGroup(groupId);
    }

    @Nullable
    public QGroupInfo getGroupInfo(@NonNull String groupId) {
        QGroup group = getGroup(groupId);
        // Null when no group row is stored for the id; otherwise the stored QGroup is wrapped as
        // is.
        if (group == null) {
            return null;
        }
        return new QGroupInfo(group);
    }

    /**
     * 全量刷新群成员列表
     * @param groupId 群组id
     * @return 完成后的群组成员列表，该步已持久化
     */
    Observable<List<QGroupMember>> fetchAllMembers(@NonNull String groupId){
        // One list is shared by every page of the recursion in collectMembersPage and is the list
        // emitted at the end.
        ArrayList<QGroupMember> contentList = new ArrayList<>();
        // The sync time is reset only after the complete list has been saved and emitted; an error
        // on any page skips the reset.
        return collectMembersPage(contentList, groupId, 0)
                .doOnNext(r -> GroupDbHelper.resetReqAllMemSyncTime(groupId));
    }

    void refreshGroup(@NonNull String groupId) {
        // Only queues the detail request with QGroupWorkers; nothing is fetched or returned here.
        QGroupWorkers.enqueueGroupDetail(groupId);
    }

    /**
     * 单次获取群组
     * @param groupId 群组id
     * @return 获取后的群组持久化并返回
     */
    Observable<QGroupInfo> loadGroupInfo(@NonNull String groupId) {
        // Unlike observeGroupInfo, no scheduler transformer is applied, so the request, save and
        // dispatch run on whatever thread the caller subscribes on.
        return requestGroupInfo(groupId);
    }

    public Observable<QGroupQrCode> fetchQrCode(@NonNull String groupId) {
        Observable<QServerStatusBean<QGroupQrCode>> observable = ApiClient
                .getApiService()
                .getGroupQrCode(groupId);
        // The unwrapped content is emitted without any local save; server status errors are
        // handled by the global result handler before the map.
        return observable
                .compose(HttpGlobalHelper.globalResultHandler())
                .map(response -> response.content)
                .compose(HttpGlobalHelper.wrapUnknownErrors())
                .compose(RxSchedulers.ioToMainTransformer());
    }

    public Observable<QGroupNotice> fetchNotice(@NonNull String groupId) {
        Observable<QServerStatusBean<QGroupNotice>> observable = ApiClient
                .getApiService()
                .getGroupNotice(groupId);
        return observable
                .compose(HttpGlobalHelper.globalResultHandler())
                .map(response -> response.content)
                .compose(HttpGlobalHelper.wrapUnknownErrors())
                .compose(RxSchedulers.ioToMainTransformer());
    }

    /**
     * Tells the server that this user opened the profile of a member (a service group's adviser,
     * expert or VIP); with notify false nothing is sent.
     */
    public void recordMemberVisit(@NonNull String groupId, @NonNull String userId, @NonNull String companyId, boolean notify) {
        if (!notify) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("userId", userId);
        params.put("companyId", companyId);
        // Fire-and-forget: the reply is discarded and failures are only logged, so the caller gets
        // no signal either way.
        ApiClient.getApiService().recordMemberVisit(params)
                .compose(HttpGlobalHelper.globalResultHandler())
                .compose(RxSchedulers.ioToMainTransformer())
                .subscribe(ignored -> { }, error -> Log.e("QIM.GroupApi", "recordMemberVisit error:%s", error));
    }

    public Observable<Boolean> quitGroup(@NonNull String groupId) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        Observable<QServerStatusBean<String>> request = ApiClient.getApiService().leaveGroup(params);
        // On success the local session for the group is removed through removeGroupSession; a
        // failed call leaves it in place.
        return removeGroupSession(request, groupId);
    }

    public Observable<Boolean> dissolveGroup(@NonNull String groupId) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        // Same local cleanup as quitGroup; only the server endpoint differs.
        Observable<QServerStatusBean<String>> request = ApiClient.getApiService().disbandGroup(params);
        return removeGroupSession(request, groupId);
    }

    private boolean isMemberListInvalid(@NonNull String groupId) {
        QGroup group = GroupDbHelper.queryGroup(groupId);
        // A group with no stored row counts as valid, so a missing group never triggers a full
        // member refresh; only user-session groups whose member-change time has moved are invalid.
        boolean invalid = group != null
                && group.getConversationTypeEnum().isUserSession()
                && group.isMemChgTimeChange();// 人数变更时间是否发生变化
        Log.i("QIM.QApiGroup", "checkMemberListValid ,invalid=%s", invalid);
        return invalid;
    }

    /**
     * 群成员列表失效时，重新通过网络全量刷新群成员列表
     * @param groupId 群组id
     */
    private void refreshMemberListIfInvalid(@NonNull String groupId){
        if (isMemberListInvalid(groupId)) {
            // Queued rather than run inline, so the refresh happens later through the workers and
            // this method returns at once.
            QGroupWorkers.enqueueAllGroupMemberList(groupId);
        }
    }

    private Observable<List<QGroupMember>> requestMembersByIds(@NonNull String groupId, @NonNull List<QUserIdPart> qUserIdPartList) {
        // Observable.empty completes without any item, so the map below and any downstream
        // doOnNext do not run for an empty id list.
        if (qUserIdPartList.isEmpty()) {
            return Observable.empty();
        }

        HashMap<String, Object> reqMap = new HashMap<>();
        reqMap.put("groupId", groupId);
        reqMap.put("members", QUserIdPart.mapMembersId(qUserIdPartList));
        return ApiClient.getApiService().getSpecifyGroupMembers(reqMap)
                .compose(HttpGlobalHelper.globalResultHandler())
                .map(response -> {
                    List<QGroupMember> members = response.content;
                    // Saved with the flag true, unlike the page-based saves in fetchGroupPage and
                    // collectMembersPage, which pass false.
                    GroupMemberManager.saveMembers(groupId, members, true);

                    // The fetched members are dispatched only when a session info is bound for the
                    // group; otherwise they are just saved and emitted.
                    QSessionInfo sessionInfo = ApiHolder.session.bindSessionInfo(groupId);
                    if (sessionInfo != null) {
                        ApiHolder.sessionManager.dispatchMemberInfo(sessionInfo, toMemberInfoMapper().apply(members));
                    }

                    return members;
                })
                .compose(HttpGlobalHelper.wrapUnknownErrors());
    }

    /**
     * 获取群组列表，immediately 为 false 时先发送本地保存的群组
     */
    public Observable<List<QGroupInfo>> listGroups(boolean immediately) {
        // The network fetch starts 300 ms after subscription and collects every page starting from
        // anchor 0 into a fresh list.
        Observable<List<QGroup>> obs = Observable.just(1)
                .delay(300, TimeUnit.MILLISECONDS)
                .flatMap(v -> collectGroupPages(new ArrayList<>(), 0));
        if (!immediately) {
            // startWith puts the stored rows ahead of the network list, so with immediately false
            // a subscriber receives two lists: the stored groups first, then the fresh ones.
            obs = obs.startWith(Observable.fromCallable(GroupDbHelper::queryAllGroups));
        }

        // Each emitted QGroup list is converted synchronously to QGroupInfo; blockingGet returns
        // at once because fromIterable over an in-memory list completes immediately.
        return obs.map(groups -> Observable.fromIterable(groups)
                .map(QGroupInfo::new)
                .toList().blockingGet())
                .compose(RxSchedulers.ioToMainTransformer());
    }

    /**
     * 同步获取群成员
     */
    @NonNull
    public List<QGroupMemberInfo> getMembersSync(@NonNull String groupId) {
        // Reads stored members of this group only, with no name or company filter and without
        // asking the server.
        List<QGroupMember> qGroupMembers = GroupMemberManager.queryMembers(groupId,null,null,false
                ,false);
        try {
            // Any exception from the mapping is swallowed and an empty list returned, so the
            // result is never null.
            return toMemberInfoMapper().apply(qGroupMembers);
        } catch (Exception e) {
        }
        return new ArrayList<>();
    }

    public Observable<QGroupInfo> observeGroupInfo(@NonNull String groupId) {
        // Same request as loadGroupInfo, with the io-to-main scheduler transformer added.
        return requestGroupInfo(groupId)
                .compose(RxSchedulers.ioToMainTransformer());
    }

    private Observable<QGroupInfo> requestGroupInfo(@NonNull String groupId) {
        return ApiClient.getApiService().getGroupDetail(groupId)
                .compose(HttpGlobalHelper.globalResultHandler())
                .map(response -> {
                    QGroup data = response.content;
                    // The group is saved first, then a bound session, if any, is told its info
                    // changed; with no bound session only the save happens.
                    GroupDbHelper.saveGroup(data);
                    QSessionInfo sessionInfo = ApiHolder.session.bindSessionInfo(data.getGroupId());
                    if (sessionInfo != null) {
                        ApiHolder.sessionManager.dispatchInfoChange(sessionInfo);
                    }
                    return new QGroupInfo(data);
                })
                .compose(HttpGlobalHelper.wrapUnknownErrors());
    }

    public Observable<QGroupQrCodeGroup> fetchQrCodeGroup(@NonNull String qrCode) {
        // Emits the group behind a QR code id as returned by the server; nothing is stored
        // locally.
        return ApiClient
                .getApiService()
                .getGroupByQrCodeId(qrCode)
                .compose(HttpGlobalHelper.globalResultHandler())
                .map(response -> response.content)
                .compose(HttpGlobalHelper.wrapUnknownErrors())
                .compose(RxSchedulers.ioToMainTransformer());
    }

    /**
     * If far fewer groups are stored locally than there are sessions,
     * fetch all groups from the server,
     * otherwise only fetch the groups missing for user sessions.
     */
    public void syncGroupsWithSessions(List<QSession> sessions) {
        List<QGroup> groups = GroupDbHelper.queryAllGroups();

        // Integer division: with 10 sessions the threshold is 5, so 4 stored groups trigger a full
        // fetch and 5 do not; with one session the threshold is 0 and the full fetch never runs.
        if (groups.size() < sessions.size() / 2) {
            // Items and errors are ignored; listGroups(true) skips the stored-first emission, and
            // each page is saved inside fetchGroupPage as it arrives.
            listGroups(true).subscribe(infos -> {}, t -> {});
        } else {
            // Each session is compared by id against every stored group, a linear scan per
            // session.
            for (QSession session: sessions) {
                boolean missingGroup = true;
                for (QGroup group: groups) {
                    if (session.getSessionId().equals(group.getGroupId())) {
                        missingGroup = false;
                        break;
                    }
                }
                if (missingGroup) {
                    // Only user sessions without a stored group get a detail request; other
                    // missing sessions are left alone.
                    if (session.getConversationTypeEnum().isUserSession()) {
                        refreshGroup(session.getSessionId());
                    }
                }
            }
        }
    }

    public Observable<Boolean> dismissGroupSession(@NonNull String groupId) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        // Uses the external-group leave endpoint, then drops the local session the same way
        // removeGroupSession does, only after server success.
        return ApiClient.getApiService().leaveExtGroup(params)
                .compose(HttpGlobalHelper.globalResultHandler())
                .map(response -> {
                    ApiHolder.session.removeSessionDoSome(groupId, true);
                    return true;
                })
                .compose(HttpGlobalHelper.wrapUnknownErrors())
                .compose(RxSchedulers.ioToMainTransformer());
    }

    private Observable<List<QGroup>> fetchGroupPage(int anchor) {
        Map<String, String> params = new HashMap<>();
        params.put("anchor", String.valueOf(anchor));
        params.put("startTime", String.valueOf(0));
        return ApiClient
                .getApiService()
                .getGroupList(params)
                .compose(HttpGlobalHelper.globalResultHandler())
                .map(response -> {
                    QGroupListHttpWrapper data = response.content;
                    List<QGroup> groups = data.getGroupList();
                    // The second argument is false only for the first page (anchor 0) and true for
                    // every later page.
                    GroupDbHelper.saveGroupList(groups, (anchor != 0));

                    // A page may also carry member lists keyed by group id; each is saved with the
                    // flag false, and a null member list is skipped.
                    List<QMemberListHttpWrapper> members = data.getMembers();
                    if (members != null) {
                        for (QMemberListHttpWrapper listWrapper: members) {
                            GroupMemberManager.saveMembers(listWrapper.getGroupId(), listWrapper.getMembers(), false);
                        }
                    }
                    return groups;
                })
                .compose(HttpGlobalHelper.wrapUnknownErrors());
    }

    /**
     * Recursive pager: each page is appended to the shared list and the next anchor moves past it,
     * so from anchor 0 a page of 20 groups leads to anchor 21. The first empty page ends the
     * recursion and emits the whole accumulated list once.
     */
    private Observable<List<QGroup>> collectGroupPages(List<QGroup> groups, int anchor) {
        return fetchGroupPage(anchor)
                .switchMap(nodes -> {
                    groups.addAll(nodes);
                    if (nodes.isEmpty()) {
                        return Observable.just(groups);
                    } else {
                        return collectGroupPages(groups, anchor + nodes.size() + 1);
                    }
                });
    }

    private Observable<List<QGroupMember>> fetchMemberPage(@NonNull String groupId, int anchor) {
        Map<String, String> params = new HashMap<>();
        params.put("anchor", String.valueOf(anchor));
        params.put("groupId", groupId);
        return ApiClient
                .getApiService()
                .getGroupMemberList(params)
                .compose(HttpGlobalHelper.globalResultHandler())
                .map(response -> {
                    // Only the page's members are returned; nothing is saved here, the whole list
                    // is saved once in collectMembersPage.
                    QMemberListHttpWrapper data = response.content;
                    return data.getMembers();
                })
                .compose(HttpGlobalHelper.wrapUnknownErrors());
    }

    private Observable<List<QGroupMember>> collectMembersPage(@NonNull List<QGroupMember> members, @NonNull String groupId, int anchor) {
        return fetchMemberPage(groupId, anchor)
                .compose(HttpGlobalHelper.globalResultHandler())
                .switchMap(subList -> {
                    // Same anchor arithmetic as collectGroupPages: anchor 0 with 50 members leads
                    // to anchor 51. The list is saved as a whole only when an empty page ends the
                    // walk, so a failure on any page stores nothing.
                    members.addAll(subList);
                    if (subList.isEmpty()) {
                        GroupMemberManager.saveMembers(groupId, members, false);
                        return Observable.just(members);
                    } else {
                        return collectMembersPage(members, groupId, anchor + subList.size() + 1);
                    }
                })
                .compose(HttpGlobalHelper.wrapUnknownErrors());
    }

    public Observable<QGroupInfo> updateGroupInfo(@NonNull String groupId, String value, @Nullable String avatarPath) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        // Empty or null name and avatar are left out, so only the non-empty fields are sent with
        // the group id.
        if (!TextUtils.isEmpty(value)) {
            params.put("name", value);
        }
        if (!TextUtils.isEmpty(avatarPath)) {
            params.put("icon", avatarPath);
        }
        return ApiClient
                .getApiService()
                .modifyGroup(params)
                .compose(HttpGlobalHelper.globalResultHandler())
                .map(response -> {
                    QGroup data = response.content;
                    // Save first, then notify a bound session, the same order as requestGroupInfo.
                    GroupDbHelper.saveGroup(data);
                    QSessionInfo sessionInfo = ApiHolder.session.bindSessionInfo(groupId);
                    if (sessionInfo != null) {
                        ApiHolder.sessionManager.dispatchInfoChange(sessionInfo);
                    }
                    return new QGroupInfo(data);
                })
                .compose(HttpGlobalHelper.wrapUnknownErrors())
                .compose(RxSchedulers.ioToMainTransformer());
    }

    public Observable<QGroupInfo> createGroup(@Nullable String name, @NonNull List<QUserIdPart> userIds, @NonNull SessionType conversationType) {
        Map<String, Object> params = new HashMap<>();
        // name may be null and is put into the map as is.
        params.put("name", name);
        params.put("members", userIds);
        params.put("conversation", conversationType.type);
        Observable<QServerStatusBean<QGroup>> observable = ApiClient
                .getApiService()
                .createGroup(params);
        return createGroupWithSession(observable, userIds);
    }

    public Observable<QGroupInfo> createGroupByNames(@Nullable String name, @NonNull String[] members, @NonNull SessionType conversationType, int internalFlag){
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("members", members);
        params.put("conversation", conversationType.type);
        params.put("internalFlag", internalFlag);
        Observable<QServerStatusBean<QGroup>> observable = ApiClient
                .getApiService()
                .createExtGroup(params);
        // The string member array is turned into QUserIdPart entries with mapMemberParamCurCompany
        // so both create paths share createGroupWithSession.
        return createGroupWithSession(observable, QUserIdPart.mapMemberParamCurCompany(members));
    }

    private Observable<QGroupInfo> createGroupWithSession(@NonNull Observable<QServerStatusBean<QGroup>> observable, @NonNull List<QUserIdPart> members) {
        return observable
                .compose(HttpGlobalHelper.globalResultHandler())
                .map(response -> {
                    // Order inside the reply handler: save the group, queue member fetches for the
                    // given members, then, if a session row already exists, update it and announce
                    // it as a new session.
                    QGroup data = response.content;
                    GroupDbHelper.saveGroup(data);
                    requestMembersInBatches(data.getGroupId(), members);
                    QSession session = SessionDbHelper.querySession(data.getGroupId());
                    if (session != null) {
                        SessionDbHelper.updateSession(session);
                        ApiHolder.sessionManager.dispatchNewSession(new QSessionInfo(session));
                    }
                    return new QGroupInfo(data);
                })
                .compose(HttpGlobalHelper.wrapUnknownErrors())
                .compose(RxSchedulers.ioToMainTransformer());
    }

    public Observable<List<QGroupSearchInfo>> searchGroupsAndMembers(@NonNull String keyword, int maxSize) {
        Observable<List<QGroupSearchInfo>> localSearchObservable;
        localSearchObservable = Observable
                .fromCallable(() -> {
                    // Local group search has no size limit; maxSize only bounds the server search.
                    List<QGroup> queryResult = GroupDbHelper.searchGroups(keyword, Integer.MAX_VALUE);
                    // Members matching the keyword in any group (groupId null) are grouped by
                    // their group id with GroupMemberReducer.
                    HashMap<String, List<QGroupMemberInfo>> groupIdMembersMap = Observable
                            .fromIterable(GroupMemberManager.queryMembers(null, keyword, null, false, false))
                            .reduce(new HashMap<>(), GroupMemberReducer.INSTANCE)
                            .blockingGet();
                    Set<QGroupSearchInfo> toReturn = new HashSet<>();
                    // Copy of the grouped entries; entries claimed by a group matched by name are
                    // removed, so only member hits whose group did not match remain.
                    List<Map.Entry<String , List<QGroupMemberInfo>>> leftMatchMembers =
                            new ArrayList<>(groupIdMembersMap.entrySet());
                    for (QGroup qGroup : queryResult) {
                        // Only Group and FILE conversation types are kept, here and for the
                        // member-only hits below.
                        if (qGroup.getConversationTypeEnum().equals(SessionType.Group)
                                || qGroup.getConversationTypeEnum().equals(SessionType.FILE)) {
                            QGroupSearchInfo qGroupSearchInfo = new QGroupSearchInfo(new QGroupInfo(qGroup), null);
                            toReturn.add(qGroupSearchInfo);
                            // Marks the hit as matching the group itself rather than only through
                            // its members.
                            qGroupSearchInfo.setMatchSeessionInfo(true);
                            for (Map.Entry<String, List<QGroupMemberInfo>> entry : groupIdMembersMap.entrySet()) {
                                if (qGroup.getGroupId().equals(entry.getKey())) {
                                    qGroupSearchInfo.setqGroupMemberInfos(entry.getValue());
                                    leftMatchMembers.remove(entry);
                                    break;
                                }
                            }
                        }
                    }

                    // Groups found only through members are looked up from storage; an entry whose
                    // group has no stored row is dropped.
                    for (Map.Entry<String, List<QGroupMemberInfo>> entry : leftMatchMembers) {
                        QGroupInfo qGroup = ApiHolder.groupApi.getGroupInfo(entry.getKey());
                        if (qGroup != null) {
                            if (qGroup.getConversationTypeEnum().equals(SessionType.Group)
                                    || qGroup.getConversationTypeEnum().equals(SessionType.FILE)) {
                                QGroupSearchInfo qGroupSearchInfo = new QGroupSearchInfo(qGroup, entry.getValue());
                                toReturn.add(qGroupSearchInfo);
                            }
                        }
                    }

                    // Duplicates are removed by the HashSet using QGroupSearchInfo equality, so
                    // the order of this list is not defined.
                    List<QGroupSearchInfo> infoList = new ArrayList<>(toReturn);
                    return infoList;
                })
                .compose(RxSchedulers.ioToMainTransformer());
        // searchGroups turns any error into an empty list, so a failed server search still lets
        // zip emit the local results.
        Observable<List<QGroupSearchInfo>> remoteSearchObservable = searchGroups(keyword, maxSize)
                .map(list -> {
                    List<QGroupSearchInfo> toReturn = new ArrayList<>();
                    Function<List<QGroupMember>, List<QGroupMemberInfo>> mapper = toMemberInfoMapper();
                    for (QGroupSearchHttpWrapper wrapper : list) {
                        QGroupSearchInfo qGroupSearchInfo = new QGroupSearchInfo(new QGroupInfo(wrapper.getGroup())
                                , mapper.apply(wrapper.getIndexMemberList()));
                        toReturn.add(qGroupSearchInfo);
                    }
                    return toReturn;
                });
        // zip pairs the single local list with the single remote list and emits once both have
        // arrived.
        Observable result = Observable.zip(localSearchObservable, remoteSearchObservable, new BiFunction<List<QGroupSearchInfo>, List<QGroupSearchInfo>, List<QGroupSearchInfo>>() {
            @Override
            public List<QGroupSearchInfo> apply(List<QGroupSearchInfo> localList, List<QGroupSearchInfo> netList) throws Exception {
                LinkedHashSet<QGroupSearchInfo> toReturn = new LinkedHashSet<>();
                // Server results are added first, so they lead the list and a local item equal to
                // one of them is dropped.
                toReturn.addAll(netList);
                toReturn.addAll(localList);
                return new ArrayList<>(toReturn);
            }
        });
        return result;
    }

    private Observable<List<QGroupSearchHttpWrapper>> searchGroups(@NonNull String queryText, int size) {
        HashMap<String, String> reqMap = new HashMap<>();
        reqMap.put("keyword", queryText);
        reqMap.put("limit", String.valueOf(size));
        // Errors, including those wrapped by wrapUnknownErrors, are replaced by an empty list
        // after the wrap.
        return ApiClient.getApiService().searchEsGroups(reqMap)
                .compose(HttpGlobalHelper.globalResultHandler())
                .map(response -> response.content)
                .compose(HttpGlobalHelper.wrapUnknownErrors())
                .onErrorReturnItem(new ArrayList<>())
                .compose(RxSchedulers.ioToMainTransformer());
    }

    public Observable<QGroupInfo> inviteMembers(@NonNull String groupId, @NonNull List<QUserIdPart> members) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("members", members);
        return addMembersAndRefresh(ApiClient.getApiService().addGroupMembers(params), groupId, members);
    }

    public Observable<QGroupInfo> addMemberNames(@NonNull String groupId, @NonNull String[] members) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("members", members);
        Observable<QServerStatusBean<QGroup>> observable = ApiClient.getApiService().addExtGroupMembers(params);
        return addMembersAndRefresh(observable, groupId, QUserIdPart.mapMemberParamCurCompany(members));
    }

    private Observable<QGroupInfo> addMembersAndRefresh(@NonNull Observable<QServerStatusBean<QGroup>> observable, @NonNull String groupId, @NonNull List<QUserIdPart> qUserIdPartList) {
        return observable
                .compose(HttpGlobalHelper.globalResultHandler())
                .map(response -> {
                    // The returned group is wrapped but not saved here; the added members are
                    // queued for fetching and the session's member count grows by the number of
                    // ids sent.
                    QGroup data = response.content;
                    requestMembersInBatches(groupId, qUserIdPartList);
                    ApiHolder.session.sessionMemberCountChange(groupId, qUserIdPartList.size());
                    return new QGroupInfo(data);
                })
                .compose(HttpGlobalHelper.wrapUnknownErrors())
                .compose(RxSchedulers.ioToMainTransformer());
    }

    public Observable<Boolean> kickMembers(@NonNull String groupId, @NonNull List<QUserIdPart> members) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("members", members);
        return removeMembersAndSyncCount(ApiClient.getApiService().kickOutGroupMembers(params), groupId, members);
    }

    public Observable<Boolean> removeMemberNames(@NonNull String groupId, @NonNull String[] members) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("members", members);
        return removeMembersAndSyncCount(ApiClient.getApiService().kickOutExtGroupMembers(params), groupId, QUserIdPart.mapMemberParamCurCompany(members));
    }

    private Observable<Boolean> removeMembersAndSyncCount(@NonNull Observable<QServerStatusBean<String>> observable, @NonNull String groupId, @NonNull List<QUserIdPart> userList) {
        return observable
                .compose(HttpGlobalHelper.globalResultHandler())
                .map(response -> {
                    // Local rows are removed first, then the session member count drops by the
                    // number of ids, so kicking 3 members passes -3.
                    GroupMemberManager.removeMembers(groupId, userList);
                    // 同步调整前端计算的人数
                    ApiHolder.session.sessionMemberCountChange(groupId, -userList.size());
                    return true;
                })
                .compose(HttpGlobalHelper.wrapUnknownErrors())
                .compose(RxSchedulers.ioToMainTransformer());
    }

    private Observable<Boolean> removeGroupSession(@NonNull Observable<QServerStatusBean<String>> observable, @NonNull String groupId) {
        return observable
                .compose(HttpGlobalHelper.globalResultHandler())
                .map(response -> {
                    // Runs only after the server reports success; a failed call leaves the local
                    // session in place.
                    ApiHolder.session.removeSessionDoSome(groupId, true);
                    return true;
                })
                .compose(HttpGlobalHelper.wrapUnknownErrors())
                .compose(RxSchedulers.ioToMainTransformer());
    }

    public Observable<Boolean> checkGroupStatus(@NonNull String groupId) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        // A null content in the reply counts as false.
        return ApiClient
                .getApiService()
                .applyInGroup(params)
                .compose(HttpGlobalHelper.globalResultHandler())
                .map(response -> response.content != null && response.content)
                .compose(HttpGlobalHelper.wrapUnknownErrors())
                .compose(RxSchedulers.ioToMainTransformer());
    }

    public Observable<Boolean> updateNotice(@NonNull String groupId, String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        // Empty or null content is not sent, leaving only groupId in the request.
        if (!TextUtils.isEmpty(content)) {
            params.put("content", content);
        }
        return ApiClient
                .getApiService()
                .updateGroupNotice(params)
                .compose(HttpGlobalHelper.globalResultHandler())
                .map(response -> response.content != null && response.content)
                .compose(HttpGlobalHelper.wrapUnknownErrors())
                .compose(RxSchedulers.ioToMainTransformer());
    }

    public Observable<List<QGroupAsstInfo>> getAsstInfoList(){
        // The scheduler transformer is applied here, not in requestAsstInfoList.
        return requestAsstInfoList()
                .compose(RxSchedulers.ioToMainTransformer());
    }

    private Observable<List<QGroupAsstInfo>> requestAsstInfoList() {
        return ApiClient.getApiService().searchGroupAssts()
                .compose(HttpGlobalHelper.globalResultHandler())
                .map(response -> response.content)
                .compose(HttpGlobalHelper.wrapUnknownErrors());
    }

    /**
     * 查询群成员
     * @param groupId 群聊id
     * @param name 群员名字匹配条件
     * @param companyId 群成员所属企业匹配条件
     */
    public Observable<List<QGroupMemberInfo>> queryMembers(@Nullable String groupId,
                                                            @Nullable String name,
                                                            @Nullable String companyId,
                                                            boolean likeMatch,
                                                            boolean requestServer) {
        // No scheduler transformer: the query runs on the subscriber's thread, and requestServer
        // is handed to GroupMemberManager as is.
        return Observable
                .fromCallable(() -> GroupMemberManager.queryMembers(groupId, name, companyId, likeMatch,
                        requestServer))
                .map(toMemberInfoMapper());
    }

    /**
     * 获取群成员，本地成员列表失效时从服务器全量刷新
     * @param groupId 群组id
     */
    public Observable<List<QGroupMemberInfo>> getMembersWithRefresh(@NonNull String groupId) {
        // Stored rows are read first; if the member-change flag marks the list invalid they are
        // discarded and the full list is fetched and saved through fetchAllMembers instead.
        return Observable.fromCallable(() -> GroupMemberManager.queryMembers(groupId, null, null, false,
                false))
                .switchMap(qGroupMembers -> {
                    if (!isMemberListInvalid(groupId)) {
                        return Observable.just(qGroupMembers);
                    } else {
                        Log.i("QIM.QApiGroup", "query7ReqAllMemberList ,groupId=%s,qGroupMembers size=%s",groupId, qGroupMembers.size());
                        return fetchAllMembers(groupId);
                    }
                })
                .map(toMemberInfoMapper())
                .compose(RxSchedulers.ioToMainTransformer());
    }

    @NonNull
    private Function<List<QGroupMember>, List<QGroupMemberInfo>> toMemberInfoMapper() {
        // Converts each member to QGroupMemberInfo in order; blockingGet returns at once because
        // the source is an in-memory list.
        return qGroupMembers -> Observable.fromIterable(qGroupMembers)
                    .map(QGroupMemberInfo::new)
                    .toList().blockingGet();
    }

    /**
     * 通过网络请求获取群员资料
     */
    Observable<List<QGroupMember>> fetchMembersByIds(@NonNull String groupId, @NonNull List<QUserIdPart> members) {
        return requestMembersByIds(groupId, members);
    }

    /**
     * 分批请求指定群员资料，数量较多时改为检查并全量刷新群成员列表
     * @param groupId 群组id
     * @param qUserIdPartList 要请求的群员
     */
    void requestMembersInBatches(@NonNull String groupId, @NonNull List<QUserIdPart> qUserIdPartList) {
        // More than 33 ids switch to the full-refresh check instead of per-member requests; if the
        // stored list is still valid, nothing is queued.
        if(qUserIdPartList.size() > 33) {
            refreshMemberListIfInvalid(groupId);
        } else {
            // This branch only sees at most 33 ids, so size / 100 is 0 and targetExecCount is 1:
            // one batch, subList(0, size), is queued; for 20 ids that is subList(0, 20), and an
            // empty list queues one empty batch.
            int targetExecCount = qUserIdPartList.size() / 100 + 1;
            int per_request_size = 100;
            for (int pageIndex = 0; pageIndex < targetExecCount; pageIndex++) {
                QGroupWorkers.enqueueSpecifyMemberList(groupId, qUserIdPartList.subList(pageIndex, Math.min((pageIndex + 1) * per_request_size, qUserIdPartList.size())));
            }
            Log.i("QIM.QApiGroup", "reqSpecifyMemberListAuto exe,count=%s",targetExecCount);
        }
    }

    /**
     * 获取群成员
     * @param groupId 群id
     * @param userId 用户id
     * @param companyId 用户所属企业id
     * @param refresh 为 true 时重新请求群员资料并返回 null
     */
    @Nullable
    public QGroupMemberInfo getGroupMember(@NonNull String groupId, @NonNull String userId, @NonNull String companyId, boolean refresh){
        // A stored member is returned only when refresh is false; when none is stored, a fetch for
        // that one user is queued as well and null returned, so the caller has to read again
        // later.
        QGroupMember match = GroupMemberManager.getMember(groupId, userId, companyId);
        if (!refresh && match != null) {
            return new QGroupMemberInfo(match);
        }
        requestMembersInBatches(groupId, Collections.singletonList(new QUserIdPart(userId, companyId)));
        return null;
    }

    public Observable<Boolean> transferOwner(@NonNull String groupId, @NonNull QUserIdPart keyId) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("newOwer", keyId);
        return removeSingleMember(ApiClient.getApiService().transferExtGroup(params), groupId, keyId.getUserId());
    }

    public Observable<Boolean> transferOwnerById(@NonNull String groupId, @NonNull String newOwner) {
        Map<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("newOwer", newOwner);
        // The raw id string goes straight into the request and into removeSingleMember.
        return removeSingleMember(ApiClient.getApiService().transferGroup(params), groupId, newOwner);
    }

    /**
     * After server success this queues a fetch of the given user's member record; it removes
     * nothing locally.
     */
    private Observable<Boolean> removeSingleMember(@NonNull Observable<QServerStatusBean<String>> observable, @NonNull String groupId, @NonNull String userId) {
        return observable
                .compose(HttpGlobalHelper.globalResultHandler())
                .map(response -> {
                    // The single id goes through mapMemberParamCurCompany and then the batched
                    // member request.
                    ApiHolder.groupApi.requestMembersInBatches(groupId, QUserIdPart.mapMemberParamCurCompany(new String[]{userId}));

                    return true;
                })
                .compose(HttpGlobalHelper.wrapUnknownErrors())
                .compose(RxSchedulers.ioToMainTransformer());
    }

    public Observable<Boolean> approveApply(@NonNull String applyId, String state) {
        Map<String, Object> params = new HashMap<>();
        params.put("applyId", applyId);
        params.put("approveStatus", state);

        // approveStatus is sent as given; a null content in the reply maps to false.
        return ApiClient
                .getApiService()
                .approveInGroup(params)
                .compose(HttpGlobalHelper.globalResultHandler())
                .compose(RxSchedulers.ioToMainTransformer())
                .compose(HttpGlobalHelper.wrapUnknownErrors())
                .map(response -> response.content != null && response.content)
                .compose(HttpGlobalHelper.globalResultHandler());
    }

    public Observable<Boolean> inviteMemberArray(@NonNull String groupId, @NonNull QUserIdPart[] qUserIdParts){
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        // The ids are sent under inviteMemberList; a null content in the reply maps to false.
        params.put("inviteMemberList", qUserIdParts);

        return ApiClient
                .getApiService()
                .inviteInGroup(params)
                .compose(HttpGlobalHelper.globalResultHandler())
                .map(response -> response.content != null && response.content)
                .compose(HttpGlobalHelper.wrapUnknownErrors())
                .compose(RxSchedulers.ioToMainTransformer());
    }
}
