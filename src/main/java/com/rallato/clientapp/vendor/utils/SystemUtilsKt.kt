/*
 * Gathers Android helpers, mostly Context and Activity extensions, that read app and device state
 * or open system screens. The state helpers ask the package manager, activity manager or telephony
 * service and return a fallback such as 0, false or the manufacturer when a lookup fails. The
 * screen helpers build an Intent and call startActivity, or startActivityForResult for the camera,
 * crop and picker flows, whose results come back to the caller's onActivityResult under fixed
 * request codes. The plain functions at the end wrap the extensions under their own JVM names for
 * Java callers of the SystemUtilsKt class.
 */
@file:JvmName("SystemUtilsKt")

package com.rallato.clientapp.vendor.utils

import android.Manifest
// Context has its own getDeviceId(): Int since API 34, which hides the extension below when called by name.
import com.rallato.clientapp.vendor.utils.getDeviceId as deviceIdExtension
import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.ContactsContract
import android.provider.MediaStore
import android.provider.Settings
import android.support.v4.content.ContextCompat
import android.support.v4.content.FileProvider
import android.telephony.TelephonyManager

import com.rallato.clientapp.vendor.utils.alias.R

import java.io.File

fun isLollipopOrLater(): Boolean {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
}

fun isMarshmallowOrLater(): Boolean {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
}

fun Context.isVersionOrLater(majorVer: Int, minorVer: Int, patchVer: Int, reVer: Int = 0) = true

/**
 * Looks up this app's own package; any exception from the package manager is turned into null, so
 * the callers below fall back to their defaults.
 */
fun Context.getPackageInfo(flags: Int = PackageManager.GET_CONFIGURATIONS): PackageInfo? {
    return try {
        packageManager.getPackageInfo(packageName, flags)
    } catch (e: Exception) {
        null
    }
}

/**
 * Returns 0 whenever getPackageInfo returned null.
 */
fun Context.getVersionCode() = getPackageInfo()?.versionCode ?: 0

/**
 * Returns an empty string when the lookup failed or versionName is null.
 */
fun Context.getVersionName() = getPackageInfo()?.versionName ?: ""

fun Context.getProcessName(): String {
    val processName: String?
    val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // Finds this process by matching its pid in the running-process list; with no match the name
    // falls back to an empty string.
    val p = am.runningAppProcesses.firstOrNull { p -> p.pid == android.os.Process.myPid() }
    processName = p?.processName
    return processName ?: ""
}

/**
 * 当前进程名不含":"时视为主进程
 */
fun Context.isMainProcess(): Boolean {
    val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // Uses the same pid lookup as getProcessName; a missing name counts as not main, and a name
    // with a colon, as in app:remote, counts as a secondary process.
    val pName = am.runningAppProcesses.firstOrNull { p -> p.pid == android.os.Process.myPid() }?.processName
    return pName != null && pName.contains(":").not()
}

@SuppressLint("HardwareIds")
fun Context.getDeviceId(): String {
    val re: String
    val tm = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    // Below KitKat, or without READ_PHONE_STATE, the result is Build.MANUFACTURER; with the
    // permission, a null deviceId also gives the manufacturer, so the result is never null but can
    // match other devices of the same maker.
    re = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_PHONE_STATE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            Build.MANUFACTURER
        } else {
            tm.deviceId ?: Build.MANUFACTURER
        }
    } else {
        Build.MANUFACTURER
    }
    return re
}


/**
 * Returns true when any of this app's tasks has a top activity other than the launcher component;
 * below API 23, or with no ActivityManager, it returns false.
 */
fun Context.isTaskRecycled(): Boolean {
    val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
    if (am != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
        // If there is no launch intent, component is null and any task with a top activity counts.
        val component = launchIntent?.component

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            am.appTasks.any { t ->
                val activity = t.taskInfo?.topActivity
                activity != null && activity != component
            }
        } else {
            am.getRecentTasks(100, ActivityManager.RECENT_IGNORE_UNAVAILABLE).any { info ->
                info.topActivity != null && info.topActivity != component
            }
        }
    }
    return false
}

fun Context.openAppSettings() {
    val intent = Intent()
    // NEW_TASK lets this run from a non-Activity context; the package URI picks this app's own
    // details page.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
    intent.data = Uri.fromParts("package", packageName, null)
    startActivity(intent)
}

fun Context.skipSysUninstall() {
    val packageURI = Uri.parse("package:" + packageName)
    // ACTION_DELETE with this package's URI asks the system to uninstall this app after the user
    // confirms.
    val intent = Intent(Intent.ACTION_DELETE, packageURI)
    startActivity(intent)
}

/**
 * 拨打电话  [phone] 号码
 */
fun Context.dialPhone(phone: String?) {
    // ACTION_DIAL only opens the dialer with the number filled in; it places no call itself.
    val intent = Intent(Intent.ACTION_DIAL)
    val data = Uri.parse("tel:" + phone)
    intent.data = data
    startActivity(intent)
}

