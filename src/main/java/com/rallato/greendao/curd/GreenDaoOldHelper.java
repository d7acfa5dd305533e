/*
 * Opens the earlier database, client_app_db in the app's default databases directory, through
 * HMROpenHelper with a fixed password, and exposes one shared DaoSession. needTransfer reports
 * whether that file is still present, and deleteDatabase removes it. The first getDaoSession call
 * walks through getDaoMaster, getWritableDatabase and getInstance to the constructor. The
 * constructor creates openHelper and then calls getDaoMaster and getDaoSession itself. Java locks
 * are reentrant, so these nested synchronized calls on the same thread do not block.
 */
package com.rallato.greendao.curd;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.rallato.greendao.greendao.DaoMaster;
import com.rallato.greendao.greendao.DaoSession;

import org.greenrobot.greendao.database.Database;

@Deprecated
public class GreenDaoOldHelper {
    /**
     * 建立连接的数据库名，默认会建立在 /data/data/包名/databases 目录下
     */
    private static final String DB_NAME = "client_app_db";
    /**
     * 数据库密码
     */
    private static final String PASSWORD = "YOUR_DB_PASSWORD";
    private static GreenDaoOldHelper mInstance;
    private static DaoMaster mDaoMaster;
    private static DaoSession mDaoSession;
    /**
     * Set by the constructor; getWritableDatabase checks it to decide whether the constructor
     * still has to run.
     */
    private static HMROpenHelper openHelper;

    private GreenDaoOldHelper(Context context) {
        // Only the name is passed, so the file resolves to the same path that needTransfer and
        // deleteDatabase check through getDatabasePath.
        openHelper = new HMROpenHelper(context.getApplicationContext(), DB_NAME, null);
        getDaoMaster(context);
        getDaoSession(context);
    }

    /**
     * 删除旧版本的数据库
     */
    public static boolean deleteDatabase(Context context) {
        // Android's deleteDatabase also removes the journal and WAL side files, and returns false
        // when nothing was deleted.
        return SQLiteDatabase.deleteDatabase(context.getDatabasePath(DB_NAME));
    }

    private static DaoMaster getDaoMaster(Context context) {
        if (mDaoMaster == null) {
            synchronized (GreenDaoOldHelper.class) {
                if (mDaoMaster == null) {
                    // Building the master opens the writable database, which can run
                    // HMROpenHelper.onUpgrade if the stored schema version is older.
                    mDaoMaster = new DaoMaster(getWritableDatabase(context));
                }
            }

        }

        return mDaoMaster;
    }

    public static DaoSession getDaoSession(Context context) {
        // Double-checked, so concurrent first calls share a single session.
        if (mDaoSession == null) {
            synchronized (GreenDaoOldHelper.class) {
                if (mDaoSession == null) {
                    mDaoSession = getDaoMaster(context).newSession();
                }
            }

        }

        return mDaoSession;
    }

    private static void getInstance(Context context) {
        if (mInstance == null) {
            synchronized (GreenDaoOldHelper.class) {
                if (mInstance == null) {
                    mInstance = new GreenDaoOldHelper(context);
                }
            }

        }
    }

    /**
     * 获取可写数据库
     */
    private static Database getWritableDatabase(Context context) {
        if (openHelper == null) {
            // Runs the constructor when openHelper is null, so openHelper is non-null on the next
            // line.
            getInstance(context);
        }
        return openHelper.getEncryptedWritableDb(PASSWORD);
    }

    /**
     * 是否需要数据迁移
     */
    public static boolean needTransfer(Context context) {
        // The file's existence alone decides the answer; once deleteDatabase succeeds, this
        // returns false.
        return context.getDatabasePath(DB_NAME).exists();
    }
}
