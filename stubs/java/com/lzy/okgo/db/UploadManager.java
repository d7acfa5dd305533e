package com.lzy.okgo.db;

/**
 * Stand-in for OkGo's upload records.
 */
public class UploadManager extends ProgressDao {
    private static final UploadManager INSTANCE = new UploadManager();

    private UploadManager() {
        super("upload");
    }

    public static UploadManager getInstance() {
        return INSTANCE;
    }
}
