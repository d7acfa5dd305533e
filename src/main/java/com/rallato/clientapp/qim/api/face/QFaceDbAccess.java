/*
 * Static helpers over the face-group and face DAOs from DbManager's session. Groups are keyed by
 * group id; faces by group id plus face id, and list queries order by the Sort column ascending.
 * None of the methods switch threads, so each runs on whatever thread the calling QFaceApiImpl
 * stream or method uses.
 */
package com.rallato.clientapp.qim.api.face;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rallato.clientapp.qim.api.face.bean.QFace;
import com.rallato.clientapp.qim.api.face.bean.QFaceGroup;
import com.rallato.clientapp.qim.api.face.bean.QFaceSortParam;
import com.rallato.clientapp.qim.api.face.type.FaceGroupType;
import com.rallato.clientapp.qim.event.contract.Marker2;
import com.rallato.clientapp.qim.db.gen.QFaceDao;
import com.rallato.clientapp.qim.db.gen.QFaceGroupDao;
import com.rallato.clientapp.qim.storage.DbManager;

import io.reactivex.Observable;

import java.util.List;

class QFaceDbAccess implements Marker2 {

    /**
     * Deletes every group row and then inserts the fetched list, so the table mirrors the server
     * list; an empty list leaves it empty. Face rows of removed groups are not touched here.
     */
    static void saveFaceGroups(@NonNull List<QFaceGroup> fetchList) {
        DbManager.getDaoSession().getQFaceGroupDao().deleteAll();
        DbManager.getDaoSession().getQFaceGroupDao().insertOrReplaceInTx(fetchList);

    }

    /**
     * Returns null when no stored group has the Custom type.
     */
    @Nullable
    static QFaceGroup queryCustomFaceGroup() {
        return DbManager.getDaoSession().getQFaceGroupDao().queryBuilder()
                .where(QFaceGroupDao.Properties.Type.eq(FaceGroupType.Custom.type))
                .unique();
    }

    @Nullable
    static QFaceGroup queryFaceGroup(@NonNull String faceGroupTag) {
        return DbManager.getDaoSession().getQFaceGroupDao().queryBuilder()
                .where(QFaceGroupDao.Properties.FaceGroupId.eq(faceGroupTag))
                .unique();
    }

    static long countFaces(@NonNull String faceGroupTag) {
        return DbManager.getDaoSession().getQFaceDao().queryBuilder()
                .where(QFaceDao.Properties.FaceGroupId.eq(faceGroupTag))
                .count();
    }

    /**
     * Removes only the group row; that group's rows in the face table stay.
     */
    static void deleteFaceGroupById(@NonNull String faceGroupId) {
        DbManager.getDaoSession().getQFaceGroupDao().queryBuilder()
                .where(QFaceGroupDao.Properties.FaceGroupId.eq(faceGroupId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Removes all faces of the group, then inserts the list as given; an empty list leaves the
     * group with no faces.
     */
    static void replaceFaces(String faceGroupId, @NonNull List<QFace> list) {

        DbManager.getDaoSession().getQFaceDao().queryBuilder()
                .where(QFaceDao.Properties.FaceGroupId.eq(faceGroupId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
        DbManager.getDaoSession().getQFaceDao().insertOrReplaceInTx(list);
    }

    /**
     * Loads the group's stored faces whose ids appear in sortList, copies each one's sort value
     * from the first matching parameter, and writes them back. Ids not stored are ignored:
     * [(f1,0),(f9,1)] with only f1 stored sets f1 to 0 and skips f9.
     */
    static void updateFaceSort(String faceGroupId, List<QFaceSortParam> sortList) {
        // A finite in-memory source, so blockingGet returns at once with the ids in list order.
        List<String> faceIds = Observable.fromIterable(sortList)
                .map(QFaceSortParam::getFaceId)
                .toList()
                .blockingGet();

        List<QFace> modifiedList = DbManager.getDaoSession().getQFaceDao().queryBuilder()
                .where(QFaceDao.Properties.FaceGroupId.eq(faceGroupId), QFaceDao.Properties.FaceId.in(faceIds))
                .list();
        for (QFace face : modifiedList) {
            for (QFaceSortParam sort : sortList) {
                if (face.getFaceId().equals(sort.getFaceId())) {
                    face.setSort(sort.getSort());
                    break;
                }
            }
        }
        DbManager.getDaoSession().getQFaceDao().insertOrReplaceInTx(modifiedList);
    }

    static void saveFaceGroup(QFaceGroup faceGroup) {
        DbManager.getDaoSession().getQFaceGroupDao().insertOrReplace(faceGroup);
    }

    @NonNull
    static List<QFaceGroup> queryAllFaceGroups() {
        return DbManager.getDaoSession().getQFaceGroupDao().queryBuilder()
                .orderAsc(QFaceGroupDao.Properties.Sort)
                .list();
    }

    @NonNull
    static List<QFace> queryFaces(@NonNull String faceGroupTag) {
        return DbManager.getDaoSession().getQFaceDao().queryBuilder()
                .where(QFaceDao.Properties.FaceGroupId.eq(faceGroupTag))
                .orderAsc(QFaceDao.Properties.Sort)
                .list();
    }

    static void saveFace(@NonNull QFace face) {
        DbManager.getDaoSession().getQFaceDao().insertOrReplace(face);
    }

    static void deleteFacesByIds(@NonNull String faceGroupTag, @NonNull List<String> faceIds) {
        DbManager.getDaoSession().getQFaceDao().queryBuilder()
                .where(QFaceDao.Properties.FaceGroupId.eq(faceGroupTag), QFaceDao.Properties.FaceId.in(faceIds))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * Both the group id and the face id must match; otherwise null.
     */
    @Nullable
    static QFace queryFace(@NonNull String faceGroupTag, @NonNull String faceTag) {
        return DbManager.getDaoSession().getQFaceDao().queryBuilder()
                .where(QFaceDao.Properties.FaceGroupId.eq(faceGroupTag), QFaceDao.Properties.FaceId.eq(faceTag))
                .unique();
    }
}
