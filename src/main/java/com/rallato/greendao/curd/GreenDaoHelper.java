/*
 * Holds three encrypted greenDAO sessions, "other", "global" and "email", each backed by its own
 * client_app_db2 file under a type-specific directory. All three are opened together when the
 * singleton is first used, with LibraryApplication.app as the context. createDaoSession wraps the
 * context so the database path is redirected, then uses reflection to install a SQLCipher hook.
 * When the key fails, that hook re-keys the database and runs cipher_migrate. It then opens the
 * writable database with the key from En.getEnUuid. changeAccount and changeEmailAccount clear and
 * close the "other" or the "email" session and build a replacement; the global session is not
 * rebuilt here. Callers should therefore fetch a session through the getters each time rather than
 * keep a reference.
 */
package com.rallato.greendao.curd;

import android.content.Context;
import android.content.ContextWrapper;

import com.rallato.clientapp.vendor.utils.EmailCacheKt;
import com.rallato.clientapp.vendor.utils.En;
import com.rallato.clientapp.vendor.utils.FileUtils2;
import com.rallato.clientapp.vendor.utils.LoggerUtil;
import com.rallato.clientapp.vendor.utils.ReflectUtils;
import com.rallato.greendao.greendao.DaoMaster;
import com.rallato.greendao.greendao.DaoSession;
import com.rallato.library.LibraryApplication;
import com.tencent.mm.opensdk.utils.Log;

import java.io.File;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteDatabaseHook;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

public class GreenDaoHelper {
    private static final String TAG = "GreenDaoHelper";
    public static boolean transferFailed;
    /**
     * Built inside getInstance under the class lock; it also stays null if the constructor throws.
     */
    private static GreenDaoHelper OUR_INSTANCE;
    private DaoSession mDaoSession;
    private DaoSession mGlobalDaoSession;
    /**
     * 邮件的Dao
     */
    private DaoSession mEmailDaoSession;

    /**
     * Opens all three databases one after another; an exception from any of them propagates out of
     * getInstance.
     */
    private GreenDaoHelper(Context context) {
        mDaoSession = createDaoSession(context, "other");
        mGlobalDaoSession = createDaoSession(context, "global");
        mEmailDaoSession = createDaoSession(context, "email");

    }

    /**
     * If no instance exists yet, getInstance first builds every session, and the "other" session
     * is then rebuilt immediately.
     */
    public static void changeAccount(Context context) {
        Log.i(TAG, "changeAccount");
        getInstance().innerChangeAccount(context);
    }

    /**
     * 切换邮件账号
     */
    public static void changeEmailAccount(Context context) {
        getInstance().innerChangeEmailSession(context);
    }

    private DaoSession createDaoSession(Context context, String rootPathType) {
        LoggerUtil.logger.log(TAG, "createDaoSession start,rootPathType=" + rootPathType);
        // The anonymous wrapper overrides getDatabasePath so the fixed name resolves per session
        // type: "email" goes through EmailCacheKt, and every other type goes through FileUtils2
        // with rootPathType as the location key.
        DatabaseOpenHelper openHelper = new MigrationOpenHelper(new ContextWrapper(context.getApplicationContext()) {

            @Override
            public File getDatabasePath(String name) {
                if (rootPathType.equals("email")) {
                    return EmailCacheKt.getEmailDataBasePath(context, "client_app_db2");
                }
                return FileUtils2.getDatabaseFile(context, rootPathType, "client_app_db2");
            }

        }, rootPathType, "client_app_db2", null);

        // These reflective lookups depend on the open helper's internal names
        // checkEncryptedHelper, encryptedHelper and mHook. If any of them is missing, the
        // exception is logged below and the database still opens without the hook.
        try {
            //反射调用方法，触发内部检测加密制作的代码

            ReflectUtils.invokeMethod(openHelper, "checkEncryptedHelper", null, null);
            // The hook replaces whatever hook the encrypted helper held, so it runs each time that
            // helper keys a database.
            ReflectUtils.setFieldValue(ReflectUtils.getFieldValue(openHelper, "encryptedHelper"), "mHook", new SQLiteDatabaseHook() {
                @Override
                public void preKey(SQLiteDatabase sqLiteDatabase) {

                }

                @Override
                public void postKey(SQLiteDatabase sqLiteDatabase) {
                    try {
                        // This is a read probe: when the key cannot decrypt the file, it throws,
                        // and control falls through to the migration path.
                        sqLiteDatabase.getVersion();
                    } catch (Exception e) {
                        LoggerUtil.logger.log(TAG, "createDaoSession updateSqlcipher");
                        sqLiteDatabase.rawExecSQL("PRAGMA key = '" + En.getEnUuid(context) + "';");
                        sqLiteDatabase.rawExecSQL("PRAGMA cipher_migrate;");
                        LoggerUtil.logger.log(TAG, "createDaoSession updateSqlcipher success");
                    }

                }
            });
        } catch (Exception e) {
            LoggerUtil.logger.log(TAG, "createDaoSession updateSqlcipher fail=" + e);
        }

        // Opening the writable database here is what fires the hook installed above. The same key
        // feeds both the hook and this open.
        DaoSession daoSession = new DaoMaster(openHelper.getEncryptedWritableDb(En.getEnUuid(context))).newSession();
        LoggerUtil.logger.log(TAG, "createDaoSession end,rootPathType=" + rootPathType);
        return daoSession;
    }

    /**
     * The context argument is not read; this returns the current "other" session, which changes
     * after changeAccount.
     */
    public static DaoSession getDaoSession(Context context) {
        return getInstance().mDaoSession;
    }

    /**
     * 邮件数据库
     */
    public static DaoSession getEmailDaoSession(Context context) {
        return getInstance().mEmailDaoSession;
    }

    /**
     * 全局
     */
    public static DaoSession getGlobalDaoSession() {
        return getInstance().mGlobalDaoSession;
    }

    /**
     * The whole check-and-create runs under the class lock, so concurrent first calls build the
     * sessions only once.
     */
    private static GreenDaoHelper getInstance() {
        synchronized (GreenDaoHelper.class) {
            if (OUR_INSTANCE == null) {
                synchronized (GreenDaoHelper.class) {
                    if (OUR_INSTANCE == null) {
                        OUR_INSTANCE = new GreenDaoHelper(LibraryApplication.app);
                    }
                }
            }

            return OUR_INSTANCE;
        }
    }

    /**
     * The order is clear cached entities, close the database, then open a new one. Anyone still
     * holding the old session afterwards has a closed database.
     */
    private void innerChangeAccount(Context context) {
        if (mDaoSession != null) {
            mDaoSession.clear();
            Database database = mDaoSession.getDatabase();
            if (database != null) {
                database.close();
            }
        }
        mDaoSession = createDaoSession(context, "other");
    }

    /**
     * 邮箱数据库切换
     */
    private void innerChangeEmailSession(Context context) {
        // Same sequence as innerChangeAccount, applied to the "email" session only.
        if (mEmailDaoSession != null) {
            mEmailDaoSession.clear();
            Database database = mEmailDaoSession.getDatabase();
            if (database != null) {
                database.close();
            }
        }
        mEmailDaoSession = createDaoSession(context, "email");
    }
}
