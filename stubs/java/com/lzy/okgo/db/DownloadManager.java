package com.lzy.okgo.db;

/**
 * Stand-in for OkGo's download records.
 */
public class DownloadManager extends ProgressDao {
    private static final DownloadManager INSTANCE = new DownloadManager();

    private DownloadManager() {
        super("download");
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }
}
