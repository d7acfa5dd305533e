/*
 * Finds, restores or creates QUploadPatchTask objects in the shared OkUpload task map, keyed by
 * tag, and pauses them all at once. getOrCreateTask looks in the in-memory map first, then for a
 * persisted Progress row in UploadManager, and only then builds a new task. Every task it builds
 * is stored in the map under its tag, so later calls with the same tag return that object.
 */
package com.rallato.clientapp.qim.http.upload;

import android.support.annotation.NonNull;

import com.lzy.okgo.db.UploadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.utils.OkLogger;
import com.lzy.okserver.OkUpload;
import com.lzy.okserver.upload.UploadTask;

import java.util.Map;

public class PatchUploadManager {
    /**
     * Any task already stored under tag must be a QUploadPatchTask, or the cast throws
     * ClassCastException. The path, type and session arguments are used only when a new object is
     * built; an existing map entry is returned unchanged.
     */
    public static QUploadPatchTask getOrCreateTask(@NonNull String tag, @NonNull String filePath, @NonNull String uploadFileType, @NonNull String sessionId) {
        Map<String, UploadTask<?>> taskMap = OkUpload.getInstance().getTaskMap();
        QUploadPatchTask task = (QUploadPatchTask) taskMap.get(tag);
        if (task == null) {
            // A saved Progress holds the patch plan and uploadId from an earlier run in its
            // extras, so the task is rebuilt from it and resumes.
            Progress progress = UploadManager.getInstance().get(tag);
            if (progress != null) {
                return restoreTask(progress, filePath, uploadFileType, sessionId);
            }

            task = new QUploadPatchTask(tag, filePath, uploadFileType, sessionId);
            taskMap.put(tag, task);
        }
        return task;
    }

    private static QUploadPatchTask restoreTask(Progress progress, @NonNull String filePath, @NonNull String uploadFileType, @NonNull String sessionId) {
        Map<String, UploadTask<?>> taskMap = OkUpload.getInstance().getTaskMap();
        // Checks the map again under the persisted tag before building a task from the saved
        // Progress.
        QUploadPatchTask task = (QUploadPatchTask) taskMap.get(progress.tag);
        if (task == null) {
            task = new QUploadPatchTask(progress, filePath, uploadFileType, sessionId);
            taskMap.put(progress.tag, task);
        }
        return task;
    }

    /**
     * Works in two passes: the first pauses patch tasks that are not LOADING, the second pauses
     * those that are. Entries of any other UploadTask type are only logged as warnings and are not
     * paused.
     */
    public static void pauseAll() {
        Map<String, UploadTask<?>> taskMap = OkUpload.getInstance().getTaskMap();
        for (Map.Entry<String, UploadTask<?>> entry : taskMap.entrySet()) {
            UploadTask<?> task = entry.getValue();
            if (task instanceof QUploadPatchTask) {
                if (task.progress.status != Progress.LOADING) {
                    task.pause();
                }
            } else {
                OkLogger.w("can't find task with tag = " + entry.getKey());
            }
        }

        for (Map.Entry<String, UploadTask<?>> entry : taskMap.entrySet()) {
            UploadTask<?> task = entry.getValue();
            if (task instanceof QUploadPatchTask) {
                if (task.progress.status == Progress.LOADING) {
                    task.pause();
                }
            } else {
                OkLogger.w("can't find task with tag = " + entry.getKey());
            }
        }
    }
}
