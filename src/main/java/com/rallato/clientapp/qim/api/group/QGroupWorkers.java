/*
 * Schedules background refreshes of group data through WorkManager. Each enqueue method packs its
 * arguments into Data under a tag derived from them and hands it to enqueueKeep. The matching
 * worker reads the arguments back and blocks on the group API stream, with HTTP errors retried by
 * retryOnHttpException. Every worker reports success even when it fails, logging the exception.
 */
package com.rallato.clientapp.qim.api.group;

import android.content.Context;
import android.support.annotation.NonNull;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rallato.clientapp.qim.ApiHolder;
import com.rallato.clientapp.qim.api.common.bean.QUserIdPart;
import com.rallato.clientapp.qim.api.common.work.QWorkersBase;
import com.rallato.clientapp.qim.api.group.bean.QGroupMember;
import com.tencent.mars.xlog.Log;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Objects;

public class QGroupWorkers extends QWorkersBase {

    static void enqueueSpecifyMemberList(@NonNull String groupId, @NonNull List<QUserIdPart> memberIds) {
        Data.Builder builder = new Data.Builder();
        builder.putString("groupId", groupId);
        // Data holds only simple values, so the id list travels as a JSON string and is parsed
        // back with Gson in SpecifyMemberList.
        builder.putString("paramListStr", new Gson().toJson(memberIds));

        // The tag combines the group id with the list's hashCode, so the same group with
        // equal-hash lists gives the same tag. For example, group g1 and a list hashing to 42 give
        // specifyMemberList_g1_42.
        String workTag = String.format("specifyMemberList_%s_%s", groupId, memberIds.hashCode());
        QWorkersBase.enqueueKeep(workTag, SpecifyMemberList.class, builder);
    }

    static void enqueueAllGroupMemberList(@NonNull String groupId) {
        Data.Builder builder = new Data.Builder();
        builder.putString("groupId", groupId);

        // There is one tag per group, for example allGroupMemberList_g1, so repeated requests for
        // a group share it.
        String workTag = String.format("allGroupMemberList_%s", groupId);
        QWorkersBase.enqueueKeep(workTag, AllGroupMemberList.class, builder);
    }

    static void enqueueGroupDetail(@NonNull String groupId) {
        Data.Builder builder = new Data.Builder();
        builder.putString("groupId", groupId);

        String workTag = String.format("groupDetailWork_%s", groupId);
        QWorkersBase.enqueueKeep(workTag, GroupDetail.class, builder);
    }

    public static class SpecifyMemberList extends QWorkerBase {

        public SpecifyMemberList(@NonNull Context context, @NonNull WorkerParameters parameters) {
            super(context, parameters);
        }

        @NonNull
        @Override
        public ListenableWorker.Result doWorkImpl() {
            Data input = getInputData();
            String groupId = input.getString("groupId");
            String paramListStr = input.getString("paramListStr");

            try {
                // The TypeToken keeps the generic element type, which Gson needs in order to build
                // QUserIdPart objects rather than maps.
                Type listType = new TypeToken<List<QUserIdPart>>() {
                }.getType();
                List<QUserIdPart> list = new Gson().fromJson(paramListStr, listType);

                // A missing groupId or list throws NullPointerException here, which the catch
                // below logs.
                ApiHolder.groupApi.fetchMembersByIds(Objects.requireNonNull(groupId), Objects.requireNonNull(list))
                        .compose(QWorkersBase.retryOnHttpException())
                        .doOnNext(retList -> {
                            // 返回结果中没有的成员，单独刷新用户信息
                            for (QUserIdPart data : list) {
                                // A requested id counts as returned when any returned member has
                                // the same user id; company ids are not compared. Each id that is
                                // not returned gets its user info requested on its own.
                                boolean isExist = false;
                                for (QGroupMember member : retList) {
                                    if (Objects.equals(member.getUserId(), data.getUserId())) {
                                        isExist = true;
                                        break;
                                    }
                                }
                                if (!isExist) {
                                    ApiHolder.userApi.requestUserInfo(data.getUserId(), data.getCompanyId(), true);
                                }
                            }
                        })
                        .blockingSubscribe();

                return successWithTimestamp();
            } catch (Exception e) {
                Log.i("QIM.QGroupWorkFactory", "doWorkImpl, fail=%s", e);
                // A failure still returns success, so WorkManager does not rerun the job.
                // successWithTimestamp is used only on the normal path.
                return ListenableWorker.Result.success();
            }
        }
    }

    public static class AllGroupMemberList extends QWorkerBase {

        public AllGroupMemberList(@NonNull Context context, @NonNull WorkerParameters parameters) {
            super(context, parameters);
        }

        @NonNull
        @Override
        public ListenableWorker.Result doWorkImpl() {
            String groupId = getInputData().getString("groupId");
            try {
                // Fetches every member of the group; errors end in the catch below with the same
                // success result.
                ApiHolder.groupApi.fetchAllMembers(
                        Objects.requireNonNull(groupId))
                        .compose(QWorkersBase.retryOnHttpException())
                        .blockingSubscribe();
                return successWithTimestamp();
            } catch (Exception e) {
                Log.i("QIM.QGroupWorkFactory", "doWorkImpl, fail=%s", e);
                return ListenableWorker.Result.success();
            }
        }
    }

    public static class GroupDetail extends QWorkerBase {

        public GroupDetail(@NonNull Context context, @NonNull WorkerParameters parameters) {
            super(context, parameters);
        }

        @NonNull
        @Override
        public ListenableWorker.Result doWorkImpl() {
            String groupId = getInputData().getString("groupId");
            try {
                // Loads the group's details. blockingSubscribe keeps the worker busy until the
                // stream completes or fails.
                ApiHolder.groupApi.loadGroupInfo(Objects.requireNonNull(groupId))
                        .compose(QWorkersBase.retryOnHttpException())
                        .blockingSubscribe();

                return successWithTimestamp();
            } catch (Exception e) {
                Log.i("QIM.QGroupWorkFactory", "doWorkImpl, fail=%s", e);
                return ListenableWorker.Result.success();
            }
        }
    }
}
