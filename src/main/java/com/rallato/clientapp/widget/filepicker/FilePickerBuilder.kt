package com.rallato.clientapp.widget.filepicker

import android.app.Activity
import android.content.Intent
import android.support.v4.app.Fragment

/**
 * Opens the file list ([FilePickerActivity]) for the result of a fragment or an activity: the picked
 * files' paths come back under "paths" with the request code set here.
 */
class FilePickerBuilder {
    private var fragment: Fragment? = null
    private var activity: Activity? = null
    private var requestCode = 0
    private val extras = Intent()

    fun setFragment(fragment: Fragment) = apply { this.fragment = fragment }

    fun withActivity(activity: Activity) = apply { this.activity = activity }

    fun setRequestCode(requestCode: Int) = apply { this.requestCode = requestCode }

    /** More than one file may be picked (up to [setMaxCount]); else the first pick closes the list. */
    fun setMultiple(multiple: Boolean) = apply {
        extras.putExtra("multi", multiple)
        if (multiple && !extras.hasExtra("maxNum")) extras.putExtra("maxNum", Int.MAX_VALUE)
    }

    fun setMaxCount(maxCount: Int) = apply { extras.putExtra("maxNum", maxCount) }

    /** The colour (#rrggbb) of the list's title bar. */
    fun setThemeColor(color: String) = apply { extras.putExtra("titleColor", color) }

    /** The folder the list opens in. */
    fun setRootPath(path: String) = apply { extras.putExtra("startPath", path) }

    fun setShowHidden(showHidden: Boolean) = apply { extras.putExtra("showHidden", showHidden) }

    /** The largest file (bytes) that may be picked. */
    fun setMaxFileSize(size: Long) = apply { extras.putExtra("maxSize", size) }

    /** The smallest file (bytes) that may be picked. */
    fun setMinFileSize(size: Long) = apply { extras.putExtra("minSize", size) }

    /** The largest sum (bytes) of the picked files. */
    fun setMaxTotalSize(size: Long) = apply { extras.putExtra("maxTotal", size) }

    /** File names longer than this are shortened in the list. */
    fun setMaxLength(length: Long) = apply { extras.putExtra("maxLength", length.toInt()) }

    fun setTitle(title: String) = apply { extras.putExtra("title", title) }

    /** The file list has no camera entry; callers only turn it off. */
    fun setShowCamera(showCamera: Boolean) = apply { }

    /** Only files with these endings (".doc") are listed. */
    fun setFileTypes(types: Array<String>) = apply { extras.putExtra("suffixes", Array(types.size) { types[it].removePrefix(".").lowercase() }) }

    /** Lists the matching files of every folder under the root at once. */
    fun setSearchRecursive(recursive: Boolean) = apply { extras.putExtra("recursive", recursive) }

    fun start() {
        fragment?.let { it.startActivityForResult(Intent(it.requireContext(), FilePickerActivity::class.java).putExtras(extras), requestCode) }
            ?: activity?.let { it.startActivityForResult(Intent(it, FilePickerActivity::class.java).putExtras(extras), requestCode) }
            ?: throw IllegalStateException("setFragment or withActivity first")
    }
}
