/*
 * Static helpers for the "me" screens. They save and check a shared card image at a fixed path,
 * measure cache size, detect an HTTP proxy, check for and install app updates, and turn region
 * codes into a readable address. They also read build metadata, format byte counts as megabytes
 * and derive a short hourly token. saveSharedCard and hasSharedCard share one file location, and
 * the update helpers share the APK file naming and download checks of StorageUtils and ApkUpdater.
 */
package com.rallato.clientapp.me.format

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.text.TextUtils
import android.util.Base64
import com.lzy.okgo.db.DownloadManager
import com.rallato.clientapp.me.R
import com.rallato.clientapp.update.bean.ApkVersion
import com.rallato.clientapp.vendor.citypicker.bean.CityBean
import com.rallato.clientapp.vendor.citypicker.bean.DistrictBean
import com.rallato.clientapp.vendor.citypicker.bean.ProvinceBean
import com.rallato.clientapp.vendor.city.data.CityDataCache
import com.rallato.clientapp.vendor.utils.CheckUtils
import com.rallato.clientapp.vendor.utils.RomHelper
import com.rallato.clientapp.vendor.utils.StorageUtils
import com.rallato.clientapp.vendor.utils.ToastUtils
import com.rallato.clientapp.vendor.utils.getVersionCode
import com.rallato.clientapp.update.dialog.ApkUpdateDialog
import com.rallato.clientapp.versionupdate.ApkUpdater
import java.io.File
import java.io.FileOutputStream
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Locale

class AddressFormatter {

    companion object {

        /**
         * Writes the bitmap as a quality-100 JPEG to the same path that hasSharedCard checks,
         * replacing any earlier card. A null bitmap does nothing, and IO errors are printed, not
         * thrown.
         */
        fun saveSharedCard(context: Context, shareCardBitmap: Bitmap?) {
            if (shareCardBitmap == null) {
                return
            }
            try{
                val file =  File(StorageUtils.getDirectory(context, true, "other", "app"), "sharedCardName.jpg")
                if (!file.exists()) {
                    file.createNewFile()
                }
                val outPhoto = FileOutputStream(file)
                shareCardBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outPhoto)
                outPhoto.close()
            }catch (e:Exception){
                e.printStackTrace()
            }

        }

        /**
         * Adds the external cache folder's size, when external storage gives a directory, to the
         * internal cache folder's size. A missing external dir counts as zero.
         */
        fun getCacheSize(context: Context): Long {
            var cacheSize: Long = 0
            val externalCacheDir = context.externalCacheDir
            if (externalCacheDir != null) {
                cacheSize = StorageUtils.getFolderSize(externalCacheDir, 0L)
            }
            cacheSize += StorageUtils.getFolderSize(context.cacheDir, 0L)

            return cacheSize
        }

        fun hasSharedCard(context: Context): Boolean {
            val file = File(StorageUtils.getDirectory(context, true, "other", "app"), "sharedCardName.jpg")
            return file.exists()
        }

        /**
         * The returned value is true only when a non-empty host and a port other than -1 are both
         * found.
         */
        @SuppressLint("ObsoleteSdkInt")
        fun isProxyEnabled(context: Context): Boolean {
            try {
                var proxyAddress: String?
                var proxyPort: Int
                // On API 14 and above the proxy comes from JVM system properties. A missing host
                // becomes empty and a missing port becomes -1, so either absence yields false.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    proxyAddress = System.getProperty("http.proxyHost") ?: ""
                    val portStr = System.getProperty("http.proxyPort") ?: "-1"
                    proxyPort = Integer.parseInt(portStr)
                } else {
                    proxyAddress = android.net.Proxy.getHost(context)
                    proxyPort = android.net.Proxy.getPort(context)
                }
                return (!TextUtils.isEmpty(proxyAddress)) && (proxyPort != -1)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return java.lang.Boolean.FALSE
        }

        /** The update dialog for a newer [version]: it installs the downloaded package, or downloads it. */
        fun showUpdateDialog(context: Context, version: ApkVersion) {
            val apkName = StorageUtils.makeApkFileName(version.version, version.versionCode)
            val exist = ApkUpdater.isDownloadComplete(StorageUtils.getApkFile(context, apkName), "",
                    DownloadManager.getInstance().get(apkName))
            ApkUpdateDialog(context, version, exist, -1).show()
        }

