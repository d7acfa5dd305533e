/*
 * Downloads an update APK through OkDownload, shows its progress in a notification, and then
 * passes the finished file to the system installer. downloadApk either resumes a task saved under
 * the file name in OkGo's DownloadManager or creates a new one. In both cases it registers a
 * DownloadNotificationListener holding the notification manager and builder built here. The
 * listener redraws notification id 1 on start and on progress and cancels it on finish, error or
 * removal. On finish it also calls installApk with the downloaded file's path, if the context is
 * still reachable. isDownloadComplete is a separate check on a file and its saved Progress.
 */
package com.rallato.clientapp.versionupdate;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.rallato.clientapp.vendor.utils.CheckUtils;
import com.rallato.clientapp.vendor.utils.StorageUtils;
import com.rallato.clientapp.vendor.utils.ToastUtils;

import java.io.File;
import java.lang.ref.WeakReference;

public class ApkUpdater {


    /**
     * Returns true only when the file exists, has non-zero length and the Progress status is
     * FINISH. A null file or a null progress gives false.
     */
    public static boolean isDownloadComplete(File apkFile, String downloadUrl, Progress progress) {
        return apkFile != null && apkFile.exists()
                && apkFile.length() > 0
                && progress != null
                && progress.status == Progress.FINISH;
    }

    /**
     * 安装apk
     *
     * @param apkFilePath apk文件路径
     */
    public static void installApk(Context activity, String apkFilePath, int requestCode) {

        // FLAG_ACTIVITY_NEW_TASK is needed because the caller may pass a non-Activity context, and
        // starting an activity from one requires this flag.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (activity != null && !TextUtils.isEmpty(apkFilePath)) {
                Uri apkUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(apkFilePath));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(apkUri, activity.getContentResolver().getType(apkUri));
            }
        } else {
            // Below N the raw path becomes a file Uri with the package-archive MIME type set
            // explicitly.
            intent.setDataAndType(Uri.parse("file://" + apkFilePath), "application/vnd.android.package-archive");
        }
        // activity must not be null, since every branch reaches this dereference.
        activity.startActivity(intent);
    }

    /**
     * 下载apk,并通过系统通知栏显示下载进度
     *
     * @param apkLabelName  应用名(显示在下载进度通知上)
     * @param apkUrl        apk下载地址
     * @param apkFileFolder apk文件存放路径
     * @param fileName      保存下的文件名
     */

    public static void downloadApk(final Context context, String apkLabelName, String apkUrl, File apkFileFolder
            , String fileName) {

        // A null or blank URL ends here with a toast, before any notification channel or download
        // task is created.
        if (CheckUtils.isBlankOrNull(apkUrl)) {
            ToastUtils.showShortToastIfContextValid(context, "文件下载地址错误,下载失败");
            return;
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From O on, a notification posted without a registered channel is not shown. The channel
        // id created here must match the one passed to the builder below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //只在Android O之上需要渠道
            NotificationChannel notificationChannel = new NotificationChannel("rallato", "下载更新",
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // The builder starts at 0 of 100 with a determinate bar. setOnlyAlertOnce keeps the
        // listener's repeated notify calls from alerting again after the first.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "rallato")
                .setSmallIcon(R.mipmap.common_icon_rallato_launcher)
                .setContentTitle(apkLabelName)
                .setProgress(100, 0, false)
                .setAutoCancel(false)
                .setDefaults(Notification.DEFAULT_ALL)
                .setOnlyAlertOnce(true)
                .setWhen(System.currentTimeMillis());
        // The download task tag is the file name, so a second call with the same file name finds
        // the Progress recorded by an earlier run.
        Progress progress = DownloadManager.getInstance().get(fileName);
        // Resumes only when a record exists and apkFileFolder exists with non-zero length;
        // otherwise a fresh task is built.
        if (progress != null && apkFileFolder.exists() && apkFileFolder.length() > 0) {
            OkDownload.restore(progress).register(new DownloadNotificationListener(context, notificationManager,
                    notificationBuilder)).start();
        } else {
            // The new task writes into the parent folder of StorageUtils.getApkFile for this name,
            // not into apkFileFolder. save() stores the record that the lookup above finds on the
            // next call.
            OkDownload.request(fileName, OkGo.get(apkUrl))
                    .priority(1)
                    .folder(StorageUtils.getApkFile(context, fileName).getParent())
                    .fileName(fileName)
                    .save()
                    .register(new DownloadNotificationListener(context, notificationManager, notificationBuilder))
                    .start();
        }
    }


    /**
     * Holds the context only weakly, so a running download does not keep an Activity alive. Every
     * notification call uses the fixed id 1, so a second download would overwrite the first one's
     * notification.
     */
    public static class DownloadNotificationListener extends DownloadListener {
        private NotificationManager notificationManager;
        private NotificationCompat.Builder notificationBuilder;
        private WeakReference<Context> contextRef;

        public DownloadNotificationListener(Context context, NotificationManager notificationManager, NotificationCompat.Builder
                notificationBuilder) {
            super("rallato");
            this.contextRef = new WeakReference<>(context);
            this.notificationManager = notificationManager;
            this.notificationBuilder = notificationBuilder;
        }

        @Override
        public void onFinish(File file, Progress progress) {
            Context context = contextRef.get();
            if (context != null) {
                // The install runs only if the context has not been collected; the notification is
                // cancelled either way.
                installApk(context, file.getAbsolutePath(), -1);
            }
            notificationManager.cancel(1);
        }

        @Override
        public void onError(Progress progress) {
            notificationManager.cancel(1);
            // Relies on progress.exception being set whenever OkDownload reports an error.
            progress.exception.printStackTrace();
        }

        @Override
        public void onProgress(Progress progress) {
            // Scales fraction (0 to 1) to a percentage and truncates it; for example 0.457 becomes
            // 45.
            updateNotification(notificationManager, notificationBuilder, (int) (progress.fraction * 100));
        }

        @Override
        public void onRemove(Progress progress) {
            notificationManager.cancel(1);
        }

        @Override
        public void onStart(Progress progress) {
            updateNotification(notificationManager, notificationBuilder, 0);
        }

        private void updateNotification(NotificationManager notificationManager, NotificationCompat.Builder
                builder, int progress) {
            // Skips the redraw if either the builder or the manager is missing.
            if (builder != null && notificationManager != null) {
                builder.setProgress(100, progress, false);
                notificationManager.notify(1, builder.build());
            }
        }
    }

}
