/*
 * Works in three passes over the given DAO classes: each table that already exists is copied into
 * a temporary table, all tables are dropped and created again, then the columns shared by copy and
 * new table are inserted back and each process listener is told. Table names come from each DAO's
 * static TABLENAME field, and without a listener each DAO's static dropTable and createTable are
 * called by reflection. The listener list is static, so every migrate call reports to the same
 * listeners.
 */
package com.rallato.greendao.curd;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;

import java.util.ArrayList;
import java.util.List;

/**
 * Upgrades tables to a new schema and keeps their rows: each table is copied aside, the tables are
 * recreated (by the listener, or by each DAO), and the columns that are still there are copied back.
 */
public final class MigrationHelper {

    /** Recreates every table of a schema at once. */
    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    /** Told about each migrated table. */
    public interface ProcessListener {
        void onProcess(String tableName);
    }

    /**
     * Appended to each table name for its copy, so "NOTE" is copied to "NOTE_TEMP".
     */
    private static final String TEMP = "_TEMP";
    private static List<ProcessListener> processListeners = new ArrayList<>();

    private MigrationHelper() {
    }

    /**
     * Keeps the given list itself, not a copy, for every later migrate call.
     */
    public static void setProcessListeners(List<ProcessListener> listeners) {
        processListeners = listeners;
    }

    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<String> tables = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String table = tableName(daoClass);
            tables.add(table);
            // A table not yet in the database gets no copy, so it is only created and the
            // copy-back pass skips it.
            if (exists(db, table)) {
                // Removes a leftover copy first, because CREATE TABLE ... AS fails when the name
                // is already taken.
                db.execSQL("DROP TABLE IF EXISTS \"" + table + TEMP + "\"");
                db.execSQL("CREATE TEMPORARY TABLE \"" + table + TEMP + "\" AS SELECT * FROM \"" + table + "\"");
            }
        }
        // In both branches the drop runs before the create; without a listener each DAO's table is
        // dropped and created in turn.
        if (listener != null) {
            listener.onDropAllTables(db, true);
            listener.onCreateAllTables(db, false);
        } else {
            for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
                invoke(daoClass, "dropTable", db, true);
                invoke(daoClass, "createTable", db, false);
            }
        }
        for (String table : tables) {
            if (!exists(db, table + TEMP)) {
                continue;
            }
            // Only columns found in both the copy and the new table are moved. For example, an old
            // table (A, B, C) and a new one (A, C, D) copy A and C, lose B, and leave D at its
            // default.
            List<String> kept = columns(db, table + TEMP);
            kept.retainAll(columns(db, table));
            // With no shared column no rows are copied, but the copy is still dropped below.
            if (!kept.isEmpty()) {
                String cols = "\"" + String.join("\",\"", kept) + "\"";
                db.execSQL("INSERT INTO \"" + table + "\" (" + cols + ") SELECT " + cols + " FROM \"" + table + TEMP + "\"");
            }
            db.execSQL("DROP TABLE \"" + table + TEMP + "\"");
            // Runs once for each table that had a copy, after its rows are back and the copy is
            // gone.
            for (ProcessListener processListener : processListeners) {
                processListener.onProcess(table);
            }
        }
    }

    private static String tableName(Class<?> daoClass) {
        try {
            return (String) daoClass.getField("TABLENAME").get(null);
        } catch (ReflectiveOperationException e) {
            // A DAO class without a readable TABLENAME field ends the migration with an
            // IllegalArgumentException naming that class.
            throw new IllegalArgumentException(daoClass.getName(), e);
        }
    }

    private static void invoke(Class<?> daoClass, String method, Database db, boolean flag) {
        try {
            daoClass.getMethod(method, Database.class, boolean.class).invoke(null, db, flag);
        } catch (ReflectiveOperationException e) {
            // Any reflection failure, including an exception thrown inside dropTable or
            // createTable, becomes an IllegalStateException naming the class and method.
            throw new IllegalStateException(daoClass.getName() + "." + method, e);
        }
    }

    private static boolean exists(Database db, String table) {
        // Searches both sqlite_master and sqlite_temp_master, so temporary copies are found as
        // well as real tables; the two COUNT rows are summed.
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type IN ('table','temp') AND name = ?"
                + " UNION ALL SELECT COUNT(*) FROM sqlite_temp_master WHERE name = ?", new String[]{table, table})) {
            int count = 0;
            while (cursor.moveToNext()) {
                count += cursor.getInt(0);
            }
            return count > 0;
        }
    }

    private static List<String> columns(Database db, String table) {
        List<String> names = new ArrayList<>();
        // Each row of table_info describes one column, and the names are collected in table order.
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null)) {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                names.add(cursor.getString(nameIndex));
            }
        }
        return names;
    }
}
