/*
 * Keeps the folder name used for email databases in a file-level variable and builds the email
 * database, attachment folder and attachment file names from it. clearEmailCache sets that folder
 * to the storage root path, but only when its Observable is subscribed, then emits one string and
 * completes.
 */
@file:JvmName("EmailCacheKt")

package com.rallato.clientapp.vendor.utils

import android.content.Context
import io.reactivex.Observable
import java.io.File

/**
 * 按存储根路径重新设置邮件目录
 */
private fun Context.delEmailCach() {
    setEmailUnitPath(StorageUtils.getRootPath(this))
}

fun clearEmailCache(context: Context): Observable<String> {
    return Observable.create<String> {
        context.delEmailCach()
        it.onNext("sucess")
        it.onComplete()
    }
}

fun setEmailUnitPath(emailId: String) {
    emailUnitPath = emailId
}

/**
 * The getter replaces an empty value with "empty_0", so the database path never has an empty
 * folder segment.
 */
private var emailUnitPath = ""
    get() = if (field.isEmpty()) "empty_0" else field

fun Context.getEmailFileSavePath(id: String, contentId: String): File {
    val dir = File(StorageUtils.getEmailDir(this, id), contentId)
    StorageUtils.ensureDir(dir)
    return dir
}

fun Context.getEmailDataBasePath(dbName: String) =
    File(
        filesDir,
        "${StorageUtils.getSubDir("email")}${File.separator}$emailUnitPath${File.separator}$dbName"
    )

/**
 * With id 5 and mailType 2, this signs "5_2" and appends "_" and the file name; a null fileName is
 * concatenated as "null".
 */
fun getEmailFileName(id: Long, mailType: Int, fileName: String?): String {
    return RomHelper.SignatureHolder
            .sign("${id}_$mailType") + "_" + fileName
}

private fun deleteFilesNoDb(file: File) {
    val files = file.listFiles()
    for (subFile in files) {
        if (subFile.isDirectory) {
            deleteFilesNoDb(subFile)
        } else if (subFile.name.contains("client_app_db2")) {
            continue
        } else {
            subFile.delete()
        }
    }
}

@JvmName("emailFileSavePathOf")
fun getEmailFileSavePath(context: Context, id: String, contentId: String) = context.getEmailFileSavePath(id, contentId)
