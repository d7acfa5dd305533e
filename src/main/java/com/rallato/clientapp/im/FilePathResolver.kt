/*
 * Turns a content Uri into a filesystem path string. It first asks the content resolver for the
 * media DATA column of the Uri's first row. If that gives nothing usable, it scans the content
 * providers of installed packages for one whose authority matches the Uri. When that provider is
 * the support library FileProvider, it calls the provider's hidden PathStrategy through reflection
 * to map the Uri to a File. When neither route works, the result is an empty string.
 */
package com.rallato.clientapp.im

import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import android.support.v4.content.FileProvider
import com.rallato.clientapp.vendor.utils.StringUtils
import java.io.File
import java.lang.reflect.InvocationTargetException

/**
 * 从Uri解析文件真实路径
 */
fun Context.getFilePathFromContentUri(uri: Uri, contentResolver: ContentResolver): String {
    // Stays empty unless there is a first row, the DATA column is present and its value is
    // non-null; any of those missing sends the call to the FileProvider route.
    var filePath = ""
    val filePathColumn = arrayOf(MediaStore.MediaColumns.DATA)

    val cursor = contentResolver.query(uri, filePathColumn, null, null, null)
    if (null != cursor) {
        try {
            if (cursor.moveToFirst()) {
                val index = cursor.getColumnIndex(filePathColumn[0])
                // getColumnIndex returns -1 when the provider does not expose DATA, so that case
                // keeps filePath empty.
                if (index > -1) {
                    // A null column value becomes an empty string so the blank check below handles
                    // it the same way.
                    filePath = cursor.getString(index) ?: ""
                }
            }
        } finally {
            // The cursor is closed on every path, including when getString throws.
            cursor.close()
        }
    }

    // A non-blank DATA value is returned as is, without checking that the file exists.
    return if (StringUtils.isBlankOrNull(filePath)) {
        getPathFromFileProvider(this, uri)
    } else {
        filePath
    }
}

/**
 * 通过FileProvider的PathStrategy从Uri解析文件路径
 */
private fun getPathFromFileProvider(context: Context, uri: Uri): String {
    try {
        // With GET_PROVIDERS each PackageInfo carries its providers array, which is null for
        // packages that declare none, hence the null check below.
        val providers = context.packageManager.getInstalledPackages(PackageManager.GET_PROVIDERS)
        if (null != providers) {
            // The match is on the exact FileProvider class name, ignoring case, so a provider
            // registered under any other class name gets no reflective lookup and ends in "".
            val exceptionProviderPath = FileProvider::class.java.name
            for (provider in providers) {
                if (provider.providers != null) {
                    for (info in provider.providers) {
                        if (uri.authority == info.authority) {
                            if (info.name.equals(exceptionProviderPath, ignoreCase = true)) {
                                try {
                                    // 通过FileProvider创建一个管理指定目录的PathStrategy实例，以用来管理共享文件
                                    val pathStrategy = FileProvider::class.java.getDeclaredMethod(
                                        "getPathStrategy",
                                        Context::class.java,
                                        String::class.java
                                    )
                                    pathStrategy.isAccessible = true
                                    // getPathStrategy is static, so it is invoked with a null
                                    // receiver.
                                    val invokePathStrategy = pathStrategy.invoke(null, context, uri.authority)
                                    if (invokePathStrategy != null) {
                                        //使用PathStrategy，根据Uri获取文件
                                        val filePathClass = Class.forName("${FileProvider::class.java.name}\$PathStrategy")
                                        val getFileForUri = filePathClass.getDeclaredMethod("getFileForUri", Uri::class.java)
                                        getFileForUri.isAccessible = true
                                        val invokeGetFileForUri = getFileForUri.invoke(invokePathStrategy, uri)
                                        if (invokeGetFileForUri != null && invokeGetFileForUri is File) return invokeGetFileForUri.absolutePath
                                    }
                                } catch (e: NoSuchMethodException) {
                                    e.printStackTrace()
                                } catch (e: InvocationTargetException) {
                                    e.printStackTrace()
                                } catch (e: IllegalAccessException) {
                                    e.printStackTrace()
                                } catch (e: ClassNotFoundException) {
                                    e.printStackTrace()
                                }
                            }
                            // This leaves only the current package's provider list; the outer loop
                            // still goes on scanning later packages.
                            break
                        }
                    }
                }
            }
        }
    } catch (e: Exception) {
        // Anything else thrown, including runtime exceptions from the reflective calls or the
        // package query, is logged and the method returns "".
        e.printStackTrace()
    }

    return ""
}
