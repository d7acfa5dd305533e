package com.rallato.clientapp.qim.storage;

import android.support.annotation.NonNull;

import com.rallato.clientapp.qim.QimSdk;
import com.rallato.clientapp.qim.account.AccountApi;
import com.rallato.clientapp.qim.db.gen.DaoMaster;
import com.rallato.clientapp.qim.db.gen.DaoSession;

import java.io.File;

/**
 * Opens qim's database on first use and keeps it until closeDb. It is the global database, because the
 * account table that says which account is current lives in it too; it is encrypted with the SDK's uuid.
 */
public final class DbManager {

    private static DaoMaster.DevOpenHelper helper;
    private static DaoSession daoSession;

    private DbManager() {
    }

    @NonNull
    public static synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            File file = AccountApi.getDbFile(true, "qim");
            File dir = file.getParentFile();
            if (dir != null && !dir.isDirectory()) {
                dir.mkdirs();
            }
            helper = new DaoMaster.DevOpenHelper(QimSdk.getApplication(), file.getAbsolutePath());
            daoSession = new DaoMaster(helper.getEncryptedWritableDb(QimSdk.getUuid())).newSession();
        }
        return daoSession;
    }

    /** Closes the database; the next getDaoSession opens it again with empty caches. */
    public static synchronized void closeDb() {
        if (helper != null) {
            helper.close();
        }
        helper = null;
        daoSession = null;
    }
}
