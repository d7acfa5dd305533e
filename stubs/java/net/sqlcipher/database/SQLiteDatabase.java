package net.sqlcipher.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.CursorWrapper;

/**
 * Stand-in for SQLCipher for Android (net.sqlcipher): the JVM that runs the app has no SQLCipher native
 * library, so this is the platform SQLite database under SQLCipher's names; the key is not applied and
 * the file is not encrypted.
 */
public class SQLiteDatabase {
    public static final int CONFLICT_REPLACE = android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE;

    /** Creates cursors for queries (unused: the platform cursor is always used). */
    public interface CursorFactory {
    }

    final android.database.sqlite.SQLiteDatabase delegate;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase delegate) {
        this.delegate = delegate;
    }

    /** Nothing to load: the platform SQLite is used. */
    public static void loadLibs(Context context) {
    }

    public void execSQL(String sql) {
        delegate.execSQL(sql);
    }

    public void execSQL(String sql, Object[] args) {
        delegate.execSQL(sql, args);
    }

    /** Runs a statement that SQLCipher handles itself (PRAGMA key, cipher_migrate): no cipher here, so no effect. */
    public void rawExecSQL(String sql) {
        if (!sql.trim().toUpperCase().startsWith("PRAGMA")) {
            delegate.execSQL(sql);
        }
    }

    public net.sqlcipher.Cursor rawQuery(String sql, String[] args) {
        return new PlatformCursor(delegate.rawQuery(sql, args));
    }

    public SQLiteStatement compileStatement(String sql) {
        return new SQLiteStatement(delegate.compileStatement(sql));
    }

    public int updateWithOnConflict(String table, ContentValues values, String whereClause, String[] whereArgs, int conflictAlgorithm) {
        return delegate.updateWithOnConflict(table, values, whereClause, whereArgs, conflictAlgorithm);
    }

    public int getVersion() {
        return delegate.getVersion();
    }

    public void beginTransaction() {
        delegate.beginTransaction();
    }

    public void setTransactionSuccessful() {
        delegate.setTransactionSuccessful();
    }

    public void endTransaction() {
        delegate.endTransaction();
    }

    public boolean inTransaction() {
        return delegate.inTransaction();
    }

    public boolean isDbLockedByCurrentThread() {
        return delegate.isDbLockedByCurrentThread();
    }

    public void close() {
        delegate.close();
    }

    private static final class PlatformCursor extends CursorWrapper implements net.sqlcipher.Cursor {
        PlatformCursor(android.database.Cursor cursor) {
            super(cursor);
        }
    }
}