/**
 * context上下文 [content]短信内容 [phone]号码
 */
fun Context.sendSms(phone: String, content: String) {
    val intent = Intent()
    intent.action = Intent.ACTION_SENDTO
    intent.data = Uri.parse("smsto:$phone")
    // smsto names the recipient and sms_body fills in the message text in the chosen messaging
    // app.
    intent.putExtra("sms_body", content)
    startActivity(intent)
}

fun Context.shareFile(url: String) {
    // Builds one explicit ACTION_SEND intent per share target and wraps them in a chooser; any
    // exception is only printed.
    try {
        val file = File(url)
        //启动分享发送的属性
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "*/*"
        val mAllIntent = arrayListOf<Intent>()
        //调用系统发送
        val resInfo = packageManager.queryIntentActivities(intent, 0)
        if (resInfo.size <= 0) {
            return
        }
        resInfo.forEachIndexed { index, resolveInfo ->
            val packageName = resolveInfo.activityInfo.packageName

            // Any package whose name contains one of these three strings is left out, so the list
            // offers only other apps.
            if (packageName.contains("com.rallato.clientapp.qim.demo") ||
                    packageName.contains("com.rallato.clientapp") ||
                    packageName.contains("com.rallato.service")) {

            } else {
                val otherIntent = Intent()
                otherIntent.action = Intent.ACTION_SEND
                otherIntent.type = "*/*"
                otherIntent.component = ComponentName(
                        resolveInfo.activityInfo.packageName,
                        resolveInfo.activityInfo.name
                )
                // From API 24, file URIs handed to other apps raise FileUriExposedException, so
                // the file goes through the FileProvider whose authority is the package name plus
                // .fileprovider.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val contentUri = FileProvider.getUriForFile(
                            this,
                            this.packageName + ".fileprovider",
                            file
                    )
                    otherIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
                } else {
                    val uri = Uri.fromFile(file)
                    otherIntent.putExtra(Intent.EXTRA_STREAM, uri)
                }
                mAllIntent.add(otherIntent)
            }
        }

        // The first target becomes the chooser's main intent and the rest go in as initial
        // intents. If every target was filtered out, removeAt(0) throws and the catch below
        // logs it, so nothing is shared.
        val chooserIntent = Intent.createChooser(mAllIntent.removeAt(0), resources.getString(R.string.vendor_app_share))
        if (chooserIntent != null) {
            // 将mAllIntent赋值给EXTRA_INITIAL_INTENTS
            chooserIntent.putExtra(
                    Intent.EXTRA_INITIAL_INTENTS,
                    mAllIntent.toTypedArray()
            ) //EXTRA_INITIAL_INTENTS 添加剩余的intent
            // The chooser lists the main intent together with every intent in
            // EXTRA_INITIAL_INTENTS.
            startActivity(chooserIntent)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * 启动系统拍照界面, [uri] 为拍照后照片写入的文件Uri
 */
fun Activity.openCamera(uri: Uri) {
    // With EXTRA_OUTPUT set, the photo is written to uri and the caller reads it there once
    // request code 0xFF02 comes back.
    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION) //添加这一句表示对目标应用临时授权该Uri所代表的文件
    }
    intent.putExtra("return-data", false) // 关闭默认的拍照数据回传的方式，让其接受传入的文件地址
    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)         // 设置保存照片的文件路径
    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString()) // 保存格式
    intent.putExtra("noFaceDetection", true)                // 不做人脸识别
    startActivityForResult(intent, 0xFF02)   // 请求启动拍照界面
}

/**
 * 启动系统剪切界面, [uri] 为要剪切的图片Uri, [outFile] 为保存剪切后图片的文件
 */
fun Activity.cropPhoto(uri: Uri, outFile: File) {
    // If no installed app handles this action, startActivityForResult throws
    // ActivityNotFoundException, which reaches the caller because nothing here catches it.
    val intent = Intent("com.android.camera.action.CROP")
    intent.setDataAndType(uri, "image/*")
    intent.putExtra("crop", "true")
    intent.putExtra("aspectX", 1) // 裁剪框比例
    intent.putExtra("aspectY", 1)
    // Together with aspect 1:1, this asks for a 1000 by 1000 square image.
    intent.putExtra("outputX", 1000) // 输出图片大小
    intent.putExtra("outputY", 1000)
    intent.putExtra("return-data", false)
    val cropUri = Uri.fromFile(outFile)// 裁剪后输出图片的Uri
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)//添加这一句表示对目标应用临时授权该Uri所代表的文件
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
    }
    intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri)
    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())// 图片格式
    // The cropped image goes to outFile, and the caller reads it when request code 0xFF03 returns.
    startActivityForResult(intent, 0xFF03)
}

/**
 * 启动系统选择图片界面
 */
