package com.lzy.okgo.model;

import android.content.ContentValues;

import com.lzy.okgo.request.base.Request;

import java.io.Serializable;

/**
 * Stand-in for OkGo's transfer state: one download or upload, as kept in its database.
 */
public class Progress implements Serializable {
    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    public String tag;
    public String url;
    public String folder;
    public String filePath;
    public String fileName;
    public float fraction;
    public long totalSize = -1;
    public long currentSize;
    public transient long speed;
    public int status = NONE;
    public int priority;
    public long date = System.currentTimeMillis();
    /**
     * Transient here and kept in no column, so a saved transfer comes back without its request,
     * which OkGo serializes and stores with the record.
     */
    public transient Request<?, ? extends Request> request;
    public Serializable extra1;
    public Serializable extra2;
    public Serializable extra3;
    public transient Throwable exception;

    /** Takes the amounts of another report of the same transfer. */
    public void from(Progress other) {
        totalSize = other.totalSize;
        currentSize = other.currentSize;
        fraction = other.fraction;
        speed = other.speed;
        date = other.date;
    }

    public static ContentValues buildUpdateContentValues(Progress progress) {
        ContentValues values = new ContentValues();
        values.put("fraction", progress.fraction);
        values.put("totalSize", progress.totalSize);
        values.put("currentSize", progress.currentSize);
        values.put("status", progress.status);
        values.put("priority", progress.priority);
        values.put("date", progress.date);
        return values;
    }
}
