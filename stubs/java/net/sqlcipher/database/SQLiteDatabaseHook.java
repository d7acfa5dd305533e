package net.sqlcipher.database;

/**
 * Stand-in for SQLCipher for Android: the hook run around keying a database.
 */
public interface SQLiteDatabaseHook {
    void preKey(SQLiteDatabase database);

    void postKey(SQLiteDatabase database);
}
