/*
 * greenDAO entry point for the local database: it fixes the schema version at 110, creates or
 * drops the eight entity tables, registers their DAO classes and opens DaoSession objects over
 * them. OpenHelper creates all tables when a database file is first created. DevOpenHelper handles
 * a version change by dropping every table and creating them again, so all stored rows are lost.
 * Each session gets its own copies of the per-DAO configs held in daoConfigMap.
 */
package com.rallato.clientapp.qim.db.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

@SuppressWarnings("ALL")
/**
 * 数据库的master对象
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helpers; opening an existing database written under a different number
     * triggers onUpgrade, which under DevOpenHelper wipes all tables.
     */
    public static final int SCHEMA_VERSION = 110;
    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, each CREATE fails if that table or its index is already present.
        QAccountDao.createTable(db, ifNotExists);
        QFaceDao.createTable(db, ifNotExists);
        QFaceGroupDao.createTable(db, ifNotExists);
        QGroupDao.createTable(db, ifNotExists);
        QGroupMemberDao.createTable(db, ifNotExists);
        QMsgDao.createTable(db, ifNotExists);
        QSessionDao.createTable(db, ifNotExists);
        QUserDao.createTable(db, ifNotExists);
    }
    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        QAccountDao.dropTable(db, ifExists);
        QFaceDao.dropTable(db, ifExists);
        QFaceGroupDao.dropTable(db, ifExists);
        QGroupDao.dropTable(db, ifExists);
        QGroupMemberDao.dropTable(db, ifExists);
        QMsgDao.dropTable(db, ifExists);
        QSessionDao.dropTable(db, ifExists);
        QUserDao.dropTable(db, ifExists);
    }
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }
        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because onCreate runs for a newly created database, where no table can
            // exist yet.
            createAllTables(db, false);
        }
    }
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops with IF EXISTS so a table absent from the old schema causes no error, then
            // recreates everything at SCHEMA_VERSION.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }
    public DaoMaster(Database db) {
        // Each registerDaoClass call adds a DaoConfig for that DAO to daoConfigMap; DaoSession
        // expects an entry for all eight classes.
        super(db, SCHEMA_VERSION);
        registerDaoClass(QAccountDao.class);
        registerDaoClass(QFaceDao.class);
        registerDaoClass(QFaceGroupDao.class);
        registerDaoClass(QGroupDao.class);
        registerDaoClass(QGroupMemberDao.class);
        registerDaoClass(QMsgDao.class);
        registerDaoClass(QSessionDao.class);
        registerDaoClass(QUserDao.class);
    }
    @Override
    public DaoSession newSession() {
        // The default Session scope gives each session its own identity scope.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    public static DaoSession newDevSession(Context context, String name) {
        // Uses DevOpenHelper, so if the stored version differs from SCHEMA_VERSION, opening this
        // database deletes its data.
        Database db = new DaoMaster.DevOpenHelper(context, name).getWritableDb();
        return new DaoMaster(db).newSession();
    }
}