fun Activity.skipSysPhoto() {
    // The chosen image's URI comes back in the result intent's data under request code 0xFF01.
    val intent = Intent()
    /* 开启Pictures画面Type设定为image */
    intent.type = "image/*"
    /* 使用Intent.ACTION_PICK这个Action */
    intent.action = Intent.ACTION_PICK
    /* 取得相片后返回本画面 */
    startActivityForResult(intent, 0xFF01)
}

/**
 * 判断该activity是否在栈顶
 */
fun Activity.isForeground(): Boolean {
    // Passes the runtime class name, so a subclass is compared by its own name.
    val cls = javaClass
    return isTopActivity(this, cls.name)
}

/**
 * 判断制定的activity 是否在栈顶
 *
 * @param context
 * @param className
 */
fun isTopActivity(context: Context?, className: String): Boolean {
    // Returns false for a null context or a blank name without asking the system.
    if (context == null || CheckUtils.isBlankOrNull(className)) {
        return false
    }
    val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // Fetches only the frontmost task; since API 21 this call returns mainly the caller's own
    // tasks, so in practice it checks this app's top activity.
    val tasks = am.getRunningTasks(1)
    return if (tasks != null && tasks.size > 0) {
        val cpn = tasks[0].topActivity
        className == cpn?.className
    } else {
        false
    }
}

/*
* 判断是否安装了指定包名的应用
*/
fun Context.isAppInstalled(tarPackageName: String): Boolean {
    val packageInfos: List<PackageInfo>? =
        packageManager.getInstalledPackages(0)
    // Needs an exact package name match; from API 30 the list holds only packages visible to this
    // app.
    val firstOrNull = packageInfos?.firstOrNull { it.packageName == tarPackageName }
    return firstOrNull != null
}

/**
 * 复制文本信息到剪贴板
 */
fun Context.copyToClipboard(content: String?, showToast: Boolean) {
    val copy = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // Overwrites the clipboard's current text with content.
    copy.text = content
    if (showToast) {
        ToastUtils.showShortToastIfContextValid(this, getString(R.string.vendor_app_writeclip_success))
    }
}

/**
 * 读取通讯录联系人
 */
fun Context.readContacts(apply: (contactId: Int, name: String, contactNumber: String) -> Unit) {

    // The cursor is closed in finally on every path, including the early return and any exception.
    var cursor: Cursor? = null
    try {
        // Queries phone rows, not contacts, so a contact with two numbers calls apply twice with
        // the same contactId; rows come ordered by the primary sort key.
        cursor = contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null, null, null,
                ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY
        )
        //光标移动
        // 循环遍历
        if (cursor == null || !cursor.moveToFirst()) {
            // A null cursor or zero rows returns without calling apply.
            return
        }
        do {
            // 获取联系人ID
            val contactId = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID))

            // 获取联系人的电话号码
            val contactNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))

            // 获取联系人的姓名
            val displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
            // An exception from the cursor or from apply is printed and ends the loop, so the
            // remaining rows are skipped.
            apply.invoke(contactId, displayName, contactNumber)
        } while (cursor.moveToNext())
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        cursor?.close()
    }
}

/**
 * 非Activity的context启动时添加FLAG_ACTIVITY_NEW_TASK
 */
fun Context.safeStartActivity(intent: Intent) {
    // Starting an activity from a non-Activity context without NEW_TASK throws; the flag is added
    // to the caller's own intent object.
    if (this !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    startActivity(intent)
}

// Plain forms of the helpers above, as Kotlin callers write them.

@JvmName("versionCodeOf")
fun getVersionCode(context: Context) = context.getVersionCode()

/**
 * Each JvmName gives a plain form its own method name, since otherwise it would compile to the
 * same static signature as its extension, such as getVersionName(Context).
 */
@JvmName("versionNameOf")
fun getVersionName(context: Context) = context.getVersionName()

/**
 * Calls the String-returning extension through its import alias.
 */
@JvmName("deviceIdOf")
fun getDeviceId(context: Context): String = context.deviceIdExtension()

@JvmName("mainProcessOf")
fun isMainProcess(context: Context) = context.isMainProcess()

/**
 * Runs the full process lookup again on every read; the getter is renamed so it does not clash
 * with isMainProcess(Context).
 */
val Context.isMainProcess: Boolean
    @JvmName("isMainProcessValue") get() = isMainProcess()

@JvmName("taskRecycledOf")
fun isTaskRecycled(context: Context) = context.isTaskRecycled()

@JvmName("openAppSettingsOf")
fun openAppSettings(context: Context) = context.openAppSettings()

@JvmName("dialPhoneOf")
fun dialPhone(context: Context, phone: String?) = context.dialPhone(phone)

@JvmName("copyToClipboardOf")
fun copyToClipboard(context: Context, content: String?, showToast: Boolean) = context.copyToClipboard(content, showToast)

@JvmName("safeStartActivityOf")
fun safeStartActivity(context: Context, intent: Intent) = context.safeStartActivity(intent)
