package net.sqlcipher.database;

import android.content.Context;

/**
 * Stand-in for SQLCipher for Android: opens, creates and upgrades a database file like the platform
 * helper (the password is taken but not applied, see {@link SQLiteDatabase}); the hook runs around opening.
 */
public abstract class SQLiteOpenHelper {
    private final android.database.sqlite.SQLiteOpenHelper delegate;
    private SQLiteDatabaseHook mHook;
    private SQLiteDatabase database;
    private final Context context;
    private final String name;

    public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        this.context = context;
        this.name = name;
        delegate = new android.database.sqlite.SQLiteOpenHelper(context, name, null, version) {
            @Override
            public void onConfigure(android.database.sqlite.SQLiteDatabase db) {
                if (mHook != null) {
                    // SQLCipher calls preKey just before it applies the key and postKey just after
                    // it. Here both calls run back to back in onConfigure, and no key is applied
                    // between them.
                    mHook.preKey(wrap(db));
                    mHook.postKey(wrap(db));
                }
            }

            @Override
            public void onCreate(android.database.sqlite.SQLiteDatabase db) {
                SQLiteOpenHelper.this.onCreate(wrap(db));
            }

            @Override
            public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
                SQLiteOpenHelper.this.onUpgrade(wrap(db), oldVersion, newVersion);
            }

            @Override
            public void onOpen(android.database.sqlite.SQLiteDatabase db) {
                SQLiteOpenHelper.this.onOpen(wrap(db));
            }
        };
    }

    private SQLiteDatabase wrap(android.database.sqlite.SQLiteDatabase db) {
        if (database == null || database.delegate != db) {
            database = new SQLiteDatabase(db);
        }
        return database;
    }

    public synchronized SQLiteDatabase getWritableDatabase(String password) {
        makeParentDirectory();
        return wrap(delegate.getWritableDatabase());
    }

    public synchronized SQLiteDatabase getReadableDatabase(String password) {
        makeParentDirectory();
        return wrap(delegate.getReadableDatabase());
    }

    /** Like SQLCipher's helper, a database file whose directory is missing gets that directory. */
    private void makeParentDirectory() {
        if (name != null) {
            java.io.File parent = context.getDatabasePath(name).getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
        }
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    public void onOpen(SQLiteDatabase db) {
    }
}
