/*
 * Stores and looks up PondData rows keyed by a type id through one shared greenDAO session.
 * getInstance creates the single instance on first use and keeps the application context. On every
 * call it also refreshes the session and PondDataDao from GreenDaoHelper, so the other methods
 * depend on getInstance having run first. Reads filter on TypeId. savePondData updates the first
 * matching row or creates one, while savePondDataMulti builds a fresh entity without looking for a
 * matching row.
 */
package com.rallato.greendao.curd;

import android.content.Context;
import android.support.annotation.Nullable;

import com.rallato.greendao.common.PondData;
import com.rallato.greendao.greendao.DaoSession;
import com.rallato.greendao.greendao.PondDataDao;

import java.util.List;

public class PondDaoCURD {
    private static final String TAG = PondDaoCURD.class.getSimpleName();

    private static PondDaoCURD instance;
    private static Context appContext;

    private DaoSession mDaoSession;
    private PondDataDao pondDataDao;

    private PondDaoCURD() {
    }

    /**
     * Only the application context is stored, and only while no instance exists; on later calls
     * the context argument is ignored.
     */
    public static PondDaoCURD getInstance(Context context) {
        if (instance == null) {
            instance = new PondDaoCURD();
            if (appContext == null) {
                appContext = context.getApplicationContext();
            }
        }

        // Runs on every call, not just the first, so the fields always hold whatever session
        // GreenDaoHelper currently returns for appContext.
        instance.mDaoSession = GreenDaoHelper.getDaoSession(appContext);
        instance.pondDataDao = instance.mDaoSession.getPondDataDao();
        return instance;
    }

    /**
     * 删除
     */
    public void deletePondData(String typeId){
        // Uses the same TypeId query as getPondDataList and deletes every matching row in one
        // transaction.
        List<PondData> list = getPondDataList(typeId);
        pondDataDao.deleteInTx(list);
    }

    /**
     * 查找 PondData
     */
    @Nullable
    public PondData getPondData(String typeId) {
        PondData pondData = null;
        if (pondDataDao != null) {
            // Several rows may share a type id; only the first is returned, and null is returned
            // when none match or the DAO was never set.
            List<PondData> pondDataList = pondDataDao.queryBuilder().where(PondDataDao.Properties.TypeId.eq(typeId))
                    .list();
            if (pondDataList.size() > 0) {
                pondData = pondDataList.get(0);
            }
        }
        return pondData;
    }

    /**
     * 查找 PondData 数组，
     */
    @Nullable
    public List<PondData> getPondDataList(String typeId) {
        // Null here means getInstance never set the DAO, while an empty list means no rows
        // matched.
        List<PondData> pondDataList = null;
        if (pondDataDao != null) {
            pondDataList = pondDataDao.queryBuilder().where(PondDataDao.Properties.TypeId.eq(typeId))
                    .list();
        }
        return pondDataList;
    }

    /**
     * 保存数据
     *
     * @param typeId 类型id
     * @param data   数据
     */
    public void savePondData(String typeId, String data) {
        // Reusing the found entity keeps its key, so insertOrReplace overwrites that row instead
        // of adding another. For example, saving type "a" twice leaves one row holding the second
        // data value.
        PondData pondData = getPondData(typeId);
        if (pondData == null) {
            pondData = new PondData();
        }
        pondData.setTypeId(typeId);
        pondData.setData(data);
        pondDataDao.insertOrReplaceInTx(pondData);
    }


    /**
     * 保存数据多条类型
     *
     * @param typeId 类型id
     * @param data   数据
     */
    public void savePondDataMulti(String typeId, String data) {
        // A new entity is built on each call, so rows already stored under typeId are neither
        // looked up nor reused.
        PondData pondData = new PondData();
        pondData.setTypeId(typeId);
        pondData.setData(data);
        pondDataDao.insertOrReplaceInTx(pondData);
    }

}
