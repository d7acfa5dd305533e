package com.lzy.okgo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Stand-in for OkGo's transfer records: one row per tag in "okgo.db", so that a download or
 * upload can be resumed after the app restarts.
 */
public class ProgressDao {
    private static final String[] TABLES = {"download", "upload"};
    private static Helper helper;

    private final String table;

    ProgressDao(String table) {
        this.table = table;
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "okgo.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            for (String table : TABLES) {
                // Only the download and upload tables are made, with no request column, so a
                // record read back has a null request; OkGo's own database also has cache and
                // cookie tables and stores each transfer's request.
                db.execSQL("CREATE TABLE " + table + " (tag TEXT PRIMARY KEY, url TEXT, folder TEXT, filePath TEXT,"
                        + " fileName TEXT, fraction REAL, totalSize INTEGER, currentSize INTEGER, status INTEGER,"
                        + " priority INTEGER, date INTEGER, extra1 BLOB, extra2 BLOB, extra3 BLOB)");
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private static synchronized SQLiteDatabase db() {
        if (helper == null) helper = new Helper(OkGo.getInstance().getContext());
        return helper.getWritableDatabase();
    }

    public Progress get(String tag) {
        try (Cursor c = db().query(table, null, "tag=?", new String[]{tag}, null, null, null)) {
            if (!c.moveToFirst()) return null;
            Progress p = new Progress();
            p.tag = c.getString(c.getColumnIndexOrThrow("tag"));
            p.url = c.getString(c.getColumnIndexOrThrow("url"));
            p.folder = c.getString(c.getColumnIndexOrThrow("folder"));
            p.filePath = c.getString(c.getColumnIndexOrThrow("filePath"));
            p.fileName = c.getString(c.getColumnIndexOrThrow("fileName"));
            p.fraction = c.getFloat(c.getColumnIndexOrThrow("fraction"));
            p.totalSize = c.getLong(c.getColumnIndexOrThrow("totalSize"));
            p.currentSize = c.getLong(c.getColumnIndexOrThrow("currentSize"));
            p.status = c.getInt(c.getColumnIndexOrThrow("status"));
            p.priority = c.getInt(c.getColumnIndexOrThrow("priority"));
            p.date = c.getLong(c.getColumnIndexOrThrow("date"));
            p.extra1 = fromBytes(c.getBlob(c.getColumnIndexOrThrow("extra1")));
            p.extra2 = fromBytes(c.getBlob(c.getColumnIndexOrThrow("extra2")));
            p.extra3 = fromBytes(c.getBlob(c.getColumnIndexOrThrow("extra3")));
            return p;
        }
    }

    public void insert(Progress progress) {
        db().insert(table, null, toValues(progress));
    }

    public void replace(Progress progress) {
        db().replace(table, null, toValues(progress));
    }

    public void update(ContentValues values, String tag) {
        db().update(table, values, "tag=?", new String[]{tag});
    }

    public void delete(String tag) {
        db().delete(table, "tag=?", new String[]{tag});
    }

    private static ContentValues toValues(Progress p) {
        ContentValues values = Progress.buildUpdateContentValues(p);
        values.put("tag", p.tag);
        values.put("url", p.url);
        values.put("folder", p.folder);
        values.put("filePath", p.filePath);
        values.put("fileName", p.fileName);
        values.put("extra1", toBytes(p.extra1));
        values.put("extra2", toBytes(p.extra2));
        values.put("extra3", toBytes(p.extra3));
        return values;
    }

    private static byte[] toBytes(Serializable value) {
        if (value == null) return null;
        try (ByteArrayOutputStream bytes = new ByteArrayOutputStream(); ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
            out.flush();
            return bytes.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    private static Serializable fromBytes(byte[] bytes) {
        if (bytes == null) return null;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return (Serializable) in.readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
