package net.sqlcipher;

/**
 * Stand-in for SQLCipher for Android (net.sqlcipher): its cursor type, the platform cursor.
 */
public interface Cursor extends android.database.Cursor {
}
