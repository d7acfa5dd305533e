package com.rallato.clientapp.vendor.utils

import android.content.Context
import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream
import java.util.Locale

// File helpers in the Kotlin forms the callers use; the rules are those of StorageUtils.

fun String?.isFileExists() = StorageUtils.isFileExists(this)

fun String?.isImageFile() = this != null && StorageUtils.isImageFile(this)

fun isDocumentName(name: String?) = name != null && StorageUtils.isDocumentFile(name)

fun String.fileNameOf(): String = StorageUtils.getFileName(this, this)

/** The extension of the file a URL points at, e.g. "pdf". */
fun String.getFileTypeByUrl(): String = StorageUtils.getFileExtension(this, "")

fun getFileIcon(name: String?, context: Context) = StorageUtils.getFileIcon(name, context)

fun Long.formatFileSize(context: Context): String = StorageUtils.formatFileSize(this, context, 1L, 1099511627776L, 1)

/** The size of a local file, or [default] when there is none. */
fun fileSize(path: String?, default: Long) = if (path == null) default else StorageUtils.getFileSize(File(path), default)

/** Bytes in units of [unit] bytes, e.g. (1572864, 1048576) -> 1.5. */
fun convertBytes(bytes: Long, unit: Long): Double = bytes.toDouble() / unit

fun getAppDir(context: Context, external: Boolean, rootType: String, vararg subDirs: String): File =
    StorageUtils.getStorageDir(context, external, rootType, *subDirs)

/** The folder of downloads: under the account's folder when [perAccount]. */
fun getDownloadDir(context: Context, perAccount: Boolean, pathType: String, subPath: String): File =
    StorageUtils.getStorageDir(context, true, if (perAccount) StorageUtils.ROOT_ACCOUNT else StorageUtils.ROOT_GLOBAL, "download", pathType, subPath)

/** A folder name for a URL: the same URL always gives the same name. */
fun String.toDirName(): String = SignatureHolder.md5(this)

/** e.g. ("videoThumbnail", "png") -> "videoThumbnail_1700000000000.png" */
fun createFileName(prefix: String, extension: String) = "${prefix}_${System.currentTimeMillis()}.$extension"

/** Writes [bitmap] to [file] as PNG or JPEG (by the file's extension); true when written. */
fun saveBitmap(bitmap: Bitmap?, context: Context, file: File, recycle: Boolean, notify: Boolean): Boolean {
    if (bitmap == null) return false
    file.parentFile?.let { StorageUtils.ensureDir(it) }
    val format = if (file.name.endsWith(".png", true)) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
    val ok = try {
        FileOutputStream(file).use { bitmap.compress(format, 100, it) }
    } catch (e: Exception) {
        false
    }
    if (recycle) bitmap.recycle()
    return ok
}
