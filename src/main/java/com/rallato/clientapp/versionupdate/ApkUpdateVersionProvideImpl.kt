/*
 * Answers version-update queries for an ARouter-registered provider. judgeVersionDialogTip
 * compares the installed version code with the newest code stored in preferences and reads cached
 * ApkVersion JSON from the database. In automatic mode on network type 1 it installs, resumes or
 * starts the APK download quietly; otherwise it shows ApkUpdateDialog once, guarded by a
 * preference flag. reqVersionMessage posts the installed code to the latest-version endpoint on an
 * IO thread and maps the answer on the main thread. A forced update shows the dialog and emits
 * true; every other outcome, including errors and the 3-second timeout, emits false.
 */
package com.rallato.clientapp.versionupdate

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.lzy.okgo.OkGo
import com.lzy.okgo.db.DownloadManager
import com.lzy.okserver.OkDownload
import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean as parseResponse
import com.rallato.clientapp.vendor.utils.JsonUtils
import com.rallato.clientapp.vendor.utils.NetworkUtils
import com.rallato.clientapp.vendor.utils.PrefsUtils
import com.rallato.clientapp.vendor.utils.StorageUtils
import com.rallato.clientapp.vendor.utils.getVersionCode
import com.rallato.clientapp.update.bean.ApkVersion
import com.rallato.clientapp.update.dialog.ApkUpdateDialog
import com.rallato.service.common.db.GreenDaoHelper
import com.rallato.service.common.db.gen.PondDataDao
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import java.util.concurrent.TimeUnit

@Route(path = "/versionupdate/apkprovider")

class ApkUpdateVersionProvideImpl : IApkUpdateVersionProvider {

    /**
     * 获取版本升级模式
     * 0   手动
     * 1  自动
     */
    override fun getVersionUpdateModel(): Int {
        // Each call creates a new manager, so the lazy preference lookup runs again; 0 is passed
        // as the default.
        return PrefsUtils.getInt(ApkUpdateSharePreferencesManager().apkUpdateSharePreferencesManager, ApkUpdateSharePreferencesManager.updateModelKey, 0)
    }

    /**
     * Nothing to set up; the provider holds no fields.
     */
    override fun init(context: Context?) {

    }
    /**
     * 检测状态
     * @param context Context
     */
    override fun judgeVersionDialogTip(context: Context) {
        val versionCode = getVersionCode(context)
        val sharePreference = ApkUpdateSharePreferencesManager().apkUpdateSharePreferencesManager
        val newCode = PrefsUtils.getInt(sharePreference, ApkUpdateSharePreferencesManager.newCodeKey, 0)
        // Acts only when the stored newest code exceeds the installed one; with nothing stored the
        // default 0 never exceeds a positive version code, so nothing happens.
        if (versionCode < newCode) {
            val update = getVersionUpdateModel() == 1
            val isWifi = NetworkUtils.getNetworkType(context) == 1

            //是否需要提示新版本
            val daoSession = GreenDaoHelper.getGlobalDaoSession()
            // Version details are read as JSON from the data column of PondData rows with TypeId
            // "1"; only the first matching row is used.
            val allList = daoSession.pondDataDao.queryBuilder().where(
                PondDataDao.Properties.TypeId.eq(
                    "1"
                )
            ).list()
            var apkVersion: ApkVersion? = null
            // With no matching row apkVersion stays null, the let block is skipped, and neither a
            // dialog nor a download happens.
            if (allList != null && allList.size > 0) {
                apkVersion =
                    JsonUtils.fromJson(
                        allList.first().data,
                        ApkVersion::class.java
                    )
            }
            apkVersion?.let {
                // The name is derived from version name and code, and the same name keys both the
                // destination file and the DownloadManager progress record.
                val fileName = StorageUtils.getApkFileName(
                    apkVersion.version,
                    apkVersion.versionCode
                )
                val destFile = StorageUtils.getApkFile(context, fileName)
                val progress = DownloadManager.getInstance().get(fileName)
                val isComplete = ApkUpdater.isDownloadComplete(destFile, "", progress)
                // Once this flag is true, neither branch below shows the dialog again.
                val tipShowState = PrefsUtils.getBoolean(sharePreference, ApkUpdateSharePreferencesManager.newCodeTipKey, false)
                if (update && isWifi) {
                    if (isComplete) {// 已下载完毕，提示用户安装更新包
                        if (!tipShowState && !apkVersion.isNone) {
                            ApkUpdateDialog(context, apkVersion, isComplete, -1).show()
                            // The flag is set right after show(), so later calls skip the dialog
                            // even if the user dismissed it.
                            PrefsUtils.putBoolean(sharePreference, ApkUpdateSharePreferencesManager.newCodeTipKey, true)
                        }
                    } else {
                        //进行中
                        if (progress != null && destFile.exists() && destFile.length() > 0) {
                            //恢复
                            val task = OkDownload.restore(progress)
                            // Taken only when a progress record exists and a non-empty partial
                            // file is on disk; the task is rebuilt from that record and no dialog
                            // is shown.
                            task.start()
                            //取消只恢复任务不向外提示
                        } else {
                            //下载新包
                            val task = OkDownload.request(
                                fileName,
                                OkGo.get(apkVersion.downloadUrl)
                            )
                                .priority(1)
                                .folder(StorageUtils.getApkFile(context, fileName).parent)
                                .fileName(fileName)
                                .save()
                            // save() stores the task record, so a later call can find it through
                            // DownloadManager and take the resume branch.
                            task.start()
                        }
                    }
                } else {
                    // Manual mode, or automatic mode on another network type: only the one-time
                    // dialog, told through isComplete whether the file is already downloaded.
                    if (!tipShowState && !apkVersion.isNone) {
                        ApkUpdateDialog(context, apkVersion, isComplete, -1).show()
                        PrefsUtils.putBoolean(sharePreference, ApkUpdateSharePreferencesManager.newCodeTipKey, true)
                    }
                }
            }

        }
    }

