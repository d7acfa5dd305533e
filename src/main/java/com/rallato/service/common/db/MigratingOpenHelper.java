/*
 * Runs schema upgrades for both databases that GreenDaoHelper opens, replacing the inherited
 * DevOpenHelper upgrade. onUpgrade picks one of two paths. When the old version is 0, it passes
 * MigrationHelper a listener that drops and recreates every table through DaoMaster. Otherwise it
 * collects the DAO classes from a temporary session on the same database and asks MigrationHelper
 * to migrate those tables. isGlobalDb is only used in log output.
 */
package com.rallato.service.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.rallato.greendao.curd.MigrationHelper;
import com.rallato.service.common.db.gen.DaoMaster;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;

class MigratingOpenHelper extends DaoMaster.DevOpenHelper {
    private final boolean isGlobalDb;

    MigratingOpenHelper(Context context, boolean isGlobalDb, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
        this.isGlobalDb = isGlobalDb;
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Log.i(GreenDaoHelper.TAG, "OpenHelper onUpgrade,isGlobalDb=%s, %s -> %s", isGlobalDb, oldVersion, newVersion);
        List<MigrationHelper.ProcessListener> processListenerList = new ArrayList<>();
        Set<Class<? extends AbstractDao<?, ?>>> daoClassList = new HashSet<>();
        MigrationHelper.ReCreateAllTableListener clearListener = null;
        boolean clearDb = false;
        // Example: 0 -> 5 sets clearDb and takes the drop-and-recreate path, while 3 -> 5 collects
        // DAO classes and takes the per-table migration.
        if (oldVersion == 0) {
            clearDb = true;
        } else {
            // The throwaway session is built on the database being upgraded, and the set keeps
            // each DAO class once.
            for (AbstractDao<?, ?> dao : new DaoMaster(db).newSession().getAllDaos()) {
                // getClass yields a class of the raw AbstractDao type, so an unchecked cast
                // through Class<?> is needed to fit the set's generic type.
                daoClassList.add((Class<? extends AbstractDao<?, ?>>) (Class<?>) dao.getClass());
            }
        }
        if (clearDb) {
            clearListener = new MigrationHelper.ReCreateAllTableListener() {

                @Override
                public void onCreateAllTables(Database db, boolean ifNotExists) {
                    DaoMaster.createAllTables(db, ifNotExists);
                }

                @Override
                public void onDropAllTables(Database db, boolean ifExists) {
                    DaoMaster.dropAllTables(db, ifExists);
                }
            };
        }
        Log.i(GreenDaoHelper.TAG, "OpenHelper onUpgrade,clearListener:%s,processListeners-size:%s,daoClassList:%s",
                clearListener, processListenerList.size(), daoClassList);
        // Listeners are only handed to MigrationHelper when the list has entries.
        if (!processListenerList.isEmpty()) {
            MigrationHelper.setProcessListeners(processListenerList);
        }
        // A non-null clearListener exists only on the version-0 path.
        if (clearListener != null) {
            MigrationHelper.migrate(db, clearListener);
        } else {
            // daoClassList holds every DAO class registered in DaoMaster here.
            MigrationHelper.migrate(db, null, daoClassList.toArray(new Class[0]));
        }
        Log.i(GreenDaoHelper.TAG, "OpenHelper onUpgrade, success");
    }

}
