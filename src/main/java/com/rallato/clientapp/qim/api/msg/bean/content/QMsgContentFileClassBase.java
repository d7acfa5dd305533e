/*
 * Base for attachment content that is uploaded before sending. It keeps local upload state (path,
 * task status, progress, size) next to the subclass's server fields and offers two JSON forms.
 * buildContent writes every field; buildContentServer drops the local state after the subclass
 * adjusts the skip set through collectSkipField. The abstract server URL accessors and upload type
 * let upload code handle any subclass alike.
 */
package com.rallato.clientapp.qim.api.msg.bean.content;

import android.support.annotation.NonNull;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.rallato.clientapp.qim.http.bean.QIApiBean;

import java.util.HashSet;
import java.util.Set;

public abstract class QMsgContentFileClassBase implements QIApiBean {
    private String localFilePath = "";
    private TaskStatus taskStatus = TaskStatus.Waiting;
    private float progress;
    private long fileSize = 0;

    public String buildContent() {
        return new Gson().toJson(this);
    }

    public String buildContentServer() {
        final Set<String> skipFields = new HashSet<>();
        skipFields.add("localFilePath");
        skipFields.add("taskStatus");
        skipFields.add("progress");
        skipFields.add("fileSize");
        // Runs after the defaults are added, so a subclass can remove a default, as file content
        // does with fileSize, or add its own names.
        collectSkipField(skipFields);
        return new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                // Matches by field name in this class and the subclass alike.
                return skipFields.contains(f.getName());
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        }).create().toJson(this);
    }

    abstract void collectSkipField(@NonNull Set<String> accumulate);

    public long getFileSize() {
        return fileSize;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public float getProgress() {
        return progress;
    }

    public TaskStatus getTaskStatus() {
        return taskStatus;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public void setProgress(float progress) {
        // NaN or infinite values are ignored and the last progress is kept. For example, 0f/0f
        // gives NaN and leaves progress unchanged.
        if (Float.isInfinite(progress) || Float.isNaN(progress)) return;
        this.progress = progress;
    }

    public void setTaskStatus(TaskStatus taskStatus) {
        this.taskStatus = taskStatus;
    }

    public abstract String getServerUrl();

    public abstract void setServerUrl(String serverUrl);

    public abstract String getServerUploadFileType();

    public enum TaskStatus {
        Waiting,
        Ing,
        Complete,
        Fail,
        Canceled;

    }
}
