package com.lzy.okserver;

import com.lzy.okserver.upload.UploadTask;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for OkServer's upload manager: the tasks by tag and the threads they run on.
 */
public class OkUpload {
    private static final OkUpload INSTANCE = new OkUpload();

    private final Map<String, UploadTask<?>> taskMap = new LinkedHashMap<>();
    /**
     * A FIFO queue, so task priority is ignored here, unlike OkServer, which runs waiting tasks by
     * priority.
     */
    private final ThreadPoolExecutor threadPool =
            new ThreadPoolExecutor(3, 3, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    public static OkUpload getInstance() {
        return INSTANCE;
    }

    public ThreadPoolExecutor getThreadPool() {
        return threadPool;
    }

    public Map<String, UploadTask<?>> getTaskMap() {
        return taskMap;
    }

    public UploadTask<?> getTask(String tag) {
        return taskMap.get(tag);
    }

    public boolean hasTask(String tag) {
        return taskMap.containsKey(tag);
    }

    public UploadTask<?> removeTask(String tag) {
        return taskMap.remove(tag);
    }
}
