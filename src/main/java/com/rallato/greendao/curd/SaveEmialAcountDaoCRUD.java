/*
 * Reads and writes one account string per identifier in the SaveEmialCount table through a shared
 * greenDAO session. getInstance creates the singleton once and, on every call, reloads the session
 * and DAO from GreenDaoHelper using the stored application context.
 */
package com.rallato.greendao.curd;

import android.content.Context;

import com.rallato.greendao.email.SaveEmialCount;
import com.rallato.greendao.greendao.DaoSession;
import com.rallato.greendao.greendao.SaveEmialCountDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class SaveEmialAcountDaoCRUD {

    private static SaveEmialAcountDaoCRUD instance;
    private static Context appContext;
    private SaveEmialCountDao mSaveEmialCountDao;
    private DaoSession mDaoSession;

    private SaveEmialAcountDaoCRUD() {
    }

    public static SaveEmialAcountDaoCRUD getInstance(Context context) {
        if (instance == null) {
            instance = new SaveEmialAcountDaoCRUD();
            // The context is only read while no instance exists; once the singleton is built, the
            // argument on later calls is ignored.
            if (appContext == null && context != null) {
                appContext = context.getApplicationContext();
            }
        }
        instance.mDaoSession = GreenDaoHelper.getDaoSession(appContext);
        instance.mSaveEmialCountDao = instance.mDaoSession.getSaveEmialCountDao();
        return instance;
    }

    public String getEemailAcount(String identifier) {
        QueryBuilder<SaveEmialCount> queryBuilder = mSaveEmialCountDao.queryBuilder();
        queryBuilder.where(SaveEmialCountDao.Properties.Identifier.eq(identifier));
        List<SaveEmialCount> list = queryBuilder.list();

        // When nothing is stored, this returns an empty string rather than null. When several rows
        // match, the first one wins.
        if (list.isEmpty()) {
            return "";
        } else {
            return list.get(0).getAcount();
        }
    }

    public void saveEmailAcount(String identifier, String acount) {
        // insertOrReplace replaces any stored row whose primary key matches this new entity;
        // otherwise it adds a row.
        SaveEmialCount obj = new SaveEmialCount(identifier, acount);
        mSaveEmialCountDao.insertOrReplaceInTx(obj);
    }
}
