/*
 * Collects log files for a time range from two directories, zips them and uploads the zip through
 * ApiHolder.globalConfig. uploadLogs flushes the log appender first. It uploads at once when the
 * files total at most 5242880 bytes, and otherwise enqueues a uniquely named UploadLogWork
 * restricted to unmetered networks. The worker collects the files again from the stored time range
 * and uploads them, blocking its own thread. Both paths go through uploadLogFile, which zips into
 * upload_log.zip in the parent of the global log directory.
 */
package com.rallato.clientapp.qim.api.global;

import android.content.Context;
import android.support.annotation.NonNull;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.WorkerParameters;

import com.rallato.clientapp.qim.ApiHolder;
import com.rallato.clientapp.qim.api.common.work.QWorkersBase;
import com.rallato.clientapp.qim.helper.QimUtils;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.util.List;

public class QGlobalWorkers extends QWorkersBase {
    public static class UploadLogWork extends QWorkerBase {
        public UploadLogWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
            super(context, workerParams);
        }

        @NonNull
        @Override
        public ListenableWorker.Result doWorkImpl() {
            final Data data = getInputData();

            // A missing key reads as 0.
            final long beginTime = data.getLong("beginTime", 0);
            final long endTime = data.getLong("endTime", 0);
            try {
                final LogCollector collector = new LogCollector(beginTime, endTime)
                        .collect();
                // Passes isAsync as false, so the upload blocks and finishes before the worker
                // returns.
                uploadLogFile(beginTime, endTime, collector.getLogDir(), collector.getLogFiles(), false);
                // Any exception is logged and the work still ends as a success below, so it is
                // not retried.
                return successWithTimestamp();
            } catch (Exception e) {
                Log.i("QIM.QWorkFactoryBase", "doWorkImpl, fail=%s", e);
            }
            // Reached only when collecting, zipping or uploading threw.
            return ListenableWorker.Result.success();
        }
    }

    static void uploadLogs(final long beginTime, final long endTime) {
        // Flushes buffered output so the newest lines reach the files before they are listed and
        // measured.
        Log.appenderFlush(true);
        final LogCollector collector = new LogCollector(beginTime, endTime).collect();

        final File logDir = collector.getLogDir();
        final List<File> logFiles = collector.getLogFiles();
        long tmpLen = 0;
        for (File f : logFiles) {
            // Sums the file sizes in bytes. For example, three files of 2097152 bytes total
            // 6291456, which is above 5242880, so the upload is deferred to the worker.
            tmpLen += f.length();
        }

        final long len = tmpLen;
        // small logs are uploaded right away, larger ones wait for an unmetered network
        if (len <= 5242880L) {
            uploadLogFile(beginTime, endTime, logDir, logFiles, true);
        } else {
            final Data.Builder dataBuilder = new Data.Builder();
            dataBuilder.putLong("beginTime", beginTime);
            dataBuilder.putLong("endTime", endTime);

            // The name embeds the time range, so a repeat request for the same range is enqueued
            // under the same name.
            final String uniqueWorkName = String.format("uploadLogWork_%s_%s", beginTime, endTime);
            QWorkersBase.enqueueKeepConstrained(uniqueWorkName, UploadLogWork.class, dataBuilder, NetworkType.UNMETERED);
        }
    }

    private static void uploadLogFile(long beginTime, long endTime, File logDir, List<File> logFiles, boolean isAsync) {
        // With an empty list nothing is zipped or uploaded.
        if (logFiles.size() > 0) {
            final File dstZip = new File(logDir.getParent(), "upload_log.zip");
            // The zip is marked for removal only when the JVM exits, so it stays on disk while the
            // process runs.
            dstZip.deleteOnExit();
            // When zipping reports failure, the upload is skipped and no error is raised.
            if (QimUtils.zipFiles(logFiles, dstZip)) {
                if (isAsync) {
                    // Returns before the upload finishes; this is the path uploadLogs takes on the
                    // caller's thread.
                    ApiHolder.globalConfig.uploadLogFileAsync(beginTime, endTime, dstZip);
                } else {
                    // Blocks the worker thread until the upload stream ends.
                    ApiHolder.globalConfig.uploadLogFileObservable(beginTime, endTime, dstZip).blockingSubscribe();
                }
            }
        }
    }

    /**
     * Gathers the log files for one time range. collect must run before getLogDir or getLogFiles,
     * which return null until then.
     */
    private static class LogCollector {
        private long beginTime;
        private long endTime;
        private File logDir;
        private List<File> logFiles;

        public LogCollector(long beginTime, long endTime) {
            this.beginTime = beginTime;
            this.endTime = endTime;
        }

        public File getLogDir() {
            return logDir;
        }

        public List<File> getLogFiles() {
            return logFiles;
        }

        public LogCollector collect() {
            logDir = QimUtils.getGlobalLogDir();

            final File logDirCur = QimUtils.getLogDir();

            logFiles = QimUtils.listLogFiles(logDir, beginTime, endTime);
            final List<File> logFilesCur = QimUtils.listLogFiles(logDirCur, beginTime, endTime);
            // The list returned for the global directory is extended in place with the current
            // directory's files, so listLogFiles must return a mutable list.
            logFiles.addAll(logFilesCur);
            return this;
        }
    }

}
