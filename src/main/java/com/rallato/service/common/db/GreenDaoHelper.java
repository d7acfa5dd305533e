/*
 * Holds two encrypted greenDAO sessions in one lazily created, process-wide instance. One session
 * is on a shared database at the default database path, and the other is on an account database
 * placed through FileUtils2. createDaoSession opens both with MigratingOpenHelper, the same file
 * name and a passphrase from En.getEnUuid. The static getters build the instance on first use with
 * the application context. changeAccount closes and replaces only the account session, so callers
 * should call getDaoSession again afterwards rather than keep an older session.
 */
package com.rallato.service.common.db;

import android.content.Context;
import android.content.ContextWrapper;

import com.rallato.clientapp.vendor.utils.En;
import com.rallato.clientapp.vendor.utils.FileUtils2;
import com.rallato.service.common.AppApplication;
import com.rallato.service.common.db.gen.DaoMaster;
import com.rallato.service.common.db.gen.DaoSession;
import com.tencent.mars.xlog.Log;

import java.io.File;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

public class GreenDaoHelper {
    private static final String DB_NAME = "client_app_db";
    static final String TAG = "GreenDaoHelper";
    private static GreenDaoHelper OUR_INSTANCE;

    /**
     * Set once in the constructor and never replaced, unlike mDaoSession.
     */
    private DaoSession mGlobalDaoSession;
    //账号相关
    private DaoSession mDaoSession;

    private GreenDaoHelper(Context context) {
        mGlobalDaoSession = createDaoSession(context, true);
        mDaoSession = createDaoSession(context, false);
    }

    /**
     * Clearing first empties the session's cached entities before its database is closed. The new
     * session then opens whatever file getDatabasePath resolves to for the now-current account.
     */
    private void changeAccount(Context context) {
        if (mDaoSession != null) {
            mDaoSession.clear();
            Database db = mDaoSession.getDatabase();
            if (db != null) {
                db.close();
            }
        }
        mDaoSession = createDaoSession(context, false);
    }

    private DaoSession createDaoSession(Context context, boolean isGlobalDb) {
        Log.i(TAG, "createDaoSession start,isGlobalDb:%s", isGlobalDb);
        // The wrapper only overrides getDatabasePath, so the helper opens the same DB_NAME at two
        // different locations.
        DatabaseOpenHelper helper = new MigratingOpenHelper(new ContextWrapper(context.getApplicationContext()) {
            @Override
            public File getDatabasePath(String name) {
                // The account database sits in the current account's folder, so each account has its own file.
                return isGlobalDb ? super.getDatabasePath(name) : FileUtils2.getDatabaseFile(context, "other", name);
            }

        }, isGlobalDb, DB_NAME, null);

        String passphrase = En.getEnUuid(context);
        // Opening the database here runs the helper's create or upgrade step before the session is
        // built.
        DaoSession daoSession = new DaoMaster(helper.getEncryptedWritableDb(passphrase)).newSession();
        Log.i(TAG, "createDaoSession end,isGlobalDb:%s", isGlobalDb);
        return daoSession;
    }


    public static DaoSession getDaoSession() {
        return getInstance(AppApplication.getAppContext()).mDaoSession;
    }

    public static DaoSession getGlobalDaoSession() {
        return getInstance(AppApplication.getAppContext()).mGlobalDaoSession;
    }

    /**
     * The nested check is under a lock, so concurrent first calls construct only one instance.
     */
    private static synchronized GreenDaoHelper getInstance(Context context) {
        if (OUR_INSTANCE == null) {
            synchronized (GreenDaoHelper.class) {
                if (OUR_INSTANCE == null) {
                    OUR_INSTANCE = new GreenDaoHelper(context);
                }
            }
        }
        return OUR_INSTANCE;
    }

    public static void changeAccount() {
        Log.i(TAG, "changeAccount");
        getInstance(AppApplication.getAppContext()).changeAccount(AppApplication.getAppContext());
    }

}