        /**
         * A null version, or one whose versionCode is not above the installed code, only shows the
         * "latest version" toast.
         */
        fun checkApkUpdate(context: Context, version: ApkVersion?) {
            val currentCode = getVersionCode(context)
            if (null == version || currentCode >= version.versionCode) {
                ToastUtils.showShortToast(context, context.getString(R.string.version_last))
                return
            }
            val apkName = StorageUtils.makeApkFileName(version.version, version.versionCode)
            val apkFile = StorageUtils.getApkFile(context, apkName)
            // A complete earlier download of the same name and versionCode is installed directly,
            // and anything else starts a fresh download.
            if (ApkUpdater.isDownloadComplete(apkFile, "",
                            DownloadManager.getInstance().get(apkName))) {
                ApkUpdater.installApk(context, apkFile.absolutePath, -1)
            } else {
                ToastUtils.showLongToast(context, context.getString(R.string.apk_downing))
                // The download gets the application context, so it does not hold on to the calling
                // screen.
                ApkUpdater.downloadApk(context.applicationContext,
                    context.getString(R.string.app_name),
                    version.downloadUrl, apkFile, apkName)
            }
        }

        /**
         * Each non-blank code must be numeric, because toInt throws on other text. Each level
         * takes the first bean whose id matches, searching every nested list, and a code with no
         * match leaves that part empty.
         */
        fun formatAddress(mPareseHelper: CityDataCache,
                          provinceCode: String,
                          cityCode: String,
                          countyCode: String): String {
            var province = ""
            var city = ""
            var county = ""

            if (!CheckUtils.isBlankOrNull(provinceCode)) {
                for (item: ProvinceBean in mPareseHelper.provinces) {
                    if (item.id == provinceCode.toInt()) {
                        province = item.name
                        break
                    }
                }
            }

            if (!CheckUtils.isBlankOrNull(cityCode)) {
                // The labelled break leaves both loops once the city is found, and the district
                // search below does the same for three levels.
                loop@for (item1: List<CityBean> in mPareseHelper.cities) {
                    for (item2: CityBean in item1) {
                        if (item2.id == cityCode.toInt()) {
                            city = item2.name
                            break@loop
                        }
                    }
                }
            }

            if (!CheckUtils.isBlankOrNull(countyCode)) {
                loop@for (item1: List<List<DistrictBean>> in mPareseHelper.districts) {
                    for (item2: List<DistrictBean> in item1) {
                        for (item3: DistrictBean in item2) {
                            if (item3.id == countyCode.toInt()) {
                                county = item3.name
                                break@loop
                            }
                        }
                    }
                }
            }

            // Empty parts are skipped along with their space. For example, province "A", no city
            // and county "C" give "A C", while an empty province with city "B" gives " B".
            var result = province

            if (!TextUtils.isEmpty(city)) {
                result += " $city"
            }

            if (!TextUtils.isEmpty(county)) {
                result += " $county"
            }

            return result
        }

        /**
         * Reads the "buildTime" entry from the application's manifest meta-data, returning an
         * empty string when the key is absent.
         */
        fun getBuildTime(context: Context): String {
            val appInfo =
                context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            return appInfo.metaData.getString("buildTime") ?: ""
        }

        /**
         * Divides bytes by 1024 twice and rounds up to one decimal. For example, 1572864 gives
         * "1.5", 1048577 gives "1.1" because any remainder rounds up, and 0 gives "0.0".
         */
        fun formatSize(fileSize: Long): String {
            val sizeInMb = fileSize.toDouble() / 1024 / 1024
            val sizeValue = BigDecimal(sizeInMb).setScale(1, RoundingMode.UP)
            return sizeValue.toString()
        }

        fun generateTimePassword(): String {
            var timeStr = ""
            // The pattern runs down to the hour, so the token stays the same within one clock hour
            // on the device.
            val simpleDataFormat = SimpleDateFormat("yyyyMMddHH", Locale.SIMPLIFIED_CHINESE)
            timeStr += simpleDataFormat.format(System.currentTimeMillis())

            val key = timeStr.toByteArray(Charsets.UTF_8)

            val temp = Base64.encodeToString(key, Base64.NO_WRAP)
            val rSignatureHolder = RomHelper.SignatureHolder
            val value = rSignatureHolder.encode(temp)

            // 取编码结果中固定位置的字符组成口令
            var token = ""
            // When the encoded string is at least 26 characters long, exactly six characters are
            // kept. A shorter string yields fewer.
            for ((index, item) in value.withIndex()) {
                if (index == 3 || index == 9 || index == 11
                    || index == 16 || index == 18 || index == 25
                ) {
                    token += item
                }
            }

            return token
        }
    }
}
