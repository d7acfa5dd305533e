/*
 * Runs one MediaStore query as soon as the object is built, on an IO thread, and delivers the
 * result to the listener on the main thread. The query yields a list of zero or one item because
 * fromCallable may not emit null, so an empty result still completes normally.
 */
package com.rallato.clientapp.im.common

import android.provider.MediaStore
import android.support.v4.app.FragmentActivity
import com.rallato.clientapp.im.common.bean.ImageItem
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Finds the newest picture of the device's album (in a folder when [path] is given) and hands it
 * to the listener; an empty album hands nothing.
 */
class ImageDataSource(activity: FragmentActivity, path: String?, listener: OnImagesLoadedListener) {

    interface OnImagesLoadedListener {
        fun onImagesLoaded(imageItem: ImageItem)
    }

    init {
        val resolver = activity.applicationContext.contentResolver
        Observable.fromCallable {
            val selection = if (path == null) null else MediaStore.Images.Media.DATA + " like ?"
            val args = if (path == null) null else arrayOf("$path%")
            // Column 0 is DATA and column 1 is DATE_ADDED, matching the projection order, and the
            // DESC sort puts the newest first; a null cursor or no rows gives an empty list.
            resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED),
                    selection, args, MediaStore.Images.Media.DATE_ADDED + " DESC")?.use { c ->
                if (c.moveToFirst()) listOf(ImageItem(c.getString(0), c.getLong(1))) else emptyList()
            } ?: emptyList()
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ it.firstOrNull()?.let(listener::onImagesLoaded) }, {})
    }
}
