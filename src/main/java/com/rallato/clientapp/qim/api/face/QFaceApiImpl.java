/*
 * Manages face groups and the faces in them by combining a local database (QFaceDbAccess) with
 * server calls through ApiClient. Reads come from the database; each change is first posted to the
 * server, and only on success is the database updated and QFaceChangeDispatcher told so observers
 * can refresh. syncFaceGroups swaps the stored group list for the server's and, for every group
 * that is new or has a higher version, schedules a job through QFaceWorkers that later calls
 * fetchFaces to replace that group's faces and record the version. A null or empty group tag
 * resolves to the group of Custom type. Public stream methods apply ioToMainTransformer;
 * syncFaceGroups and fetchFaces do not, and the workers consume them with blockingSubscribe.
 */
package com.rallato.clientapp.qim.api.face;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallato.clientapp.qim.api.face.bean.QFace;
import com.rallato.clientapp.qim.api.face.bean.QFaceGroup;
import com.rallato.clientapp.qim.api.face.bean.QFaceGroupInfo;
import com.rallato.clientapp.qim.api.face.bean.QFaceInfo;
import com.rallato.clientapp.qim.api.face.bean.QFaceSortParam;
import com.rallato.clientapp.qim.helper.RxSchedulers;
import com.rallato.clientapp.qim.client.ApiClient;
import com.rallato.clientapp.qim.rx.HttpGlobalHelper;
import com.tencent.mars.xlog.Log;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class QFaceApiImpl implements QFaceApi {

    /**
     * A given tag is returned as is; only null or empty falls back to the stored Custom-type
     * group, and then to an empty string when none is stored, which is passed on unchanged to
     * queries and server calls.
     */
    @NonNull
    private String resolveGroupId(@Nullable String faceGroupTag) {
        if (TextUtils.isEmpty(faceGroupTag)) {
            QFaceGroup customFaceGroup = QFaceDbAccess.queryCustomFaceGroup();
            if (customFaceGroup != null) {
                faceGroupTag = customFaceGroup.getFaceGroupId();
            } else {
                faceGroupTag = "";
            }
        }
        return faceGroupTag;
    }

    /**
     * The URL goes in a query map under "url". On success the returned face is saved and a group
     * change is dispatched, but only when the group exists locally.
     */
    private Observable<Boolean> postFaceUrl(@NonNull String faceGroupTag, @NonNull String uri) {
        Map<String, String> query = new HashMap<>();
        query.put("url", uri);
        return ApiClient.getApiService().collectImgToFace(faceGroupTag, query)
                .compose(HttpGlobalHelper.globalResultHandler())
                .map(face -> {
                    QFaceDbAccess.saveFace(face.content);
                    QFaceGroup faceGroup = QFaceDbAccess.queryFaceGroup(faceGroupTag);
                    if (faceGroup != null) {
                        QFaceChangeDispatcher.getInstance().dispatchGroupChange(faceGroup);
                    }
                    return true;
                })
                .compose(HttpGlobalHelper.wrapUnknownErrors());
    }

    /**
     * Emits the stored groups ordered by sort; when none are stored it emits the server list from
     * syncFaceGroups instead, which also saves it. The raw casts bridge the two branches'
     * different list types, and the result is copied into a new ArrayList.
     */
    @SuppressWarnings("unchecked")
    public Observable<List<QFaceGroupInfo>> getFaceGroups() {
        return Observable
                .fromCallable(QFaceDbAccess::queryAllFaceGroups)
                .switchMap(faceGroupInfos -> {
                    if (faceGroupInfos.isEmpty()) {
                        return (Observable) syncFaceGroups();
                    }
                    return Observable.just(faceGroupInfos);
                })
                .map(list -> new ArrayList<QFaceGroupInfo>((List) list))
                .compose(RxSchedulers.ioToMainTransformer());
    }

    public QFaceGroupInfo getFaceGroupInfo(@Nullable String faceGroupTag) {
        return QFaceDbAccess.queryFaceGroup(resolveGroupId(faceGroupTag));
    }

    /**
     * Local only, with no server call; the push handler uses it for a "del" operation. A global
     * change is sent because a whole group went away.
     */
    void deleteFaceGroup(@NonNull String faceGroupTag) {
        QFaceDbAccess.deleteFaceGroupById(faceGroupTag);
        QFaceChangeDispatcher.getInstance().dispatchGlobalChange();
    }

    /**
     * Synchronous: the query runs on the caller's thread and blockingFirst waits for it, returning
     * a copy of the group's faces in ascending sort order.
     */
    @SuppressWarnings("unchecked")
    public List<QFaceInfo> getFaces(@Nullable String faceGroupTag) {
        return (List) Observable.fromCallable(() -> QFaceDbAccess.queryFaces(resolveGroupId(faceGroupTag)))
                .map(list -> new ArrayList<QFaceGroupInfo>((List) list))
                .blockingFirst();
    }

    public long getFaceCount(@Nullable String faceGroupTag) {
        return QFaceDbAccess.countFaces(resolveGroupId(faceGroupTag));
    }

    public Observable<Boolean> addFaceUrl(@Nullable String faceGroupTag, @NonNull String uri) {
        return postFaceUrl(resolveGroupId(faceGroupTag), uri)
                .compose(RxSchedulers.ioToMainTransformer());
    }

    /**
     * A missing path or a directory yields FileNotFoundException as a stream error without any
     * request. Otherwise a multipart form is sent with one "file" part whose file name is
     * URL-encoded as UTF-8 and whose body has no media type.
     */
    private Observable<QFace> uploadFaceFile(@NonNull String faceGroupTag, @NonNull String filePath) {
        File file = new File(filePath);
        if (file.exists() && file.isFile()) {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            try {
                builder.addFormDataPart("file", URLEncoder.encode(file.getName(), "UTF-8"), RequestBody.create(null, file));
            } catch (UnsupportedEncodingException ignored) {
            }
            builder.setType(MultipartBody.FORM);
            return ApiClient.getApiService().addCustomFace(faceGroupTag, builder.build())
                    .compose(HttpGlobalHelper.globalResultHandler())
                    .map(face -> {
                        QFace content = face.content;
                        QFaceDbAccess.saveFace(content);
                        QFaceGroup faceGroup = QFaceDbAccess.queryFaceGroup(faceGroupTag);
                        if (faceGroup != null) {
                            QFaceChangeDispatcher.getInstance().dispatchGroupChange(faceGroup);
                        }
                        return content;
                    })
                    .compose(HttpGlobalHelper.wrapUnknownErrors());
        } else {
            return Observable.error(new FileNotFoundException(filePath));
        }
    }

    public Observable<Boolean> renameFaceGroup(@Nullable String faceGroupTag, @NonNull String newName) {
        return postFaceRename(resolveGroupId(faceGroupTag), newName)
                .compose(RxSchedulers.ioToMainTransformer());
    }

    /**
     * The order is sent under "faceSorts"; only after the server accepts it are the local sort
     * values rewritten for the listed faces.
     */
    private Observable<Boolean> postFaceSort(@NonNull String faceGroupTag, @NonNull List<QFaceSortParam> sortList) {
        Map<String, Object> query = new HashMap<>();
        query.put("faceSorts", sortList);
        return ApiClient.getApiService().resetFaceSort(faceGroupTag, query)
                .compose(HttpGlobalHelper.globalResultHandler())
                .map(response -> {
                    QFaceDbAccess.updateFaceSort(faceGroupTag, sortList);
                    QFaceGroup faceGroup = QFaceDbAccess.queryFaceGroup(faceGroupTag);
                    if (faceGroup != null) {
                        QFaceChangeDispatcher.getInstance().dispatchGroupChange(faceGroup);
                    }
                    return true;
                })
                .compose(HttpGlobalHelper.wrapUnknownErrors());
    }

    /**
     * On success the response content is stored through saveFace and the group change is
     * dispatched like the other write paths.
     */
    private Observable<Boolean> postFaceRename(@NonNull String faceGroupTag, @NonNull String newName) {
        return ApiClient.getApiService().collectCustomFace(faceGroupTag, newName)
                .compose(HttpGlobalHelper.globalResultHandler())
                .map(response -> {
                    QFaceDbAccess.saveFace(response.content);
                    QFaceGroup faceGroup = QFaceDbAccess.queryFaceGroup(faceGroupTag);
                    if (faceGroup != null) {
                        QFaceChangeDispatcher.getInstance().dispatchGroupChange(faceGroup);
                    }
                    return true;
                })
                .compose(HttpGlobalHelper.wrapUnknownErrors());
    }

    @SuppressWarnings("unchecked")
    public Observable<QFaceInfo> uploadFace(@Nullable String faceGroupTag, @NonNull String filePath) {
        // Each uploaded QFace is passed on typed as QFaceInfo.
        return uploadFaceFile(resolveGroupId(faceGroupTag), filePath)
                .cast(QFaceInfo.class)
                .compose(RxSchedulers.ioToMainTransformer());
    }

    /**
     * Runs on the subscriber's thread. Returns the server list after it has replaced the local
     * table and jobs have been queued for changed groups.
     */
    @SuppressWarnings("unchecked")
    Observable<List<QFaceGroup>> syncFaceGroups() {
        return ApiClient.getApiService().getFaceGroupList()
                .compose(HttpGlobalHelper.globalResultHandler())
                .map(response -> {
                    List<QFaceGroup> fetchFaceGroups = response.content;
                    // Read before saveFaceGroups replaces the table, so the comparison below is
                    // against the old local state.
                    List<QFaceGroup> localFaceGroups = QFaceDbAccess.queryAllFaceGroups();
                    QFaceDbAccess.saveFaceGroups(fetchFaceGroups);

                    // Starts from every local group; removing the retained ones leaves those the
                    // server no longer lists. removeAll matches by QFaceGroup.equals, between
                    // server objects in retainGroups and local objects here.
                    List<QFaceGroup> delGroups = new ArrayList<>(localFaceGroups);
                    List<QFaceGroup> changeGroups = new ArrayList<>();
                    List<QFaceGroup> retainGroups = new ArrayList<>();
                    // Example: local {A v1, B v2} and server {A v2, C v1} keeps A, marks A (2 > 1)
                    // and C (new) as changed, and leaves B as deleted.
                    for (QFaceGroup newGroup : fetchFaceGroups) {
                        boolean isExist = false;
                        for (QFaceGroup localGroup : localFaceGroups) {
                            if (newGroup.getFaceGroupId().equals(localGroup.getFaceGroupId())) {
                                isExist = true;
                                retainGroups.add(newGroup);
                                // Only a strictly higher server version triggers a face resync; an
                                // equal or lower one does not.
                                if (newGroup.getVersion() > localGroup.getVersion()) {
                                    changeGroups.add(newGroup);
                                }
                                break;
                            }
                        }
                        if (!isExist) {
                            changeGroups.add(newGroup);
                        }
                    }
                    delGroups.removeAll(retainGroups);
                    Log.i("QIM.QApiFace", "handle reqFaceGroupListRaw,delGroups=%s,changeGroups=%s", delGroups, changeGroups);
                    // Groups that changed are announced later by fetchFaces, so a global change is
                    // sent here only when a group disappeared.
                    if (!delGroups.isEmpty()) {
                        QFaceChangeDispatcher.getInstance().dispatchGlobalChange();
                    }
                    for (QFaceGroup changeGroup : changeGroups) {

                        // Each job is enqueued with KEEP under a per-group name, so an unfinished
                        // job for the same group keeps its older version value.
                        scheduleFaceSync(changeGroup.getFaceGroupId(), changeGroup.getVersion());
                    }
                    return fetchFaceGroups;
                })
                .compose(HttpGlobalHelper.wrapUnknownErrors());
    }

    public Observable<Boolean> sortFaces(@Nullable String faceGroupTag, @NonNull List<QFaceSortParam> sortList) {
        return postFaceSort(resolveGroupId(faceGroupTag), sortList)
                .compose(RxSchedulers.ioToMainTransformer());
    }

    public boolean hasFace(@Nullable String faceGroupTag, @NonNull String faceTag) {
        return QFaceDbAccess.queryFace(resolveGroupId(faceGroupTag), faceTag) != null;
    }

    public Observable<Boolean> deleteFaces(@Nullable String faceGroupTag, @NonNull List<String> faceIdList) {
        return postDeleteFaces(resolveGroupId(faceGroupTag), faceIdList)
                .compose(RxSchedulers.ioToMainTransformer());
    }

    public void scheduleFaceGroupSync() {
        // KEEP under one fixed name folds repeated requests into one while a sync is still
        // unfinished.
        QFaceWorkers.enqueueFaceGroupSync();
    }


    private void scheduleFaceSync(@NonNull String faceGroupId, int version) {
        QFaceWorkers.enqueueFaceSync(faceGroupId, version);
    }

    /**
     * Only the listed face ids in this group are removed locally, and only after the server call
     * succeeds.
     */
    private Observable<Boolean> postDeleteFaces(@NonNull String faceGroupTag, @NonNull List<String> faceIdList) {
        return ApiClient.getApiService().deleteCustomFaces(faceGroupTag, faceIdList)
                .compose(HttpGlobalHelper.globalResultHandler())
                .map(listQimInfoBean -> {
                    QFaceDbAccess.deleteFacesByIds(faceGroupTag, faceIdList);
                    QFaceGroup faceGroup = QFaceDbAccess.queryFaceGroup(faceGroupTag);
                    if (faceGroup != null) {
                        QFaceChangeDispatcher.getInstance().dispatchGroupChange(faceGroup);
                    }
                    return true;
                })
                .compose(HttpGlobalHelper.wrapUnknownErrors());
    }

    @SuppressWarnings("unchecked")
    Observable<List<QFace>> fetchFaces(@NonNull String faceGroupId, int version) {
        return ApiClient.getApiService().getFaceList(faceGroupId)
                .compose(HttpGlobalHelper.globalResultHandler())
                .map(faceListInfoQimInfoBean -> {
                    List<QFace> fetchFaces = faceListInfoQimInfoBean.content;
                    QFaceDbAccess.replaceFaces(faceGroupId, fetchFaces);
                    QFaceGroup faceGroup = QFaceDbAccess.queryFaceGroup(faceGroupId);
                    if (faceGroup != null) {
                        QFaceChangeDispatcher.getInstance().dispatchGroupChange(faceGroup);
                        // -1 means the stored version stays unchanged
                        if (version != -1) {
                            faceGroup.setVersion(version);
                            QFaceDbAccess.saveFaceGroup(faceGroup);
                        }
                    }
                    return fetchFaces;
                })
                .compose(HttpGlobalHelper.wrapUnknownErrors());
    }
}