    /**
     * 重新检测版本
     */
    override fun reqVersionMessage(context: Context): Observable<Boolean> {
        // Read once here and compared inside map with the server's versionCode.
        val versionCode = getVersionCode(context)
        return requestVersion(context)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                ApkVersionChecker.refreshTokenIfNeeded(it)

                // Example: installed 120, server 121 takes the update path; server 120 or lower
                // emits false.
                if (versionCode < it.versionCode) {
                    //判断强制更新
                    if (it.isFouce) {
                        var fileName = StorageUtils.getApkFileName(it.version, it.versionCode)
                        val destFile = StorageUtils.getApkFile(context, fileName)
                        val progress = DownloadManager.getInstance().get(fileName)
                        // A forced update shows the dialog with the local download state, and the
                        // Observable emits true.
                        val isComplete = ApkUpdater.isDownloadComplete(destFile, "", progress)
                        ApkUpdateDialog(
                            context,
                            it,
                            isComplete,
                            1000
                        ).show()
                        true
                    } else {
                        // Optional updates are left to ApkVersionChecker.shouldShowUpdate, and the
                        // result is always false.
                        ApkVersionChecker.shouldShowUpdate(context, it)
                        false
                    }
                } else {
                    false
                }
            }
            .onErrorReturn {
                // Network errors, parse failures, the timeout and exceptions thrown inside map all
                // become false, so subscribers cannot tell a failure from no forced update.
                false
            }
    }


    /**
     * Sends platform "8" and the installed version code as a JSON body, then unwraps data from the
     * response wrapper.
     */
    private fun requestVersion(
        context: Context
    ): Observable<ApkVersion> {
        val compareCode = getVersionCode(context)
        val parameter = java.util.HashMap<String, Any>()
        parameter["platform"] = "8"
        parameter["compareVersion"] = compareCode
        val json = Gson().toJson(parameter)
        val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json)
        // The 3-second timeout covers the request and parsing; exceeding it raises an error that
        // reqVersionMessage maps to false.
        return api().postBody(
            "/qzd-bff-app/qzd/v1/version/getAppLatestVersion",
            body
        ).parseResponse(ApkVersion.WrapperApkVersion::class.java)
            .map {

                it.data
            }
            .timeout(3, TimeUnit.SECONDS)
    }
}
